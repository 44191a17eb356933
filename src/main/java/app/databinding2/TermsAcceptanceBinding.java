/*
 * Abstract binding for a terms acceptance screen that keeps the continue button and three consent
 * switches as fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.customView.PermissionSwitchView;

public abstract class TermsAcceptanceBinding extends ViewDataBinding
{
	/**
	 * Parameter order matters to subclasses: PermissionsActivityBinding passes btn_continue,
	 * image_tote, switch_eula, switch_privacy, switch_tnc, text_message and text_title in this
	 * order.
	 */
	public TermsAcceptanceBinding(Object dataBindingComponent, View view, int i,
		Button buttonContinue, ImageView imageTote, PermissionSwitchView switchEula,
		PermissionSwitchView switchPrivacy, PermissionSwitchView switchTnc, TextView textMessage, TextView textTitle)
	{
		super(dataBindingComponent, view, i);

		this.continueButton = buttonContinue;
		this.eulaSwitch = switchEula;
		this.privacySwitch = switchPrivacy;
		this.tncSwitch = switchTnc;
	}

	public final Button continueButton;
	public final PermissionSwitchView eulaSwitch;
	public final PermissionSwitchView privacySwitch;
	public final PermissionSwitchView tncSwitch;
}
