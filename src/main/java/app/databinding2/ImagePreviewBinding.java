/*
 * Shows an image preview. setFileEntry stores the entry, marks bit 0x1 dirty, notifies observers
 * and requests a rebind. invalidateAll marks bit 0x2 instead. executeBindings loads the image into
 * the photo view through BindingAdapters.loadImage when either bit is set, passing a placeholder
 * drawable and loadingProgress.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import app.cache.BindingAdapters;
import com.selnobex.pearl.R;
import com.selnobex.tote.utils.file.FileUtils;

public class ImagePreviewBinding extends PreviewBaseBinding {

    /**
     * Only the progress bar is located by ID. The root and the photo view come from binding tags
     * in slots 0 and 1.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.progress, 2);
    }
    // views
    public final android.widget.RelativeLayout mboundView0;

    public ImagePreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdIndex));
    }
    private ImagePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.photoView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and is separate from the entry bit 0x1.
                // executeBindings masks with 0x3, so either bit triggers a load.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ID 6 is routed through setFileEntry, so the dirty bit and notification happen
        // just as with a direct call. A value that is not a FileEntry throws ClassCastException.
        if (6 == variableId) {
            setFileEntry((FileUtils.FileEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileEntry(FileUtils.FileEntry FileEntry) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mFileEntry = FileEntry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 6 changed before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared. A setFileEntry that lands in between is either picked
        // up now or sets the flag again for the next pass.
        FileUtils.FileEntry fileEntry = this.mFileEntry;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so a load runs
        // once with whatever mFileEntry holds even if setFileEntry was never called.
        if ((dirtyFlags & 0x3L) != 0) {
            com.github.chrisbanes.photoview.PhotoView photoView = this.photoView;
            // The same placeholder resource is passed for both drawable arguments. loadingProgress
            // is inherited, since this class does not declare it.
            BindingAdapters.loadImage(photoView, fileEntry, AppCompatResources.getDrawable(photoView.getContext(), R.drawable.ic_image_placeholder), AppCompatResources.getDrawable(this.photoView.getContext(), R.drawable.ic_image_placeholder), loadingProgress);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
