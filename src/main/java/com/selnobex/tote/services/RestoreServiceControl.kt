/*
 * Lets callers cancel a running restore without needing the service class.
 */
package com.selnobex.tote.services

interface RestoreServiceControl {

    fun cancel()
}
