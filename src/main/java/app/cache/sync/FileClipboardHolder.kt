/*
 * Wraps a single FileSelection and exposes it unchanged as the read-only clipboard property.
 */
package app.cache.sync

import app.storage.files.FileSelection

class FileClipboardHolder(fileClipBoard: FileSelection) {

    val clipboard: FileSelection = fileClipBoard


}
