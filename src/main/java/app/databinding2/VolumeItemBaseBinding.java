/*
 * Abstract base for a storage volume row binding that keeps an icon image and a name text, plus a
 * public field holding a StorageSDKVolume.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.galmefen.storage_sdk.StorageSDKVolume;

public abstract class VolumeItemBaseBinding extends ViewDataBinding {

    /**
     * Starts null until assigned, since this class declares no setter for it.
     */
    public StorageSDKVolume volume;

    // views
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final TextView nameText;

    public VolumeItemBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconImage, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
    }
}
