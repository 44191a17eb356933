/*
 * Wraps one Single emitter so success and error observers share it.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter

class EmitterHolder(val emitter: SingleEmitter<StorageSDKFileSource>)
