/*
 * Binds a checkable dialog item: a checked flag drives the check box visibility, one string fills
 * the title text and hides it when null, and another fills the detail text. Each setter stores a
 * value, sets a dirty bit under the instance lock and requests a rebind. executeBindings later
 * snapshots and clears the bits and updates only the views whose bits were set. Bit 0x8 is set
 * only by invalidateAll and triggers the one-time font setup.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnobex.pearl.R;

import app.cache.BindingAdapters;

public class ConfirmTypeDialogBinding extends CheckableItemBaseBinding
{
	public final ScrollView scrollView;
	/**
	 * Bits: 0x1 is the checked value, 0x2 the value from setLabel, 0x4 the value from setSubtitle
	 * and 0x8 a full invalidation.
	 */
	public long dirtyFlags;

	public ConfirmTypeDialogBinding(DataBindingComponent dataBindingComponent, View view)
	{
		// mapBindings scans the root for four tagged views and returns them by index, with no id
		// map.
		this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
	}

	private ConfirmTypeDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
	{
		// The base constructor receives the views at indexes 3, 2 and 1; index 0, the scroll view,
		// is kept in this class.
		super(dataBindingComponent, view, 0, (CheckBox) bindings[3], (TextView) bindings[2],
			(TextView) bindings[1]);

		// All bits are set here until invalidateAll below replaces the value with 0x8.
		dirtyFlags = 0xffffffffffffffffL;

		// Clearing the tags removes the markers mapBindings used to find these views.
		checkBox.setTag(null);
		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);
		titleText.setTag(null);
		detailText.setTag(null);
		// Lets DataBindingUtil.getBinding return this binding for the root view.
		view.setTag(R.id.dataBinding, this);

		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this) {
			if (dirtyFlags != 0L)
				return true;
			else
				return false;
		}
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this) {
			dirtyFlags = 0x8L;
		}

		requestRebind();
	}

	@Override
	public boolean onFieldChange(int i, Object o, int i1)
	{
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)
	{

		// The ids match those the setters pass to notifyPropertyChanged. A value of the wrong type
		// throws ClassCastException, and unknown ids return false.
		if (29 == variableId) {
			setChecked((Boolean) variable);
		}
		else if (22 == variableId) {
			setLabel((String) variable);
		}
		else if (32 == variableId) {
			setSubtitle((String) variable);
		}
		else {
			return false;
		}
		return true;
	}

	@Override
	public void setLabel(@Nullable String label)
	{
		// The value goes into the subtitle field, which executeBindings writes to titleText under
		// bit 0x2.
		this.subtitle = label;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(22);
		super.requestRebind();
	}

	@Override
	public void setChecked(@Nullable Boolean checked)
	{
		this.checked = checked;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(29);
		super.requestRebind();
	}

	@Override
	public void setSubtitle(@Nullable String subtitle)
	{
		// The value goes into the label field, which executeBindings writes to detailText under
		// bit 0x4.
		this.label = subtitle;
		synchronized (this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(32);
		super.requestRebind();
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags2 = 0L;
		int visibility2 = 0;
		int visibility = 0;
		Boolean checked = false;
		boolean checked2 = false;
		String subtitle = null;
		int labelNull = 0;
		String label2 = null;

		synchronized (this) {
			// Copying and clearing under the lock means a setter called during binding sets fresh
			// bits and schedules another pass.
			dirtyFlags2 = dirtyFlags;
			dirtyFlags = 0L;
		}

		checked = this.checked;
		subtitle = this.subtitle;
		label2 = this.label;
		// Mask 0x9 covers a checked change or a full invalidation. safeUnbox turns null into
		// false, so setChecked(null) hides the check box just as false does.
		if ((dirtyFlags2 & 0x9L) != 0L) {

			checked2 = ViewDataBinding.safeUnbox(checked);
			if ((dirtyFlags2 & 0x9L) != 0L) {
				if (checked2) {
					dirtyFlags2 |= 0x20L;
				}
				else {
					dirtyFlags2 |= 0x10L;
				}
			}

			visibility2 = checked2 ? View.VISIBLE : View.GONE;
		}
		// Example: setLabel(null) sets 0x2, labelNull becomes 1, and titleText is cleared and set
		// to GONE; setLabel("Copy") sets the text and makes it VISIBLE.
		if ((dirtyFlags2 & 0xaL) != 0L) {

			labelNull = (subtitle == null) ? 1 : 0;
			if ((dirtyFlags2 & 0xaL) != 0L) {
				if (labelNull != 0) {
					dirtyFlags2 |= 0x80L;
				}
				else {
					dirtyFlags2 |= 0x40L;
				}
			}

			visibility = labelNull != 0 ? View.GONE : View.VISIBLE;
		}

		if ((dirtyFlags2 & 0x9L) != 0L) {

			this.checkBox.setVisibility(visibility2);
		}
		if ((dirtyFlags2 & 0xaL) != 0L) {

			TextViewBindingAdapter.setText(titleText, subtitle);

			this.titleText.setVisibility(visibility);
		}
		if ((dirtyFlags2 & 0xcL) != 0L) {

			TextViewBindingAdapter.setText(detailText, label2);
		}
		// Only a full invalidation sets 0x8, so the font is applied once rather than on every
		// update.
		if ((dirtyFlags2 & 0x8L) != 0L) {

			BindingAdapters.setFont(detailText, "Roboto-Medium");
		}
	}

}
