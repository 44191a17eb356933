/*
 * Binds the intro screen layout and applies a fixed font to its title and description on rebind.
 * The public constructor maps seven views. The private one passes them to IntroBaseBinding2,
 * clears the tags of the three views found by tag, then calls invalidateAll. Only invalidateAll
 * sets dirty bit 0, so the font is applied on the first rebind and again after each full
 * invalidation.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import app.cache.BindingAdapters;
import com.selnobex.pearl.R;

public class IntroFragmentBinding extends IntroBaseBinding2 {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2, the description and title texts, are absent here because they are located
        // by tag. The id-only views take slots 3 to 6.
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.page_indicator_container, 4);
        sViewsWithIds.put(R.id.intro_indicator_0, 5);
        sViewsWithIds.put(R.id.intro_indicator_1, 6);
    }

    public IntroFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // Receives the views already mapped from the layout
    private IntroFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 descriptionText, and page_indicator_container in
        // slot 4 is passed as the LinearLayout argument.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (ImageView) bindings[5],
                (ImageView) bindings[6], (CoordinatorLayout) bindings[0], (LinearLayout) bindings[4],
                (ViewPager) bindings[3]);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset inside the lock, so an invalidateAll that arrives during
            // the view work below sets a fresh bit rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags 0x1 both text views get "Roboto-Light" through BindingAdapters.setFont. With
        // flags 0 nothing is written.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.setFont(this.titleText, "Roboto-Light");
            BindingAdapters.setFont(this.descriptionText, "Roboto-Light");
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
