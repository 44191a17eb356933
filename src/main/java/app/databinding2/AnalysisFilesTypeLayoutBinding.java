/*
 * Binds a row showing a file type's image and size to a checked flag, and uses that flag to show
 * or hide the root LinearLayout. setChecked, called directly or through setVariable with id 30,
 * stores the value, sets dirty bit 1 and requests a rebind. executeBindings later turns the flag
 * into a visibility value. invalidateAll sets bit 2, and executeBindings acts when either bit is
 * set. The image view and the two text views are only handed to the superclass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;

public class AnalysisFilesTypeLayoutBinding
        extends ImageTextBinding2 {
    public static final SparseIntArray viewIdKeys = new SparseIntArray();
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public AnalysisFilesTypeLayoutBinding(DataBindingComponent component, View view) {
        // mapBindings fills a four-slot array: slot 0 is the root layout, and slots 1 to 3 come
        // from viewIdKeys.
        this(component, view, mapBindings(component, view, 4, null, viewIdKeys));
    }

    private AnalysisFilesTypeLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        // -1 marks everything dirty until invalidateAll narrows it to bit 2 at the end of the
        // constructor.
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
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            // A variable that is not a Boolean makes this cast throw ClassCastException. null is
            // accepted and later unboxes to false.
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChecked(Boolean Checked) {
        this.mEnabled = Checked;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(30);

        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsOrSnapshot;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setChecked that lands after the
            // clear sets bit 1 again and schedules another pass.
            dirtyFlagsOrSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean checked = this.mEnabled;
        int rootLayoutVISIBLESANDROIDVISIBILITY = 0;
        if ((dirtyFlagsOrSnapshot & 0x3L) != 0L) {
            // safeUnbox turns null into false, so a flag that was never set hides the row. For
            // example, snapshot 2 from invalidateAll with mEnabled null matches mask 0x3 and gives
            // visibility 4.
            boolean flag = safeUnbox(checked);
            if ((dirtyFlagsOrSnapshot & 0x3L) != 0L) {
                if (flag) {
                    dirtyFlagsOrSnapshot |= 8L;
                } else {
                    dirtyFlagsOrSnapshot |= 4L;
                }
            }

            // Unchecked hides the row but keeps its space (INVISIBLE).
            if (flag) {
                rootLayoutVISIBLESANDROIDVISIBILITY = 0;
            } else {
                rootLayoutVISIBLESANDROIDVISIBILITY = 4;
            }
        }
        if ((dirtyFlagsOrSnapshot & 0x3L) != 0L) {
            this.rootLayout.setVisibility(rootLayoutVISIBLESANDROIDVISIBILITY);
        }
    }

    static {
        viewIdKeys.put(R.id.imgType, 1);
        viewIdKeys.put(R.id.tvImageType, 2);
        viewIdKeys.put(R.id.tvSizeFiles, 3);
    }
}
