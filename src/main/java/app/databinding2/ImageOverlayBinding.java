/*
 * Abstract data-binding holder for an overlay layout made of an image view, a frame container and
 * a message text. A generated subclass passes in the mapped views, and the base ViewDataBinding
 * handles the rest.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageOverlayBinding extends ViewDataBinding  {

    public final ImageView imageView;
    public final FrameLayout container;
    public final TextView messageText;

    public ImageOverlayBinding(final Object component, final View root, final int localFieldCount, final ImageView imageView, final FrameLayout container, final TextView messageText) {

        super(component, root, localFieldCount);

        this.imageView = imageView;
        this.container = container;
        this.messageText = messageText;
    }
}
