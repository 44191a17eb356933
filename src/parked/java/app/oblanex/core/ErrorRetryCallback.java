/*
 * Error callback that logs the error code from a result bundle and asks the q manager to retry
 * while a retry count remains.
 */
package app.oblanex.core;

import android.os.Bundle;

import app.oblanex.core.l;
import app.oblanex.core.q;
import b.h.a.f.a.i.m;

public final class ErrorRetryCallback extends l<Void> {
    public final q manager;
    public final int moduleVersion;
    public final String packName;
    public final int retriesLeft;

    public ErrorRetryCallback(q manager, m task, int moduleVersion, String packName, int retriesLeft) {
        super(manager, task);
        this.manager = manager;
        this.moduleVersion = moduleVersion;
        this.packName = packName;
        this.retriesLeft = retriesLeft;
    }

    /**
     * Calls manager.c.b() first, then reads error_code, which is 0 if the bundle lacks it; with
     * retriesLeft 2 it calls manager.l with 1, and with 0 it only logs, so the count passed on
     * drops by one per failure.
     */
    @Override
    public final void v0(Bundle bundle) {
        this.manager.c.b();
        int errorCode = bundle.getInt("error_code");
        q.f.b(6, "onError(%d), retrying notifyModuleCompleted...", new Object[]{Integer.valueOf(errorCode)});
        if (this.retriesLeft > 0) {
            this.manager.l(this.moduleVersion, this.packName, this.retriesLeft - 1);
        }
    }
}
