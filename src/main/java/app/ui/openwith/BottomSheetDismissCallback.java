/*
 * Bridges sheet state changes to the dialog: when the behavior reports the hidden state the owning
 * dialog is cancelled, while slide offsets are ignored.
 */
package app.ui.openwith;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetDialog dialog;

    public BottomSheetDismissCallback(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
    }

    @Override
    public void onStateChanged(View view, int newState) {
        // 5: the sheet was hidden
        if (newState == 5) {
            this.dialog.cancel();
        }
    }
}
