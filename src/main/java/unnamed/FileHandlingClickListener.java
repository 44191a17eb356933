/*
 * A click handler for a search-result row that calls the adapter's options listener with the row's
 * adapter position. The type picks the callback: 4 opens the option menu anchored to the clicked
 * view, 1 and 3 remove the option, 2 changes it, and 0 passes the click on to the row view.
 */
package unnamed;

import android.view.View;

import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter;
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener;

import kotlin.jvm.internal.Intrinsics;

public final class FileHandlingClickListener implements View.OnClickListener {
    public final Object holder;
    // Selects which option callback the click triggers
    public final int type;

    public FileHandlingClickListener(int type, Object holder) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The holder and listener are looked up on every click before the switch, even for case 0,
        // which does not use the listener.
        FileHandlingRVAdapter.SearchResultViewHolder searchHolder = (FileHandlingRVAdapter.SearchResultViewHolder) holder;
        OnOptionsSelectedListener listener = searchHolder.getAdapter().getOnOptionsSelectedListener();
        switch (this.type) {
            default:
                throw null;
            case 4:
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // getAdapterPosition is read at click time, so a row that moved since binding
                // reports its current place.
                listener.onOptionMenuOpened(searchHolder.getAdapterPosition(), view);
                break;
            case 3:
            case 1:
                // A NullPointerException thrown during removal is caught and ignored, so the click
                // then ends with no effect.
                try {
                    listener.onOptionRemoved(searchHolder.getAdapterPosition(), 0);
                } catch (NullPointerException ignored) {
                }
                break;
            case 2:
                listener.onOptionChanged(searchHolder.getAdapterPosition(), 0);
                break;
            case 0:
                // The click area hands the tap on to the row itself (case 3).
                searchHolder.itemView.performClick();
                break;
        }
    }
}
