/*
 * Holds final references to the views of one inflated layout (a Toolbar, a ProgressBar, a TextView
 * used as a button and five BackupCategoryView rows), plus the sdCardEnabled variable. A concrete
 * subclass turns that variable into view state in its executeBindings.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.backup.BackupCategoryView;

public abstract class ActivityBinding extends ViewDataBinding {
    public final TextView backupNowButton;
    public final BackupCategoryView documents;
    public final BackupCategoryView music;
    public final BackupCategoryView photosAndVideos;
    public final ProgressBar progress;
    public final BackupCategoryView sdCard;
    public final BackupCategoryView textMessages;
    public final Toolbar toolbar;
    /**
     * Last value given to setSdCardEnabled. It can be null, which BackupActivityBinding unboxes as
     * false.
     */
    public Boolean sdCardEnabled;

    public ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView backupNowButton
            , BackupCategoryView documents
            , BackupCategoryView music
            , BackupCategoryView photosAndVideos
            , ProgressBar progress
            , BackupCategoryView sdCard
            , BackupCategoryView textMessages
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backupNowButton = backupNowButton;
        this.documents = documents;
        this.music = music;
        this.photosAndVideos = photosAndVideos;
        this.progress = progress;
        this.sdCard = sdCard;
        this.textMessages = textMessages;
        this.toolbar = toolbar;
    }
    /**
     * Implementations store the value, mark it dirty and schedule a rebind instead of changing
     * views directly.
     */
    public abstract void setSdCardEnabled(Boolean backupEnabled);
}
