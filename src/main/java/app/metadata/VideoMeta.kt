/*
 * Defines a metadata-extractor Directory for video height, width and duration under ids 1 to 3;
 * MetaUtils fills it from the player and wraps it in a Metadata.
 */
package app.metadata

import com.drew.metadata.Directory
import com.drew.metadata.TagDescriptor

class VideoMeta: Directory(){

    companion object {
        const val TAG_VIDEO_HEIGHT = 1
        const val TAG_VIDEO_WIDTH = 2
        const val TAG_VIDEO_DURATION = 3
    }

    override fun getTagNameMap(): HashMap<Int, String> = tagNames

    override fun getName(): String {
        return "RxLib Meta Video"
    }

    /**
     * Must stay above the init block, since Kotlin runs initializers in textual order and init
     * writes into it.
     */
    private val tagNames = HashMap<Int, String>()

    init {
        tagNames[TAG_VIDEO_HEIGHT] = "Video Height"
        tagNames[TAG_VIDEO_WIDTH] = "Video Width"
        tagNames[TAG_VIDEO_DURATION] = "Duration"

        setDescriptor(object: TagDescriptor<VideoMeta>(this){
            // A stored height of 1920 reads back as "1920 Pixels"; duration comes back as stored
            // text and unknown ids as an empty string.
            override fun getDescription(tagType: Int): String {
                return when (tagType) {
                    TAG_VIDEO_HEIGHT -> {
                        "${getString(TAG_VIDEO_HEIGHT)} Pixels"
                    }
                    TAG_VIDEO_WIDTH -> {
                        "${getString(TAG_VIDEO_WIDTH)} Pixels"
                    }
                    TAG_VIDEO_DURATION -> {
                        getString(TAG_VIDEO_DURATION)
                    }
                    else -> ""
                }
            }
        })

    }
}
