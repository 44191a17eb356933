/*
 * Bundles the activity, resources, file clipboard and the save and delete use cases that
 * AudioMenuListener uses; only deleteUseCase can be reassigned.
 */
package app.audio.metadata

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import app.files.dialog.DeleteUseCase
import app.files.dialog.SaveToPhoneUseCase
import app.storage.files.FileSelection

class MenuDependencies(
    val activity: AppCompatActivity,
    val resources: Resources,
    val fileClipBoard: FileSelection,
    val saveToPhoneUseCase: SaveToPhoneUseCase,
    var deleteUseCase: DeleteUseCase
)
