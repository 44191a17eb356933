/*
 * Key names for card telemetry fields: the card's name and status.
 */
package com.selnobex.tote.analytics.telemetry

object CARD_INFO_KEYS {
    const val CARD_NAME = "card_name"
    const val CARD_STATUS = "card_status"
}
