/*
 * An empty interface that declares no members, so any class can implement it without adding code.
 */
package com.selnobex.tote.firmware

interface FirmwareUpdateHelper {
}
