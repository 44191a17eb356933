/*
 * Backup outcomes, each carrying the lowercase string sent as its value.
 */
package com.selnobex.tote.analytics.telemetry

enum class BackupStatus(val value: String) {
    SUCCESS("success"),
    FAILED("failed"),
    INTERRUPTED("interrupted")
}
