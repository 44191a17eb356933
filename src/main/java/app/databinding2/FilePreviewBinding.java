/*
 * Concrete binding for the file preview layout whose only binding work is applying the
 * Roboto-Medium font to the title. The constructor maps views into an eight-slot array, passes
 * them to FilePreviewBaseBinding, clears tags, registers itself on the root and calls
 * invalidateAll. invalidateAll sets dirty bit 0x1, and executeBindings applies the font whenever
 * that bit is present, so the font is reapplied after every full invalidation.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cache.BindingAdapters;

import com.selnobex.pearl.R;

public class FilePreviewBinding extends FilePreviewBaseBinding   {

    /**
     * Maps view ids to slots. Slots 0 (the root) and 1 (the title) have no entry and are found
     * through their binding tags.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;


    public final ConstraintLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.image_preview, 3);
        viewIdMap.put(R.id.image_thumbnail, 4);
        viewIdMap.put(R.id.extension, 5);
        viewIdMap.put(R.id.container_file_info, 6);
        viewIdMap.put(R.id.progress_thumbnail, 7);
    }

    public FilePreviewBinding(final DataBindingComponent bc, final View root) {
        // Eight slots: one past the highest mapped index, which is 7.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 8, null, FilePreviewBinding.viewIdMap));
    }

    private FilePreviewBinding(final DataBindingComponent bc, final View root, final Object[] bindings) {

        super(bc, root, 0, (LinearLayout) bindings[6], (TextView) bindings[5], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (ProgressBar) bindings[7], (TextView) bindings[1], (Toolbar) bindings[2]);

        // Every bit is set until invalidateAll replaces the flags with 0x1.
        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // title is the one bound view, so its binding tag is cleared like the root's.
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int bindingIndex) {

        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {

        // Returns true for every id without storing anything, and executeBindings reads no
        // variable.
        return true;
    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            // The flags are taken and cleared under the lock; a later invalidateAll sets the bit
            // again and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x1L) != 0L) {
            // BindingAdapters.setFont receives the font name as a plain string.
            BindingAdapters.setFont(this.title, "Roboto-Medium");
        }
    }
}
