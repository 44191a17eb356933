package app.settings.theme

import io.reactivex.functions.Consumer

object ThemeErrorConsumer : Consumer<Any> {

    override fun accept(error: Any) {
        q0.a.a.d.b("Failed to initialize theme labels ${error as Throwable}")
    }
}
