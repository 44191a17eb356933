/*
 * Ignores its Boolean input and always returns the map it was built with.
 */
package app.sync.folders

import io.reactivex.functions.Function
import java.util.HashMap

class ConstantMapFunction(private val map: HashMap<*, *>) : Function<Boolean, HashMap<*, *>> {
    override
    fun apply(it: Boolean): HashMap<*, *> {
        return map
    }
}
