/*
 * Turns off touch paging: the pager never takes a gesture from its pages nor consumes one, so
 * pages change only from code.
 */
package com.selnobex.tote.ui.customView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The home screen's tab pager. Pages change only through the bottom navigation, so touch swipes are
 * ignored.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * False leaves every gesture to the page's views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
