/*
 * Supplies o2 instances for the component graph: each a() call fetches the b0 store from its
 * provider and passes it to a new o2.
 */
package app.oblanex.core;

import app.oblanex.core.b0;
import app.oblanex.core.o2;

import com.google.android.play.core.internal.co;

public final class VerifierFactory implements co {
    public final co<b0> storeProvider;

    public VerifierFactory(co<b0> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object a() {
        return new o2((b0) storeProvider.a());
    }
}
