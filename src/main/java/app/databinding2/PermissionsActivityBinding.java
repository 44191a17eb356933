/*
 * Binding for the permissions screen that looks up eight views, passes seven of them to
 * TermsAcceptanceBinding and keeps the scroll view itself. It accepts a presenter variable and
 * tracks presenter changes in dirty bit 0x1, while invalidateAll uses bit 0x2. executeBindings
 * updates no views and only clears the bits.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.PermissionSwitchView;

import app.permissions.PermissionsPresenter;

public class PermissionsActivityBinding extends TermsAcceptanceBinding
{
	public static final SparseIntArray viewIdToIndex;

	static {
		viewIdToIndex = new SparseIntArray();
		viewIdToIndex.put(R.id.image_tote, 1);
		viewIdToIndex.put(R.id.text_title, 2);
		viewIdToIndex.put(R.id.text_message, 3);
		viewIdToIndex.put(R.id.switch_tnc, 4);
		viewIdToIndex.put(R.id.switch_eula, 5);
		viewIdToIndex.put(R.id.switch_privacy, 6);
		viewIdToIndex.put(R.id.btn_continue, 7);
	}

	public final ScrollView scrollView;
	public long dirtyFlags;

	public PermissionsActivityBinding(DataBindingComponent dataBindingComponent, View view)
	{
		// Slot 0 comes from the root's binding tag; slots 1 to 7 come from the id map above.
		this(dataBindingComponent, view,
			ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, viewIdToIndex));
	}

	private PermissionsActivityBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
	{
		// Arguments follow the base constructor's order, so slots 5, 6 and 4 become the EULA,
		// privacy and terms switches.
		super(dataBindingComponent, view, 1, (Button) bindings[7], (ImageView) bindings[1],
			(PermissionSwitchView) bindings[5], (PermissionSwitchView) bindings[6],
			(PermissionSwitchView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);

		// -1 sets every bit, the same as all ones, until invalidateAll sets 0x2.
		dirtyFlags = -1;

		scrollView = (ScrollView) bindings[0];
		scrollView.setTag(null);
		view.setTag(R.id.dataBinding, this);

		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this) {
			if (dirtyFlags != 0)
				return true;
			else
				return false;
		}
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this) {
			dirtyFlags = 0x2;
		}

		requestRebind();
	}

	@Override
	public boolean onFieldChange(int i, Object o, int i1)
	{
		if (i != 0)
			return false;
		// Only slot 0 is handled; the cast fails with ClassCastException for any other type.
		PermissionsPresenter presenter = (PermissionsPresenter) o;
		return onChangePresenter(i1);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)
	{

		if (33 == variableId) {
			// The cast only checks the type: a value of another type throws ClassCastException,
			// and the presenter is not stored.
			PermissionsPresenter presenter = (PermissionsPresenter) variable;
		}
		else {
			return false;
		}
		return true;
	}

	public final boolean onChangePresenter(int fieldId)
	{
		// Field 0 sets bit 0x1 and returns true, so a rebind is scheduled; other fields are
		// ignored.
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x1;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void executeBindings()
	{
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}
}
