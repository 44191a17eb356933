/*
 * Dagger factory that builds a new RemoteControlHelper on each get call, through one shared
 * factory instance.
 */
package app.audio.metadata;

import dagger.internal.Factory;

public final class DecorationFactory implements Factory<RemoteControlHelper> {
  @Override
  public RemoteControlHelper get() {
    return new RemoteControlHelper();
  }

  public static final class InstanceHolder {
    public static final DecorationFactory INSTANCE = new DecorationFactory();
  }
}
