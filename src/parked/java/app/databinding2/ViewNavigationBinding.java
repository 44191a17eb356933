package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.customView.drawer.ParentMenuItem;

/**
 * Holds the drawer views plus three bindings of included layouts, which this binding owns as
 * children.
 */
public abstract class ViewNavigationBinding extends ViewDataBinding {
  // bindings

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ParentMenuItem backupOption;

  @NonNull
  public final ParentMenuItem configurationSettings;

  @NonNull
  public final ParentMenuItem externalStorage;

  @NonNull
  public final LinearLayout storageContainer;

  @NonNull
  public final View externalStorageSeparator;

  @NonNull
  public final StorageItemBinding externalStorageTitle;

  @NonNull
  public final ParentMenuItem notificationOption;

  @NonNull
  public final ParentMenuItem phoneStorage;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final ParentMenuItem restoreOption;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final StorageProgressBinding storageUsage;

  @NonNull
  public final LabelBinding sideNavNoTote;

  /**
   * Parameter order is the contract with NavigationViewBinding, which passes slot entries
   * positionally. The three binding-typed parameters must stay at their positions.
   */
  public ViewNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ParentMenuItem backupOption, ParentMenuItem configurationSettings,
      ParentMenuItem externalStorage, LinearLayout storageContainer, View externalStorageSeparator,
      StorageItemBinding externalStorageTitle, View internalStorageSeparator,
      ParentMenuItem notificationOption, ParentMenuItem phoneStorage, LinearLayout previewLayout,
      ParentMenuItem restoreOption, ScrollView scrollView, StorageProgressBinding storageUsage,
      LabelBinding sideNavNoTote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.backupOption = backupOption;
    this.configurationSettings = configurationSettings;
    this.externalStorage = externalStorage;
    this.storageContainer = storageContainer;
    this.externalStorageSeparator = externalStorageSeparator;
    this.externalStorageTitle = externalStorageTitle;
    // Registers the included binding as a child, so it is bound and refreshed together with this
    // one. This must follow the field assignment, since the field is what gets passed.
    setContainedBinding(this.externalStorageTitle);
    this.notificationOption = notificationOption;
    this.phoneStorage = phoneStorage;
    this.previewLayout = previewLayout;
    this.restoreOption = restoreOption;
    this.scrollView = scrollView;
    this.storageUsage = storageUsage;
    setContainedBinding(this.storageUsage);
    this.sideNavNoTote = sideNavNoTote;
    setContainedBinding(this.sideNavNoTote);
  }
}
