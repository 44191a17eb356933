/*
 * Marker type for anything the notification list can show.
 */
package com.selnobex.tote.ui.notification

interface NotificationItem
