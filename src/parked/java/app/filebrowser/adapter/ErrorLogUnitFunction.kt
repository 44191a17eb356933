package app.filebrowser.adapter

/**
 * Same forwarding as ErrorLogFunction, kept as a separate value.
 */
internal val ErrorLogUnitFunction = { e: Throwable -> q0.a.a.d.c(e) }
