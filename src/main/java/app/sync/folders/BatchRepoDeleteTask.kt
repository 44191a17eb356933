/*
 * Drains the shared stack in batches of up to 1000 and hands each batch to the repository's
 * insertAllAsync, waiting for every batch to finish before taking the next.
 */
package app.sync.folders

import app.cache.FileEntry
import com.selnobex.tote.dbinterface.DbRepositories
import java.util.ArrayList
import java.util.Stack
import java.util.concurrent.Callable

class BatchRepoDeleteTask<V : FileEntry>(private val pending: Stack<Any>,
                             private val repositories: DbRepositories<V>) : Callable<Unit> {

    override fun call(): Unit {
        // handle the pending items in batches of at most 1000
        while (pending.isNotEmpty()) {
            val batch = ArrayList<Any>(Math.min(1000, pending.size))
            // Items come off the stack last-in first-out; 2500 pending items give batches of 1000,
            // 1000 and 500.
            for (i in 0 until Math.min(1000, pending.size)) {
                if (pending.size > 0) {
                    batch.add(pending.pop())
                } else {
                    break
                }
            }
            // blockingGet keeps batches strictly sequential.
            repositories.insertAllAsync(batch.toMutableList() as MutableList<V>, true).blockingGet()
        }
        return Unit
    }

}
