/*
 * Feeds grid layout animations from a RecyclerView. When the view has an adapter and a
 * GridLayoutManager, each child gets its row and column counted from the end of the list, so the
 * grid lines up with the last item. Otherwise the default per-item parameters are used.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridRecyclerView: RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams, index: Int, count: Int) {
        val layoutManager = layoutManager
        val adapter = adapter
        if (adapter != null && layoutManager is GridLayoutManager) {
            var animationParams = params.layoutAnimationParameters as GridLayoutAnimationController.AnimationParameters?
            if (animationParams == null) {
                animationParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animationParams
            }
            val columns = layoutManager.spanCount
            val rows = count / columns
            animationParams.index = index
            animationParams.columnsCount = columns
            animationParams.count = count
            animationParams.rowsCount = rows
            // Positions are counted back from the last item, so the grid is aligned to the end of the list
            val invertedIndex = count - 1 - index
            // Example with count 9 and 3 columns: index 0 gives invertedIndex 8, so column 0 and
            // row 0; index 8 gives invertedIndex 0, so column 2 and row 2.
            animationParams.column = columns - 1 - invertedIndex % columns
            animationParams.row = rows - 1 - invertedIndex / columns
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }

}
