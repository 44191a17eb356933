/*
 * Action that deletes the file when run and ignores the boolean that delete returns.
 */
package app.cache

import java.io.File

class FileDeleteAction(
    private val file: File
): io.reactivex.functions.Action {

    override fun run() {
        file.delete()
    }
}
