/*
 * Binds one Float alpha value onto the childLayout, subtitleText and titleText views that the base
 * class holds. setAlpha stores the value, sets dirty bit 0x1 and asks for a rebind, while
 * invalidateAll sets bit 0x2. executeBindings later takes and clears the flags under the lock and
 * applies the alpha when either bit is set. mDirtyFlags is the state shared by the setter, the
 * lock-guarded checks and the rebind pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class AlphaTextBinding extends ParentMenuItemBinding {

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2, so the
     * first rebind applies whatever alpha is current.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    public AlphaTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AlphaTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout and slots 1 to 3 are the tagged child views. Their tags
        // are cleared once captured, and the root is tagged with this binding so it can be looked
        // up from the view.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.childLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setAlpha((Float) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAlpha(Float Alpha) {
        this.alpha = Alpha;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Float Alpha = this.alpha;
        float javaDataBindingConversion16 = 0;
        // A null alpha leaves the value at 0, so setAlpha(null) makes all three views fully
        // transparent, while 0.5f gives each half opacity.
        if ((dirtyFlags & 0x3L) != 0 && Alpha != null) {
            javaDataBindingConversion16 = Alpha;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // View.setAlpha exists only from API level 11, hence this check.
            if (getBuildSdkInt() >= 11) {
                this.childLayout.setAlpha(javaDataBindingConversion16);
                this.subtitleText.setAlpha(javaDataBindingConversion16);
                this.titleText.setAlpha(javaDataBindingConversion16);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
