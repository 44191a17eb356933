/*
 * Binds a storage analysis screen built from included layouts: a memory space block, six
 * files-type rows and a battery info block, plus a scroll view and a total files text. It has no
 * expressions of its own. invalidateAll, hasPendingBindings and executeBindings forward to the
 * eight included bindings, so their views update whenever this binding rebinds. Each included
 * binding is watched through one of eight local field slots. A change reported there sets that
 * slot's own bit, which only triggers a rebind, because executeBindings ignores which bit was set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class StorageAnalysisBinding extends StorageAnalysisBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // setIncludes(0, ...) puts the layout_memory_space include at slot 2 inside the
        // LinearLayout at slot 0. setIncludes(1, ...) puts six layout_analysis_files_type includes
        // at slots 3 to 8 and layout_battery_info at slot 9 inside the LinearLayout at slot 1.
        // mapBindings uses this to create a binding for each include, and 12 is the total slot
        // count shared with the call below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
                new String[]{"layout_memory_space"},
                new int[]{2},
                new int[]{R.layout.layout_memory_space});
        sIncludes.setIncludes(1,
                new String[]{"layout_analysis_files_type", "layout_analysis_files_type", "layout_analysis_files_type",
                        "layout_analysis_files_type", "layout_analysis_files_type", "layout_analysis_files_type", "layout_battery_info"},
                new int[]{3, 4, 5, 6, 7, 8, 9},
                new int[]{R.layout.layout_analysis_files_type, R.layout.layout_analysis_files_type,
                        R.layout.layout_analysis_files_type, R.layout.layout_analysis_files_type,
                        R.layout.layout_analysis_files_type, R.layout.layout_analysis_files_type,
                        R.layout.layout_battery_info});
        sViewsWithIds = new SparseIntArray();
        // The scroll view and the total files text are found by id, at slots 10 and 11.
        sViewsWithIds.put(R.id.scroll, 10);
        sViewsWithIds.put(R.id.tvTotalFiles, 11);
    }

    /**
     * Bits 0x1 to 0x80 stand for local field slots 0 to 7, one each, and 0x100 means a full
     * invalidation. The constructor's invalidateAll replaces the initial all-ones value with
     * 0x100.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;

    public StorageAnalysisBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private StorageAnalysisBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 8 matches the eight slots handled in onFieldChange. The included
        // bindings go to the base constructor in its own parameter order, not in slot order, so
        // reordering these casts would hand rows to the wrong fields.
        super(bindingComponent, root, 8
                , (ImageTextBinding2) bindings[5]
                , (BatteryInfoBinding) bindings[9]
                , (ImageTextBinding2) bindings[6]
                , (ImageTextBinding2) bindings[7]
                , (ImageTextBinding2) bindings[3]
                , (ImageTextBinding2) bindings[8]
                , (ImageTextBinding2) bindings[4]
                , (TransferProgressBinding) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[10]
                , (TextView) bindings[11]
        );
        this.firstLayout = (LinearLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // Invalidating each included binding marks its own views for rebinding, so one call here
        // refreshes the whole screen.
        usedSpaceProgress.invalidateAll();
        rowOne.invalidateAll();
        rowTwo.invalidateAll();
        rowThree.invalidateAll();
        rowFour.invalidateAll();
        rowFive.invalidateAll();
        rowSix.invalidateAll();
        batteryInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After this binding's own flags, each included binding is checked in turn, and the first
        // one that still has work returns true.
        if (usedSpaceProgress.hasPendingBindings()) {
            return true;
        }
        if (rowOne.hasPendingBindings()) {
            return true;
        }
        if (rowTwo.hasPendingBindings()) {
            return true;
        }
        if (rowThree.hasPendingBindings()) {
            return true;
        }
        if (rowFour.hasPendingBindings()) {
            return true;
        }
        if (rowFive.hasPendingBindings()) {
            return true;
        }
        if (rowSix.hasPendingBindings()) {
            return true;
        }
        if (batteryInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared without being read: whatever bit is set, the pass always runs
        // executeBindingsOn on all eight included bindings, which executes each one's pending
        // bindings now. For example, a battery info change sets 0x4, and the rebind clears it and
        // visits all eight children.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(usedSpaceProgress);
        executeBindingsOn(rowOne);
        executeBindingsOn(rowTwo);
        executeBindingsOn(rowThree);
        executeBindingsOn(rowFour);
        executeBindingsOn(rowFive);
        executeBindingsOn(rowSix);
        executeBindingsOn(batteryInfo);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is memory space, 1 is the first files type, 2 is battery info, 3 is summary, and
        // 4 to 7 are the fourth to seventh files types. Each cast throws ClassCastException if the
        // object in that slot is not the named type, and an unknown slot returns false.
        switch (localFieldId) {
            case 0: {
                ImageTextBinding2 binding = (ImageTextBinding2) object;
                return onMemorySpaceChanged(fieldId);
            }
            case 1: {
                ImageTextBinding2 binding = (ImageTextBinding2) object;
                return onFirstFilesTypeChanged(fieldId);
            }
            case 2: {
                BatteryInfoBinding binding = (BatteryInfoBinding) object;
                return onBatteryInfoChanged(fieldId);
            }
            case 3: {
                TransferProgressBinding binding = (TransferProgressBinding) object;
                return onSummaryChanged(fieldId);
            }
            case 4: {
                ImageTextBinding2 binding = (ImageTextBinding2) object;
                return onFourthFilesTypeChanged(fieldId);
            }
            case 5: {
                ImageTextBinding2 binding = (ImageTextBinding2) object;
                return onFifthFilesTypeChanged(fieldId);
            }
            case 6: {
                ImageTextBinding2 binding = (ImageTextBinding2) object;
                return onSixthFilesTypeChanged(fieldId);
            }
            case 7: {
                ImageTextBinding2 binding = (ImageTextBinding2) object;
                return onSeventhFilesTypeChanged(fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Each of the eight handlers has this same shape. fieldId 0 sets the slot's own bit (0x1 here,
     * doubling up to 0x80) and returns true so the library schedules a rebind, and any other field
     * id returns false.
     */
    public final boolean onMemorySpaceChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFirstFilesTypeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onBatteryInfoChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSummaryChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFourthFilesTypeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFifthFilesTypeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSixthFilesTypeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSeventhFilesTypeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
}
