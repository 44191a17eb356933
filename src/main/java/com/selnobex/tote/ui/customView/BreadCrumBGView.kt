/*
 * Draws nothing of its own except the arrow, an open chevron stroked with paint and recomputed
 * from the view's size on every draw.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.selnobex.pearl.R

/**
 * Background of one breadcrumb entry in FolderPathAwareView. With showArrow set, an arrow at its
 * right edge points on to the next entry.
 */
class BreadCrumBGView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var showArrow = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 1.5 dp, scaled by the screen density.
        strokeWidth = resources.displayMetrics.density * 1.5f
        color = ContextCompat.getColor(context, R.color.bottom_nav_inactive)
    }
    private val arrow = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showArrow) return
        // The arrow is a quarter of the height high on each side of the middle.
        val half = height / 4f
        // For a height of 40, half is 10. right is the width less the stroke width, keeping the
        // stroke inside the view. The chevron runs from (right-10, 10) through (right, 20) to
        // (right-10, 30).
        val right = width - paint.strokeWidth
        arrow.reset()
        arrow.moveTo(right - half, height / 2f - half)
        arrow.lineTo(right, height / 2f)
        arrow.lineTo(right - half, height / 2f + half)
        canvas.drawPath(arrow, paint)
    }
}
