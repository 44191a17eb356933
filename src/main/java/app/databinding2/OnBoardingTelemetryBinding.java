/*
 * Binding for an onboarding telemetry screen inside a ScrollView root, whose only binding effect
 * is setting the Roboto-Light font on the description text. The constructor maps eight slots,
 * hands the views to OnBoardingBaseBinding, clears tags on the root and description, registers
 * itself and calls invalidateAll, which sets dirty bit 0x1. executeBindings takes and clears that
 * bit under the lock and applies the font when it was set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cache.BindingAdapters;

import com.selnobex.pearl.R;

public class OnBoardingTelemetryBinding extends OnBoardingBaseBinding   {

    /**
     * Maps view ids to slots 2 to 7. Slot 0 is the ScrollView root and slot 1 is the description,
     * and both are found through their binding tags.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;


    public final ScrollView rootScroll;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.on_boarding_telemetry_image, 2);
        viewIdMap.put(R.id.on_boarding_share_usage_container, 3);
        viewIdMap.put(R.id.switch_auto_update, 4);
        viewIdMap.put(R.id.on_boarding_telemetry_footer, 5);
        viewIdMap.put(R.id.label, 6);
        viewIdMap.put(R.id.button_get_started, 7);
    }

    public OnBoardingTelemetryBinding(final DataBindingComponent bc, final View root) {
        // Eight slots: one past the highest mapped index, which is 7.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 8, null, OnBoardingTelemetryBinding.viewIdMap));
    }

    private OnBoardingTelemetryBinding(final DataBindingComponent bc, final View root, final Object[] bindings) {

        super(bc, root, 0, (Button) bindings[7], (TextView) bindings[6], (RelativeLayout) bindings[3], (RelativeLayout) bindings[5], (TextView) bindings[1], (ImageView) bindings[2], (SwitchCompat) bindings[4]);

        // Every bit is set, so a binding is pending even before invalidateAll.
        this.dirtyFlags = -1L;

        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.description.setTag(null);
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

        // Every id is reported as bound, and the value is not stored.
        return true;
    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only invalidateAll sets this bit, so the font is reapplied once per full invalidation.
        if ((dirtyFlags & 0x1L) != 0L) {
            BindingAdapters.setFont(this.description, "Roboto-Light");
        }
    }
}
