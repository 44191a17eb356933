// Stand-in for FancyShowCaseView 1.3.x (me.toptas.fancyshowcase, not served by any registry): lays the custom view over the activity on a dimmed screen, without drawing the focus highlight.
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.toptas.fancyshowcase.listener.DismissListener;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

public class FancyShowCaseView extends FrameLayout {
    private static final String CONTAINER_TAG = "ShowCaseViewTag";

    private final Activity activity;
    private final Builder props;

    @SuppressLint("ClickableViewAccessibility")
    private FancyShowCaseView(Activity activity, Builder props) {
        super(activity);
        this.activity = activity;
        this.props = props;
        setBackgroundColor(Color.argb(190, 0, 0, 0)); // the screen behind the tip, dimmed
        // Touches never reach the screen below; a touch closes the view when closeOnTouch is set.
        setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && props.closeOnTouch) {
                hide();
            }
            return true;
        });
    }

    /** Adds this view over the activity's decor view and inflates the custom view into it. */
    public void show() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (activity.isFinishing() || root.findViewWithTag(CONTAINER_TAG) != null) {
            return;
        }
        setTag(CONTAINER_TAG);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (props.customViewRes != 0) {
            View view = activity.getLayoutInflater().inflate(props.customViewRes, this, false);
            addView(view);
            if (props.viewInflateListener != null) {
                props.viewInflateListener.onViewInflated(view);
            }
        }
    }

    /** Removes this view from the activity and tells the dismiss listener. */
    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (props.dismissListener != null) {
            props.dismissListener.onDismiss(null);
        }
    }

    public static class Builder {
        private final Activity activity;
        /**
         * focusOn, focusShape, roundRectRadius, titleGravity, fitSystemWindows,
         * disableFocusAnimation and focusRectAtPosition only store values that nothing in this
         * stub reads, while FancyShowCaseView uses them to place, shape and animate the focus and
         * the title.
         */
        private View focusedView;
        private FocusShape focusShape = FocusShape.CIRCLE;
        private int roundRectRadius = 20;
        private int titleGravity = -1;
        private int customViewRes;
        private OnViewInflateListener viewInflateListener;
        private DismissListener dismissListener;
        private boolean closeOnTouch = true;
        private boolean fitSystemWindows;
        private boolean focusAnimationEnabled = true;
        private int focusPositionX;
        private int focusPositionY;
        private int focusRectangleWidth;
        private int focusRectangleHeight;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder focusOn(View view) {
            focusedView = view;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            this.focusShape = focusShape;
            return this;
        }

        public Builder roundRectRadius(int roundRectRadius) {
            this.roundRectRadius = roundRectRadius;
            return this;
        }

        public Builder titleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            customViewRes = layoutResource;
            viewInflateListener = listener;
            return this;
        }

        public Builder dismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        public Builder fitSystemWindows(boolean fitSystemWindows) {
            this.fitSystemWindows = fitSystemWindows;
            return this;
        }

        public Builder disableFocusAnimation() {
            focusAnimationEnabled = false;
            return this;
        }

        public Builder focusRectAtPosition(int positionX, int positionY, int positionWidth, int positionHeight) {
            focusPositionX = positionX;
            focusPositionY = positionY;
            focusRectangleWidth = positionWidth;
            focusRectangleHeight = positionHeight;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(activity, this);
        }
    }
}
