/*
 * Supplies the AppCompatActivity that an ActivityModule returns, through the Provider get() call,
 * and rejects a null result.
 */
package app.di.factories;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory {
    public final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Object get() {
        AppCompatActivity activity = module.getActivity();
        // checkNotNull throws NullPointerException with this message when the module returns null.
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }
}
