/*
 * LiveData that hands each set value to each observer at most once. observe wraps every observer
 * with a pending flag and files the wrapper under its owner. setValue raises the flag on all filed
 * wrappers before dispatch. A wrapper forwards a value only by clearing that flag, so a later
 * re-dispatch of the same value is dropped.
 */
package app.cache

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val observersByOwner = ConcurrentHashMap<LifecycleOwner, MutableSet<SingleLiveEventObserver<T>>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Observing the same observer twice adds two wrappers, each with its own flag.
        val wrapper = SingleLiveEventObserver(observer)

        val set = observersByOwner[owner]
        if (set != null) {
            set.add(wrapper)
        } else {
            observersByOwner[owner] = Collections.newSetFromMap(ConcurrentHashMap<SingleLiveEventObserver<T>, Boolean>()).apply { add(wrapper) }
        }

        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        for (entry in observersByOwner) {
            var removed = false
            for (wrapper in entry.value) {
                // Matches either the wrapper itself or the observer it wraps, across all owners,
                // and drops any owner whose set becomes empty.
                if (wrapper === observer || wrapper.wraps(observer)) {
                    entry.value.remove(wrapper)
                    super.removeObserver(wrapper)
                    removed = true
                }
            }
            if (removed && entry.value.isEmpty()) {
                observersByOwner.remove(entry.key)
            }
        }
        super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observersByOwner.remove(owner)
        super.removeObservers(owner)
    }

    override fun setValue(value: T?) {
        // A wrapper whose owner is inactive keeps its flag raised and receives the value once the
        // owner becomes active.
        observersByOwner.values.forEach { set -> set.forEach { it.pending.set(true) } }
        super.setValue(value)
    }

    class SingleLiveEventObserver<T>(private val observer: Observer<in T>) : Observer<T> {
        val pending = AtomicBoolean(false)

        fun wraps(other: Observer<*>): Boolean = observer === other

        override fun onChanged(value: T) {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }
}
