/*
 * Single-method contract for asking a running backup to cancel.
 */
package com.selnobex.tote.services.backup

interface BackupProcessController {
    fun cancel()
}
