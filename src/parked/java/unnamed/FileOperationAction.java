/*
 * A Kotlin one-argument lambda taking a View. It calls
 * FileOperationBottomSheetFragment.performOperation with the stored fragment, one operation type
 * and the stored file, then returns Unit. The type maps to the operation: 0 INFO, 1 RENAME, 2
 * SHARE, 3 MOVE, 4 COPY, 5 DELETE, 6 SAVE_TO, 7 OPEN_WITH, 8 DUPLICATE. Any other value throws.
 * The view is only null-checked, so repeated calls with the same type and file always request the
 * same operation.
 */
package unnamed;

import android.view.View;

import com.galmefen.storage_sdk.StorageSDKFile;
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment;
import com.selnobex.tote.utils.file.OperationType;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class FileOperationAction extends Lambda implements Function1 {
    // Selects which file operation is started
    public final int type;
    public final Object fragment;
    public final Object file;

    public FileOperationAction(int type, Object fragment, Object file) {
        // super(1) gives the lambda an arity of one, matching Function1 and its single view
        // argument.
        super(1);
        this.type = type;
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final Object invoke(Object view) {
        // The cases are listed from 8 down to 0, but each ends with break, so there is no
        // fall-through between operations.
        switch(type) {
            default:
                throw null;

            case 8:
                // A null view throws before the operation starts. The same check opens every case,
                // so no operation runs without a view.
                Intrinsics.checkNotNullParameter((View) view, "it");
                // performOperation is called as a static method with the fragment as its first
                // argument. Which fragment acts is therefore fixed when the lambda is built.
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment, OperationType.DUPLICATE,
                        (StorageSDKFile) file);
                break;

            case 7:
                Intrinsics.checkNotNullParameter((View) view, "it");
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment,
                        OperationType.OPEN_WITH, (StorageSDKFile) file);
                break;

            case 6:
                Intrinsics.checkNotNullParameter((View) view, "it");
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment,
                        OperationType.SAVE_TO, (StorageSDKFile) file);
                break;

            case 5:
                Intrinsics.checkNotNullParameter((View) view, "it");
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment,
                        OperationType.DELETE, (StorageSDKFile) file);
                break;

            case 4:
                Intrinsics.checkNotNullParameter((View) view, "it");
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment, OperationType.COPY,
                        (StorageSDKFile) file);
                break;

            case 3:
                Intrinsics.checkNotNullParameter((View) view, "it");
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment, OperationType.MOVE,
                        (StorageSDKFile) file);
                break;

            case 2:
                Intrinsics.checkNotNullParameter((View) view, "it");
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment, OperationType.SHARE,
                        (StorageSDKFile) file);
                break;

            case 1:
                Intrinsics.checkNotNullParameter((View) view, "it");
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment, OperationType.RENAME,
                        (StorageSDKFile) file);
                break;

            // INFO is the case used when the constructor receives 0.
            case 0:
                Intrinsics.checkNotNullParameter((View) view, "it");
                FileOperationBottomSheetFragment.performOperation(
                        (FileOperationBottomSheetFragment) fragment, OperationType.INFO,
                        (StorageSDKFile) file);
                break;
        }

        return Unit.INSTANCE;
    }
}
