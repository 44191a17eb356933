/*
 * Produces a blurred, optionally downscaled copy of a bitmap as a Drawable. It uses a RenderScript
 * context that is created and destroyed inside each call.
 */
package app.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

object BlurHelper {

    fun blur(bitmap: Bitmap, context: Context, scale: Int): Drawable? {
        val rs = RenderScript.create(context)
        // A fixed blur radius. ScriptIntrinsicBlur accepts radii in the range (0, 25].
        val radius = 8f
        // inSampleSize shrinks the original image
        val options = BitmapFactory.Options()
        // inSampleSize divides each dimension. For example, scale 4 turns a 1000x800 bitmap into
        // 250x200, and values of 1 or less keep full size.
        options.inSampleSize = scale
        val stream = ByteArrayOutputStream()
        // The bitmap is re-encoded to JPEG at quality 100 because inSampleSize only works when
        // decoding a stream. JPEG drops any alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()
        val is_ = ByteArrayInputStream(byteArray)
        val input = BitmapFactory.decodeStream(is_, null, options)
        val allocation = Allocation.createFromBitmap(rs, input)
        val output = Allocation.createTyped(rs, allocation.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setRadius(radius)
        script.setInput(allocation)
        script.forEach(output)
        // The blurred pixels overwrite the decoded bitmap, which then backs the returned drawable.
        output.copyTo(input)
        // Destroying the script, the allocations and the context frees their native resources.
        // They are not reused between calls.
        script.destroy()
        output.destroy()
        allocation.destroy()
        rs.destroy()
        return BitmapDrawable(context.resources, input)
    }
}
