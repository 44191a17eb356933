/*
 * A Kotlin no-argument lambda that returns the result of DatabaseFiles.restoreFromExternal for a
 * storage source. Both cases pass the source, the serial number from the owner's service
 * PrefsUtils, and the service itself. Case 1 passes the source's Room dump folder and case 0 its
 * Realm dump folder. The service's prefsUtils must be set before invoke, or Kotlin's
 * uninitialized-property exception is thrown.
 */
package unnamed;

import com.galmefen.storage_sdk.StorageSDKFileSource;

import app.cache.PrefsUtils;
import app.tote.files.DatabaseFiles;
import app.sync.folders.VolumeCopyConsumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class StorageSourceAction extends Lambda implements Function0 {
    public final Object source;
    // Selects which dump folder the restore reads from
    public final int type;
    public final Object owner;

    public StorageSourceAction(int type, Object owner, Object source) {
        // super(0) gives the lambda an arity of zero, matching Function0's argument-free invoke.
        super(0);
        this.type = type;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            default:
                throw null;
            case 1: {
                // prefsUtils is read when invoke runs, not when the lambda is built, so setting it
                // later is still seen.
                PrefsUtils prefsUtils = ((VolumeCopyConsumer) owner).service.prefsUtils;
                if (prefsUtils == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefsUtils");
                    throw null;
                }
                // The dump folder is derived from the same source passed as the first argument.
                // Both arguments therefore refer to one location.
                return DatabaseFiles.INSTANCE.restoreFromExternal((StorageSDKFileSource) source,
                        prefsUtils.getSerialNumber(),
                        ((VolumeCopyConsumer) owner).service, DatabaseFiles.INSTANCE.
                                getRoomDumpFolder((StorageSDKFileSource) source));
            }
            case 0: {
                PrefsUtils prefsUtils = ((VolumeCopyConsumer) owner).service.prefsUtils;
                if (prefsUtils == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefsUtils");
                    throw null;
                }
                return DatabaseFiles.INSTANCE.restoreFromExternal((StorageSDKFileSource) source,
                        prefsUtils.getSerialNumber(),
                        ((VolumeCopyConsumer) owner).service, DatabaseFiles.INSTANCE.
                                getRealmDumpFolder((StorageSDKFileSource) source));
            }
        }
    }
}
