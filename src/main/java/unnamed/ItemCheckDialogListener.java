/*
 * A dialog button handler that starts a copy of one file operation and then closes the dialog.
 * Case 0 switches progress display on and case 1 switches it off. Both then call performCopy with
 * the stored context and set the shared BooleanRef to false, so any code holding the same
 * reference reads false afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import app.storage.files.FileOperation;
import app.files.dialog.CopyOperation;

import kotlin.jvm.internal.Ref;

public final class ItemCheckDialogListener implements DialogInterface.OnClickListener {
    // Selects whether progress is shown for the copy
    public final int type;
    public final Object handler;
    public final Object item;
    public final Object context;
    public final Object flag;

    public ItemCheckDialogListener(int type, Object handler, Object item, Object context, Object flag) {
        this.type = type;
        this.handler = handler;
        this.item = item;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInstance, int which) {
        switch(type) {
            default:
                throw null;
            // The progress setting is written on the item before performCopy is called, so the
            // operation already carries it when the copy starts.
            case 1:
                ((FileOperation) item).setShowProgress(false);
                ((CopyOperation) handler).performCopy((FileOperation) item,
                        ((Context) context));
                ((Ref.BooleanRef) flag).element = false;
                dialogInstance.dismiss();
                break;
            case 0:
                ((FileOperation) item).setShowProgress(true);
                ((CopyOperation) handler).performCopy((FileOperation) item,
                        ((Context) context));
                ((Ref.BooleanRef) flag).element = false;
                dialogInstance.dismiss();
                break;
        }
    }
}
