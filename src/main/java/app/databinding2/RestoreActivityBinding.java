/*
 * Drives the restore screen's visibilities from six values. Each setter stores its value in a
 * base-class field, ORs one bit into dirtyFlags, notifies observers of the matching id and
 * schedules a rebind. executeBindings then snapshots and clears the mask and recomputes only the
 * view groups whose bits are set. Bit 64, from invalidateAll, is in every mask, so the first pass
 * sets every view. The step value picks among the progress, folder and top containers, loading
 * swaps the two buttons, and the remaining flags combine into the title, list, divider and footer
 * visibilities.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.BindingAdapters;
import com.selnobex.tote.ui.customView.FileOperationProgressView;
import androidx.appcompat.content.res.AppCompatResources;

public class RestoreActivityBinding extends ReportProblemBinding2 {

    /**
     * Maps ids to slots 10–18. Slots 0–9 are not listed, so mapBindings fills them from the views'
     * binding tags.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    public final RelativeLayout restoreContainerLayout;
    public final LinearLayout bottomContainer;
    public final TextView titleText2;
    public final LinearLayout topContainer;
    public final View dividerView;
    public final ProgressBar restoreProgress;

    /**
     * Bits 1, 2, 4, 8, 16 and 32 come from the six setters and 64 from invalidateAll. Larger bits
     * appear only in the local copy inside executeBindings.
     */
    public long dirtyFlags = -1L;

    // view id -> index in the bindings array
    static {
        viewIdIndices.put(com.selnobex.pearl.R.id.toolbar, 10);
        viewIdIndices.put(com.selnobex.pearl.R.id.nested_scroll_container, 11);
        viewIdIndices.put(com.selnobex.pearl.R.id.restore_view_container, 12);
        viewIdIndices.put(com.selnobex.pearl.R.id.restore_progress_view, 13);
        viewIdIndices.put(com.selnobex.pearl.R.id.icon_phone, 14);
        viewIdIndices.put(com.selnobex.pearl.R.id.selected_folder_name, 15);
        viewIdIndices.put(com.selnobex.pearl.R.id.restore_description, 16);
        viewIdIndices.put(com.selnobex.pearl.R.id.text_message, 17);
        viewIdIndices.put(com.selnobex.pearl.R.id.text_title, 18);
    }

    public RestoreActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 19 slots: 0–9 from tags and 10–18 from the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, viewIdIndices));
    }

    private RestoreActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatButton) bindings[3],
                (AppCompatButton) bindings[4],
                (AppCompatImageView) bindings[14],
                (NestedScrollView) bindings[11],
                (TextView) bindings[16],
                (FileOperationProgressView) bindings[13],
                (FrameLayout) bindings[12],
                (RecyclerView) bindings[7],
                (TextView) bindings[15],
                (RelativeLayout) bindings[2],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (Toolbar) bindings[10]
        );

        // Views taken from tag slots have their binding tag cleared now that they are captured.
        this.buttonCancelRestore.setTag(null);
        this.buttonStartRestore.setTag(null);
        this.bottomContainer = (LinearLayout) bindings[0];
        this.bottomContainer.setTag(null);
        this.topContainer = (LinearLayout) bindings[1];
        this.topContainer.setTag(null);
        this.dividerView = (View) bindings[5];
        this.dividerView.setTag(null);
        this.titleText2 = (TextView) bindings[6];
        this.titleText2.setTag(null);
        this.restoreProgress = (ProgressBar) bindings[8];
        this.restoreProgress.setTag(null);
        this.restoreContainerLayout = (RelativeLayout) bindings[9];
        this.restoreContainerLayout.setTag(null);
        this.rvAvailableFolders.setTag(null);
        this.footerLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this instance.
        root.setTag(com.selnobex.pearl.R.id.dataBinding, this);
        // Sets the mask to 64, which every mask in executeBindings includes, so the first pass
        // writes every bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false. A value of the wrong type throws ClassCastException from the
        // cast.
        if (25 == variableId) {
            // Routes through the setter so the dirty bit and property notification happen exactly
            // as for a direct call.
            setVisible(((Boolean) variable));
        } else if (31 == variableId) {
            setStep(((Integer) variable));
        } else if (16 == variableId) {
            setEnabled(((Boolean) variable));
        } else if (10 == variableId) {
            setSubmitting(((Boolean) variable));
        } else if (17 == variableId) {
            setLoading(((Boolean) variable));
        } else if (20 == variableId) {
            setReady(((Boolean) variable));
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSubmitting(Boolean submitting) {
        this.visible = submitting;
        synchronized (this) {
            // Bit 8 gates both buttons' enabled state and backgrounds in executeBindings.
            dirtyFlags |= 8L;
        }
        // Tells registered property callbacks that id 10 changed; this is separate from the rebind
        // request that follows.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.submitting = enabled;
        synchronized (this) {
            // Bit 4 gates the divider and footer and feeds the title and list decisions.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // Bit 16 gates only the two buttons' visibilities.
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setReady(Boolean ready) {
        this.enabled = ready;
        synchronized (this) {
            // Bit 32 feeds the title and list decisions.
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean visible) {
        this.ready = visible;
        synchronized (this) {
            // Bit 1 feeds only the title decision.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setStep(Integer step) {
        this.step = step;
        synchronized (this) {
            // Bit 2 gates the three step containers.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copies and clears the mask under the lock, so a setter that runs during this pass
            // sets its bit for the next pass instead of having it wiped.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Each field is read once into a local, so the whole pass works from one consistent set of
        // values.
        Boolean ready = this.ready;
        Integer step = this.step;
        Boolean submitting = this.submitting;
        Boolean visible = this.visible;
        Boolean loading = this.loading;
        Boolean enabled = this.enabled;
        // 0x42 is bit 2 (step) or bit 64 (full pass).
        long stepDirty = dirty & 0x42L;
        boolean showTitle = true;
        int titleVisibility = 0;
        int topContainerVisibility;
        int restoreProgressVisibility;
        int restoreContainerVisibility;
        // each step shows exactly one of the three step views
        if (stepDirty != 0L) {
            int stepValue;
            if (step == null) {
                // A null step counts as step 0, so the progress view shows. A value outside 0–2,
                // for example 3, leaves all three containers GONE.
                stepValue = 0;
            } else {
                stepValue = step;
            }
            boolean isStepTwo = stepValue == 2;
            boolean isStepZero = stepValue == 0;
            boolean isStepOne = stepValue == 1;
            if (stepDirty != 0L) {
                dirty |= isStepTwo ? 4194304L : 2097152L;
            }
            if ((dirty & 0x42L) != 0L) {
                dirty |= isStepZero ? 262144L : 131072L;
            }
            if ((dirty & 0x42L) != 0L) {
                dirty |= isStepOne ? 16777216L : 8388608L;
            }
            // Example: step 1 gives topContainer GONE, restoreProgress GONE and
            // restoreContainerLayout VISIBLE.
            topContainerVisibility = isStepTwo ? View.VISIBLE : View.GONE;
            restoreProgressVisibility = isStepZero ? View.VISIBLE : View.GONE;
            restoreContainerVisibility = isStepOne ? View.VISIBLE : View.GONE;
        } else {
            // The zeros in these else branches are never written to a view, because each view is
            // set only under the same mask that computes its value.
            restoreContainerVisibility = 0;
            topContainerVisibility = 0;
            restoreProgressVisibility = 0;
        }
        // 0x44 is bit 4 or bit 64.
        long submittingDirty = dirty & 0x44L;
        int dividerVisibility;
        if (submittingDirty != 0L) {
            // safeUnbox turns a null Boolean into false.
            boolean isSubmitting = safeUnbox(submitting);
            if (submittingDirty != 0L) {
                if (isSubmitting) {
                    dirty |= 0x100000L;
                } else {
                    dirty |= 0x80000L;
                }
            }
            // Example: submitting true makes dividerView and footerLayout VISIBLE; false or null
            // makes both GONE.
            dividerVisibility = isSubmitting ? View.VISIBLE : View.GONE;
        } else {
            dividerVisibility = 0;
        }
        boolean isVisible;
        // 0x48 is bit 8 or bit 64. Outside that mask isVisible is not applied to any view.
        if ((dirty & 0x48L) != 0L) {
            isVisible = safeUnbox(visible);
        } else {
            isVisible = false;
        }
        // Loading decides two opposite visibilities. Example: loading true gives the primary
        // button VISIBLE and the secondary button GONE.
        long loadingDirty = dirty & 0x50L;
        int notLoadingVisibility;
        int loadingVisibility;
        if (loadingDirty != 0L) {
            boolean isLoading = safeUnbox(loading);
            if (loadingDirty != 0L) {
                dirty |= isLoading ? 256L : 128L;
            }
            loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
            boolean notLoading = !isLoading;
            if ((dirty & 0x50L) != 0L) {
                dirty |= notLoading ? 16384L : 8192L;
            }
            notLoadingVisibility = notLoading ? View.VISIBLE : View.GONE;
        } else {
            notLoadingVisibility = 0;
            loadingVisibility = 0;
        }
        // 0x65 is bit 1, 4, 32 or 64. When isEnabled is true, bit 0x10000 is set so that ready is
        // read below.
        long enabledDirty = dirty & 0x65L;
        boolean isEnabled;
        if (enabledDirty != 0L) {
            isEnabled = safeUnbox(enabled);
            if (enabledDirty != 0L) {
                if (isEnabled) {
                    dirty |= 0x10000L;
                } else {
                    dirty |= 0x8000L;
                }
            }
            // When isEnabled is false under 0x64, bit 0x2000000 is set so that notSubmitting is
            // computed for the list decision.
            if ((dirty & 0x64L) != 0L) {
                if (isEnabled) {
                    dirty |= 0x4000000L;
                } else {
                    dirty |= 0x2000000L;
                }
            }
        } else {
            isEnabled = false;
        }
        boolean isReady;
        // ready is read only when isEnabled was true, so a true isReady here means both values are
        // true.
        if ((dirty & 0x10000L) != 0L) {
            isReady = safeUnbox(ready);
        } else {
            isReady = false;
        }
        boolean notSubmitting;
        if ((dirty & 0x2000000L) != 0L) {
            boolean isSubmitting = safeUnbox(submitting);
            if ((dirty & 0x44L) != 0L) {
                if (isSubmitting) {
                    dirty |= 0x100000L;
                } else {
                    dirty |= 0x80000L;
                }
            }
            notSubmitting = !isSubmitting;
        } else {
            notSubmitting = false;
        }
        long readyDirty = dirty & 0x65L;
        if (readyDirty != 0L) {
            // Narrows isReady to enabled AND ready. When the result is false, bit 0x8000000
            // requests notSubmitting again below for the title.
            if (!isEnabled) {
                isReady = false;
            }
            if (readyDirty != 0L) {
                if (isReady) {
                    dirty |= 0x10000000L;
                } else {
                    dirty |= 0x8000000L;
                }
            }
        } else {
            isReady = false;
        }
        long recyclerDirty = dirty & 0x64L;
        int recyclerVisibility;
        if (recyclerDirty != 0L) {
            boolean showRecycler;
            // Example: enabled false with submitting true hides the list (8, GONE). enabled true,
            // or submitting false or null, shows it (0, VISIBLE).
            if (isEnabled) {
                showRecycler = true;
            } else {
                showRecycler = notSubmitting;
            }
            if (recyclerDirty != 0L) {
                dirty |= showRecycler ? 1024L : 512L;
            }
            if (!showRecycler) {
                recyclerVisibility = 8;
            } else {
                recyclerVisibility = 0;
            }
        } else {
            recyclerVisibility = 0;
        }
        // Fills notSubmitting when only bit 1 is dirty. In that case the list block's 0x64 mask
        // did not set bit 0x2000000.
        if ((dirty & 0x8000000L) != 0L) {
            boolean isSubmitting = safeUnbox(submitting);
            if ((dirty & 0x44L) != 0L) {
                if (isSubmitting) {
                    dirty |= 0x100000L;
                } else {
                    dirty |= 0x80000L;
                }
            }
            notSubmitting = !isSubmitting;
        }
        long titleDirty = dirty & 0x65L;
        if (titleDirty != 0L) {
            // Example: enabled true, ready false and submitting true give isReady false and
            // notSubmitting false, so titleText2 becomes GONE. With enabled and ready both true it
            // always shows.
            if (!isReady) {
                showTitle = notSubmitting;
            }
            if (titleDirty != 0L) {
                dirty |= showTitle ? 4096L : 2048L;
            }
            if (!showTitle) {
                titleVisibility = 8;
            }
        }
        // Both buttons are enabled from the bit-8 flag. The start button turns turtle_green when
        // true and grayish when false, while the cancel button's background is left to
        // BindingAdapters.setButtonBackground.
        if ((dirty & 0x48L) != 0L) {
            this.buttonCancelRestore.setEnabled(isVisible);
            BindingAdapters.setButtonBackground(this.buttonCancelRestore, isVisible);
            this.buttonStartRestore.setEnabled(isVisible);
            Button button = this.buttonStartRestore;
            Drawable disabledBackground = AppCompatResources.getDrawable(button.getContext(),
                    com.selnobex.pearl.R.color.grayish);
            button.setBackground(isVisible
                    ? button.getContext().getDrawable(com.selnobex.pearl.R.color.turtle_green)
                    : disabledBackground);
        }
        if ((dirty & 0x50L) != 0L) {
            this.buttonCancelRestore.setVisibility(loadingVisibility);
            this.buttonStartRestore.setVisibility(notLoadingVisibility);
        }
        // Each view group is written only when one of its input bits is dirty, so views whose
        // inputs did not change keep their current state.
        if ((0x42L & dirty) != 0L) {
            this.topContainer.setVisibility(topContainerVisibility);
            this.restoreProgress.setVisibility(restoreProgressVisibility);
            this.restoreContainerLayout.setVisibility(restoreContainerVisibility);
        }
        if ((dirty & 0x44L) != 0L) {
            this.dividerView.setVisibility(dividerVisibility);
            this.footerLayout.setVisibility(dividerVisibility);
        }
        if ((dirty & 0x65L) != 0L) {
            this.titleText2.setVisibility(titleVisibility);
        }
        if ((dirty & 0x64L) != 0L) {
            this.rvAvailableFolders.setVisibility(recyclerVisibility);
        }
    }
}
