/*
 * Singleton Observable that holds the latest SdCardStatus. setStatus calls setChanged first,
 * because without it notifyObservers does not reach any observer.
 */
package app.cache

import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultStore @Inject constructor() : Observable() {
    @JvmField
    var status: SdCardStatus? = null

    fun setStatus(status: SdCardStatus) {
        this.status = status
        setChanged()
        notifyObservers()
    }
}
