/*
 * Lists the backup states that a piece of content can be in.
 */
package com.selnobex.tote.utils.backup

enum class BackupStatusForContent {
    IN_QUEUE, COMPLETED, IN_PROGRESS, NONE
}
