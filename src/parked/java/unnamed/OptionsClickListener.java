package unnamed;

import android.view.View;

import app.gallery.model.FileItem;
import app.gallery.DocumentViewSettings;

/**
 * Item click on the document list; in view mode 0 the presenter handles the click, otherwise the
 * settings handle it with flags and index.
 */
public final class OptionsClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int index;
    // Selects which branch runs; both handle the item click the same way
    public final int type;
    public final Object item;
    public final int flags;

    public OptionsClickListener(int type, int flags, int index, Object adapter, Object item) {
        this.type = type;
        this.flags = flags;
        this.index = index;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                throw null;
            case 1:
                // Ordinal 0 is the mode in which the presenter opens the item directly.
                if (((DocumentViewSettings) adapter).viewMode.ordinal() != 0) {
                    DocumentViewSettings.handleItemClick(((DocumentViewSettings) adapter),
                            (FileItem) item, flags, index);
                }
                else {
                    ((DocumentViewSettings) adapter).presenter.onItemClicked((FileItem) item);
                }
                break;
            case 0:
                if (((DocumentViewSettings) adapter).viewMode.ordinal() != 0) {
                    DocumentViewSettings.handleItemClick(((DocumentViewSettings) adapter),
                            (FileItem) item, flags, index);
                }
                else {
                    ((DocumentViewSettings) adapter).presenter.onItemClicked((FileItem) item);
                }
                break;
        }
    }
}
