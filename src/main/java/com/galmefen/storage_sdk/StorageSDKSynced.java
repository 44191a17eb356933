/*
 * Turns an asynchronous operation into a blocking call: getResult starts executeAsync and waits on
 * the ready flag's monitor until setResult stores a value and wakes it.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings({"WeakerAccess", "unused"})
abstract public class StorageSDKSynced<Result> {

    abstract public void executeAsync();

    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final AtomicReference<Result> result = new AtomicReference<>(null);

    @Nullable
    public Result getResult() {

        ready.set(false);
        result.set(null);

        // Called before taking the lock, so a setResult made synchronously inside executeAsync
        // leaves ready true and the loop never waits.
        executeAsync();

        synchronized (ready) {
            while (!ready.get()) {
                try {
                    // Interrupts are swallowed and the loop keeps waiting.
                    ready.wait();
                } catch (InterruptedException e) {
                    // ignored
                }
            }

            final Result localResult = result.getAndSet(null);
            ready.set(false);

            return localResult;
        }
    }

    public void setResult(@Nullable final Result result) {
        synchronized (ready) {
            this.result.set(result);
            ready.set(true);
            ready.notifyAll();
        }
    }
}
