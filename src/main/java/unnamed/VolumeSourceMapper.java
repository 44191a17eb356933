/*
 * An RxJava mapping function that uses a volume's new name to find a dump folder and returns what
 * RalleNexPresenter.Companion.deleteFiles gives for it. Each call builds a storage source from the
 * new name and asks DatabaseFiles for its Room folder (case 1) or Realm folder (case 0). It then
 * passes that folder, together with the volume's presenter, to deleteFiles. The incoming Boolean
 * is only checked for null, and its value does not change the result.
 */
package unnamed;

import com.galmefen.storage_sdk.StorageSDKFileSource;

import app.tote.files.DatabaseFiles;
import app.rallenex.RalleNexPresenter;
import app.rallenex.VolumeNameInfo;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class VolumeSourceMapper<T, R> implements Function {
    // Selects which dump folder of the renamed volume is used
    public final int type;
    public final Object volume;

    public VolumeSourceMapper(int type, Object volume) {
        this.type = type;
        this.volume = volume;
    }

    @Override
    public final Object apply(Object flag) {
        switch (this.type) {
            default:
                throw null;
            case 1: {
                // A null emission throws here, while true and false take the same path.
                Intrinsics.checkNotNullParameter((Boolean) flag, "it");
                DatabaseFiles instance = DatabaseFiles.INSTANCE;

                // The path is "//" followed by the new name. For a name of USB1, the source is
                // built from "//USB1".
                StorageSDKFileSource destinationFileSource = StorageSDKFileSource.
                        storageSDKIOSource("//"+ ((VolumeNameInfo) volume).getNewName());
                Intrinsics.checkNotNullExpressionValue(destinationFileSource, "StorageSDKFileSource.sto…ource(\"//$newVolumeName\")");

                // The only difference from case 0 is the folder getter: Room here, Realm there.
                // Everything else is the same per call.
                StorageSDKFileSource roomDumpFolder = instance.getRoomDumpFolder(destinationFileSource);

                return RalleNexPresenter.Companion.deleteFiles(
                        ((VolumeNameInfo) this.volume).getPresenter(), roomDumpFolder);
            }
            case 0: {
                Intrinsics.checkNotNullParameter((Boolean) flag, "it");
                DatabaseFiles instance = DatabaseFiles.INSTANCE;

                StorageSDKFileSource destinationFileSource = StorageSDKFileSource.
                        storageSDKIOSource("//" + ((VolumeNameInfo) this.volume).getNewName());
                Intrinsics.checkNotNullExpressionValue(destinationFileSource, "StorageSDKFileSource.sto…ource(\"//$newVolumeName\")");

                StorageSDKFileSource realmDumpFolder = instance.getRealmDumpFolder(destinationFileSource);

                return RalleNexPresenter.Companion.deleteFiles(
                        ((VolumeNameInfo) this.volume).getPresenter(), realmDumpFolder);
            }
        }
    }
}
