package app.filebrowser.adapter

class ItemResetRunnable(val task: ItemHighlightConsumer) : Runnable {
    override fun run() {
        val holder = task.holder
        val adapter = holder.adapter
        // Clears the highlighted name before passing the captured position to g.
        adapter.highlightedName = null
        adapter.g(task.position)
    }
}
