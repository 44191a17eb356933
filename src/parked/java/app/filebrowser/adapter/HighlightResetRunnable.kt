package app.filebrowser.adapter

class HighlightResetRunnable(private val highlightTask: HighlightConsumer) : Runnable {
    override fun run() {
        val adapter = highlightTask.holder.adapter
        // Clears the highlighted name before passing the stored position to g.
        adapter.highlightedName = null
        adapter.g(highlightTask.position)
    }
}
