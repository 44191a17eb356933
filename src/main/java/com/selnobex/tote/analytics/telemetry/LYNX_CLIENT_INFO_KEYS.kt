/*
 * Key names for client device telemetry: hardware, storage, battery, OS, language and carrier.
 */
package com.selnobex.tote.analytics.telemetry

object LYNX_CLIENT_INFO_KEYS {
    /**
     * Same "client_id" string as the other key objects' CLIENT_ID.
     */
    const val CLIENT_ID = "client_id"
    const val MANUFACTURER = "manufacturer"
    const val MODEL = "model"
    const val SOFTWARE_VERSION = "software_version"
    const val CLIENT_BATTERY_LEVEL = "client_battery_level"
    const val STORAGE_MEMORY = "storage_memory"
    const val FREE_SPACE = "free_space"
    const val OS_VERSION = "os_version"
    const val APP_LANGUAGE = "app_language"
    const val OS_LANGUAGE = "os_language"
    const val CARRIER_NAME = "carrier_name"
}
