/*
 * Handles clicks on a grid item of the file adapter for a stored position. Id 1 opens the options
 * menu and passes the clicked view, and id 0 reports that option as removed with 0 as the second
 * argument. The options listener is looked up through the holder's adapter on every click, so
 * later changes to it are followed.
 */
package unnamed;

import android.view.View;

import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter;
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener;

public final class FileItemClickListener implements View.OnClickListener {
    // Selects which of the merged handlers runs.
    public final int id;
    public final int position;
    public final Object holder;

    public FileItemClickListener(int id, int position, Object holder) {
        this.id = id;
        this.position = position;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int handlerId = this.id;
        if (handlerId != 0) {
            if (handlerId != 1) {
                // Any other id fails with NullPointerException.
                throw null;
            }
            OnOptionsSelectedListener optionsListener = ((FileHandlingRVAdapter.GridViewHolder) this.holder).getAdapter().getOnOptionsSelectedListener();
            optionsListener.onOptionMenuOpened(this.position, view);
            return;
        }
        ((FileHandlingRVAdapter.GridViewHolder) this.holder).getAdapter().getOnOptionsSelectedListener().onOptionRemoved(this.position, 0);
    }
}
