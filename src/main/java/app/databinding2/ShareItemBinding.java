/*
 * Binding for a share item row with a container, title and icon and no bound variables. Its only
 * binding work is setting the title font on a full invalidation.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import app.cache.BindingAdapters;

public class ShareItemBinding extends ItemBaseBinding
{
	/**
	 * Only the icon is found by id, in slot 2; the container (slot 0) and the title (slot 1) are
	 * found by binding tags.
	 */
	public static final SparseIntArray viewIdToIndex = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIdToIndex.put(R.id.icon, 2);
	}

	public ShareItemBinding(DataBindingComponent dataBindingComponent, View view)
	{
		this(dataBindingComponent, view,
			ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, viewIdToIndex));
	}

	private ShareItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
	{
		super(dataBindingComponent, view, 0, (TextView) bindings[1], (ImageView) bindings[2],
			(LinearLayout) bindings[0]);

		dirtyFlags = 0xffffffffffffffffL;

		// Clears the tags on the two views found by tag, which is why the icon is left as it is.
		titleText.setTag(null);
		container.setTag(null);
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
		long dirtyFlags2 = 0L;

		synchronized (this) {
			dirtyFlags2 = dirtyFlags;
			dirtyFlags = 0L;
		}

		// Bit 0x1 is set only by invalidateAll, so the font is applied on the first pass and not
		// again until the next full invalidation.
		if ((dirtyFlags2 & 0x1L) != 0L) {

			BindingAdapters.setFont(titleText, "Roboto-Medium");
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

		// Accepts any id and stores nothing.
		return true;
	}
}
