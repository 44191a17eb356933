/*
 * Takes a file emitted by an Rx pipeline and asks the presenter's file opener to open it, using
 * the source, context and optional fragment manager captured at construction. The emitted value
 * must be a StorageSDKFile.
 */
package app.documents.list

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Consumer

class FileOpenConsumer<T>(private val presenter: DocumentsPresenter,
                          private val source: StorageSDKFileSource,
                          private val context: Context,
                          private val fragmentManager: FragmentManager?
) : Consumer<T> {
    override fun accept(file: T) {
        presenter.fileHandler.openFile(file as StorageSDKFile, source, context, fragmentManager)
    }
}
