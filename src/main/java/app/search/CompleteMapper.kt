/*
 * Rx mapping step that discards a loaded file list and returns an already completed Completable.
 */
package app.search

import app.storage.files.FileWithSource

import io.reactivex.Completable
import io.reactivex.functions.Function

object CompleteMapper: Function<List<FileWithSource>, Completable> {

    override fun apply(t: List<FileWithSource>): Completable = Completable.complete()
}
