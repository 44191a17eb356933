// Stand-in for PhotoView 2 (com.github.chrisbanes:PhotoView, not served by any registry): a plain image view without zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Without zoom the whole view is the photo: a click reports a tap at its relative position.
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        // This always reports 0.5, 0.5, while PhotoView reports where on the photo the tap fell.
        setOnClickListener(listener == null ? null : v -> listener.onPhotoTap(this, 0.5f, 0.5f));
    }
}
