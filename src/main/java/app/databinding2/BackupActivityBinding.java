/*
 * Concrete binding that turns the sdCardEnabled variable into the visibility of the sdCard row and
 * sets the app bar's elevation. The constructor maps the view tree into a ten-slot array, hands
 * the typed views to ActivityBinding, keeps the root and the app bar itself and forces a full
 * rebind. Setters and invalidateAll raise bits in dirtyFlags under a lock and call requestRebind.
 * Later, executeBindings takes a snapshot of the bits, clears them and does only the work they
 * select.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.pearl.R;

import app.backup.handlers.BackupViewModel;
import app.cache.BindingAdapters;

/**
 * Binds backupEnabled to the visibility of sdCard. Flags: 0x1 is the observed view model,
 * 0x2 is backupEnabled, and 0x4 is a full rebind.
 */
public class BackupActivityBinding extends ActivityBinding {
    /**
     * Slots 1 and 2 (the app bar and sdCard) have no id entry. They are found by
     * mapBindings without one, and their tags are cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CoordinatorLayout rootLayout;
    public final AppBarLayout appBarLayout;

    static {
        // Each value is an index into the array the private constructor casts from, so a slot
        // changed here must be changed there too.
        sViewsWithIds.put(com.selnobex.pearl.R.id.toolbar, 3);
        sViewsWithIds.put(com.selnobex.pearl.R.id.progress, 4);
        sViewsWithIds.put(com.selnobex.pearl.R.id.photosAndVideos, 5);
        sViewsWithIds.put(com.selnobex.pearl.R.id.music, 6);
        sViewsWithIds.put(com.selnobex.pearl.R.id.documents, 7);
        sViewsWithIds.put(com.selnobex.pearl.R.id.textMessages, 8);
        sViewsWithIds.put(com.selnobex.pearl.R.id.backupNowButton, 9);
    }

    public BackupActivityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills ten slots, matching each view by its binding tag or by
        // the ids above. A slot it cannot fill stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private BackupActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows ActivityBinding's constructor, not slot order: slot 2 goes in as
        // sdCard and slot 8 as textMessages. The count 1 reserves observer slot 0, which
        // onFieldChange treats as the view model.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[9]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[7]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[6]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[5]
                , (android.widget.ProgressBar) bindings[4]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[2]
                , (com.selnobex.tote.ui.backup.BackupCategoryView) bindings[8]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.appBarLayout.setTag(null);
        this.sdCard.setTag(null);
        root.setTag(com.selnobex.pearl.R.id.dataBinding, this);
        // Sets 0x4 so the first executeBindings applies both the elevation and the sdCard
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned, not ORed, so pending 0x1 or 0x2 bits are dropped. 0x4 passes
            // every check that 0x2 would.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for ids 18 and 33. A value of the wrong type throws ClassCastException
        // at the cast, while null for id 18 is accepted.
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 18 is the one passed to notifyPropertyChanged in setSdCardEnabled.
            case 18 :
                setSdCardEnabled((java.lang.Boolean) variable);
                break;
            case 33 :
                // the view model is accepted but not bound
                BackupViewModel viewModel = (BackupViewModel) variable;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSdCardEnabled(Boolean BackupEnabled) {
        this.sdCardEnabled = BackupEnabled;
        // The bit is set under the same lock executeBindings uses to take the flags. A call that
        // lands during a pass leaves 0x2 set for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                BackupViewModel viewModel = (BackupViewModel) object;
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id for a change to the whole object, marks 0x1 and returns true. Any
     * other property change returns false.
     */
    public final boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean backupEnabled = sdCardEnabled;
        boolean androidxDatabindingViewDataBindingSafeUnboxBackupEnabled = false;
        int otherCategoryVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x6L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(backupEnabled)
                androidxDatabindingViewDataBindingSafeUnboxBackupEnabled = androidx.databinding.ViewDataBinding.safeUnbox(backupEnabled);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxBackupEnabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(backupEnabled) ? View.VISIBLE : View.GONE
                otherCategoryVisibility = ((androidxDatabindingViewDataBindingSafeUnboxBackupEnabled) ? android.view.View.VISIBLE : android.view.View.GONE);
        }


        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setElevation(this.appBarLayout, this.appBarLayout.getResources().getDimension(R.dimen.size_4dp));
        }
        // Runs on a full rebind (0x4) or after setSdCardEnabled (0x2). Otherwise the visibility is
        // left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.sdCard.setVisibility(otherCategoryVisibility);
        }
    }
    // pending binding flags, -1 marks everything dirty
    public long dirtyFlags = 0xffffffffffffffffL;
}
