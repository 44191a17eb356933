/*
 * A sort-order dialog handler for the document list. It saves the chosen order (the type, 0 or 1)
 * and the sort type held in a shared IntRef to preferences, then reorders the documents. When
 * phone storage is selected the view model reloads them. Otherwise the adapter re-sorts, using
 * values read back from preferences. The dialog is dismissed last.
 */
package unnamed;

import android.content.DialogInterface;

import app.documents.list.DocumentFragment;
import app.documents.list.DocumentListAdapter;

import kotlin.jvm.internal.Ref;

public final class SortOrderDialogListener implements DialogInterface.OnClickListener {
    // Sort order stored by this listener: 0 or 1
    public final int type;
    public final Object owner;
    public final Object sortRef;

    public SortOrderDialogListener(int type, Object owner, Object sortRef) {
        this.type = type;
        this.owner = owner;
        this.sortRef = sortRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            default:
                throw null;
            // The IntRef is read when the button is pressed, so it carries whatever sort type the
            // dialog last stored in it. For example, with element 2 this writes order 1 and type
            // 2.
            case 1:
                ((DocumentFragment) owner).getPrefsUtils().getPrefs().edit().putInt(
                        "Document Music Sorting Order", 1).apply();
                ((DocumentFragment) owner).getPrefsUtils().getPrefs().edit().putInt(
                        "Document Music Sorting Type", ((Ref.IntRef) sortRef).element).apply();
                // This branch passes the IntRef value and the literal order 1 straight to the view
                // model instead of reading them back from preferences.
                if (((DocumentFragment) owner).getViewModel().isPhoneStorageSelected()) {
                    ((DocumentFragment) owner).getViewModel().refreshDocuments(((Ref.IntRef) sortRef).element, 1);
                } else {
                    DocumentListAdapter documentAdapter = ((DocumentFragment) owner).getAdapter();
                    if (documentAdapter != null) {
                        documentAdapter.sortDocuments(((DocumentFragment) owner).getPrefsUtils().getDocumentMusicSortingType(),
                                ((DocumentFragment) owner).getPrefsUtils().getDocumentMusicSortingOrder());
                    }
                }
                // This adapter sort runs whichever storage is selected. After a non-phone
                // selection it repeats the sort just performed above.
                DocumentListAdapter documentAdapter1 = ((DocumentFragment) owner).getAdapter();
                if (documentAdapter1 != null) {
                    documentAdapter1.sortDocuments(((DocumentFragment) owner).getPrefsUtils().getDocumentMusicSortingType(),
                            ((DocumentFragment) owner).getPrefsUtils().getDocumentMusicSortingOrder());
                }

                // A null dialog only skips the dismiss. The preferences and sorting above have
                // already been applied.
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }

                break;
            // Case 0 has no unconditional adapter sort after the if/else. Each path reorders
            // exactly once.
            case 0:
                ((DocumentFragment) owner).getPrefsUtils().getPrefs().edit().putInt(
                        "Document Music Sorting Order", 0).apply();
                ((DocumentFragment) owner).getPrefsUtils().getPrefs().edit().putInt(
                        "Document Music Sorting Type", ((Ref.IntRef) sortRef).element).apply();
                // Here both refresh arguments are read back from preferences. With element 2 they
                // return type 2 and order 0, provided the getters read the keys just written.
                if (((DocumentFragment) owner).getViewModel().isPhoneStorageSelected()) {
                    ((DocumentFragment) owner).getViewModel().refreshDocuments(((DocumentFragment) owner).
                            getPrefsUtils().getDocumentMusicSortingType(), ((DocumentFragment) owner).getPrefsUtils().getDocumentMusicSortingOrder());
                } else {
                    DocumentListAdapter documentAdapter = ((DocumentFragment) owner).getAdapter();
                    if (documentAdapter != null) {
                        documentAdapter.sortDocuments(((DocumentFragment) owner).getPrefsUtils().getDocumentMusicSortingType(),
                                ((DocumentFragment) owner).getPrefsUtils().getDocumentMusicSortingOrder());
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }

                break;
        }
    }
}
