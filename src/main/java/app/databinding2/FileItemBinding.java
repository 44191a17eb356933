/*
 * Holds nine views of a file list row as public final fields, so callers can reach them directly.
 * The constructor passes component, root and local field count to ViewDataBinding, then stores
 * each argument in one field.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * The field names differ from the parameter names. folderSize becomes countText, subFolders
 * becomes pathText, and menuItem becomes nextButton.
 */
public abstract class FileItemBinding extends ViewDataBinding {

    public final TextView nameText;
    public final TextView backupItemName;
    public final CheckBox checkbox;
    public final AppCompatTextView countText;
    public final TextView dateText;
    public final TextView pathText;
    public final AppCompatImageView typeIcon;
    public final AppCompatImageView nextButton;
    public final LinearLayout rowLayout;

    public FileItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView Name
            , TextView Size
            , CheckBox check
            , AppCompatTextView folderSize
            , TextView date
            , TextView subFolders
            , AppCompatImageView Type
            , AppCompatImageView menuItem
            , LinearLayout RowLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = Name;
        // The argument named Size is stored in backupItemName, so callers must pass views by
        // position, not by what the parameter names suggest.
        this.backupItemName = Size;
        this.checkbox = check;
        this.countText = folderSize;
        this.dateText = date;
        this.pathText = subFolders;
        // Argument order is the only link between a view and its field, so adding or moving a
        // parameter shifts every later one.
        this.typeIcon = Type;
        this.nextButton = menuItem;
        this.rowLayout = RowLayout;
    }
}
