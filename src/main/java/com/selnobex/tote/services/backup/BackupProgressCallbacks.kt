/*
 * Per-content-type progress hooks for a backup; onContentProgress reports done out of total and
 * returns a Boolean.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.utils.backup.ContentTypes

interface BackupProgressCallbacks {
    fun onContentStarted(contentType: ContentTypes, fileName: String)
    fun onContentFinished(contentType: ContentTypes, fileName: String)
    fun onContentProgress(contentType: ContentTypes, fileName: String, done: Int, total: Int): Boolean
}
