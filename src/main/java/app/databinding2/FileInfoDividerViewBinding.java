/*
 * Binding for a divider layout with no variables. It finds the root frame layout, tags the root
 * view with itself and, on rebinding, only clears its dirty flag.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class FileInfoDividerViewBinding extends FileInfoDividerBinding
{
	public final FrameLayout rootLayout;
	public long dirtyFlags;

	public FileInfoDividerViewBinding(DataBindingComponent dataBindingComponent, View view)
	{
		// mapBindings collects one view, the root frame at index 0.
		this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
	}

	private FileInfoDividerViewBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
	{
		super(dataBindingComponent, view, 0);

		// invalidateAll below replaces this with 0x1, so hasPendingBindings stays true until the
		// first executeBindings.
		dirtyFlags = 0xffffffffffffffffL;

		rootLayout = (FrameLayout) bindings[0];
		rootLayout.setTag(null);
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
			dirtyFlags = 0x1L;
		}

		requestRebind();
	}

	@Override
	public void executeBindings()
	{
		// There is nothing to update; clearing the flag makes hasPendingBindings false.
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public boolean onFieldChange(int i, Object o, int i1)
	{
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)
	{

		// Reports every variable id as handled without storing anything.
		return true;
	}
}
