/*
 * Keeps one process-wide map from font names to loaded typefaces, filled on first request.
 */
package app.cache

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Typefaces by name ("Roboto-Bold" is res/font/roboto_bold), each loaded once per process. A name
 * with no font resource gives the default typeface.
 */
class FontCache private constructor() {

    private val typefaces = HashMap<String, Typeface>()

    /**
     * Synchronized, so two threads asking for the same name load it once. The default typeface is
     * cached too, so an unknown name is looked up only once.
     */
    @Synchronized
    fun getTypeface(name: String, context: Context): Typeface = typefaces.getOrPut(name) {
        // "Roboto-Bold" becomes roboto_bold. getIdentifier returns 0 when no font has that name,
        // which gives the default typeface.
        val id = context.resources.getIdentifier(name.lowercase().replace('-', '_'), "font", context.packageName)
        (if (id != 0) ResourcesCompat.getFont(context, id) else null) ?: Typeface.DEFAULT
    }

    companion object {
        private val instance = FontCache()

        /**
         * The context is ignored, and every call returns the same instance.
         */
        @JvmStatic
        fun getInstance(context: Context): FontCache = instance
    }
}
