package app.metadata

import b.f.c.b_2
import b.f.c.i

class ImageMeta: b_2(){

    companion object {
        const val TAG_IMAGE_HEIGHT = 1
        const val TAG_IMAGE_WIDTH = 2
        const val TAG_IMAGE_MAKE = 3
    }

    override fun t(): HashMap<Int, String> = tagNames

    override fun l(): String {
        return "RxLib Meta Image"
    }

    /**
     * Declared above init, so the map is filled before init writes to it. Moving it below would
     * leave it unset there.
     */
    private val tagNames = HashMap<Int, String>()

    init {
        tagNames[TAG_IMAGE_HEIGHT] = "Image Height"
        tagNames[TAG_IMAGE_WIDTH] = "Image Width"
        tagNames[TAG_IMAGE_MAKE] = "Make"

        z(object: i<ImageMeta>(this){
            override fun c(p0: Int): String {
                // Height and width get a " Pixels" suffix, make is returned as p gives it, and
                // unknown ids give "".
                return when (p0) {
                    TAG_IMAGE_HEIGHT -> {
                        "${p(TAG_IMAGE_HEIGHT)} Pixels"
                    }
                    TAG_IMAGE_WIDTH -> {
                        "${p(TAG_IMAGE_WIDTH)} Pixels"
                    }
                    TAG_IMAGE_MAKE -> {
                        p(TAG_IMAGE_MAKE)
                    }
                    else -> ""
                }
            }
        })

    }
}
