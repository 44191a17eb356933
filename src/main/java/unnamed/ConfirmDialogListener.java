/*
 * Runs a file operation from a dialog button. The listener holds the use case, the operation, a
 * Context and a shared boolean holder, all typed Object and cast on click. Both branches set the
 * progress flag before calling execute, so the operation sees it from the start. Each then writes
 * false to the shared holder and dismisses the dialog.
 */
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
    /**
     * Kotlin BooleanRef shared with whoever created this listener, so the write to element below
     * is visible to that code.
     */
    public final Object showingRef;

    public ConfirmDialogListener(int id, Object useCase, Object operation, Object context, Object showingRef) {
        this.id = id;
        this.useCase = useCase;
        this.operation = operation;
        this.context = context;
        this.showingRef = showingRef;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int handlerId = this.id;
        if (handlerId != 0) {
            if (handlerId != 1) {
                // Ids other than 0 and 1 fail with NullPointerException.
                throw null;
            }
            ((FileOperation) this.operation).setShowProgress(false);
            ((BaseOperation) this.useCase).execute((FileOperation) this.operation, (Context) this.context);
            ((Ref.BooleanRef) this.showingRef).element = false;
            // Dismissal comes last in both branches, after execute and the flag reset.
            dialog.dismiss();
            return;
        }
        ((FileOperation) this.operation).setShowProgress(true);
        ((BaseOperation) this.useCase).execute((FileOperation) this.operation, (Context) this.context);
        ((Ref.BooleanRef) this.showingRef).element = false;
        dialog.dismiss();
    }
}
