/*
 * Handles clicks in a file-type view holder of the file adapter, with three handlers for one
 * stored position. Id 0 reports an option change, id 1 an option removal and id 2 opens the
 * options menu with the clicked view. Ids 0 and 1 pass 0 as the second argument.
 */
package unnamed;

import android.view.View;

import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter;
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener;

public final class FileOptionClickListener implements View.OnClickListener {
    // Selects which of the merged handlers runs.
    public final int id;
    public final int position;
    public final Object holder;

    public FileOptionClickListener(int id, int position, Object holder) {
        this.id = id;
        this.position = position;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int handlerId = this.id;
        if (handlerId == 0) {
            ((FileHandlingRVAdapter.FileTypeViewHolder) this.holder).getAdapter().getOnOptionsSelectedListener()
                    .onOptionChanged(this.position, 0);
        } else if (handlerId == 1) {
            // A missing holder, listener or binding is silently ignored.
            try {
                // This catch also swallows a NullPointerException thrown inside onOptionRemoved
                // itself. A ClassCastException from the cast is not caught.
                FileHandlingRVAdapter.FileTypeViewHolder optionHolder = (FileHandlingRVAdapter.FileTypeViewHolder) this.holder;
                optionHolder.getAdapter().getOnOptionsSelectedListener().onOptionRemoved(this.position, 0);
            } catch (NullPointerException ignored) {
            }
        } else if (handlerId != 2) {
            // Ids below 0 or above 2 fail with NullPointerException.
            throw null;
        } else {
            OnOptionsSelectedListener optionsListener = ((FileHandlingRVAdapter.FileTypeViewHolder) this.holder).getAdapter().getOnOptionsSelectedListener();
            optionsListener.onOptionMenuOpened(this.position, view);
        }
    }
}
