package app.fileops.errors

import com.galmefen.storage_sdk.StorageSDKError

class DeviceException (val storageError: StorageSDKError) : Exception() {

    /**
     * Message and toString both come straight from the storage SDK error.
     */
    override fun getMessage(): String? {
        return toString()
    }

    override fun toString(): String{
        return storageError.toString()
    }

}
