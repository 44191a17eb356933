/*
 * Module-internal key name for the backup ID in restore telemetry.
 */
package com.selnobex.tote.analytics.telemetry

internal object RESTORE_KEYS {
    const val BACKUP_ID = "backup_id"
}
