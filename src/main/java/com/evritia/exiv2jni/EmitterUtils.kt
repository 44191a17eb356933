/*
 * Emitter extensions that deliver success or error only while the emitter is undisposed.
 */
@file:JvmName("MetadataNdkWrapperKt")

package com.evritia.exiv2jni

import io.reactivex.SingleEmitter

fun <T> SingleEmitter<T>.safeError(error: Exception) {
    if (!isDisposed) onError(error)
}

fun <T : Any> SingleEmitter<T>.safeSuccess(value: T) {
    if (!isDisposed) onSuccess(value)
}
