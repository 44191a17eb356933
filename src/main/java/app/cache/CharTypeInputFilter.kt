/*
 * Android input filter that checks characters one at a time by recursion.
 */
package app.cache

import android.text.InputFilter
import android.text.Spanned

/*
    Rejects any input that contains surrogate characters (e.g. emoji)
 */
object CharTypeInputFilter: InputFilter{

    override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int): CharSequence? {

        // An empty range returns null, which leaves the input unchanged.
        if (start > end-1)
            return null
        // Each call checks source[start] and recurses with start + 1; for "ab" it checks 'a', then
        // 'b', then returns null.
        return if (source != null && Character.getType(source[start]) == Character.SURROGATE.toInt()) "" else if (end-1 == start) null else filter(source, start + 1, end, dest, dstart, dend)
    }
}
