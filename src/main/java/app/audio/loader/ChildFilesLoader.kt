/*
 * Rx SingleOnSubscribe that gathers every entry stored under one parent path across all
 * repositories of the session's MediaIndex and emits them as one list. It first records the path
 * as session.currentLoadedPath, which changes what session.currentSource returns afterwards.
 */
package app.audio.loader

import app.ext.safeOnError
import app.ext.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class ChildFilesLoader<T : Any>(
    private val session: VolumeSession,
    private val parentPath: String) : SingleOnSubscribe<T> {
    override fun subscribe(it: SingleEmitter<T>) {
        try {
            Timber.d("Load for those with parent " + Thread.currentThread() + " " + parentPath)
            session.currentLoadedPath = parentPath
            val appAudios = ArrayList<Any?>()
            session.repository.repoList.forEach { repository ->
                val albumRepositories = repository.findAllByPath(parentPath)
                // A repository with nothing under this path may return null; it is skipped instead
                // of failing the whole load.
                if (albumRepositories != null) {
                    appAudios.addAll(albumRepositories)
                }
            }
            it.safeOnSuccess(appAudios as T)
        } catch (ex: Exception) {
            // Any failure goes to the emitter as an error instead of escaping subscribe.
            it.safeOnError(ex)
        }
    }
}
