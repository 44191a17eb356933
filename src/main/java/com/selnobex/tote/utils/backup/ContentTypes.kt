/*
 * Names the categories of backed-up content, plus two result states, each with a fixed English
 * label and a localized display string. The `label` passed to each constant is a constant string
 * that does not change with the device language. `getLabel` looks up the matching string resource,
 * so text shown to users should come from it.
 */
package com.selnobex.tote.utils.backup

import android.content.res.Resources
import com.selnobex.pearl.R

enum class ContentTypes(val label: String) {
    PHOTOS("Photos"), VIDEOS("Videos"), CONTACTS("Contacts"), MESSAGE("Messages"),
    SDCARD("External SdCard"), DOCUMENT("Documents"), PHOTO_SD_CARD("PHOTO_SD_CARD"),
    VIDEO_SD_CARD("VIDEOS_SD_CARD"), MUSIC_SD_CARD("MUSIC_SD_CARD"),
    DOCUMENT_SD_CARD("DOCUMENTS_SD_CARD"), NONE("None"),MUSIC("Music"),

    SUCCESS ("Success"), HARD_DISK_CONNECTION_LOST ("Hard Disk Connection Lost");

    companion object {
        /**
         * Because this `when` is an expression over the enum with no else branch, adding a
         * constant without adding a branch here stops compilation. All four *_SD_CARD entries
         * resolve to the same SD card string, so they cannot be told apart by their displayed
         * text.
         */
        fun getLabel(contentTypes: ContentTypes, resources: Resources): String {
            return when (contentTypes) {
                PHOTOS -> resources.getString(R.string.label_photos)
                VIDEOS -> resources.getString(R.string.label_videos)
                CONTACTS -> resources.getString(R.string.label_contacts)
                MESSAGE -> resources.getString(R.string.label_text_messages)
                SDCARD -> resources.getString(R.string.label_external_sdcard)
                DOCUMENT -> resources.getString(R.string.label_documents)
                PHOTO_SD_CARD -> resources.getString(R.string.lable_sd_card)
                VIDEO_SD_CARD -> resources.getString(R.string.lable_sd_card)
                MUSIC_SD_CARD -> resources.getString(R.string.lable_sd_card)
                DOCUMENT_SD_CARD -> resources.getString(R.string.lable_sd_card)
                NONE -> resources.getString(R.string.label_none)
                MUSIC -> resources.getString(R.string.label_music)
                SUCCESS -> resources.getString(R.string.label_success)
                HARD_DISK_CONNECTION_LOST -> resources.getString(R.string.label_harddisk_connection_lost)

            }
        }
    }

}
