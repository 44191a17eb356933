/*
 * Dialog that places its content inside a Material bottom sheet hosted by a CoordinatorLayout.
 * Each setContentView overload goes through createContentView, which inflates the sheet frame,
 * attaches the behavior and dismiss callback, wires the outside-touch area and adds an
 * accessibility dismiss action. The shared cancelable flag decides whether the sheet can be
 * dragged hidden, whether outside taps cancel and whether accessibility can dismiss.
 */
package app.ui.openwith;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selnobex.pearl.R;

public class BottomSheetDialog extends AppCompatDialog {
    /**
     * True once canceledOnTouchOutside holds a final value, either read from the theme or set
     * explicitly, so the theme lookup happens at most once.
     */
    public boolean attributesLoaded;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public View contentView;
    /**
     * Null until the first setContentView call builds the sheet; setCancelable checks for that
     * before touching it.
     */
    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    public int behaviorState = BottomSheetBehavior.STATE_EXPANDED;

    public BottomSheetDialog(Context context, int theme) {
        // A theme of 0 is replaced by the theme's bottomSheetDialogTheme attribute or, failing
        // that, a light Material bottom sheet style.
        super(context, resolveThemeId(context, theme));
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        setCancelable(true);
        // Besides the flag, this call sets attributesLoaded, so outside taps use this stored value
        // rather than reading windowCloseOnTouchOutside from the theme.
        setCanceledOnTouchOutside(true);
        // The no-title feature has to be requested before any content view is set, which is why it
        // runs here in the constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private static int resolveThemeId(Context context, int theme) {
        if (theme != 0) {
            return theme;
        }
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true) ? typedValue.resourceId : R.style.Theme_MaterialComponents_Light_BottomSheetDialog;
    }

    public void onOutsideTouch(View v) {
        if (this.cancelable && isShowing()) {
            if (!this.attributesLoaded) {
                // Reads windowCloseOnTouchOutside with a default of true, then recycles the
                // TypedArray before the value is cached.
                TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                this.canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                obtainStyledAttributes.recycle();
                this.attributesLoaded = true;
            }
            if (this.canceledOnTouchOutside) {
                cancel();
            }
        }
    }

    public final View createContentView(int layoutResId, View view, ViewGroup.LayoutParams layoutParams) {
        FrameLayout frameLayout = (FrameLayout) View.inflate(getContext(), R.layout.bottom_sheet_dialog, null);
        CoordinatorLayout coordinatorLayout = frameLayout.findViewById(R.id.coordinator);
        // A passed view takes precedence over a layout id; the layout is inflated with the
        // coordinator as parent for its layout parameters but not attached, because it is added to
        // the sheet below.
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinatorLayout, false);
        }
        FrameLayout bottomSheet = coordinatorLayout.findViewById(R.id.design_bottom_sheet);
        this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        BottomSheetDismissCallback dismissCallback = new BottomSheetDismissCallback(this);
        // Replace all existing callbacks with the dismiss callback
        this.bottomSheetBehavior.setBottomSheetCallback(dismissCallback);
        // Hideable follows cancelable, so a non-cancelable sheet cannot be swiped into the hidden
        // state that would cancel the dialog through the callback.
        this.bottomSheetBehavior.setHideable(this.cancelable);
        this.bottomSheetBehavior.setState(this.behaviorState);
        if (layoutParams == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, layoutParams);
        }
        // Taps on the area outside the sheet go to onOutsideTouch, which applies the cancelable
        // and outside-touch rules.
        coordinatorLayout.findViewById(R.id.touch_outside).setOnClickListener(this::onOutsideTouch);
        ViewCompat.setAccessibilityDelegate(bottomSheet, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfoCompat);
                // cancelable is read on each call, so later setCancelable calls change what
                // accessibility services are offered.
                if (cancelable) {
                    accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                    accessibilityNodeInfoCompat.setDismissable(true);
                } else {
                    accessibilityNodeInfoCompat.setDismissable(false);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle bundle) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                    cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, action, bundle);
            }
        });
        return frameLayout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // Drop the translucent status bar and draw the system bar backgrounds instead
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Only a real change updates the behavior; before the sheet exists the behavior is null,
        // and createContentView applies the flag when it builds the sheet.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (this.bottomSheetBehavior != null) {
                this.bottomSheetBehavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Turning outside cancel on forces the dialog cancelable, since onOutsideTouch ignores
        // taps otherwise; turning it off leaves cancelable unchanged.
        if (cancel && !this.cancelable) {
            this.cancelable = true;
        }
        this.canceledOnTouchOutside = cancel;
        // Marks the value as final so onOutsideTouch never overwrites it from the theme.
        this.attributesLoaded = true;
    }

    @Override
    public void setContentView(int layoutResId) {
        // contentView holds the wrapping sheet frame rather than the caller's layout, and that
        // frame is what the window shows.
        this.contentView = createContentView(layoutResId, null, null);
        super.setContentView(this.contentView);
    }

    @Override
    public void setContentView(View view) {
        this.contentView = createContentView(0, view, null);
        super.setContentView(this.contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        this.contentView = createContentView(0, view, layoutParams);
        super.setContentView(this.contentView);
    }
}
