package unnamed;

import com.galmefen.storage_sdk.StorageSDKFileSource;
import com.selnobex.tote.totecontentprovider.UpdateToteDbService;

import app.sync.folders.FileCopyHelper;
import app.sync.folders.FileCreateEmitter;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Prepares the database copy from the source, then case 1 walks the destination directory and
 * records its files, and case 0 removes the records of a list of files.
 */
public final class DbUpdateFunction implements Function<Boolean, Single<Boolean>> {
    public final Object service;
    // Selects whether a directory is recorded or the records of a list of files are removed
    public final int type;
    public final Object source;
    public final Object dir;

    public DbUpdateFunction(int type, Object service, Object source, Object dir) {
        this.type = type;
        this.service = service;
        this.source = source;
        this.dir = dir;
    }

    @Override
    public final Single<Boolean> apply(Boolean flag) {
        switch (this.type) {
            default:
                throw null;
            case 1:
                // The emitted flag is only checked for null; its value is not used.
                Intrinsics.checkNotNullParameter(flag, "it");
                // prepare must run before the update Single is built, in both branches.
                new FileCopyHelper(((UpdateToteDbService) service).getPrefsUtils(),
                        ((UpdateToteDbService) service).getDatabaseStatus()).
                        openDatabase((StorageSDKFileSource) source, (UpdateToteDbService) service);

                UpdateToteDbService updateToteDbService = (UpdateToteDbService) service;
                StorageSDKFileSource destinationDir = (StorageSDKFileSource) dir;
                if(updateToteDbService == null) {
                    throw null;
                }
                // The directory is created only when the Single is subscribed, not here.
                Single<Boolean> create = Single.create(new FileCreateEmitter(
                        updateToteDbService, destinationDir, true));
                Intrinsics.checkNotNullExpressionValue(create, "Single.create { emitter …rce(destinationDir)\n    }");
                return updateToteDbService.processUpdateSingle(
                        create, (StorageSDKFileSource) source);
            case 0:
                Intrinsics.checkNotNullParameter(flag, "it");
                FileCopyHelper fileCopyHelper = new FileCopyHelper(((UpdateToteDbService) service).
                        getPrefsUtils(), ((UpdateToteDbService) service).getDatabaseStatus());
                fileCopyHelper.openDatabase((StorageSDKFileSource) source, (UpdateToteDbService) service);

                // In this branch dir holds the list of files whose records are removed, not a directory.
                return ((UpdateToteDbService) service).processUpdateSingle(
                        fileCopyHelper.validateSelection((ArrayList<StorageSDKFileSource>) dir),
                        (StorageSDKFileSource) source);
        }
    }
}
