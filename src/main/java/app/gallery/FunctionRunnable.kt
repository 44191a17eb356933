/*
 * Adapts a Kotlin lambda to Runnable, invoking it on each run.
 */
package app.gallery

internal class FunctionRunnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function.invoke()
    }
}
