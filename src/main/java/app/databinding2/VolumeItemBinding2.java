/*
 * Binds a storage volume row that has an icon and a name text. setVariable with id 34 stores a
 * StorageSDKVolume in a field from VolumeItemBaseBinding without setting any dirty bit or
 * requesting a rebind. invalidateAll sets bit 0x2, and executeBindings takes and clears the flags
 * under the lock, applying the Roboto-Medium font to nameText when that bit is present.
 * executeBindings does not read the stored volume.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cache.BindingAdapters;

import com.galmefen.storage_sdk.StorageSDKVolume;
import com.selnobex.pearl.R;

public class VolumeItemBinding2 extends VolumeItemBaseBinding   {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    public final LinearLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        // Only the icon has an id entry; slot 0 (the root) and slot 1 (the name) are found through
        // binding tags.
        viewIdMap.put(R.id.icon, 2);
    }

    public VolumeItemBinding2(final DataBindingComponent bc, final View root) {
        // Three slots: root, name and icon.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 3, null, VolumeItemBinding2.viewIdMap));
    }

    private VolumeItemBinding2(final DataBindingComponent bc, final View root, final Object[] bindings) {

        super(bc, root, 0, (AppCompatImageView) bindings[2], (TextView) bindings[1]);

        // Every bit is set until invalidateAll narrows the flags to 0x2.
        this.dirtyFlags = -1L;

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int bindingIndex) {

        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {

        boolean bound = true;

        // Any id other than 34 returns false. For 34, a value of another type throws
        // ClassCastException, and null is stored as is.
        if (34 != variableId) {
            bound = false;
        }
        else {
            this.volume = (StorageSDKVolume) value;
        }

        return bound;
    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Bit 0x2 comes only from invalidateAll, so the font is reapplied after each full
        // invalidation and not after setVariable.
        if ((dirtyFlags & 0x2L) != 0L) {
            BindingAdapters.setFont(this.nameText, "Roboto-Medium");
        }
    }
}
