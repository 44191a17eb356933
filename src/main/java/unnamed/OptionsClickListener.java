package unnamed;

import android.view.View;

import app.gallery.model.FileItem;
import app.gallery.DocumentViewSettings;

/**
 * Item click on a gallery cell; the gallery adapter handles it with the section (flags) and the
 * index within it.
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
                ((DocumentViewSettings) adapter).onItemClick((FileItem) item, flags, index);
                break;
            case 0:
                ((DocumentViewSettings) adapter).onItemClick((FileItem) item, flags, index);
                break;
        }
    }
}
