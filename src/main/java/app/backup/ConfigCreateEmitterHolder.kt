/*
 * Pairs a config-file Single emitter with the file it concerns.
 */
package app.backup

import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.SingleEmitter

class ConfigCreateEmitterHolder(val emitter: SingleEmitter<StorageSDKFileSource>, val confFile: StorageSDKFileSource)
