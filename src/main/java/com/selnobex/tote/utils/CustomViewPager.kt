/*
 * Wraps both of ViewPager's touch entry points so that only an IllegalArgumentException from the
 * superclass is caught; it is logged and the event reported as not handled, while any other
 * exception still propagates.
 */
package com.selnobex.tote.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import timber.log.Timber

/**
 * The image carousel's pager. Its pages are zoomable image views, whose multi-touch gestures can
 * reach the pager with a pointer index it no longer has; ViewPager then throws
 * IllegalArgumentException, which is logged and treated as an unhandled event.
 */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            // Returning false lets the event go on to the page instead of the pager taking the
            // gesture over.
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            // false tells the parent the pager did not consume this event.
            false
        }
    }
}
