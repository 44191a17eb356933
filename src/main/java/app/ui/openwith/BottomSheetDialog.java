package app.ui.openwith;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selnobex.pearl.R;

/**
 * Wraps the caller's content in a bottom sheet layout and ties sheet dismissal, outside taps and
 * accessibility to the cancelable flag.
 */
public class BottomSheetDialog extends AppCompatDialog {
    public boolean attributesLoaded;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public View contentView;
    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    public int behaviorState = 3;

    /**
     * The fields are set to true before the setter calls, so setCancelable sees no change and does
     * not reach for the behavior, which is still null.
     */
    public BottomSheetDialog(Context context, int theme) {
        super(context, resolveThemeId(context, theme));
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // window feature 1: no title
        supportRequestWindowFeature(1);
    }

    /**
     * Static because it runs before the superclass constructor. A non-zero theme is used as given;
     * 0 tries the theme's bottomSheetDialogTheme, then the MaterialComponents light bottom sheet
     * style.
     */
    private static int resolveThemeId(Context context, int i) {
        if (i != 0) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true) ? typedValue.resourceId : R.style.Theme_MaterialComponents_Light_BottomSheetDialog;
    }

    public void onOutsideTouch(View v) {
        if (this.cancelable && isShowing()) {
            // The theme flag is read at most once. Any setCanceledOnTouchOutside call also marks
            // it loaded, so an explicit value is never replaced by the theme's.
            if (!this.attributesLoaded) {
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

    /**
     * A given view wins over a layout id. The view goes inside design_bottom_sheet, and the outer
     * frame is returned for the dialog to show.
     */
    public final View createContentView(int i, View view, ViewGroup.LayoutParams layoutParams) {
        FrameLayout frameLayout = (FrameLayout) View.inflate(getContext(), R.layout.bottom_sheet_dialog, null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) frameLayout.findViewById(R.id.coordinator);
        if (i != 0 && view == null) {
            view = getLayoutInflater().inflate(i, (ViewGroup) coordinatorLayout, false);
        }
        FrameLayout frameLayout2 = (FrameLayout) coordinatorLayout.findViewById(R.id.design_bottom_sheet);
        this.bottomSheetBehavior = BottomSheetBehavior.from(frameLayout2);
        BottomSheetDismissCallback dismissCallback = new BottomSheetDismissCallback(this);
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = this.bottomSheetBehavior;
        // Replace all existing callbacks with the dismiss callback
        bottomSheetBehavior.setBottomSheetCallback(dismissCallback);
        // cancelable is pushed here and again in setCancelable; both paths must stay in step.
        this.bottomSheetBehavior.setHideable(this.cancelable);
        // behaviorState is applied again each time content is set.
        this.bottomSheetBehavior.setState(this.behaviorState);
        if (layoutParams == null) {
            frameLayout2.addView(view);
        } else {
            frameLayout2.addView(view, layoutParams);
        }
        // Taps on the area around the sheet go through onOutsideTouch, so both flags are honoured
        // there.
        coordinatorLayout.findViewById(R.id.touch_outside).setOnClickListener(this::onOutsideTouch);
        // Accessibility follows cancelable: the dismiss action is offered and handled only while
        // the dialog can be cancelled.
        ViewCompat.setAccessibilityDelegate(frameLayout2, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view2, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(view2, accessibilityNodeInfoCompat);
                if (cancelable) {
                    accessibilityNodeInfoCompat.addAction(1048576);
                    accessibilityNodeInfoCompat.setDismissable(true);
                } else {
                    accessibilityNodeInfoCompat.setDismissable(false);
                }
            }

            @Override
            public boolean performAccessibilityAction(View view2, int i2, Bundle bundle) {
                if (i2 == 1048576 && cancelable) {
                    cancel();
                    return true;
                }
                // Any other action, or dismiss while not cancelable, gets default handling.
                return super.performAccessibilityAction(view2, i2, bundle);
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
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setCancelable(boolean z) {
        super.setCancelable(z);
        // Only a change is pushed. Before content exists the behavior is null, and
        // createContentView applies the value when it builds one.
        if (this.cancelable != z) {
            this.cancelable = z;
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = this.bottomSheetBehavior;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setHideable(z);
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean z) {
        super.setCanceledOnTouchOutside(z);
        // Turning on outside-touch cancel also makes the dialog cancelable, as Android's Dialog
        // does.
        if (z && !this.cancelable) {
            this.cancelable = true;
        }
        this.canceledOnTouchOutside = z;
        // Marks the value as explicit so onOutsideTouch never overwrites it from the theme.
        this.attributesLoaded = true;
    }

    @Override
    public void setContentView(int i) {
        // All three overloads keep the wrapper, not the caller's view, in contentView and show it.
        View contentView = createContentView(i, null, null);
        this.contentView = contentView;
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        View contentView = createContentView(0, view, null);
        this.contentView = contentView;
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        View contentView = createContentView(0, view, layoutParams);
        this.contentView = contentView;
        super.setContentView(contentView);
    }
}
