/*
 * Defines each operation kind with fixed English labels and a numeric typeId, plus a LabelProvider
 * that returns localized labels from Android resources. The constructor labels and the resource
 * strings are separate, because getLabels never reads progressLabel, completedLabel or
 * actionLabel, so changing one leaves the other untouched. typeId is what FileOperationManager
 * hands to its database update queue, as BACKUP.typeId.
 */
package com.selnobex.tote.utils.file

import android.content.res.Resources
import com.selnobex.pearl.R

/**
 * actionLabel defaults to progressLabel, so OPEN_WITH's action label is "Opening" and BACKUP's is
 * "Backing up"; only RENAME, COPY, MOVE and DELETE pass their own.
 */
enum class OperationType(
    val progressLabel: String,
    val completedLabel: String,
    val actionLabel: String = progressLabel,
    val typeId: Int
) {
    /**
     * In declaration order, typeId runs from 0 through 14 with no gaps or repeats; 0x008 and 0x009
     * are simply 8 and 9.
     */
    RENAME("Renaming", "Renamed", "Rename", 0x0000),
    OPEN_WITH("Opening", "Opened", typeId = 0x0001),
    SORT("Sorting", "Sorted", typeId = 0x0002),
    DUPLICATE("Duplicating", "Duplicated", typeId = 0x0003),


    COPY("Copying", "Copied", "Copy", 0x0004),
    MOVE("Moving", "Moved", "Move", 0x0005),
    DELETE("Deleting", "Deleted", "Delete", 0x0006),
    SHARE("Sharing", "Shared", typeId = 0x0007),
    BACKUP("Backing up", "Backed up", typeId = 0x008),
    NONE("None", "None", typeId = 0x009),
    INFO("Info", "File Info", typeId = 0x000A),
    RESTORE("Restoring", "Restored", typeId = 0x000B),
    SAVE_TO("Save To Phone", "Saved To Phone", typeId = 0x000C),
    STORAGE_EXTENSION_DOWNLOAD(
        "Save here",
        "Downloaded from other app",
        typeId = 0x000D
    ),
    CREATE_NEW_FOLDER(
        "Create new folder",
        "Created new folder",
        typeId = 0x000E
    );

    /**
     * One LabelProvider shared by all callers, created when the enum class is initialized.
     */
    companion object {
        val labelProvider = LabelProvider()
    }

    class LabelProvider {
        /**
         * Should return Operation Label, Completed Label, Required Operation Label
         */
        fun getLabels(
            type: OperationType,
            resources: Resources
        ): Triple<String, String, String> {
            // The when has no else branch and is used as an expression, so the compiler requires a
            // branch for every entry, and a new OperationType will not compile until it is handled
            // here.
            return when (type) {
                // Each call fetches three strings through Resources.getString with nothing cached,
                // so the text follows whatever configuration the given Resources carries.
                RENAME -> Triple(
                    resources.getString(R.string.label_renmaing),
                    resources.getString(R.string.label_renamed),
                    resources.getString(R.string.label_rename)
                )

                OPEN_WITH -> Triple(
                    resources.getString(R.string.label_opening),
                    resources.getString(R.string.label_opened),
                    resources.getString(R.string.label_open)
                )

                // Some entries reuse a string: SORT gives label_sorted as both completed and
                // action label, NONE and SAVE_TO give one string for all three, and INFO repeats
                // label_info.
                SORT -> Triple(
                    resources.getString(R.string.label_sorting),
                    resources.getString(R.string.label_sorted),
                    resources.getString(R.string.label_sorted)
                )

                DUPLICATE -> Triple(
                    resources.getString(R.string.label_duplicating),
                    resources.getString(R.string.label_duplicated),
                    resources.getString(R.string.action_duplicate)
                )

                COPY -> Triple(
                    resources.getString(R.string.label_copying),
                    resources.getString(R.string.label_copied),
                    resources.getString(R.string.action_copy)
                )

                MOVE -> Triple(
                    resources.getString(R.string.label_moving),
                    resources.getString(R.string.label_moved),
                    resources.getString(R.string.action_move)
                )

                DELETE -> Triple(
                    resources.getString(R.string.label_deleting),
                    resources.getString(R.string.label_deleted),
                    resources.getString(R.string.action_delete)
                )

                SHARE -> Triple(
                    resources.getString(R.string.label_sharing),
                    resources.getString(R.string.label_shared),
                    resources.getString(R.string.action_share)
                )

                BACKUP -> Triple(
                    resources.getString(R.string.label_backing_up),
                    resources.getString(R.string.label_backed_up),
                    resources.getString(R.string.action_backup)
                )

                NONE -> {
                    Triple(
                        resources.getString(R.string.label_none),
                        resources.getString(R.string.label_none),
                        resources.getString(R.string.label_none)
                    )
                }
                INFO -> Triple(
                    resources.getString(R.string.label_info),
                    resources.getString(R.string.label_file_info),
                    resources.getString(R.string.label_info)
                )
                RESTORE -> Triple(
                    resources.getString(R.string.label_restoring),
                    resources.getString(R.string.label_restore),
                    resources.getString(R.string.action_restore)
                )
                SAVE_TO -> Triple(
                    resources.getString(R.string.saved_to),
                    resources.getString(R.string.saved_to),
                    resources.getString(R.string.saved_to)
                )
                STORAGE_EXTENSION_DOWNLOAD -> Triple(
                    resources.getString(R.string.label_saving),
                    resources.getString(R.string.label_saved),
                    resources.getString(R.string.label_save)
                )
                CREATE_NEW_FOLDER -> Triple(
                    resources.getString(R.string.label_create_new_folder),
                    resources.getString(R.string.label_created_new_folder),
                    resources.getString(R.string.label_create_new_folder)
                )
            }
        }
    }
}
