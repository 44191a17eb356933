/*
 * Supplies the SimpleExoPlayer created by MediaModule.createExoPlayer through get(), calling the
 * module on every request.
 */
package app.di.factories;

import com.google.android.exoplayer2.SimpleExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerFactory implements Factory {
    public final MediaModule module;

    public PlayerFactory(MediaModule module) {
        this.module = module;
    }

    @Override // javax.inject.Provider
    public Object get() {
        SimpleExoPlayer player = module.createExoPlayer();
        // A null player becomes a NullPointerException, so injected players are never null.
        Preconditions.checkNotNull(player, "Cannot return null from a non-@Nullable @Provides method");
        return player;
    }
}
