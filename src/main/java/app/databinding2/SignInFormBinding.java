/*
 * Declares a sign-in form binding. It keeps final references to the name, password and confirm
 * inputs with their TextInputLayouts, an avatar, a progress bar, a switch, title and subtitle
 * texts, and a toolbar. It also exposes the form's view model as a mutable field.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.registration.SignInViewModel;

public abstract class SignInFormBinding extends ViewDataBinding {

    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;
    public final AppCompatImageView avatarView;
    public final TextInputEditText confirmInput;
    public final TextInputLayout confirmLayout;
    public final ProgressBar progressBar;
    public final SwitchCompat switchView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Toolbar toolbar;
    /**
     * The constructor does not take the view model, so it starts null and is assigned after
     * construction.
     */
    public SignInViewModel mViewModel;

    /**
     * Parameters arrive in the layout's binding order. The component, root and observable-slot
     * count go to the base class before any view is stored.
     */
    public SignInFormBinding(Object bindingComponent, View root, int localFieldCount
        , TextInputEditText nameInput
        , TextInputLayout nameLayout
        , TextInputEditText passwordInput
        , TextInputLayout passwordLayout
        , AppCompatImageView avatarView
        , TextInputEditText confirmInput
        , TextInputLayout confirmLayout
        , AppCompatTextView buttonText
        , ProgressBar progressBar
        , SwitchCompat switchView
        , TextView titleText
        , TextView subtitleText
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.avatarView = avatarView;
        this.confirmInput = confirmInput;
        this.confirmLayout = confirmLayout;
        this.progressBar = progressBar;
        this.switchView = switchView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
}
