/*
 * Serves two sort-order choices of a folder sort dialog, picked by id when constructed. Each
 * choice compares the fragment's stored sort type and order with the chosen type in the
 * Ref.IntRef, and only when one differs writes both to the prefs and asks the folder category view
 * to resort. The IntRef is read at click time, so the type picked in the dialog after construction
 * is the one applied. Both fields are typed Object and cast on every use, so anything but a
 * FolderFragment and an IntRef fails with ClassCastException on click.
 */
package unnamed;

import android.content.DialogInterface;

import app.databinding2.FileOperationBinding;

import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView;
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment;

import kotlin.jvm.internal.Ref;

/**
 * Sort dialog handler; id 0 applies sort order 0 and id 1 applies order 1, both with the chosen
 * sort type from sortTypeRef.
 */
public final class FolderSortOrderDialogListener implements DialogInterface.OnClickListener {
    // Selects which of the merged handlers runs.
    public final int id;
    /**
     * Must be a FolderFragment; its getPrefs and getBinding are read on every click.
     */
    public final Object fragment;
    /**
     * Must be a Kotlin Ref.IntRef whose element is the chosen sort type, shared with whatever sets
     * it, so the click uses its current value.
     */
    public final Object sortTypeRef;

    public FolderSortOrderDialogListener(int id, Object fragment, Object sortTypeRef) {
        this.id = id;
        this.fragment = fragment;
        this.sortTypeRef = sortTypeRef;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean changed = false;
        int differs = 0;
        if (this.id != 0) {
            if (this.id != 1) {
                // Any id other than 0 or 1 ends here, and throwing null in Java raises a
                // NullPointerException.
                throw null;
            }
            FolderFragment folderFragment = (FolderFragment) this.fragment;
            // Resorting is skipped when both type and order already match, so a repeated choice
            // costs nothing.
            if (folderFragment.getPrefs().getSortingType() != ((Ref.IntRef) this.sortTypeRef).element || ((FolderFragment) this.fragment).getPrefs().getSortingOrder() != 1) {
                // For example, stored type 2 and order 0 with a chosen type of 2: the order
                // differs from 1, so the prefs are rewritten and the list is resorted.
                differs = 1;
            }
            if (differs != 0) {
                ((FolderFragment) this.fragment).getPrefs().setSortingOrder(1);
                ((FolderFragment) this.fragment).getPrefs().setSortingType(((Ref.IntRef) this.sortTypeRef).element);
                FolderFragment folderFragment2 = (FolderFragment) this.fragment;
                FileOperationBinding binding = folderFragment2.getBinding();
                if (binding != null) {
                    FolderCategoryView folderCategoryView = binding.folderCategoryView;
                    if (folderCategoryView != null) {
                        // With no binding or category view the prefs still change, but the list is
                        // not resorted.
                        folderCategoryView.sortFiles(folderFragment2.getPrefs().getSortingType(), ((FolderFragment) this.fragment).getPrefs().getSortingOrder(), true);
                    }
                }
            }
            // The dialog is dismissed whether or not anything changed.
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        } else {
            // For example, stored type 2 and order 0 with a chosen type of 2 is no change; a
            // chosen type of 3 triggers a resort.
            if (!(((FolderFragment) this.fragment).getPrefs().getSortingType() == ((Ref.IntRef) this.sortTypeRef).element && ((FolderFragment) this.fragment).getPrefs().getSortingOrder() == 0)) {
                // For id 0 a change means the type differs or the stored order is not 0.
                changed = true;
            }
            if (changed) {
                ((FolderFragment) this.fragment).getPrefs().setSortingOrder(0);
                ((FolderFragment) this.fragment).getPrefs().setSortingType(((Ref.IntRef) this.sortTypeRef).element);
                FolderFragment folderFragment = (FolderFragment) this.fragment;
                FileOperationBinding binding = folderFragment.getBinding();
                if (binding != null) {
                    FolderCategoryView folderCategoryView = binding.folderCategoryView;
                    if (folderCategoryView != null) {
                        // Type and order are read back from the prefs just written, so the sort
                        // uses the chosen type with order 0, and the true argument is passed on
                        // unchanged.
                        folderCategoryView.sortFiles(folderFragment.getPrefs().getSortingType(), ((FolderFragment) this.fragment).getPrefs().getSortingOrder(), true);
                    }
                }
            }
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        }
    }
}
