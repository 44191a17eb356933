/*
 * Looks up generated data-binding classes for the app's layouts in both directions.
 * getDataBinder() turns a layout resource id into a 1-based index through layoutCodes. It then
 * branches on the index's block of 50 and on the index itself, and compares the root view's tag
 * with the literal tags allowed for that layout to decide which binding to build. getLayoutId()
 * goes the other way, reading the string-keyed map in LayoutIdLookup, so the two tables and the
 * case labels have to agree or a layout yields null, 0 or an exception instead of a binding.
 * collectDependencies() and convertBrIdToString() return fixed results: one baseAdapters mapper,
 * and a name only for BR._all.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.AlbumViewItemBinding;
import app.databinding2.AlphaTextBinding;
import app.databinding2.AnalysisFilesTypeLayoutBinding;
import app.databinding2.AnalyzeActivityLayoutBinding;
import app.databinding2.AnalyzePhoneBinding;
import app.databinding2.BackupActivityBinding;
import app.databinding2.BackupItemViewBinding;
import app.databinding2.BatteryInfoLayoutBinding;
import app.databinding2.BreadCrumbBinding;
import app.databinding2.ChooseImagesBinding;
import app.databinding2.ConfirmTypeDialogBinding;
import app.databinding2.ConnectionErrorBinding;
import app.databinding2.DeviceConnectBinding;
import app.databinding2.DeviceConnectSimpleBinding;
import app.databinding2.DeviceItemBinding;
import app.databinding2.FeaturesItemBinding;
import app.databinding2.FetchLatestBinding;
import app.databinding2.FilePreviewBinding;
import app.databinding2.FilePreviewBinding2;
import app.databinding2.FileInfoDividerViewBinding;
import app.databinding2.FileItemBinding2;
import app.databinding2.FileItemBinding3;
import app.databinding2.FileOperationNotificationItemBinding;
import app.databinding2.FileOperationProgressBindingImpl;
import app.databinding2.FileOperationViewBinding;
import app.databinding2.FileOperationsBottomSheetViewBinding;
import app.databinding2.FirmwareUpdateActivityBinding;
import app.databinding2.FirmwareUpdateDialogBinding;
import app.databinding2.FolderListBinding;
import app.databinding2.FoldersFragmentBinding;
import app.databinding2.FragmentConnectionFailedBinding;
import app.databinding2.GalleryGridItemViewBinding;
import app.databinding2.GridViewNewFolderItemBinding;
import app.databinding2.HomeActionsBinding;
import app.databinding2.HomeActivityBinding;
import app.databinding2.ImageCarouselActivityBinding;
import app.databinding2.ImagePreviewBinding;
import app.databinding2.ImageViewerActivityBinding;
import app.databinding2.InputTypeDialogBinding;
import app.databinding2.IntroBinding;
import app.databinding2.IntroFragmentBinding;
import app.databinding2.ItemNameBinding;
import app.databinding2.LanguageActivityBinding;
import app.databinding2.LanguageItemBinding2;
import app.databinding2.ListHeaderItemBinding;
import app.databinding2.LanbeLioActivityBinding;
import app.databinding2.MainActivityBinding;
import app.databinding2.MediaSortingActivityBinding;
import app.databinding2.MemorySpaceLayoutBinding;
import app.databinding2.MessageItemBinding;
import app.databinding2.MusicContainerBinding;
import app.databinding2.MusicGridViewItemBinding;
import app.databinding2.MusicListBinding;
import app.databinding2.MusicPlayerActivityBinding;
import app.databinding2.MusicPlayerBinding;
import app.databinding2.NavigationItemBinding;
import app.databinding2.NavigationViewBinding;
import app.databinding2.NewFolderFileItemBinding;
import app.databinding2.NewNavigationToteInfoBinding;
import app.databinding2.NotificationListBinding;
import app.databinding2.NotificationsMenuViewBinding;
import app.databinding2.NowPlayingBinding;
import app.databinding2.OnBoardingBinding;
import app.databinding2.OnBoardingTelemetryBinding;
import app.databinding2.OnboardingImageBinding;
import app.databinding2.OtgSupportBinding;
import app.databinding2.PermissionSwitchViewBinding;
import app.databinding2.PermissionsActivityBinding;
import app.databinding2.ProgressViewBinding;
import app.databinding2.RecyclerViewLayoutBinding;
import app.databinding2.RegistrationActivityBinding;
import app.databinding2.RenameFileDialogBinding;
import app.databinding2.RalleNexActivityBinding;
import app.databinding2.ReportProblemActivityBinding;
import app.databinding2.RestoreActivityBinding;
import app.databinding2.RestoreFolderItemBinding;
import app.databinding2.SearchActivityBinding;
import app.databinding2.SearchResultsItemBinding;
import app.databinding2.SeparatorTextBinding;
import app.databinding2.SettingsActivityBinding;
import app.databinding2.SettingsAppUpdateItemBinding;
import app.databinding2.SettingsFirmwareUpgradeItemBinding;
import app.databinding2.SettingsTipsLayoutBinding;
import app.databinding2.ShareItemBinding;
import app.databinding2.ShareTypeDialogBinding;
import app.databinding2.ShareUsageBinding;
import app.databinding2.StorageAnalysisBinding;
import app.databinding2.SubtitleBinding;
import app.databinding2.SwitchRowBinding;
import app.databinding2.TabsFragmentBinding;
import app.databinding2.TextDetailBinding;
import app.databinding2.TextInfoBinding;
import app.databinding2.ThemeItemBinding;
import app.databinding2.ThemeSettingsBinding;
import app.databinding2.UpdateDialogBinding;
import app.databinding2.VideoPlayerBinding;
import app.databinding2.VolumeItemBinding;
import app.databinding2.VolumeItemBinding2;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and view tags to generated binding classes. layoutCodes gives each
 * layout a 1-based index, getDataBinder() turns index plus tag into a binding, and LayoutIdLookup
 * maps tags back to layout ids for getLayoutId().
 */
public class LayoutBinderMapper extends DataBinderMapper {

    // Maps layout resource ids to the 1-based indices used by the binding switch below.
    public static final SparseIntArray layoutCodes = new SparseIntArray(94);

