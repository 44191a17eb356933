/*
 * Shares one injected FileOperation holder that can be watched through java.util.Observable.
 */
package app.storage.files

import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ObservableFileState @Inject constructor() : Observable() {
  lateinit var state: FileOperation
}
