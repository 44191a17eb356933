/*
 * Two onboarding button handlers that first record the visit in preferences. Id 0 then finishes
 * onboarding, and id 1 clicks the next button in code so that the button's own listener runs.
 */
package unnamed;

import app.cache.PrefsUtils;

import com.selnobex.tote.ui.onboarding.OnBoardingActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class OnBoardingButtonHandler extends Lambda implements Function1 {
    // Selects which of the merged handlers runs.
    public final int id;
    public final Object activity;

    public OnBoardingButtonHandler(int i, Object obj) {
        super(1);
        this.id = i;
        this.activity = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.id != 0) {
            if (this.id != 1) {
                // Other ids fail with NullPointerException.
                throw null;
            }
            PrefsUtils prefUtils = ((OnBoardingActivity) this.activity).prefUtils;
            // The flag is written before the click, so whatever the next button triggers already
            // sees it set.
            prefUtils.setUserVisitedOnboarding(true);
            OnBoardingActivity.getBinding((OnBoardingActivity) this.activity).nextButton.callOnClick();
        } else {
            PrefsUtils prefUtils2 = ((OnBoardingActivity) this.activity).prefUtils;
            prefUtils2.setUserVisitedOnboarding(true);
            ((OnBoardingActivity) this.activity).finishOnboarding();
        }
        return Unit.INSTANCE;
    }
}
