/*
 * An RxJava mapping function that appends each emitted list to a target list it was built with,
 * and emits the Boolean result of addAll. Cases 0 and 1 do the same work. Any other type value
 * reaches `throw null`, which throws a NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import java.util.List;

public final class AddAllMapper<T, R> implements Function {
    // Selects which branch runs; both add the emitted list to the target
    public final int type;
    public final Object target;

    public AddAllMapper(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.type) {
            default:
                throw null;
            case 1: {
                List<?> list = (List<?>) value;
                Intrinsics.checkNotNullParameter(list, "it");
                // addAll returns true only when the target changed, so an empty emitted list maps
                // to false. The target keeps growing across emissions because the same list object
                // is held for the listener's life.
                return ((List<Object>) target).addAll(list);
            }
            case 0: {
                List<?> list = (List<?>) value;
                Intrinsics.checkNotNullParameter(list, "it");
                return ((List<Object>) target).addAll(list);
            }
        }
    }
}