    static {
        // Indices must stay unique, run from 1 with no gaps, and match the case labels in
        // getDataBinder(). The initial capacity of 94 equals the number of entries. Adding a layout
        // means adding an entry here, a case in getDataBinder(), and its tags in LayoutIdLookup.
        layoutCodes.put(com.selnobex.pearl.R.layout.acitivity_app_update, 1);
        // SparseIntArray.put() replaces the value for a key that is already present. If the same
        // R.layout constant were listed twice, only the later index would be kept and the earlier
        // case label in getDataBinder() could never be reached. Each layout appears once here.
        layoutCodes.put(com.selnobex.pearl.R.layout.act_folder_filter, 2);
        // Keys are R.layout constants, and the shown code never depends on their numeric values,
        // only on the index each one maps to. getDataBinder() therefore behaves the same whatever
        // ids the resource table assigns.
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_backup, 3);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_connection_failed, 4);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_document_picker, 5);
        // activity_file_info gets one index even though two tags, default and landscape, are
        // accepted for it. The variant is told apart later by comparing the tag string, not by a
        // second index.
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_file_info, 6);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_firmware_update, 7);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_home, 8);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_image_carousel, 9);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_imageviewer, 10);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_language, 11);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_magic_feature, 12);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_media_sorting, 13);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_musicdetail, 14);
        // activity_musicplayer likewise has the single index 15 for both its landscape and default
        // tags.
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_musicplayer, 15);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_notification, 16);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_on_boarding_new, 17);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_on_boarding_telemetry, 18);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_otg, 19);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_permissions, 20);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_registration, 21);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_rename_volume, 22);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_report_problem, 23);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_restore, 24);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_search, 25);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_settings, 26);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_settings_tips_layout, 27);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_share_usage_data, 28);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_theme_settings, 29);
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_videoviewer, 30);
        // Index 31, activity_welcome, is the third layout whose landscape and default tags are
        // both handled inside one case.
        layoutCodes.put(com.selnobex.pearl.R.layout.activity_welcome, 31);
        // Indices follow the alphabetical order of the layout names. Keeping that order when
        // adding a layout means renumbering every later entry together with its case label in
        // getDataBinder().
        layoutCodes.put(com.selnobex.pearl.R.layout.dialog_confirm_type, 32);
        layoutCodes.put(com.selnobex.pearl.R.layout.dialog_delete_file, 33);
        layoutCodes.put(com.selnobex.pearl.R.layout.dialog_firmware_update, 34);
        layoutCodes.put(com.selnobex.pearl.R.layout.dialog_input_type, 35);
        layoutCodes.put(com.selnobex.pearl.R.layout.dialog_rename_file, 36);
        layoutCodes.put(com.selnobex.pearl.R.layout.dialog_share_type, 37);
        // Index 38, fragment_connection_failed, is the fourth and last layout here that has both a
        // default and a landscape tag.
        layoutCodes.put(com.selnobex.pearl.R.layout.fragment_connection_failed, 38);
        layoutCodes.put(com.selnobex.pearl.R.layout.fragment_folders, 39);
        layoutCodes.put(com.selnobex.pearl.R.layout.fragment_image_viewer, 40);
        layoutCodes.put(com.selnobex.pearl.R.layout.fragment_music_list, 41);
        layoutCodes.put(com.selnobex.pearl.R.layout.fragment_musicbrowser, 42);
        layoutCodes.put(com.selnobex.pearl.R.layout.fragment_on_boarding_new, 43);
        layoutCodes.put(com.selnobex.pearl.R.layout.fragment_playback_controls, 44);
        layoutCodes.put(com.selnobex.pearl.R.layout.item_restore_folder, 45);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_analysis_files_type, 46);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_analyze_activity, 47);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_battery_info, 48);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_album_view, 49);
        // Index 50 is the last one in the first block, since (50-1)/50 = 0.
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_features, 50);
        // Index 51 starts the second block: (51-1)/50 = 1, so its case sits in the second inner
        // switch of getDataBinder().
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_file_new_folder, 51);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_file_operation_notification, 52);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_file_type, 53);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_folder_aware_item, 54);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_genre_type, 55);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_grid_view, 56);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_grid_view_new_folder, 57);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_history_notification, 58);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_language, 59);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_list_header, 60);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_music_grid_view, 61);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_search_results, 62);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_settings_app_update, 63);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_settings_external_link, 64);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_settings_firmware_upgrade, 65);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_settings_header, 66);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_settings_manual, 67);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_settings_regular, 68);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_settings_switch, 69);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_share, 70);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_item_theme_settings, 71);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_memory_space, 72);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_progress_view, 73);
        layoutCodes.put(com.selnobex.pearl.R.layout.layout_recycler_view, 74);
        layoutCodes.put(com.selnobex.pearl.R.layout.menu_view_notifications, 75);
        layoutCodes.put(com.selnobex.pearl.R.layout.new_navigation_tote_info, 76);
        layoutCodes.put(com.selnobex.pearl.R.layout.storage_stats_layout, 77);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_backup_item, 78);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_bottom_navigation, 79);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_category_folder, 80);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_child_menu_item, 81);
        // Index 82 belongs to a layout whose only accepted tag carries the "layout-v21/" prefix
        // rather than "layout/".
        layoutCodes.put(com.selnobex.pearl.R.layout.view_external_storage_title_with_battery, 82);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_file_info_divider, 83);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_file_info_item, 84);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_file_operation, 85);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_file_operation_progress, 86);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_file_operations_bottom_sheet, 87);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_gallery_grid_item, 88);
        // Index 89 is the other layout accepted only under a "layout-v21/" tag.
        layoutCodes.put(com.selnobex.pearl.R.layout.view_navigation, 89);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_parent_menu_item, 90);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_permission_switch, 91);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_rename_volume, 92);
        layoutCodes.put(com.selnobex.pearl.R.layout.view_side_nav_no_tote, 93);
        // The highest index, 94, gives (94-1)/50 = 1. A layout added at index 101 or above would
        // compute block 2, which has no case in the outer switch, so getDataBinder() would return
        // null for it until a new block is written.
        layoutCodes.put(com.selnobex.pearl.R.layout.view_tote_connection, 94);
    }

    /**
     * Returns a one-element list holding a new baseAdapters DataBinderMapperImpl. A new list is
     * built on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 1 matches the single element added below. Because the list is
        // built per call, a caller that modifies the returned list affects no other caller.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The mapper comes from the androidx databinding baseAdapters package. The new expression
        // creates a fresh instance each time, and no instance is kept in a field.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view. A layout missing from layoutCodes returns null
     * without its tag being read. For a registered layout the view must carry a tag equal to one
     * of the literal strings in that layout's case, or an exception is thrown. Example:
     * R.layout.activity_home maps to 8; (8-1)/50 = 0 picks the first block; inner case 8 compares
     * the tag with "layout/activity_home_0" and, on a match, returns a new HomeActivityBinding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get(key) returns 0 when the key is absent, and layoutCodes never assigns
        // index 0, so 0 doubles as "not registered".
        int localizedLayoutId = layoutCodes.get(layoutId);
        // For an unregistered id this test fails, so both the tag read and the switch are skipped
        // and control goes straight to the final return null.
        if(localizedLayoutId > 0) {
            // The tag is read once and reused by every comparison below. Each comparison calls
            // equals() on the string literal, so a tag of any type can be passed without a cast; a
            // non-String tag matches nothing and ends in its case's IllegalArgumentException.
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag is reported with a plain RuntimeException before any case is
                // chosen, while a wrong tag inside a case throws IllegalArgumentException. Code
                // that catches only the latter will not catch this one.
                throw new RuntimeException("view must have a tag");
            }
            // Indices are split into blocks of 50.
            switch((localizedLayoutId-1) / 50) {
                // Subtracting 1 first keeps index 50 in block 0: (50-1)/50 = 0, while (51-1)/50 =
                // 1. Without the subtraction, 50/50 = 1 would send index 50 to the second block,
                // which has no case 50, and the method would return null for that layout.
                case 0:  {
                    // This inner switch holds the labels for indices 1 to 50. Each case either
                    // returns a new binding or throws, so none falls through into the next.
                    switch(localizedLayoutId) {
                        // Index 1. Every case follows the same pattern: compare the tag with this
                        // layout's literal, return a new binding on a match, and throw otherwise.
                        case 1: {
                            // The literal is made of a folder prefix, the layout name and "_0".
                            // The name keeps the acitivity spelling of
                            // R.layout.acitivity_app_update, so changing one spelling without the
                            // other makes every view of this layout throw.
                            if ("layout/acitivity_app_update_0".equals(tag)) {
                                // A new binding object is created on every successful call and
                                // nothing is cached, so binding the same view twice yields two
                                // distinct objects.
                                return new UpdateDialogBinding(bindingComponent, view);
                            }
                            // Concatenation turns the tag into text with String.valueOf, so a
                            // non-String tag appears in the message through its toString().
                            throw new IllegalArgumentException("The tag for acitivity_app_update is invalid. Received: " + tag);
                        }
                        case 2: {
                            if ("layout/act_folder_filter_0".equals(tag)) {
                                // bindingComponent is forwarded untouched; this mapper never reads
                                // or checks it, so whatever the caller passed, null included,
                                // reaches the binding constructor.
                                return new ChooseImagesBinding(bindingComponent, view);
                            }
                            // Both exception types thrown in this method are unchecked, which is
                            // why neither appears in the method signature.
                            throw new IllegalArgumentException("The tag for act_folder_filter is invalid. Received: " + tag);
                        }
                        case 3: {
                            if ("layout/activity_backup_0".equals(tag)) {
                                return new BackupActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_backup is invalid. Received: " + tag);
                        }
                        case 4: {
                            if ("layout/activity_connection_failed_0".equals(tag)) {
                                return new IntroBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_connection_failed is invalid. Received: " + tag);
                        }
                        case 5: {
                            if ("layout/activity_document_picker_0".equals(tag)) {
                                return new MainActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_document_picker is invalid. Received: " + tag);
                        }
                        // This layout has a default and a landscape variant, and each gets its own
                        // binding class. Both tags are also registered in LayoutIdLookup so
                        // getLayoutId() resolves either one to the same layout id.
                        case 6: {
                            // The default-folder tag is tested first. The two literals differ, so
                            // at most one branch can match, and swapping their order would not
                            // change the outcome.
                            if ("layout/activity_file_info_0".equals(tag)) {
                                return new FilePreviewBinding(bindingComponent, view);
                            }
                            // A root tagged from the landscape folder yields FilePreviewBinding2
                            // instead of FilePreviewBinding. Both leave this method typed as
                            // ViewDataBinding, so a caller that casts the result must be ready for
                            // either class.
                            if ("layout-land/activity_file_info_0".equals(tag)) {
                                return new FilePreviewBinding2(bindingComponent, view);
                            }
                            // Reached for any other tag, for example
                            // "layout-v21/activity_file_info_0", which neither branch above
                            // accepts.
                            throw new IllegalArgumentException("The tag for activity_file_info is invalid. Received: " + tag);
                        }
                        case 7: {
                            if ("layout/activity_firmware_update_0".equals(tag)) {
                                return new FirmwareUpdateActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_firmware_update is invalid. Received: " + tag);
                        }
                        case 8: {
                            if ("layout/activity_home_0".equals(tag)) {
                                return new HomeActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                        }
                        case 9: {
                            if ("layout/activity_image_carousel_0".equals(tag)) {
                                return new ImageCarouselActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_image_carousel is invalid. Received: " + tag);
                        }
                        case 10: {
                            if ("layout/activity_imageviewer_0".equals(tag)) {
                                return new ImageViewerActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_imageviewer is invalid. Received: " + tag);
                        }
                        case 11: {
                            if ("layout/activity_language_0".equals(tag)) {
                                return new LanguageActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
                        }
                        case 12: {
                            if ("layout/activity_magic_feature_0".equals(tag)) {
                                return new LanbeLioActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_magic_feature is invalid. Received: " + tag);
                        }
                        case 13: {
                            if ("layout/activity_media_sorting_0".equals(tag)) {
                                return new MediaSortingActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_media_sorting is invalid. Received: " + tag);
                        }
                        case 14: {
                            if ("layout/activity_musicdetail_0".equals(tag)) {
                                return new MusicContainerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_musicdetail is invalid. Received: " + tag);
                        }
                        // Index 15. Unlike case 6, the landscape literal is checked before the
                        // default one; with distinct strings the order has no effect on which
                        // binding is built.
                        case 15: {
                            if ("layout-land/activity_musicplayer_0".equals(tag)) {
                                return new NowPlayingBinding(bindingComponent, view);
                            }
                            // This default tag gives MusicPlayerActivityBinding while the
                            // landscape tag above gives NowPlayingBinding, so the class returned
                            // depends only on which tag the root view carries.
                            if ("layout/activity_musicplayer_0".equals(tag)) {
                                return new MusicPlayerActivityBinding(bindingComponent, view);
                            }
                            // A tag with neither prefix, or with any difference in spelling, ends
                            // here. The message names the layout activity_musicplayer, not a
                            // binding class.
                            throw new IllegalArgumentException("The tag for activity_musicplayer is invalid. Received: " + tag);
                        }
                        case 16: {
                            if ("layout/activity_notification_0".equals(tag)) {
                                return new NotificationListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
                        }
                        case 17: {
                            if ("layout/activity_on_boarding_new_0".equals(tag)) {
                                return new IntroFragmentBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_on_boarding_new is invalid. Received: " + tag);
                        }
                        case 18: {
                            if ("layout/activity_on_boarding_telemetry_0".equals(tag)) {
                                return new OnBoardingTelemetryBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_on_boarding_telemetry is invalid. Received: " + tag);
                        }
                        case 19: {
                            if ("layout/activity_otg_0".equals(tag)) {
                                return new OtgSupportBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_otg is invalid. Received: " + tag);
                        }
                        case 20: {
                            if ("layout/activity_permissions_0".equals(tag)) {
                                return new PermissionsActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
                        }
                        case 21: {
                            if ("layout/activity_registration_0".equals(tag)) {
                                return new RegistrationActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
                        }
                        case 22: {
                            if ("layout/activity_rename_volume_0".equals(tag)) {
                                return new RalleNexActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_rename_volume is invalid. Received: " + tag);
                        }
                        case 23: {
                            if ("layout/activity_report_problem_0".equals(tag)) {
                                return new ReportProblemActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_report_problem is invalid. Received: " + tag);
                        }
                        case 24: {
                            if ("layout/activity_restore_0".equals(tag)) {
                                return new RestoreActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_restore is invalid. Received: " + tag);
                        }
                        case 25: {
                            if ("layout/activity_search_0".equals(tag)) {
                                return new SearchActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                        }
                        case 26: {
                            if ("layout/activity_settings_0".equals(tag)) {
                                return new SettingsActivityBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                        }
                        case 27: {
                            if ("layout/activity_settings_tips_layout_0".equals(tag)) {
                                return new SettingsTipsLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_settings_tips_layout is invalid. Received: " + tag);
                        }
                        case 28: {
                            if ("layout/activity_share_usage_data_0".equals(tag)) {
                                return new ShareUsageBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_share_usage_data is invalid. Received: " + tag);
                        }
                        case 29: {
                            if ("layout/activity_theme_settings_0".equals(tag)) {
                                return new ThemeSettingsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_theme_settings is invalid. Received: " + tag);
                        }
                        case 30: {
                            if ("layout/activity_videoviewer_0".equals(tag)) {
                                return new VideoPlayerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_videoviewer is invalid. Received: " + tag);
                        }
                        // Index 31 checks the landscape tag first, as case 15 does. The tag
                        // decides between DeviceConnectSimpleBinding and DeviceConnectBinding, and
                        // both tags map back to R.layout.activity_welcome in LayoutIdLookup.
                        case 31: {
                            if ("layout-land/activity_welcome_0".equals(tag)) {
                                return new DeviceConnectSimpleBinding(bindingComponent, view);
                            }
                            if ("layout/activity_welcome_0".equals(tag)) {
                                return new DeviceConnectBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
                        }
                        case 32: {
                            if ("layout/dialog_confirm_type_0".equals(tag)) {
                                return new ConfirmTypeDialogBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_confirm_type is invalid. Received: " + tag);
                        }
                        case 33: {
                            if ("layout/dialog_delete_file_0".equals(tag)) {
                                return new TextDetailBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_delete_file is invalid. Received: " + tag);
                        }
                        case 34: {
                            if ("layout/dialog_firmware_update_0".equals(tag)) {
                                return new FirmwareUpdateDialogBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_firmware_update is invalid. Received: " + tag);
                        }
                        case 35: {
                            if ("layout/dialog_input_type_0".equals(tag)) {
                                return new InputTypeDialogBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_input_type is invalid. Received: " + tag);
                        }
                        case 36: {
                            if ("layout/dialog_rename_file_0".equals(tag)) {
                                return new RenameFileDialogBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_rename_file is invalid. Received: " + tag);
                        }
                        case 37: {
                            if ("layout/dialog_share_type_0".equals(tag)) {
                                return new ShareTypeDialogBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_share_type is invalid. Received: " + tag);
                        }
                        // Index 38 checks the default tag first, as case 6 does. Both accepted
                        // tags map back to R.layout.fragment_connection_failed in LayoutIdLookup.
                        case 38: {
                            if ("layout/fragment_connection_failed_0".equals(tag)) {
                                return new FragmentConnectionFailedBinding(bindingComponent, view);
                            }
                            // equals() compares whole strings, and the "layout-land/" literal
                            // differs from the default one from its first characters on, so a
                            // landscape tag cannot be taken by the check above.
                            if ("layout-land/fragment_connection_failed_0".equals(tag)) {
                                return new OnBoardingBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_connection_failed is invalid. Received: " + tag);
                        }
                        case 39: {
                            if ("layout/fragment_folders_0".equals(tag)) {
                                return new FoldersFragmentBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_folders is invalid. Received: " + tag);
                        }
                        case 40: {
                            if ("layout/fragment_image_viewer_0".equals(tag)) {
                                return new ImagePreviewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_image_viewer is invalid. Received: " + tag);
                        }
                        case 41: {
                            if ("layout/fragment_music_list_0".equals(tag)) {
                                return new MusicListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_music_list is invalid. Received: " + tag);
                        }
                        case 42: {
                            if ("layout/fragment_musicbrowser_0".equals(tag)) {
                                return new TabsFragmentBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_musicbrowser is invalid. Received: " + tag);
                        }
                        case 43: {
                            if ("layout/fragment_on_boarding_new_0".equals(tag)) {
                                return new OnboardingImageBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_on_boarding_new is invalid. Received: " + tag);
                        }
                        case 44: {
                            if ("layout/fragment_playback_controls_0".equals(tag)) {
                                return new MusicPlayerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_playback_controls is invalid. Received: " + tag);
                        }
                        case 45: {
                            if ("layout/item_restore_folder_0".equals(tag)) {
                                return new RestoreFolderItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_restore_folder is invalid. Received: " + tag);
                        }
                        case 46: {
                            if ("layout/layout_analysis_files_type_0".equals(tag)) {
                                return new AnalysisFilesTypeLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_analysis_files_type is invalid. Received: " + tag);
                        }
                        case 47: {
                            if ("layout/layout_analyze_activity_0".equals(tag)) {
                                return new AnalyzeActivityLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_analyze_activity is invalid. Received: " + tag);
                        }
                        case 48: {
                            if ("layout/layout_battery_info_0".equals(tag)) {
                                return new BatteryInfoLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_battery_info is invalid. Received: " + tag);
                        }
                        case 49: {
                            if ("layout/layout_item_album_view_0".equals(tag)) {
                                return new AlbumViewItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_album_view is invalid. Received: " + tag);
                        }
                        // This is the last label of the first block. All 50 labels from 1 to 50
                        // are present, so every index this block can receive has a case.
                        case 50: {
                            if ("layout/layout_item_features_0".equals(tag)) {
                                return new FeaturesItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_features is invalid. Received: " + tag);
                        }
                    }
                    // Control reaches this break only for an index from 1 to 50 that has no label.
                    // All 50 labels are present and each returns or throws, so the only place this
                    // path could lead is the final return null.
                    break;
                }
                // Block 1 covers indices 51 to 100. Only 51 to 94 have labels, so an index from 95
                // to 100 would pass the inner switch unmatched, hit the break and return null.
                case 1: {
                    switch(localizedLayoutId) {
                        // Index 51. The outer switch picked this block with (51-1)/50 = 1, but the
                        // inner switch still matches the full index, not an offset within the
                        // block.
                        case 51: {
                            if ("layout/layout_item_file_new_folder_0".equals(tag)) {
                                return new NewFolderFileItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_file_new_folder is invalid. Received: " + tag);
                        }
                        case 52: {
                            if ("layout/layout_item_file_operation_notification_0".equals(tag)) {
                                return new FileOperationNotificationItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_file_operation_notification is invalid. Received: " + tag);
                        }
                        case 53: {
                            if ("layout/layout_item_file_type_0".equals(tag)) {
                                return new FileItemBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_file_type is invalid. Received: " + tag);
                        }
                        case 54: {
                            if ("layout/layout_item_folder_aware_item_0".equals(tag)) {
                                return new BreadCrumbBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_folder_aware_item is invalid. Received: " + tag);
                        }
                        case 55: {
                            if ("layout/layout_item_genre_type_0".equals(tag)) {
                                return new ItemNameBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_genre_type is invalid. Received: " + tag);
                        }
                        case 56: {
                            if ("layout/layout_item_grid_view_0".equals(tag)) {
                                return new FileItemBinding3(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_grid_view is invalid. Received: " + tag);
                        }
                        case 57: {
                            if ("layout/layout_item_grid_view_new_folder_0".equals(tag)) {
                                return new GridViewNewFolderItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_grid_view_new_folder is invalid. Received: " + tag);
                        }
                        case 58: {
                            if ("layout/layout_item_history_notification_0".equals(tag)) {
                                return new MessageItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_history_notification is invalid. Received: " + tag);
                        }
                        case 59: {
                            if ("layout/layout_item_language_0".equals(tag)) {
                                return new LanguageItemBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_language is invalid. Received: " + tag);
                        }
                        case 60: {
                            if ("layout/layout_item_list_header_0".equals(tag)) {
                                return new ListHeaderItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_list_header is invalid. Received: " + tag);
                        }
                        case 61: {
                            if ("layout/layout_item_music_grid_view_0".equals(tag)) {
                                return new MusicGridViewItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_music_grid_view is invalid. Received: " + tag);
                        }
                        case 62: {
                            if ("layout/layout_item_search_results_0".equals(tag)) {
                                return new SearchResultsItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_search_results is invalid. Received: " + tag);
                        }
                        case 63: {
                            if ("layout/layout_item_settings_app_update_0".equals(tag)) {
                                return new SettingsAppUpdateItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_settings_app_update is invalid. Received: " + tag);
                        }
                        case 64: {
                            if ("layout/layout_item_settings_external_link_0".equals(tag)) {
                                return new SeparatorTextBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_settings_external_link is invalid. Received: " + tag);
                        }
                        case 65: {
                            if ("layout/layout_item_settings_firmware_upgrade_0".equals(tag)) {
                                return new SettingsFirmwareUpgradeItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_settings_firmware_upgrade is invalid. Received: " + tag);
                        }
                        case 66: {
                            if ("layout/layout_item_settings_header_0".equals(tag)) {
                                return new SubtitleBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_settings_header is invalid. Received: " + tag);
                        }
                        case 67: {
                            if ("layout/layout_item_settings_manual_0".equals(tag)) {
                                return new FetchLatestBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_settings_manual is invalid. Received: " + tag);
                        }
                        case 68: {
                            if ("layout/layout_item_settings_regular_0".equals(tag)) {
                                return new NavigationItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_settings_regular is invalid. Received: " + tag);
                        }
                        case 69: {
                            if ("layout/layout_item_settings_switch_0".equals(tag)) {
                                return new SwitchRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_settings_switch is invalid. Received: " + tag);
                        }
                        case 70: {
                            if ("layout/layout_item_share_0".equals(tag)) {
                                return new ShareItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_share is invalid. Received: " + tag);
                        }
                        case 71: {
                            if ("layout/layout_item_theme_settings_0".equals(tag)) {
                                return new ThemeItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_item_theme_settings is invalid. Received: " + tag);
                        }
                        case 72: {
                            if ("layout/layout_memory_space_0".equals(tag)) {
                                return new MemorySpaceLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_memory_space is invalid. Received: " + tag);
                        }
                        case 73: {
                            if ("layout/layout_progress_view_0".equals(tag)) {
                                return new ProgressViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_progress_view is invalid. Received: " + tag);
                        }
                        case 74: {
                            if ("layout/layout_recycler_view_0".equals(tag)) {
                                return new RecyclerViewLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_recycler_view is invalid. Received: " + tag);
                        }
                        case 75: {
                            if ("layout/menu_view_notifications_0".equals(tag)) {
                                return new NotificationsMenuViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for menu_view_notifications is invalid. Received: " + tag);
                        }
                        case 76: {
                            if ("layout/new_navigation_tote_info_0".equals(tag)) {
                                return new NewNavigationToteInfoBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for new_navigation_tote_info is invalid. Received: " + tag);
                        }
                        case 77: {
                            if ("layout/storage_stats_layout_0".equals(tag)) {
                                return new StorageAnalysisBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for storage_stats_layout is invalid. Received: " + tag);
                        }
                        case 78: {
                            if ("layout/view_backup_item_0".equals(tag)) {
                                return new BackupItemViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_backup_item is invalid. Received: " + tag);
                        }
                        case 79: {
                            if ("layout/view_bottom_navigation_0".equals(tag)) {
                                return new HomeActionsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_bottom_navigation is invalid. Received: " + tag);
                        }
                        case 80: {
                            if ("layout/view_category_folder_0".equals(tag)) {
                                return new FolderListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_category_folder is invalid. Received: " + tag);
                        }
                        case 81: {
                            if ("layout/view_child_menu_item_0".equals(tag)) {
                                return new VolumeItemBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_child_menu_item is invalid. Received: " + tag);
                        }
                        // Index 82 accepts only the "layout-v21/" tag, so a root tagged
                        // "layout/view_external_storage_title_with_battery_0" falls to the throw.
                        // LayoutIdLookup holds the same v21 string, so getLayoutId() maps this tag
                        // back to the layout.
                        case 82: {
                            if ("layout-v21/view_external_storage_title_with_battery_0".equals(tag)) {
                                return new DeviceItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_external_storage_title_with_battery is invalid. Received: " + tag);
                        }
                        case 83: {
                            if ("layout/view_file_info_divider_0".equals(tag)) {
                                return new FileInfoDividerViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_file_info_divider is invalid. Received: " + tag);
                        }
                        case 84: {
                            if ("layout/view_file_info_item_0".equals(tag)) {
                                return new TextInfoBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_file_info_item is invalid. Received: " + tag);
                        }
                        case 85: {
                            if ("layout/view_file_operation_0".equals(tag)) {
                                return new FileOperationViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_file_operation is invalid. Received: " + tag);
                        }
                        case 86: {
                            if ("layout/view_file_operation_progress_0".equals(tag)) {
                                return new FileOperationProgressBindingImpl(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_file_operation_progress is invalid. Received: " + tag);
                        }
                        case 87: {
                            if ("layout/view_file_operations_bottom_sheet_0".equals(tag)) {
                                return new FileOperationsBottomSheetViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_file_operations_bottom_sheet is invalid. Received: " + tag);
                        }
                        case 88: {
                            if ("layout/view_gallery_grid_item_0".equals(tag)) {
                                return new GalleryGridItemViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_gallery_grid_item is invalid. Received: " + tag);
                        }
                        // Index 89 follows the same v21-only rule as case 82, with the matching
                        // v21 key in LayoutIdLookup.
                        case 89: {
                            if ("layout-v21/view_navigation_0".equals(tag)) {
                                return new NavigationViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_navigation is invalid. Received: " + tag);
                        }
                        case 90: {
                            if ("layout/view_parent_menu_item_0".equals(tag)) {
                                return new AlphaTextBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_parent_menu_item is invalid. Received: " + tag);
                        }
                        case 91: {
                            if ("layout/view_permission_switch_0".equals(tag)) {
                                return new PermissionSwitchViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_permission_switch is invalid. Received: " + tag);
                        }
                        case 92: {
                            if ("layout/view_rename_volume_0".equals(tag)) {
                                return new VolumeItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_rename_volume is invalid. Received: " + tag);
                        }
                        case 93: {
                            if ("layout/view_side_nav_no_tote_0".equals(tag)) {
                                return new AnalyzePhoneBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_side_nav_no_tote is invalid. Received: " + tag);
                        }
                        // Index 94 is the highest assigned, with (94-1)/50 = 1. A new layout given
                        // 95 to 100 would need its label added to this inner switch.
                        case 94: {
                            if ("layout/view_tote_connection_0".equals(tag)) {
                                return new ConnectionErrorBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for view_tote_connection is invalid. Received: " + tag);
                        }
                    }
                    // Reached only for an index from 95 to 100, none of which is assigned. It
                    // leads to the return null below.
                    break;
                }
            }
        }
        // Returned when layoutId is not in layoutCodes, or when its index has no block or label.
        // An unregistered layout therefore gives null, whereas a registered layout with a wrong or
        // missing tag throws.
        return null;
    }

    /**
     * Form that takes an array of root views. A null or empty array returns null before any
     * lookup. For a registered layout, only the first view's tag is checked, and a null tag
     * throws. In every other case control leaves the if, and the method returns null whatever the
     * layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This check runs before views[0] is read. On an empty array that read would throw
        // ArrayIndexOutOfBoundsException, and on null it would throw NullPointerException.
        if(views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup as in the single-view form: index 0 means the layout is not
        // registered, and then no tag is read.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is examined; tags on the other elements of the array are not read
            // here.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // A null tag on the first view throws the same RuntimeException as in the
                // single-view form, even though a present tag leads to a null result.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this method that does not throw ends here, so this form builds no
        // binding for any layout in layoutCodes.
        return null;
    }

    /**
     * Maps a view tag back to its layout resource id, and returns 0 for a null or unknown tag. The
     * default and landscape tags of one layout resolve to the same id:
     * "layout-land/activity_welcome_0" and "layout/activity_welcome_0" both give
     * R.layout.activity_welcome.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning early skips the map lookup. HashMap.get(null) would be allowed, but no null
        // key is stored, so the answer would be 0 anyway.
        if (tag == null) {
            return 0;
        }
        // The lookup is an exact, case-sensitive string match, so "layout/Activity_home_0", or a
        // tag without the "_0" suffix, finds nothing and gives null here.
        Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
        // The conditional unboxes tmpVal only when it is non-null, so a miss returns 0 instead of
        // throwing NullPointerException. Passing that 0 on to getDataBinder() finds no entry in
        // layoutCodes, because Android resource ids are never 0, and so yields null.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Names a binding variable id for debugging output; only _all has a name in BR.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The id is compared only with BR._all: passing BR._all returns "_all", and any other
        // value returns null.
        return localId == com.selnobex.pearl.BR._all ? "_all" : null;
    }

    /**
     * Holds the reverse tag-to-layout map in its own nested class. Its static block therefore runs
     * the first time getLayoutId() is called, not when LayoutBinderMapper itself loads.
     */
    public static class LayoutIdLookup {

        /**
         * Holds 98 tags: one per layout in layoutCodes, plus a landscape tag for each of
         * activity_file_info, activity_musicplayer, activity_welcome and
         * fragment_connection_failed. Every tag accepted in getDataBinder() must appear here, or
         * getLayoutId() returns 0 for it.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(98);

        static {
            // Each key must be exactly the string compared in getDataBinder(), folder prefix and
            // "_0" suffix included.
            tagToLayoutId.put("layout/acitivity_app_update_0", com.selnobex.pearl.R.layout.acitivity_app_update);
            // HashMap.put replaces the value of a key that is already present, so a tag listed
            // twice would keep only its later layout id. Each tag here is listed once.
            tagToLayoutId.put("layout/act_folder_filter_0", com.selnobex.pearl.R.layout.act_folder_filter);
            // Values are the same R.layout constants that key layoutCodes, so the two tables
            // chain. "layout/activity_backup_0" gives R.layout.activity_backup, which layoutCodes
            // maps to 3, and case 3 accepts that same string.
            tagToLayoutId.put("layout/activity_backup_0", com.selnobex.pearl.R.layout.activity_backup);
            tagToLayoutId.put("layout/activity_connection_failed_0", com.selnobex.pearl.R.layout.activity_connection_failed);
            tagToLayoutId.put("layout/activity_document_picker_0", com.selnobex.pearl.R.layout.activity_document_picker);
            // Two keys map to one layout id here, making the map many-to-one. The id alone cannot
            // tell which of the two tags, and so which of FilePreviewBinding and
            // FilePreviewBinding2, a view had.
            tagToLayoutId.put("layout/activity_file_info_0", com.selnobex.pearl.R.layout.activity_file_info);
            tagToLayoutId.put("layout-land/activity_file_info_0", com.selnobex.pearl.R.layout.activity_file_info);
            tagToLayoutId.put("layout/activity_firmware_update_0", com.selnobex.pearl.R.layout.activity_firmware_update);
            tagToLayoutId.put("layout/activity_home_0", com.selnobex.pearl.R.layout.activity_home);
            tagToLayoutId.put("layout/activity_image_carousel_0", com.selnobex.pearl.R.layout.activity_image_carousel);
            tagToLayoutId.put("layout/activity_imageviewer_0", com.selnobex.pearl.R.layout.activity_imageviewer);
            tagToLayoutId.put("layout/activity_language_0", com.selnobex.pearl.R.layout.activity_language);
            tagToLayoutId.put("layout/activity_magic_feature_0", com.selnobex.pearl.R.layout.activity_magic_feature);
            tagToLayoutId.put("layout/activity_media_sorting_0", com.selnobex.pearl.R.layout.activity_media_sorting);
            tagToLayoutId.put("layout/activity_musicdetail_0", com.selnobex.pearl.R.layout.activity_musicdetail);
            // Both activity_musicplayer tags resolve to R.layout.activity_musicplayer.
            // getDataBinder() then relies on the tag, not the id, to choose NowPlayingBinding or
            // MusicPlayerActivityBinding.
            tagToLayoutId.put("layout-land/activity_musicplayer_0", com.selnobex.pearl.R.layout.activity_musicplayer);
            tagToLayoutId.put("layout/activity_musicplayer_0", com.selnobex.pearl.R.layout.activity_musicplayer);
            tagToLayoutId.put("layout/activity_notification_0", com.selnobex.pearl.R.layout.activity_notification);
            tagToLayoutId.put("layout/activity_on_boarding_new_0", com.selnobex.pearl.R.layout.activity_on_boarding_new);
            tagToLayoutId.put("layout/activity_on_boarding_telemetry_0", com.selnobex.pearl.R.layout.activity_on_boarding_telemetry);
            tagToLayoutId.put("layout/activity_otg_0", com.selnobex.pearl.R.layout.activity_otg);
            tagToLayoutId.put("layout/activity_permissions_0", com.selnobex.pearl.R.layout.activity_permissions);
            tagToLayoutId.put("layout/activity_registration_0", com.selnobex.pearl.R.layout.activity_registration);
            tagToLayoutId.put("layout/activity_rename_volume_0", com.selnobex.pearl.R.layout.activity_rename_volume);
            tagToLayoutId.put("layout/activity_report_problem_0", com.selnobex.pearl.R.layout.activity_report_problem);
            tagToLayoutId.put("layout/activity_restore_0", com.selnobex.pearl.R.layout.activity_restore);
            tagToLayoutId.put("layout/activity_search_0", com.selnobex.pearl.R.layout.activity_search);
            tagToLayoutId.put("layout/activity_settings_0", com.selnobex.pearl.R.layout.activity_settings);
            tagToLayoutId.put("layout/activity_settings_tips_layout_0", com.selnobex.pearl.R.layout.activity_settings_tips_layout);
            tagToLayoutId.put("layout/activity_share_usage_data_0", com.selnobex.pearl.R.layout.activity_share_usage_data);
            tagToLayoutId.put("layout/activity_theme_settings_0", com.selnobex.pearl.R.layout.activity_theme_settings);
            tagToLayoutId.put("layout/activity_videoviewer_0", com.selnobex.pearl.R.layout.activity_videoviewer);
            // The landscape and default activity_welcome tags share one value, matching the single
            // index 31 in layoutCodes.
            tagToLayoutId.put("layout-land/activity_welcome_0", com.selnobex.pearl.R.layout.activity_welcome);
            tagToLayoutId.put("layout/activity_welcome_0", com.selnobex.pearl.R.layout.activity_welcome);
            tagToLayoutId.put("layout/dialog_confirm_type_0", com.selnobex.pearl.R.layout.dialog_confirm_type);
            tagToLayoutId.put("layout/dialog_delete_file_0", com.selnobex.pearl.R.layout.dialog_delete_file);
            tagToLayoutId.put("layout/dialog_firmware_update_0", com.selnobex.pearl.R.layout.dialog_firmware_update);
            tagToLayoutId.put("layout/dialog_input_type_0", com.selnobex.pearl.R.layout.dialog_input_type);
            tagToLayoutId.put("layout/dialog_rename_file_0", com.selnobex.pearl.R.layout.dialog_rename_file);
            tagToLayoutId.put("layout/dialog_share_type_0", com.selnobex.pearl.R.layout.dialog_share_type);
            // fragment_connection_failed is the last of the four layouts with two keys, which is
            // why the map holds 98 entries for 94 layouts.
            tagToLayoutId.put("layout/fragment_connection_failed_0", com.selnobex.pearl.R.layout.fragment_connection_failed);
            tagToLayoutId.put("layout-land/fragment_connection_failed_0", com.selnobex.pearl.R.layout.fragment_connection_failed);
            tagToLayoutId.put("layout/fragment_folders_0", com.selnobex.pearl.R.layout.fragment_folders);
            tagToLayoutId.put("layout/fragment_image_viewer_0", com.selnobex.pearl.R.layout.fragment_image_viewer);
            tagToLayoutId.put("layout/fragment_music_list_0", com.selnobex.pearl.R.layout.fragment_music_list);
            tagToLayoutId.put("layout/fragment_musicbrowser_0", com.selnobex.pearl.R.layout.fragment_musicbrowser);
            tagToLayoutId.put("layout/fragment_on_boarding_new_0", com.selnobex.pearl.R.layout.fragment_on_boarding_new);
            tagToLayoutId.put("layout/fragment_playback_controls_0", com.selnobex.pearl.R.layout.fragment_playback_controls);
            tagToLayoutId.put("layout/item_restore_folder_0", com.selnobex.pearl.R.layout.item_restore_folder);
            tagToLayoutId.put("layout/layout_analysis_files_type_0", com.selnobex.pearl.R.layout.layout_analysis_files_type);
            tagToLayoutId.put("layout/layout_analyze_activity_0", com.selnobex.pearl.R.layout.layout_analyze_activity);
            tagToLayoutId.put("layout/layout_battery_info_0", com.selnobex.pearl.R.layout.layout_battery_info);
            tagToLayoutId.put("layout/layout_item_album_view_0", com.selnobex.pearl.R.layout.layout_item_album_view);
            tagToLayoutId.put("layout/layout_item_features_0", com.selnobex.pearl.R.layout.layout_item_features);
            // This is the first key for a layout in the second block of getDataBinder()'s switch.
            // The map itself has no blocks and is searched by the whole string only.
            tagToLayoutId.put("layout/layout_item_file_new_folder_0", com.selnobex.pearl.R.layout.layout_item_file_new_folder);
            tagToLayoutId.put("layout/layout_item_file_operation_notification_0", com.selnobex.pearl.R.layout.layout_item_file_operation_notification);
            tagToLayoutId.put("layout/layout_item_file_type_0", com.selnobex.pearl.R.layout.layout_item_file_type);
            tagToLayoutId.put("layout/layout_item_folder_aware_item_0", com.selnobex.pearl.R.layout.layout_item_folder_aware_item);
            tagToLayoutId.put("layout/layout_item_genre_type_0", com.selnobex.pearl.R.layout.layout_item_genre_type);
            tagToLayoutId.put("layout/layout_item_grid_view_0", com.selnobex.pearl.R.layout.layout_item_grid_view);
            tagToLayoutId.put("layout/layout_item_grid_view_new_folder_0", com.selnobex.pearl.R.layout.layout_item_grid_view_new_folder);
            tagToLayoutId.put("layout/layout_item_history_notification_0", com.selnobex.pearl.R.layout.layout_item_history_notification);
            tagToLayoutId.put("layout/layout_item_language_0", com.selnobex.pearl.R.layout.layout_item_language);
            tagToLayoutId.put("layout/layout_item_list_header_0", com.selnobex.pearl.R.layout.layout_item_list_header);
            tagToLayoutId.put("layout/layout_item_music_grid_view_0", com.selnobex.pearl.R.layout.layout_item_music_grid_view);
            tagToLayoutId.put("layout/layout_item_search_results_0", com.selnobex.pearl.R.layout.layout_item_search_results);
            tagToLayoutId.put("layout/layout_item_settings_app_update_0", com.selnobex.pearl.R.layout.layout_item_settings_app_update);
            tagToLayoutId.put("layout/layout_item_settings_external_link_0", com.selnobex.pearl.R.layout.layout_item_settings_external_link);
            tagToLayoutId.put("layout/layout_item_settings_firmware_upgrade_0", com.selnobex.pearl.R.layout.layout_item_settings_firmware_upgrade);
            tagToLayoutId.put("layout/layout_item_settings_header_0", com.selnobex.pearl.R.layout.layout_item_settings_header);
            tagToLayoutId.put("layout/layout_item_settings_manual_0", com.selnobex.pearl.R.layout.layout_item_settings_manual);
            tagToLayoutId.put("layout/layout_item_settings_regular_0", com.selnobex.pearl.R.layout.layout_item_settings_regular);
            tagToLayoutId.put("layout/layout_item_settings_switch_0", com.selnobex.pearl.R.layout.layout_item_settings_switch);
            tagToLayoutId.put("layout/layout_item_share_0", com.selnobex.pearl.R.layout.layout_item_share);
            tagToLayoutId.put("layout/layout_item_theme_settings_0", com.selnobex.pearl.R.layout.layout_item_theme_settings);
            tagToLayoutId.put("layout/layout_memory_space_0", com.selnobex.pearl.R.layout.layout_memory_space);
            tagToLayoutId.put("layout/layout_progress_view_0", com.selnobex.pearl.R.layout.layout_progress_view);
            tagToLayoutId.put("layout/layout_recycler_view_0", com.selnobex.pearl.R.layout.layout_recycler_view);
            tagToLayoutId.put("layout/menu_view_notifications_0", com.selnobex.pearl.R.layout.menu_view_notifications);
            tagToLayoutId.put("layout/new_navigation_tote_info_0", com.selnobex.pearl.R.layout.new_navigation_tote_info);
            tagToLayoutId.put("layout/storage_stats_layout_0", com.selnobex.pearl.R.layout.storage_stats_layout);
            tagToLayoutId.put("layout/view_backup_item_0", com.selnobex.pearl.R.layout.view_backup_item);
            tagToLayoutId.put("layout/view_bottom_navigation_0", com.selnobex.pearl.R.layout.view_bottom_navigation);
            tagToLayoutId.put("layout/view_category_folder_0", com.selnobex.pearl.R.layout.view_category_folder);
            tagToLayoutId.put("layout/view_child_menu_item_0", com.selnobex.pearl.R.layout.view_child_menu_item);
            // Registered only under its "layout-v21" prefix, which matches the single tag
            // getDataBinder() accepts for this layout.
            tagToLayoutId.put("layout-v21/view_external_storage_title_with_battery_0", com.selnobex.pearl.R.layout.view_external_storage_title_with_battery);
            tagToLayoutId.put("layout/view_file_info_divider_0", com.selnobex.pearl.R.layout.view_file_info_divider);
            tagToLayoutId.put("layout/view_file_info_item_0", com.selnobex.pearl.R.layout.view_file_info_item);
            tagToLayoutId.put("layout/view_file_operation_0", com.selnobex.pearl.R.layout.view_file_operation);
            tagToLayoutId.put("layout/view_file_operation_progress_0", com.selnobex.pearl.R.layout.view_file_operation_progress);
            tagToLayoutId.put("layout/view_file_operations_bottom_sheet_0", com.selnobex.pearl.R.layout.view_file_operations_bottom_sheet);
            tagToLayoutId.put("layout/view_gallery_grid_item_0", com.selnobex.pearl.R.layout.view_gallery_grid_item);
            // Registered only under "layout-v21", matching case 89 in getDataBinder().
            tagToLayoutId.put("layout-v21/view_navigation_0", com.selnobex.pearl.R.layout.view_navigation);
            tagToLayoutId.put("layout/view_parent_menu_item_0", com.selnobex.pearl.R.layout.view_parent_menu_item);
            tagToLayoutId.put("layout/view_permission_switch_0", com.selnobex.pearl.R.layout.view_permission_switch);
            tagToLayoutId.put("layout/view_rename_volume_0", com.selnobex.pearl.R.layout.view_rename_volume);
            tagToLayoutId.put("layout/view_side_nav_no_tote_0", com.selnobex.pearl.R.layout.view_side_nav_no_tote);
            // This is the last of the 98 puts. The JVM finishes this static initializer before any
            // other class can read tagToLayoutId, so getLayoutId() always sees the full map on its
            // first lookup.
            tagToLayoutId.put("layout/view_tote_connection_0", com.selnobex.pearl.R.layout.view_tote_connection);
        }
    }
}
