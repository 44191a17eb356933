package app.cache

import java.util.Observable

class DefaultStore: Observable() {
    @JvmField
    var status: SdCardStatus? = null

    fun setStatus(status: SdCardStatus) {
        this.status = status
        // notifyObservers does nothing unless setChanged has been called first.
        setChanged()
        notifyObservers()
    }
}
