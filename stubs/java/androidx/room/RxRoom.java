// Stand-in for room-rxjava2's RxRoom (the only served room-rxjava2 that fits room-runtime 2.2.5, 2.0.0, lacks createSingle): only the member the code calls.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    /**
     * A Single that runs the query when subscribed: its result, or the query's failure as the error.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
    }
}
