package unnamed;

import android.view.View;

import app.gallery.model.FileItem;
import app.gallery.DocumentViewSettings;

/**
 * Item click on a gallery cell; the gallery adapter handles it with the section and the index
 * within it.
 */
public final class OptionsClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int index;
    // Selects which branch runs; both handle the item click the same way
    public final int type;
    public final Object item;
    public final int section;

    public OptionsClickListener(int type, int section, int index, Object adapter, Object item) {
        this.type = type;
        this.section = section;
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
                ((DocumentViewSettings) adapter).onItemClick((FileItem) item, section, index);
                break;
            case 0:
                ((DocumentViewSettings) adapter).onItemClick((FileItem) item, section, index);
                break;
        }
    }
}
