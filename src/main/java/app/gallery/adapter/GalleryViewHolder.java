/*
 * Abstract base for the gallery adapter's view holders; it only passes the row view to
 * RecyclerView.ViewHolder.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GalleryViewHolder extends RecyclerView.ViewHolder {
   public GalleryViewHolder(final View itemView) {
      super(itemView);
   }
}
