/*
 * Binds the registration screen to a SignInViewModel observed as local field 0. Three text fields
 * are two-way bound, the submitted flag enables the inputs and the register card, the current step
 * drives the progress bar, and two click listeners either run registration or skip it. Data flows
 * from the view model into the views in executeBindings. It flows back through three
 * InverseBindingListeners, which write typed text into the model and notify the matching property.
 * Those notifications land in onChangeViewModel, which sets one dirty bit per property so the next
 * pass updates only the views that depend on it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.pearl.R;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent;
import com.selnobex.tote.generated.callback.OnClickListener;
import com.selnobex.tote.ui.registration.RegistrationView;

import app.cache.AppContextStore;
import app.cache.PrefsUtils;
import app.ext.ExtensionsKt;
import app.registration.ReferenceSetter;
import app.registration.RegistrationDeviceRepository;
import app.registration.RegistrationErrorConsumer;
import app.registration.RegistrationRequestFunction;
import app.registration.RegistrationSuccessConsumer;
import app.registration.SignInViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

public class RegistrationActivityBinding
        extends SignInFormBinding
        implements OnClickListener.Listener {
    public static final SparseIntArray viewIdKeys = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final Button skipButton;
    public final CardView registerCard;
    public final View.OnClickListener registerClickListener;
    public final View.OnClickListener skipClickListener;
    public InverseBindingListener emailListener;
    public InverseBindingListener firstNameListener;
    public InverseBindingListener lastNameListener;
    /**
     * Dirty bits: 1 is the view model object, 2 is submitted (property 1), 4 is first name (7), 8
     * is last name (21), 16 is email (5), 32 is current step (26) and 64 is full invalidation.
     */
    public long dirtyFlags;

    public RegistrationActivityBinding(DataBindingComponent component, View view) {
        // The array has sixteen slots. Slots 10 to 15 are located through viewIdKeys, slots 0, 7
        // and 8 are kept as fields here, and all others go to SignInFormBinding.
        this(component, view, mapBindings(component, view, 16, null, viewIdKeys));
    }

    private RegistrationActivityBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (TextInputEditText) bindings[6], (TextInputLayout) bindings[5], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (AppCompatImageView) bindings[11], (TextInputEditText) bindings[4], (TextInputLayout) bindings[3], (AppCompatTextView) bindings[15], (ProgressBar) bindings[9], (SwitchCompat) bindings[14], (TextView) bindings[13], (TextView) bindings[12], (Toolbar) bindings[10]);
        this.dirtyFlags = -1L;
        // Reads nameInput, stores the text as the email and notifies property 5. That sets dirty
        // bit 16, and the next pass writes the same text back, which
        // TextViewBindingAdapter.setText skips when it is unchanged, so typing does not loop.
        this.emailListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(RegistrationActivityBinding.this.nameInput);
                SignInViewModel vm = RegistrationActivityBinding.this.mViewModel;
                boolean variableSet = (vm != null);
                if (variableSet) {
                    vm.setEmail(text);
                    vm.notifyPropertyChanged(5);
                }
            }
        };
        // Reads passwordInput into the first name and notifies property 7 (dirty bit 4). With no
        // view model, the typed text is dropped.
        this.firstNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(RegistrationActivityBinding.this.passwordInput);
                SignInViewModel vm = RegistrationActivityBinding.this.mViewModel;
                boolean variableSet = (vm != null);
                if (variableSet) {
                    vm.setFirstName(text);
                    vm.notifyPropertyChanged(7);
                }
            }
        };
        // Reads confirmInput into the last name and notifies property 21 (dirty bit 8).
        this.lastNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(RegistrationActivityBinding.this.confirmInput);
                SignInViewModel vm = RegistrationActivityBinding.this.mViewModel;
                boolean variableSet = (vm != null);
                if (variableSet) {
                    vm.setLastName(text);
                    vm.notifyPropertyChanged(21);
                }
            }
        };

        this.nameInput.setTag(null);
        this.nameLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        this.confirmInput.setTag(null);
        this.confirmLayout.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.skipButton = ((Button) bindings[7]);
        this.skipButton.setTag(null);
        this.registerCard = ((CardView) bindings[8]);
        this.registerCard.setTag(null);
        this.progressBar.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // These source ids route onClick: 2 runs registration and 1 skips it.
        this.registerClickListener = new OnClickListener(this, 2);
        this.skipClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone is enough for a full pass, because every mask tested in executeBindings
            // includes it.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                SignInViewModel changedViewModel = (SignInViewModel) object;
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            // Registration moves the property listener to the new model, so its notifications
            // reach onFieldChange as local field 0. Bit 1 then refreshes every field that reads
            // the model, though not the listeners, which depend on bit 64 alone.
            updateRegistration(0, (SignInViewModel) variable);
            this.mViewModel = ((SignInViewModel) variable);
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(33);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // Maps a changed view model property to its dirty flag bit.
    public final boolean onChangeViewModel(int fieldId) {
        // fieldId 0 is treated as the whole model changing and sets bit 1, as setVariable does.
        // Any id other than 0, 1, 5, 7, 21 or 26 returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        if (fieldId == 7) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == 21) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        if (fieldId == 5) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        if (fieldId == 26) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        SignInViewModel viewModel;
        PrefsUtils prefsUtils;
        AnalyticsManager analyticsManager;
        int flag;
        RegistrationView view;
        String str;
        switch (sourceId) {
            case 2:
                viewModel = this.mViewModel;
                // A null view model makes either click do nothing.
                if (viewModel != null) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                if (flag != 0) {
                    analyticsManager = viewModel.analyticsManager;
                    // throwUninitializedPropertyAccessException always throws, so an unset
                    // analyticsManager ends the click with UninitializedPropertyAccessException
                    // before any view model state changes.
                    if (analyticsManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
                    }
                    analyticsManager.postClickInformation(
                            new ButtonClickEvent("welcome_activity_register_clicked"));
                    // Setting the step to 0 and submitted to false, then notifying properties 1
                    // and 26, sets dirty bits 2 and 32. The next pass therefore re-reads
                    // isSubmitted to enable or disable the three layouts and the card, and
                    // re-reads the step to set the progress bar visibility.
                    viewModel.setCurrentStep(0);
                    viewModel.setSubmitted(false);
                    viewModel.notifyPropertyChanged(1);
                    viewModel.notifyPropertyChanged(26);
                    // Each field is checked separately so every invalid field gets its error in
                    // the same click, and a valid field is given an empty string.
                    if (!viewModel.isFirstNameValid()) {
                        view = viewModel.view;
                        if (view != null) {
                            str = viewModel.getContext().getString(R.string.error_fname);
                            view.showFirstNameError(str);
                        }
                    } else {
                        view = viewModel.view;
                        if (view != null) {
                            view.showFirstNameError("");
                        }
                    }
                    if (!viewModel.isLastNameValid()) {
                        view = viewModel.view;
                        if (view != null) {
                            str = viewModel.getContext().getString(R.string.error_lname);
                            view.showLastNameError(str);
                        }
                    } else {
                        view = viewModel.view;
                        if (view != null) {
                            view.showLastNameError("");
                        }
                    }
                    if (!viewModel.isEmailValid()) {
                        view = viewModel.view;
                        if (view != null) {
                            str = viewModel.getContext().getString(R.string.error_email);
                            view.showEmailError(str);
                        }
                    } else {
                        view = viewModel.view;
                        if (view != null) {
                            view.showEmailError("");
                        }
                    }
                    view = viewModel.view;
                    if (view != null) {
                        view.disableOffersSwitch();
                    }
                    // The validators run again here to gate submission, and any failure ends in
                    // showRegistrationError with null.
                    if (viewModel.isFirstNameValid() && viewModel.isLastNameValid() &&
                            viewModel.isEmailValid()) {
                        AppContextStore networkUtils = viewModel.networkUtils;
                        if (networkUtils == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("networkUtils");
                        }
                        // With a network available, the request chain is built and subscribed.
                        // Without one, saveRegistrationDetails is called instead and no request is
                        // built.
                        if ((networkUtils.isNetworkAvailable())) {
                            AtomicReference ref = new AtomicReference();
                            CompositeDisposable disposables = viewModel.getDisposables();
                            RegistrationDeviceRepository repository = viewModel.trackerRouter;
                            if (repository == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("trackerRouter");
                            }
                            // The request starts from the entered email. doOnSuccess passes each
                            // result to a ReferenceSetter built on ref, and flatMap continues with
                            // a RegistrationRequestFunction that shares the same ref and the view
                            // model.
                            Single request = repository.buildRegistrationRequest(
                                    viewModel.getEmail()).doOnSuccess(new ReferenceSetter(
                                    ref)).flatMap(new RegistrationRequestFunction(
                                    viewModel, ref));
                            // ioToMainSingle wraps the chain before subscribing. Success and error
                            // go to their consumers, and the returned disposable is added to the
                            // view model's CompositeDisposable through addDisposable.
                            Disposable disposable = ExtensionsKt.ioToMainSingle(request).subscribe(new RegistrationSuccessConsumer(
                                    viewModel), new RegistrationErrorConsumer(
                                    viewModel));
                            ExtensionsKt.addDisposable(disposables, disposable);
                            return;
                        }
                        viewModel.saveRegistrationDetails();
                        return;
                    }
                    viewModel.showRegistrationError((String) null);
                }
                return;
            case 1:
                viewModel = this.mViewModel;

                flag = 0;
                if (viewModel != null) {
                    flag = 1;
                }
                if (flag != 0) {
                    prefsUtils = viewModel.prefsUtils;
                    if (prefsUtils == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefsUtils");
                    }
                    // Skipping re-adds the serial number read from prefsUtils, posts the skip
                    // event and then asks the view to navigate. A null view only skips the
                    // navigation.
                    prefsUtils.addSerialNumber(prefsUtils.getSerialNumber());
                    analyticsManager = viewModel.analyticsManager;
                    if (analyticsManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
                    }
                    analyticsManager.postClickInformation(
                            new ButtonClickEvent("welcome_activity_skip_registration_clicked"));
                    view = viewModel.view;
                    if (view != null) {
                        view.navigateAfterRegistration();
                    }
                }
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsOrSnapshot;
        synchronized (this) {
            dirtyFlagsOrSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The locals default to null, false and 0, and the views receive those values when the
        // view model is null. For example, a pass with no model disables the inputs and sets the
        // progress bar visibility to 0.
        SignInViewModel viewModel = this.mViewModel;
        String viewModelEmail = null;

        boolean viewModelIsSubmitted = false;
        String viewModelFirstName = null;

        int viewModelProgress = 0;
        String viewModelLastName = null;
        if ((dirtyFlagsOrSnapshot & 0x7FL) != 0L) {
            // Each getter is called only when its own bit, bit 1 or bit 64 is set. 0x49 is 64|8|1
            // for last name, 0x43 is 64|2|1 for submitted, 0x45 is 64|4|1 for first name, 0x61 is
            // 64|32|1 for step and 0x51 is 64|16|1 for email.
            if (((dirtyFlagsOrSnapshot & 0x49L) != 0) && (viewModel != null)) {
                viewModelLastName = viewModel.getLastName();
            }

            if (((dirtyFlagsOrSnapshot & 0x43L) != 0) && (viewModel != null)) {
                viewModelIsSubmitted = viewModel.isSubmitted();
            }

            if (((dirtyFlagsOrSnapshot & 0x45L) != 0) && (viewModel != null)) {
                viewModelFirstName = viewModel.getFirstName();
            }

            if (((dirtyFlagsOrSnapshot & 0x61L) != 0) && (viewModel != null)) {
                viewModelProgress = viewModel.getCurrentStep();
            }

            if (((dirtyFlagsOrSnapshot & 0x51L) != 0) && (viewModel != null)) {
                viewModelEmail = viewModel.getEmail();
            }
        }
        // The email goes into nameInput, the same field that emailListener reads from.
        if ((dirtyFlagsOrSnapshot & 0x51L) != 0L) {
            TextViewBindingAdapter.setText(this.nameInput, viewModelEmail);
        }
        // The text watchers and click listeners never change, so they are installed only on a full
        // invalidation.
        if ((dirtyFlagsOrSnapshot & 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.emailListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.firstNameListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, this.lastNameListener);

            this.skipButton.setOnClickListener(this.skipClickListener);

            this.registerCard.setOnClickListener(this.registerClickListener);
        }
        if ((dirtyFlagsOrSnapshot & 0x43L) != 0L) {
            // One flag enables the three input layouts and the register card together, so all four
            // always share the same enabled state.
            this.nameLayout.setEnabled(viewModelIsSubmitted);
            this.passwordLayout.setEnabled(viewModelIsSubmitted);
            this.confirmLayout.setEnabled(viewModelIsSubmitted);

            this.registerCard.setEnabled(viewModelIsSubmitted);
        }
        // For example, typing a first name notifies property 7, giving snapshot 4. Only mask 0x45
        // matches, so only passwordInput is rewritten.
        if ((dirtyFlagsOrSnapshot & 0x45L) != 0L) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelFirstName);
        }
        if ((dirtyFlagsOrSnapshot & 0x49L) != 0L) {
            TextViewBindingAdapter.setText(this.confirmInput, viewModelLastName);
        }
        // The current step is passed straight to setVisibility and read as a View visibility
        // constant: 0 shows the bar, 4 hides it but keeps its space, and 8 removes it from layout.
        if ((dirtyFlagsOrSnapshot & 0x61L) != 0L) {
            this.progressBar.setVisibility(viewModelProgress);
        }
    }

    static {
        // These six views are located by id into slots 10 to 15, and executeBindings never touches
        // any of them.
        viewIdKeys.put(R.id.toolbar, 10);
        viewIdKeys.put(R.id.image_tote, 11);
        viewIdKeys.put(R.id.text_title, 12);
        viewIdKeys.put(R.id.text_message, 13);
        viewIdKeys.put(R.id.switch_offers, 14);
        viewIdKeys.put(R.id.offers_text, 15);
    }
}
