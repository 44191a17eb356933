package app.storage.files

import java.util.Observable

/**
 * Holds the current operation; reading state before it is assigned throws.
 */
class ObservableFileState : Observable() {
  lateinit var state: FileOperation
}
