package app.filebrowser.adapter

/**
 * Error callback that forwards the throwable unchanged to q0.a.a.d.c.
 */
internal val ErrorLogFunction = { e: Throwable -> q0.a.a.d.c(e) }
