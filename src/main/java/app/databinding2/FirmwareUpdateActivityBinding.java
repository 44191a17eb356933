/*
 * Binds the firmware update screen to a SettingsItemModel. The model is registered in observable
 * slot 0, and its changes set dirty bits that executeBindings turns into the switch's checked
 * state. The switch is two-way: a toggle runs onCheckedChanged, which saves the choice to shared
 * preferences, and the inverse listener, which writes it back into the model. A click on the
 * action button runs onClick, which checks analytics, network and database state before telling
 * the screen what to show. Listeners are attached on the pass after invalidateAll.
 */
package app.databinding2;

import android.net.NetworkInfo;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.selnobex.pearl.R;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent;
import com.selnobex.tote.generated.callback.OnCheckedChangeListener;
import com.selnobex.tote.generated.callback.OnClickListener;
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivityView;

import app.cache.BindingAdapters;
import app.firmwareupdate.SettingsItemModel;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public class FirmwareUpdateActivityBinding extends SettingsBaseBinding2
	implements OnCheckedChangeListener.Listener, OnClickListener.Listener
{
	/**
	 * Maps layout ids to slots 4 to 11 of the 12-slot bindings array; slots 0 to 3 are found by
	 * their binding tags.
	 */
	public static final SparseIntArray viewIdToIndex;

	static {
		viewIdToIndex = new SparseIntArray();
		viewIdToIndex.put(R.id.toolbar, 4);
		viewIdToIndex.put(R.id.label_firmware_message, 5);
		viewIdToIndex.put(R.id.text_jmicron_firmware_version, 6);
		viewIdToIndex.put(R.id.text_mcu_firmware_version, 7);
		viewIdToIndex.put(R.id.text_firmware_update_message, 8);
		viewIdToIndex.put(R.id.update_container, 9);
		viewIdToIndex.put(R.id.imageUpdaate, 10);
		viewIdToIndex.put(R.id.text_firmware_completion_message, 11);
	}

	/**
	 * Both wrappers are created once in the constructor and attached in executeBindings.
	 */
	public final CompoundButton.OnCheckedChangeListener checkedChangeCallback;
	public final View.OnClickListener clickCallback;
	public InverseBindingListener autoUpdateListener;
	public final CoordinatorLayout coordinatorLayout;
	public final AppBarLayout appBarLayout;
	// bit 0: view model, bit 1: auto-update flag, bit 2: one-time setup
	public long dirtyFlags;

	public FirmwareUpdateActivityBinding(DataBindingComponent dataBindingComponent, View view)
	{
		this(dataBindingComponent, view,
			ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, viewIdToIndex));
	}

	private FirmwareUpdateActivityBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings)
	{
		// Views are passed by slot index. The local field count of 1 gives the single registration
		// slot used for the model.
		super(dataBindingComponent, view, 1, (MaterialButton) bindings[3], (ImageView) bindings[10],
			(TextView) bindings[5], (SwitchCompat) bindings[2], (TextView) bindings[11], (TextView) bindings[8],
			(TextView) bindings[6], (TextView) bindings[7], (Toolbar) bindings[4], (RelativeLayout) bindings[9]);

		// Works in the inverse direction: it reads the switch state into the model, then notifies
		// field 2, which onChangeViewModel turns into bit 0x2. executeBindings then finds the
		// switch already matching and leaves it alone. With no model the toggle is dropped.
		autoUpdateListener = new InverseBindingListener()
		{
			@Override
			public void onChange()
			{
				boolean checked = switchView.isChecked();
				SettingsItemModel viewModel = FirmwareUpdateActivityBinding.this.viewModel;
				if (viewModel != null) {
					viewModel.setAutoUpdateEnabled(checked);
					viewModel.notifyPropertyChanged(2);
				}
			}
		};
		dirtyFlags = 0xffffffffffffffffL;

		actionButton.setTag(null);
		coordinatorLayout = (CoordinatorLayout) bindings[0];
		coordinatorLayout.setTag(null);
		appBarLayout = (AppBarLayout) bindings[1];
		appBarLayout.setTag(null);
		switchView.setTag(null);
		view.setTag(R.id.dataBinding, this);

		// The ids 1 and 2 come back as the first argument of onCheckedChanged and onClick.
		checkedChangeCallback = new OnCheckedChangeListener(this, 1);
		clickCallback = new OnClickListener(this, 2);

		// Runs after the callbacks exist, so the pass under bit 0x4 attaches non-null listeners.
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
			dirtyFlags = 0x4L;
		}

		requestRebind();
	}

	@Override
	public boolean onFieldChange(int i, Object o, int i1)
	{
		// Only slot 0, the model, is observed; returning true makes the runtime schedule a rebind.
		if (i != 0)
			return false;
		SettingsItemModel viewModel = (SettingsItemModel) o;
		return onChangeViewModel(i1);
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)
	{

		if (33 == variableId) {
			// updateRegistration stops observing the previous model and observes the new one in
			// slot 0, so later property changes reach onFieldChange; passing null only
			// unregisters.
			updateRegistration(0, (SettingsItemModel) variable);
			this.viewModel = (SettingsItemModel) variable;
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			notifyPropertyChanged(33);
			super.requestRebind();
			return true;
		}
		return false;
	}

	public final boolean onChangeViewModel(int fieldId)
	{
		boolean result = true;
		// Field 0 sets the model bit and field 2 the auto-update bit. Any other field returns
		// false, so no rebind is scheduled.
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return result;
			}
			// the auto-update flag of the view model
			case 2: {
				synchronized (this) {
					dirtyFlags |= 0x2L;
				}
				return result;
			}
		}
		return false;
	}

	@Override
	public final void onClick(int numParam, View viewParam)
	{

		// A null model makes the click do nothing.
		SettingsItemModel viewModel = this.viewModel;
		boolean viewModelNotNull = (viewModel != null);
		if (viewModelNotNull) {

			AnalyticsManager analyticsManager = viewModel.getAnalyticsManager();
			// An unset analytics manager throws Kotlin's UninitializedPropertyAccessException, so
			// no screen is shown.
			if (analyticsManager == null) {
				Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
				throw null;
			}
			analyticsManager.postClickInformation(new ButtonClickEvent("firmware_update_activity_button_clicked"));

			// A missing network, or one that is not connected, leads to the no-internet dialog.
			NetworkInfo networkInfo = viewModel.getConnectivityManager().getActiveNetworkInfo();
			boolean active = networkInfo != null && networkInfo.isConnected();
			if (active) {
				// The update path is taken only when the new database is prepared for all volumes
				// and the volumes are neither all unset nor all ready. Otherwise the user is asked
				// to wait for the database process.
				if (viewModel.getDatabaseStatus().isNewDbPreparedForAllVolumes() && !viewModel.getDatabaseStatus().isAllVolumesUnset() && !viewModel.getDatabaseStatus().isAllVolumesReady()) {
					// A running file operation blocks the update and shows the task-in-progress
					// dialog instead of the upgrade fragment.
					if (viewModel.getFileOperationQueue().getCurrentOperation() != null) {
						FirmwareUpdateActivityView view = viewModel.view;
						// Each branch checks the view for null, so with no attached screen nothing
						// is shown.
						if (view != null) {
							view.showTaskInProgressDialog();
						}
					}
					else {
						Timber.d("FirmwareUpdateActivityViewModel.startFirmwareUpdateService", new Object[0]);
						FirmwareUpdateActivityView view = viewModel.view;
						if (view != null) {
							view.showUpgradeFragment();
						}
					}
				}
				else {
					FirmwareUpdateActivityView view = viewModel.view;
					if (view != null) {
						view.showMessage(R.string.message_wait_for_db_process_to_complete);
					}
				}
			}
			else {
				FirmwareUpdateActivityView view = viewModel.view;
				if (view != null) {
					view.showNoInternetDialog();
				}
			}
		}
	}

	@Override
	public final void onCheckedChanged(int numParam, CompoundButton buttonParam, boolean viewParam)
	{

		SettingsItemModel viewModel = this.viewModel;
		boolean viewModelNotNull = (viewModel != null);
		if (viewModelNotNull) {
			// Only saves the choice; the model is updated by the inverse listener, which the
			// switch adapter also runs for the same toggle.
			Timber.d("FirmwareUpdateActivityViewModel.setAutoUpdate checked=" + viewParam, new Object[0]);
			// apply writes asynchronously: a read right after sees the new value in memory, but
			// the disk write may still be pending.
			viewModel.getPrefs().getPrefs().edit()
				.putBoolean("PREFS_KEY_IS_FIRMWARE_AUTOUPDATE", viewParam).apply();
		}
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags2 = 0L;
		boolean autoUpdateEnabled = false;

		synchronized (this) {
			dirtyFlags2 = dirtyFlags;
			dirtyFlags = 0L;
		}

		SettingsItemModel viewModel = this.viewModel;
		// Any of the three bits reads the flag. With a null model it stays false, so the switch
		// ends up unchecked.
		if ((dirtyFlags2 & 0x7L) != 0L) {

			if (viewModel != null) {

				Timber.d("FirmwareUpdateActivityViewModel.getChecked checked=" + viewModel.getAutoUpdateEnabled(),
					new Object[0]);
				autoUpdateEnabled = viewModel.getAutoUpdateEnabled();
			}
		}

		// Bit 0x4 is set only by invalidateAll, so the click listener, app-bar elevation and
		// switch listeners are installed once per full invalidation.
		if ((dirtyFlags2 & 0x4L) != 0L) {

			actionButton.setOnClickListener(clickCallback);

			// Elevation uses the size_4dp dimension, converted to pixels by getDimension.
			BindingAdapters.setElevation(appBarLayout, appBarLayout.getResources().getDimension(R.dimen.size_4dp));

			CompoundButtonBindingAdapter.setListeners(switchView, checkedChangeCallback, autoUpdateListener);
		}

		if ((dirtyFlags2 & 0x7L) != 0L) {

			// The comparison skips setChecked when the state already matches. When the state does
			// change, the listeners attached above fire, so a change coming from the model also
			// saves the preference.
			if (switchView.isChecked() != autoUpdateEnabled) {
				switchView.setChecked(autoUpdateEnabled);
			}
		}
	}

}
