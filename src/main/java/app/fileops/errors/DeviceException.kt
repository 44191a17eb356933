/*
 * Wraps a storage SDK error as a throwable whose message is the error's own text.
 */
package app.fileops.errors

import com.galmefen.storage_sdk.StorageSDKError

class DeviceException (val error: StorageSDKError) : Exception() {

    override val message: String?
        get() = toString()

    override fun toString(): String{
        return error.toString()
    }

}
