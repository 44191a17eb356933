package unnamed;

import app.data.media.PlaybackChangedEvent;
import app.storage.files.FileSelection;
import app.files.dialog.RenameOperation;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Consumer run with a stream's result; case 1 posts a playback event and case 0 resets the
 * selection.
 */
public final class EventPostAction implements Consumer<Object> {
    public final Object owner;
    // Selects whether an event is posted or the selection is reset
    public final int type;

    public EventPostAction(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object result) {
        switch (this.type) {
            default:
                throw null;
            case 1: {
                EventBus eventBus = ((RenameOperation) owner).eventBus;
                if (eventBus != null) {
                    eventBus.post(new PlaybackChangedEvent());
                    return;
                } else {
                    // A missing event bus throws instead of dropping the event.
                    Intrinsics.throwUninitializedPropertyAccessException("eventBus");
                    throw null;
                }
            }
            case 0: {
                FileSelection selection = ((RenameOperation) owner).getFileClipBoard();
                // With no selection there is nothing to reset.
                if (selection !=null) {
                    selection.reset();
                }
            }
        }
    }
}
