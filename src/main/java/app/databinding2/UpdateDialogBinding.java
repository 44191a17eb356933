/*
 * Binds a layout with a toolbar, a title, a what's-new text, a progress bar and an update button,
 * and applies a font to the title through BindingAdapters.setFont. invalidateAll sets the single
 * dirty bit 0x1, and executeBindings clears it and applies the font. The font is therefore set
 * again each time the binding is invalidated.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

import app.cache.BindingAdapters;

public class UpdateDialogBinding extends UpdateDialogBase {

    /**
     * Slots 2 to 5 are found by view id. Slot 0, the root LinearLayout, and slot 1 are found by
     * their tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.text_whats_new, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.btn_update, 5);
    }

    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    public UpdateDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private UpdateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base constructor in its parameter order: the button, the progress
        // bar, the text at slot 1, the what's-new text, then the toolbar.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (ProgressBar) bindings[4]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (Toolbar) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // This is called after every field is assigned, so the pending rebind can reach titleView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The font name is passed as a fixed string to BindingAdapters.setFont.
            BindingAdapters.setFont(this.titleView, "Roboto-Medium");
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
