/*
 * Callback that, after the base handling, ends a keep-alive cycle on the q manager and calls
 * manager.a() when the bundle asks to keep alive.
 */
package app.oblanex.core;

import android.os.Bundle;

import app.oblanex.core.l;
import app.oblanex.core.q;
import b.h.a.f.a.i.m;

public final class KeepAliveCallback extends l<Void> {
    public final q manager;

    public KeepAliveCallback(q manager, m task) {
        super(manager, task);
        this.manager = manager;
    }

    /**
     * Resets manager.e from true to false, logging a warning at level 5 if it was already false;
     * the reset happens either way before keep_alive is checked, and a missing key reads as false.
     */
    @Override
    public final void p0(Bundle onKeepAliveBundle, Bundle onCompleteBundle) {
        super.p0(onKeepAliveBundle, onCompleteBundle);

        if (!manager.e.compareAndSet(true, false)) {
            q.f.b(5, "Expected keepingAlive to be true, but was false.", new Object[0]);
        }
        if (onKeepAliveBundle.getBoolean("keep_alive")) {
            this.manager.a();
        }
    }
}
