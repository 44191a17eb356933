package com.selnobex.tote.utils

/**
 * Listener for file download progress changes
 */
interface FileDownloadProgressChangeListener {
    /**
     * Called when file download progress changes.
     * @param bytesDownloaded bytes downloaded.
     * @param contentLength content length.
     * @param progressValue percentage value of the downloading progress.
     */
    fun onProgressChanged(bytesDownloaded: Long, contentLength: Long, progressValue: Float)
}
