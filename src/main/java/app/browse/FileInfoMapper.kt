/*
 * RxJava mapper that turns a Pair of value and flag into a Single. A true flag wraps the value
 * directly; otherwise file info is read from the Uri path and passed through AudioLoadStep.
 */
package app.browse

import android.net.Uri
import app.ext.getFileInfo
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.home.HomeViewModel
import io.reactivex.Single
import io.reactivex.functions.Function

class FileInfoMapper<T : Any, R : Any>(
        private val viewModel: HomeViewModel,
        private val uri: Uri?) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        val pair = t as Pair<Any, Boolean>
        return if(pair.second) {
            Single.just(pair.first) as R
        } else {
            if (uri != null && uri.path != null) {
                val pathname: String = uri.path!!
                val source = StorageSDKFileSource.storageSDKIOSource(pathname)
                getFileInfo(source).flatMap(AudioLoadStep(viewModel, source))

            } else Single.error(NullPointerException("Uri or uri path is null"))

        } as R
    }

}
