/*
 * Factory that builds a new o1 from the current values of three providers each time a() is called.
 */
package app.oblanex.core;

import app.oblanex.core.b0;
import app.oblanex.core.i0_2;
import app.oblanex.core.l1;
import app.oblanex.core.o1;

import com.google.android.play.core.internal.co;

public final class CommandFactory implements co {
    public final co<i0_2> locatorProvider;
    public final co<l1> extractorProvider;
    public final co<b0> storeProvider;

    public CommandFactory(co<l1> extractorProvider,
                          co<b0> storeProvider, co<i0_2> locatorProvider) {
        this.extractorProvider = extractorProvider;
        this.storeProvider = storeProvider;
        this.locatorProvider = locatorProvider;
    }

    /**
     * Unwraps the providers in the order o1's constructor takes them (extractor, store, locator),
     * which differs from the field order, so keep the arguments aligned with those constructor
     * parameters.
     */
    @Override
    public final Object a() {
        return new o1(
                (l1) extractorProvider.a(),
                (b0) storeProvider.a(),
                (i0_2) locatorProvider.a()
        );
    }
}
