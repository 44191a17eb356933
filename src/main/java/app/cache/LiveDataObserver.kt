/*
 * An Observer that pushes every value it receives into the given SingleLiveEvent through setValue.
 */
package app.cache

import androidx.lifecycle.Observer

class LiveDataObserver<T>(
    private val owner: SingleLiveEvent<T>
) : Observer<T> {

    override fun onChanged(it: T) {
        owner.setValue(it)
    }
}
