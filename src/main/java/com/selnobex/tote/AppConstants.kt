package com.selnobex.tote

import android.os.Build
import android.os.Environment
import java.io.File
import java.util.Locale

/**
 * Misc app-relevant static values.
 */
object AppConstants {

    /** @return Flavor constant for PearlDrive flavor */
    fun findPearlDriveFlavor(): Flavor =
        Flavor.values().first { it.name.equals("pearldrive", ignoreCase = true) }

    /** The location for the external storage. */
    val externalStoragePath: String = Environment.getExternalStorageDirectory().absolutePath


    /** The external "Android" folder. */
    @JvmField
    val androidDirectories: Array<String> = arrayOf(
        Environment
            .getExternalStorageDirectory().absolutePath.plus(File.separator)
            .plus("Android")
    )

    /**
     * The name of trash folders from various apps and OSes.
     */
    @JvmField
    val trashFolderNames: ArrayList<String> = arrayListOf(
        TRASH_FOLDER_NAME_MAC,
        TRASH_FOLDER_NAME_TOTE,
        TRASH_FOLDER_NAME_DEBUG,
        TRASH_FOLDER_NAME_DEBUG_2
    )

    /**
     * The "Saved To" folder on the external storage.
     */
    val savedToPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "Saved To"

    /**
     * Return human-friendly device name with format:
     *     e.g. samsung Pixel
     * or
     *     e.g. samsung XT9000
     */
    fun getDeviceName(): String {
        // Both names are lowercased with the default locale, so locales with special case rules
        // can change the containment result below.
        val manufacturer = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        // For example, manufacturer "Abc" with model "ABC One" gives "ABC One", and with model
        // "X1" gives "Abc X1".
        val combined = when { // If model contains the manufacturer, don't include the manufacturer
            deviceModel.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault())) -> deviceModel
            else -> "$manufacturer ${deviceModel}"
        }
        return combined
    }

    /**
     * Basic app distributions.
     */
    enum class Flavor {
        /**
         * findPearlDriveFlavor matches these names ignoring case, so renaming PEARLDRIVE makes its
         * first() throw NoSuchElementException.
         */
        VANILLA, EMPOWERDRIVE, PEARLDRIVE;
    }

    /**
     * The name of the folder for the Mac trash.
     */
    private const val TRASH_FOLDER_NAME_MAC = ".Trashes"

    /**
     * The name of the working folder of this application.
     */
    private const val TRASH_FOLDER_NAME_TOTE = ".TOTE_WORKING_DIR"

    /**
     * The names of dump folders from toolkit code.
     */
    private const val TRASH_FOLDER_NAME_DEBUG = ".TOOLKIT_ROOM_DUMP_1"
    private const val TRASH_FOLDER_NAME_DEBUG_2= ".TOOLKIT_REALM_DUMP"
}
