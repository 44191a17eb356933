package app.metadata

import b.f.c.b_2
import b.f.c.i

class VideoMeta: b_2(){

    companion object {
        const val TAG_VIDEO_HEIGHT = 1
        const val TAG_VIDEO_WIDTH = 2
        const val TAG_VIDEO_DURATION = 3
    }

    override fun t(): HashMap<Int, String> = tagNames

    override fun l(): String {
        return "RxLib Meta Video"
    }

    /**
     * Declared above init, so the map exists when init fills it. This order must stay.
     */
    private val tagNames = HashMap<Int, String>()

    init {
        tagNames[TAG_VIDEO_HEIGHT] = "Video Height"
        tagNames[TAG_VIDEO_WIDTH] = "Video Width"
        tagNames[TAG_VIDEO_DURATION] = "Duration"

        z(object: i<VideoMeta>(this){
            override fun c(p0: Int): String {
                return when (p0) {
                    TAG_VIDEO_HEIGHT -> {
                        "${p(TAG_VIDEO_HEIGHT)} Pixels"
                    }
                    TAG_VIDEO_WIDTH -> {
                        "${p(TAG_VIDEO_WIDTH)} Pixels"
                    }
                    // Returned without a suffix. It is the "hh:mm:ss" string that writeDuration
                    // stores.
                    TAG_VIDEO_DURATION -> {
                        p(TAG_VIDEO_DURATION)
                    }
                    else -> ""
                }
            }
        })

    }
}
