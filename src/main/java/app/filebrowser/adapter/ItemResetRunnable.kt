package app.filebrowser.adapter

class ItemResetRunnable(val task: ItemHighlightConsumer) : Runnable {
    override fun run() {
        val holder = task.holder
        val adapter = holder.adapter
        // Clears the highlighted name and rebinds the row at the captured position.
        adapter.highlightedName = null
        adapter.notifyItemChanged(task.position)
    }
}
