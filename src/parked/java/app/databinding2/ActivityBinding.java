package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.backup.BackupCategoryView;

/**
 * Abstract base holding the views of the backup screen. A subclass maps the layout and passes the
 * views through this constructor.
 */
public abstract class ActivityBinding extends ViewDataBinding {
    public final TextView summaryText;
    public final BackupCategoryView documentsCategory;
    public final BackupCategoryView musicCategory;
    public final BackupCategoryView photosCategory;
    public final ProgressBar progressBar;
    public final BackupCategoryView otherCategory;
    public final BackupCategoryView textMessagesCategory;
    public final Toolbar toolbar;
    /**
     * A boxed Boolean, so it may be null. The subclass setter stores it and marks it dirty.
     */
    public Boolean mBackupEnabled;

    public ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView summaryText
            , BackupCategoryView documentsCategory
            , BackupCategoryView musicCategory
            , BackupCategoryView photosCategory
            , ProgressBar progressBar
            , BackupCategoryView otherCategory
            , BackupCategoryView textMessagesCategory
            , Toolbar toolbar
    ) {
        // Must run before the fields are assigned, because Java requires the superclass
        // constructor first.
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryText = summaryText;
        this.documentsCategory = documentsCategory;
        this.musicCategory = musicCategory;
        this.photosCategory = photosCategory;
        this.progressBar = progressBar;
        this.otherCategory = otherCategory;
        this.textMessagesCategory = textMessagesCategory;
        this.toolbar = toolbar;
    }
    /**
     * Implemented by the subclass, which also raises the property-changed notice.
     */
    public abstract void setBackupEnabled(Boolean backupEnabled);
}
