/*
 * Gives access to native metadata readers in the metadata_extract library, which loads when the
 * object is first used, and wraps each reader in an Rx Single.
 */
package com.evritia.exiv2jni

import io.reactivex.Single

object MetadataNdkWrapper {

    external fun readTagLibMetadata(stream: ParagonFile, picturePath: String): HashMap<String, String>

    external fun readExiv2Metadata(stream: ParagonFile): HashMap<String, String>

    init {
        System.loadLibrary("metadata_extract")
    }

    fun rxReadExiv2Metadata(paragonFile: ParagonFile): Single<HashMap<String, String>> {
        // If the native call throws, the Single emits an empty map, so subscribers see no error.
        return Single.fromCallable {
            readExiv2Metadata(paragonFile)
        }.onErrorReturnItem(HashMap())
    }

    fun rxreadTagLibMetadata(paragonFile: ParagonFile, picturePath: String): Single<HashMap<String, String>> {
        return Single.fromCallable {
            readTagLibMetadata(paragonFile, picturePath)
        }.onErrorReturnItem(HashMap())
    }

}
