/*
 * Binds a connection-status layout to one Boolean loading variable and switches two containers
 * between VISIBLE and GONE. The constructor maps the inflated views into an array, hands them to
 * the base binding, marks everything dirty and requests a rebind. setLoading and setVariable
 * record changes as bits in dirtyFlags. executeBindings then takes and clears those bits under the
 * object lock, and applies visibilities only when bit 0x1 (loading changed) or bit 0x2 (full
 * invalidation) is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class ConnectionErrorBinding extends ToggleItemBaseBinding   {

    /**
     * Maps layout view ids to slots in the array built by mapBindings. Slot 0 is the root, and
     * slots 1 and 2 have no entry, so those views are found through their data-binding tags
     * instead.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Pending-work bits: 0x1 means loading changed and 0x2 means everything must be rebound. Every
     * read and write of this field below happens inside synchronized(this).
     */
    public long dirtyFlags;


    public final FrameLayout rootLayout2;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.progressBar, 3);
        viewIdMap.put(R.id.tvConnectionStatus, 4);
        viewIdMap.put(R.id.layConnectionOptions, 5);
        viewIdMap.put(R.id.tvDismiss, 6);
        viewIdMap.put(R.id.tvOpen, 7);
        viewIdMap.put(R.id.connecting_tote_error, 8);
        viewIdMap.put(R.id.dimissButon, 9);
    }

    public ConnectionErrorBinding(final DataBindingComponent bc, final View root) {
        // Ten slots: one past the highest index in viewIdMap, which is 9.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 10, null, ConnectionErrorBinding.viewIdMap));
    }

    private ConnectionErrorBinding(final DataBindingComponent bc, final View root, final Object[] bindings) {

        super(bc, root, 0, (AppCompatTextView) bindings[8], (RelativeLayout) bindings[1], (LinearLayout) bindings[2], (ImageButton) bindings[9], (LinearLayout) bindings[5], (ProgressBar) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7]);

        // Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
        // narrows the flags to 0x2.
        this.dirtyFlags = -1L;

        // mapBindings finds these views by their tags, and the tags are cleared once the
        // references are held.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout2 = (FrameLayout) bindings[0];
        this.rootLayout2.setTag(null);
        // Registers this binding on the root so it can be fetched back from the view.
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
            // Overwrites the flags rather than ORing into them, so a pending 0x1 is dropped.
            // Nothing is lost, because executeBindings treats 0x1 and 0x2 alike through the 0x3
            // mask.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int bindingIndex) {

        return false;
    }

    @Override
    public void setLoading(final Boolean loading) {

        this.loading = loading;
        synchronized (this) {

            this.dirtyFlags |= 0x1L;
        }
        // 13 is the same variable id that setVariable accepts, so property observers are told
        // about the change before the rebind is scheduled.
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {

        boolean bound = true;

        // Only id 13 is handled, and any other id returns false. For 13, a value that is not a
        // Boolean throws ClassCastException.
        if (13 != variableId) {
            bound = false;
        }
        else {
            this.setLoading((Boolean) value);
        }

        return bound;
    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            // The flags are copied and cleared under the lock, so a setter that runs while the
            // views update sets a fresh bit and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final Boolean loading = this.loading;

        int connectionsVisibility = View.VISIBLE;
        int connectionErrorVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x3L) != 0L) {
            // safeUnbox turns a null loading into false.
            final boolean isLoading = ViewDataBinding.safeUnbox(loading);

            if ((dirtyFlags & 0x3L) != 0L) {
                if (isLoading) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: loading true gives rootLayout GONE and contentLayout VISIBLE; false or null
            // gives rootLayout VISIBLE and contentLayout GONE.
            if (isLoading) {
                connectionsVisibility = View.GONE;
            }
            else {
                connectionsVisibility = View.VISIBLE;
            }
            if (isLoading) {
                connectionErrorVisibility = View.VISIBLE;
            }
            else {
                connectionErrorVisibility = View.GONE;
            }
        }

        // The views are touched only when bit 0x1 or 0x2 was set; otherwise the default VISIBLE
        // values are never applied.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.rootLayout.setVisibility(connectionsVisibility);
            this.contentLayout.setVisibility(connectionErrorVisibility);
        }
    }
}
