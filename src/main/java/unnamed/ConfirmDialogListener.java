package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import app.file.operation.BaseOperation;

import app.storage.files.FileOperation;

import kotlin.jvm.internal.Ref;

/**
 * Dialog button handler that starts a copy or a move; id 0 runs it with progress shown and id 1 without.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    // Selects which of the merged handlers runs.
    public final int id;
    public final Object useCase;
    public final Object operation;
    public final Object context;
    public final Object showingRef;

    public ConfirmDialogListener(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.id = i;
        this.useCase = obj;
        this.operation = obj2;
        this.context = obj3;
        this.showingRef = obj4;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = this.id;
        if (i2 != 0) {
            if (i2 != 1) {
                // Any id other than 0 or 1 throws.
                throw null;
            }
            ((FileOperation) this.operation).setShowProgress(false);
            ((BaseOperation) this.useCase).execute((FileOperation) this.operation, (Context) this.context);
            ((Ref.BooleanRef) this.showingRef).element = false;
            // The flag is cleared before dismissing so the owner can show the dialog again.
            dialog.dismiss();
            return;
        }
        ((FileOperation) this.operation).setShowProgress(true);
        ((BaseOperation) this.useCase).execute((FileOperation) this.operation, (Context) this.context);
        ((Ref.BooleanRef) this.showingRef).element = false;
        dialog.dismiss();
    }
}
