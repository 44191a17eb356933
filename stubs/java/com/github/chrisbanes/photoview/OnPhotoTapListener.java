// Stand-in for PhotoView 2 (com.github.chrisbanes:PhotoView, not served by any registry): the photo tap callback.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
