/*
 * Binds a navigation row's title text to a String variable. setText, or setVariable with id 23,
 * stores the text in a field inherited from TextItemBaseBinding, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings clears the bits under the lock and
 * copies the stored text into titleText when either bit is present.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnobex.pearl.R;

public class NavigationItemBinding extends TextItemBaseBinding   {

    /**
     * Slots 2 and 3 hold the arrow and the separator; slot 1, the title, is found through its
     * binding tag.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    public final LinearLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.img_navigation_arrow, 2);
        viewIdMap.put(R.id.separater, 3);
    }

    public NavigationItemBinding(final DataBindingComponent bc, final View root) {
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 4, null, NavigationItemBinding.viewIdMap));
    }

    private NavigationItemBinding(final DataBindingComponent bc, final View root, final Object[] bindings) {

        super(bc, root, 0, (ImageView) bindings[2], (View) bindings[3], (TextView) bindings[1]);

        this.dirtyFlags = -1L;

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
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
            // Replacing the flags drops a pending 0x1, but the 0x3 mask in executeBindings still
            // writes the text.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int bindingIndex) {

        return false;
    }

    @Override
    public void setText(final String text) {

        this.text = text;
        synchronized (this) {

            this.dirtyFlags |= 0x1L;
        }
        // Announces the change on id 23, the same id that setVariable routes here.
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {

        boolean bound = true;

        // Any id but 23 returns false; for 23, a value that is not a String throws
        // ClassCastException.
        if (23 != variableId) {
            bound = false;
        }
        else {
            this.setText((String) value);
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

        final String text = this.text;

        // Example: setText("Music") sets bit 0x1, so the next pass writes "Music" into titleText.
        // A pass after invalidateAll alone writes whatever text is stored, null included.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, text);
        }

    }
}
