package unnamed;

import app.data.media.PlaybackChangedEvent;

import app.files.dialog.RenameOperation;

import app.storage.files.FileSelection;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Consumer run with the result of a rename; id 0 clears the file selection and id 1 posts a
 * playback-changed event.
 */
public final class SubscriptionAction implements Consumer<Object> {
    // Selects which of the merged handlers runs.
    public final int id;
    public final Object operation;

    public SubscriptionAction(int id, Object operation) {
        this.id = id;
        this.operation = operation;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object result) {
        int handlerId = this.id;
        if (handlerId != 0) {
            if (handlerId != 1) {
                throw null;
            }
            // The bus is read at run time, not at construction.
            EventBus eventBus = ((RenameOperation) this.operation).eventBus;
            eventBus.post(new PlaybackChangedEvent());
            return;
        }
        FileSelection fileSelection = ((RenameOperation) this.operation).getFileClipBoard();
        if (fileSelection != null) {
            fileSelection.reset();
        }
    }
}
