/*
 * Declares the drawer's menu items, containers and three included child bindings as final fields.
 * The constructor stores each view and registers every child binding as contained in this one.
 * NavigationViewBinding builds it from mapped slots and relies on these child fields when it
 * invalidates, checks and executes.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.customView.drawer.ParentMenuItem;

public abstract class ViewNavigationBinding extends ViewDataBinding {
  // bindings

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ParentMenuItem backupItem;

  @NonNull
  public final ParentMenuItem settingsItem;

  @NonNull
  public final ParentMenuItem volumesItem;

  @NonNull
  public final LinearLayout volumesContainer;

  @NonNull
  public final View volumesDivider;

  /**
   * storageInfo, progressBinding and analyzeBinding are child bindings of included layouts, not
   * views; their root views sit inside this layout.
   */
  @NonNull
  public final StorageItemBinding storageInfo;

  @NonNull
  public final ParentMenuItem notificationItem;

  @NonNull
  public final ParentMenuItem phoneItem;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final LinearLayout childContainer;

  @NonNull
  public final ParentMenuItem restoreItem;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final StorageProgressBinding progressBinding;

  @NonNull
  public final LabelBinding analyzeBinding;

  /**
   * Parameter order differs from field order, with childContainer last; NavigationViewBinding
   * passes its slots to match this order.
   */
  public ViewNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ParentMenuItem backupItem, ParentMenuItem settingsItem,
      ParentMenuItem volumesItem, LinearLayout volumesContainer, View volumesDivider,
      StorageItemBinding storageInfo, View internalStorageSeparator,
      ParentMenuItem notificationItem, ParentMenuItem phoneItem, LinearLayout previewLayout,
      ParentMenuItem restoreItem, ScrollView scrollView, StorageProgressBinding progressBinding,
      LabelBinding analyzeBinding, LinearLayout childContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.backupItem = backupItem;
    this.settingsItem = settingsItem;
    this.volumesItem = volumesItem;
    this.volumesContainer = volumesContainer;
    this.volumesDivider = volumesDivider;
    this.storageInfo = storageInfo;
    // Registration makes the child forward its rebind requests to this binding, so the drawer and
    // its included layouts bind in one pass.
    setContainedBinding(this.storageInfo);
    this.notificationItem = notificationItem;
    this.phoneItem = phoneItem;
    this.previewLayout = previewLayout;
    this.childContainer = childContainer;
    this.restoreItem = restoreItem;
    this.scrollView = scrollView;
    this.progressBinding = progressBinding;
    setContainedBinding(this.progressBinding);
    this.analyzeBinding = analyzeBinding;
    setContainedBinding(this.analyzeBinding);
  }
}
