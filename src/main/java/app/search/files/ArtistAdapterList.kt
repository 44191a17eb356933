/*
 * Keeps a concurrent set of FileWithSource values and reports every successful change to it as a
 * FileChange event on the changes stream. The mutating methods write the set first and then emit
 * an event, except clear, which emits before emptying. Subscribers only receive events sent after
 * they subscribe, because the stream is backed by a PublishSubject.
 */
package app.search.files

import app.storage.files.FileWithSource
import com.selnobex.tote.ui.search.data.IObservableSortedSet
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class ArtistAdapterList : IObservableSortedSet<FileWithSource> {
    private val files = Collections.newSetFromMap(ConcurrentHashMap<FileWithSource, Boolean>())
    private val changesSubject = PublishSubject.create<FileChange>()

    /**
     * hide() exposes only the Observable side, so subscribers cannot push events into the subject.
     */
    val changes: Observable<FileChange> = changesSubject.hide()

    /**
     * map is eager, so add runs for every element before any checks the results; the call returns
     * true if at least one element was new.
     */
    override fun addAll(elements: Collection<FileWithSource>): Boolean =
        elements
            .map { add(it) }
            .any { it }

    override fun add(element: FileWithSource): Boolean {
        val isAdded = files.add(element)
        if (isAdded) {
            // The position is where indexOf finds the element while walking the set's iteration
            // order right after insertion.
            changesSubject.onNext(FileChange.Added(element, files.indexOf(element)))
        }
        return isAdded
    }

    override fun clear() {
        changesSubject.onNext(FileChange.Clear.CLEAR)
        files.clear()
    }

    override fun contains(element: FileWithSource): Boolean =
        files.contains(element)

    override fun containsAll(elements: Collection<FileWithSource>): Boolean =
        files.containsAll(elements)

    override fun isEmpty(): Boolean =
        files.isEmpty()

    override fun iterator(): MutableIterator<FileWithSource> =
        files.iterator()

    override fun remove(element: FileWithSource): Boolean {
        return files.remove(element)
            .also {
                if (it) changesSubject.onNext(FileChange.Removed(element))
            }
    }

    override fun removeAll(elements: Collection<FileWithSource>): Boolean {
        return files.removeAll(elements)
            .also { if (it) changesSubject.onNext(FileChange.RemovedRange(elements.toList())) }
    }

    override fun retainAll(elements: Collection<FileWithSource>): Boolean =
        throw NotImplementedError("")

    override val size: Int
        get() = files.size
}
