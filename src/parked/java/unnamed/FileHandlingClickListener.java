package unnamed;

import android.view.View;

import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter;
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for a file row; the type code picks which listener callback runs for the holder's
 * position.
 */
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
        switch (this.type) {
            default:
                throw null;
            case 4:
                OnOptionsSelectedListener listener = FileHandlingRVAdapter.getListener(
                        ((FileHandlingRVAdapter.FileHolder) holder).this$0);
                // The position is read when the click happens, so it follows the row after moves.
                int position = ((FileHandlingRVAdapter.FileHolder) holder).getAdapterPosition();
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // The clicked view is passed so the menu can anchor to it.
                listener.onOptionMenuOpened(position, view);

                break;
            case 3:
                // A NullPointerException while notifying the listener is ignored
                try {
                    FileHandlingRVAdapter.getListener(((FileHandlingRVAdapter.FileHolder)
                            holder).this$0).onOptionRemoved(((FileHandlingRVAdapter.FileHolder)
                            holder).getAdapterPosition(), ((FileHandlingRVAdapter.FileHolder) holder).binding.
                            optionsView.optionId);
                } catch (NullPointerException ignored) {
                }

                break;
            case 2:
                // Unlike removal, this call is not guarded, so a missing listener throws here.
                FileHandlingRVAdapter.getListener(((FileHandlingRVAdapter.FileHolder) holder).
                        this$0).onOptionChanged(((FileHandlingRVAdapter.FileHolder) holder).getAdapterPosition(),
                        ((FileHandlingRVAdapter.FileHolder) holder).binding.optionsView.optionId);

                break;
            case 1:
                // A NullPointerException while notifying the listener is ignored
                try {
                    FileHandlingRVAdapter.getListener(((FileHandlingRVAdapter.FileHolder)
                            holder).this$0).onOptionRemoved(((FileHandlingRVAdapter.FileHolder)
                            holder).getAdapterPosition(), ((FileHandlingRVAdapter.FileHolder) holder).binding.
                            optionsView.optionId);
                } catch (NullPointerException ignored) {
                }

                break;
            case 0:
                ((FileHandlingRVAdapter.FileHolder) holder).binding.optionsView.performClick();

                break;
        }
    }
}
