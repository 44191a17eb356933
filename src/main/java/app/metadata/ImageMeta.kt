/*
 * Defines a metadata-extractor Directory for image height, width and make under ids 1 to 3, with
 * display names and a descriptor that formats the stored strings.
 */
package app.metadata

import com.drew.metadata.Directory
import com.drew.metadata.TagDescriptor

class ImageMeta: Directory(){

    companion object {
        const val TAG_IMAGE_HEIGHT = 1
        const val TAG_IMAGE_WIDTH = 2
        const val TAG_IMAGE_MAKE = 3
    }

    override fun getTagNameMap(): HashMap<Int, String> = tagNames

    override fun getName(): String {
        return "RxLib Meta Image"
    }

    /**
     * Declared above the init block because Kotlin runs initializers in textual order and init
     * writes into it; getTagNameMap returns this same map, not a copy.
     */
    private val tagNames = HashMap<Int, String>()

    init {
        tagNames[TAG_IMAGE_HEIGHT] = "Image Height"
        tagNames[TAG_IMAGE_WIDTH] = "Image Width"
        tagNames[TAG_IMAGE_MAKE] = "Make"

        // The descriptor reads values back from this directory through getString.
        setDescriptor(object: TagDescriptor<ImageMeta>(this){
            override fun getDescription(tagType: Int): String {
                // Height and width get a " Pixels" suffix, make is returned as getString gives it, and
                // unknown ids give "".
                return when (tagType) {
                    TAG_IMAGE_HEIGHT -> {
                        "${getString(TAG_IMAGE_HEIGHT)} Pixels"
                    }
                    TAG_IMAGE_WIDTH -> {
                        "${getString(TAG_IMAGE_WIDTH)} Pixels"
                    }
                    TAG_IMAGE_MAKE -> {
                        getString(TAG_IMAGE_MAKE)
                    }
                    else -> ""
                }
            }
        })

    }
}
