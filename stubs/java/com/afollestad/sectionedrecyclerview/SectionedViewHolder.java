// Stand-in for afollestad sectioned-recyclerview (com.afollestad:sectioned-recyclerview, not served by any registry): the view holder of a sectioned adapter.
package com.afollestad.sectionedrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {
    public SectionedViewHolder(View itemView) {
        super(itemView);
    }
}
