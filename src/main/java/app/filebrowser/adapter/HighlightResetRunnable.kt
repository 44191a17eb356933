package app.filebrowser.adapter

class HighlightResetRunnable(private val highlightTask: HighlightConsumer) : Runnable {
    override fun run() {
        val adapter = highlightTask.holder.adapter
        // Clears the highlighted name and rebinds the row at the stored position.
        adapter.highlightedName = null
        adapter.notifyItemChanged(highlightTask.position)
    }
}
