/*
 * Binds a language list row with no binding expressions. The constructor maps four views, passes
 * the label, the radio button and the separator view to LanguageItemBinding, and keeps the
 * LinearLayout root itself. invalidateAll sets the single dirty bit and executeBindings clears it
 * without touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class LanguageItemBinding2
        extends LanguageItemBinding {
    public static final SparseIntArray viewIdKeys = new SparseIntArray();
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public LanguageItemBinding2(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, null, viewIdKeys));
    }

    private LanguageItemBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // The arguments follow the superclass constructor rather than slot order: slot 2
        // (language_label) comes before slot 1 (the radio button), and slot 3 is passed as a plain
        // View.
        super(component, view, 0, (TextView) bindings[2], (RadioButton) bindings[1], (View) bindings[3]);
        this.dirtyFlags = -1L;
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and hasPendingBindings reports it until the next
            // executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        viewIdKeys.put(R.id.language_select_radio_button, 1);
        viewIdKeys.put(R.id.language_label, 2);
        viewIdKeys.put(R.id.separater, 3);
    }
}
