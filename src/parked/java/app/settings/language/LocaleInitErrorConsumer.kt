package app.settings.language

import io.reactivex.functions.Consumer

/**
 * Error handler for locale loading; the cast throws unless a Throwable arrives.
 */
object LocaleInitErrorConsumer : Consumer<Any> {

    override fun accept(error: Any) {
        q0.a.a.d.b("Failed to initialize locales ${error as Throwable}")
    }
}
