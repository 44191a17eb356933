/*
 * Binding for a grid tile of a new-folder item with no bound variables. It collects five views,
 * hands four to the base class, tags the root with itself and, on rebinding, only clears its dirty
 * flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public class GridViewNewFolderItemBinding extends FileItemBaseBinding
{
	/**
	 * Slots 1 to 4 are found by layout id; slot 0, the root LinearLayout, is found by its binding
	 * tag.
	 */
	public static final SparseIntArray viewIdToIndex = new SparseIntArray();
	public final LinearLayout rootLayout;
	public long dirtyFlags;

	static {
		viewIdToIndex.put(R.id.container_grid, 1);
		viewIdToIndex.put(R.id.container_file_type, 2);
		viewIdToIndex.put(R.id.image_type, 3);
		viewIdToIndex.put(R.id.text_name, 4);
	}

	public GridViewNewFolderItemBinding(DataBindingComponent dataBindingComponent, View view)
	{
		// The views are looked up once and handed to the constructor below.
		this(dataBindingComponent, view,
			ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, viewIdToIndex));
	}

	private GridViewNewFolderItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
	{
		// The base class gets the file-type container, grid container, type image and name text,
		// in that order, from slots 2, 1, 3 and 4.
		super(dataBindingComponent, view, 0, (FrameLayout) bindings[2], (RelativeLayout) bindings[1],
			(AppCompatImageView) bindings[3], (TextView) bindings[4]);

		// invalidateAll below replaces this with 0x1.
		dirtyFlags = 0xffffffffffffffffL;

		rootLayout = (LinearLayout) bindings[0];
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
		// There are no variables to apply; clearing the flag ends the pending state.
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

		// Accepts any variable id and keeps nothing.
		return true;
	}
}
