/*
 * An RxJava function that, on each Unit emission, returns MediaIndex.buildStackSingle for the
 * owner, one of its repositories and the stored stack. The type picks the repository: 0 videos, 1
 * documents, 2 images, 3 others. Other values throw. Every call receives the same Stack object
 * held since construction.
 */
package unnamed;

import app.sync.folders.MediaIndex;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Stack;

public final class StackFunction implements Function<Unit, Single<Boolean>> {
    // Selects which repository the stack is built from
    public final int type;
    public final Object stack;
    public final Object owner;

    /**
     * The arguments come owner first, then stack, which is not the order the fields are declared
     * in. Callers must pass them in this order, because both are typed Object and a swap only
     * fails at the cast.
     */
    public StackFunction(int type, Object owner, Object stack) {
        this.type = type;
        this.stack = stack;
        this.owner = owner;
    }

    @Override
    public final Single<Boolean> apply(Unit unit) {
        switch (type) {
            default:
                throw null;
            case 3:
                Intrinsics.checkNotNullParameter(unit, "it");
                // The repository getter is called on each emission, not cached, so it reflects the
                // owner's current repository.
                return MediaIndex.buildStackSingle((MediaIndex) owner, ((MediaIndex) owner).getOthersRepo(),
                        ((Stack) stack));
            case 2:
                Intrinsics.checkNotNullParameter(unit, "it");
                return MediaIndex.buildStackSingle((MediaIndex) owner, ((MediaIndex) owner).getImageRepo(),
                        ((Stack) stack));
            case 1:
                Intrinsics.checkNotNullParameter(unit, "it");
                return MediaIndex.buildStackSingle((MediaIndex) owner, ((MediaIndex) owner).getDocumentsRepo(),
                        ((Stack) stack));
            case 0:
                Intrinsics.checkNotNullParameter(unit, "it");
                return MediaIndex.buildStackSingle((MediaIndex) owner, ((MediaIndex) owner).getVideosRepo(),
                        ((Stack) stack));
        }
    }
}
