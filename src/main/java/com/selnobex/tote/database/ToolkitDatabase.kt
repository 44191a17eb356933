/*
 * Declares open, close and sync operations for a toolkit database.
 */
package com.selnobex.tote.database

interface ToolkitDatabase {
    fun open()
    fun close()
    fun sync()
}
