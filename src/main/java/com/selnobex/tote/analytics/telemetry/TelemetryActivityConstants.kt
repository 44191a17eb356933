/*
 * Defines a flat set of compile-time constants that name UI interactions, plus a few numeric ids,
 * grouped by screen under banner comments. Almost every String value is lowercase snake_case built
 * from screen, control and action, such as home_activity_paste_button_clicked. The restart and
 * rename device values are the exceptions: they keep capitals and a space, and Kotlin string
 * equality is case-sensitive, so "restart device" would not equal the restart value. Ten Long
 * values sit beside the strings, two in the backup section and eight in a block of their own.
 * Nothing here holds state or runs code; callers only read members, and each const val literal is
 * copied into the caller when it is compiled.
 */
package com.selnobex.tote.analytics.telemetry

/**
 * A Kotlin object is one shared instance, but const val members are compile-time constants, so
 * reading one never forces this object to initialize. Editing a literal here only reaches callers
 * that are recompiled.
 */
object TelemetryActivityConstants {

    /** ****  Lynx Events Analytics Id  ******/

    // ********WELCOME ACTIVITY **************
    const val WelcomeActivityBrowseFileId = "welcome_screen_browse_file_button"

    // ********DEVICE RESTART ACTIVITY **************
    const val DEViCE_RESTART_ACTIVITY = "Restart Device"

    // ********DEVICE RENAME ACTIVITY **************
    const val DEVICE_RENAME_ACTIVITY = "Rename Device"

    // ********BACKUP ACTIVITY **************
    const val BackupActivityBackupButtonClickedId = "backup_activity_back_up_button_clicked"
    /**
     * The backup keys share the backup_activity_ prefix and differ only in their control and
     * action words. A caller reading the cancel constant gets
     * backup_activity_back_up_cancel_button_clicked; nothing is derived from the constant's name.
     */
    const val BackupActivityBackupCancelButtonClickedId = "backup_activity_back_up_cancel_button_clicked"
    const val BackupActivityEditPhotoSelectionClickedId = "backup_activity_edit_photo_selection_clicked"
    const val BackupActivityBackUpSDCardDalogDissmissClickedId = "backup_activity_backup_sdcard_dialog_cancel_button_clicked"
    const val BackupActivityBackUpSDCardDalogConfirmClickedId = "backup_activity_insufficient_space_dialog_confirm_button_clicked"
    const val BackupActivityInsufficientDIalogDissmissClickedId = "backup_activity_insufficient_space_dialog_cancel_button_clicked"
    /**
     * The L suffix types these two as Long, so neither can be passed where a String key is
     * expected. They are 3 and 4, which the Long block further down does not reuse.
     */
    const val BackupActivitySummaryId = 3L
    const val BackupActivityFileSummaryId = 4L

    // ********RESTORE ACTIVITY **************
    const val RestoreActivityStartClickedId = "restore_activity_start_clicked"
    /**
     * The start and cancel keys differ only in one word before _clicked. The notification key
     * differs from them in the same position.
     */
    const val RestoreActivityCancelClickedId = "restore_activity_cancel_clicked"
    const val RestoreActivityNotificationClickedId = "restore_activity_notification_clicked"

    // ********WELCOME ACTIVITY **************
    const val WelcomeActivityConnectionFailedClickedId = "welcome_activity_connection_failed_clicked"

    // *******************Rate App Dialog *****************
    const val RateAppDialogRateAppButtonClickedIt = "rate_app_dialog_rate_app_button_clicked"
    /**
     * All three rate-app values begin rate_app_dialog_ and end _button_clicked. A prefix check on
     * rate_app_dialog_ therefore matches exactly these three and no other value in this object.
     */
    const val RateAppDialogLaterButtonClickedIt = "rate_app_dialog_later_button_clicked"
    const val RateAppDialogFeedbackButtonClickedIt = "rate_app_dialog_feedback_button_clicked"

    // **************** Bottom Sheet Fragment **************
    const val BottomSheetMenuShareClickedId = "bottom_sheet_fragment_share_menu_clicked"
    /**
     * Counting the share key above, the nine bottom sheet values follow one template,
     * bottom_sheet_fragment_<action>_menu_clicked. For example, copy fills it as
     * bottom_sheet_fragment_copy_menu_clicked. A new action written the same way stays under that
     * prefix.
     */
    const val BottomSheetMenuCopyClickedId = "bottom_sheet_fragment_copy_menu_clicked"
    const val BottomSheetMenuMoveClickedId = "bottom_sheet_fragment_move_menu_clicked"
    const val BottomSheetMenuInfoClickedId = "bottom_sheet_fragment_info_menu_clicked"
    const val BottomSheetMenuRenameClickedId = "bottom_sheet_fragment_rename_menu_clicked"
    const val BottomSheetMenuDeleteClickedId = "bottom_sheet_fragment_delete_menu_clicked"
    const val BottomSheetMenuOpenWithClickedId = "bottom_sheet_fragment_open_with_menu_clicked"
    const val BottomSheetMenuSaveToPhoneClickedId = "bottom_sheet_fragment_save_to_phone_menu_clicked"
    const val BottomSheetMenuDuplicateClickedId = "bottom_sheet_fragment_duplicate_menu_clicked"

    // ************** Share Dialog *****************
    const val ShareDialogCancelButtonClickedId = "share_dialog_cancel_button_clicked"
    /**
     * The list item value is a single fixed string. It carries no row position or name, so the
     * string alone does not say which share target was picked. The open-with pair below is built
     * the same way.
     */
    const val ShareDialogListItemClickedId = "share_dialog_list_item_clicked"

    // *************** Open With Dialog *****************
    const val OpenWithDialogListItemClickedId = "open_with_dialog_list_item_clicked"
    const val OpenWithDialogCancelButtonClickedId = "open_with_dialog_cancel_button_clicked"

    //*************APP HOME ACTIVITY **************
    const val HomeActivityUpdateAppDialogClickedId = "home_activity_update_dialog_update_button_clicked"
    /**
     * The rename, delete, SD card access and low battery dialog keys all sit under home_activity_
     * and end in _clicked. Confirm and cancel for one dialog differ only in the word before that
     * suffix, as in ..._delete_dialog_confirm_clicked versus ..._delete_dialog_cancel_clicked.
     */
    const val HomeActivityRenameDialogConfirmClicedId = "home_activity_rename_dialog_confirm_clicked"
    const val HomeActivityRenameDialogCancelClicedId = "home_activity_rename_dialog_cancdel_clicked"
    const val HomeActivityDeleteDialogConfirmClicedId = "home_activity_delete_dialog_confirm_clicked"
    const val HomeActivityDeleteDialogCancelClicedId = "home_activity_delete_dialog_cancel_clicked"
    const val HomeActivitySDCardAccessDialogConfirmClicedId = "home_activity_sdcard_access_dialog_confirm_clicked"
    const val HomeActivityLowBatteryDialogCancelClicedId = "home_activity_low_battery_dialog_cancel_clicked"
    const val HomeActivityShareControlButtonClickedId = "home_activity_share_control_clicked"
    const val HomeActivityShareCancelClickedId = "home_activity_share_cancel_clicked"
    const val HomeActivityPasteButtonClickedId = "home_activity_paste_button_clicked"
    const val HomeActivityPasteCancelClickedId = "home_activity_paste_cancel_clicked"

    // ***************** NOTIFICATION ACTIVITY *****************
    const val NotificationActivitySortByDateClickedId = "notification_activity_sort_by_date_clicked"
    /**
     * At runtime only the value exists, so anything matching this tap must use
     * notification_activity_overflow_icon_clicked. The word More in the constant name never
     * appears in it.
     */
    const val NotificationActivityButtonMoreClickedId = "notification_activity_overflow_icon_clicked"
    const val NotificationActivityClearAllClickedId = "notification_activity_clear_all_clicked"

    // ***************** REPORT A PROBLEM ACTIVITY ***************
    const val ReportAProblemActivityCustomerSupportButtonClickId = "report_problem_activity_customer_support_button_clicked"
    /**
     * Both report-problem values start report_problem_activity_ and end _button_clicked. Only the
     * middle words, customer_support or report_problem, tell the two buttons apart.
     */
    const val ReportAProblemActivityReportProblemButtonClickId = "report_problem_activity_report_problem_button_clicked"

    // ******************* SHARE USAGE DATA ACTIVITY *****************
    const val ShareUsageDataActivityCheckboxClickedId = "share_usage_activity_checkbox_clicked"

    /**
     * This constant sits above the settings banner, but its value begins features_adapter_. A
     * filter on setting_activity_ does not include it, even though it concerns media sorting like
     * the key below.
     */
    const val FeaturesAdapterMediaSortingDisableClickedId = "features_adapter_media_sorting_disable_clicked"
    //*************SETTINGS ACTIVITY **************

    const val SettingsActivityAboutClickedId = "setting_activity__about_clicked"
    const val SettingsActivityMediaSortingClickedId = "setting_activity__media_sorting_clicked"
    const val SettingsActivityReportAProblemClickedId = "setting_activity_report_a_problem_clicked"
    const val SettingsActivityUserManualClickedId = "setting_activity_user_manual_clicked"
    const val SettingsActivityRenameClickedId = "setting_activity_rename_clicked"
    const val SettingsActivityRestartClickedId = "setting_activity_restart_clicked"
    const val SettingsActivityShareDataUsuageClickedId = "setting_activity_share_data_usage_clicked"
    const val SettingsActivityLanguageChangeClickedId = "setting_activity_language_change_clicked"
    const val SettingsActivityLanguageChangeDialogClickedId = "setting_activity_language_change_dialog_clicked"
    const val SettingsActivityOperationInProgressDialogClickedId = "setting_activity_operation_in_progress_clicked"
    const val SettingsActivityDatabaseInProgressDialogClickedId = "setting_activity_database_in_progress_clicked"
    const val SettingsActivityProcessingAnyVolumeClickedId = "setting_activity_processing_any_volume_clicked"
    const val SettingsActivityAppVersionClickedId = "setting_activity_app_version_clicked"
    const val SettingsActivityFirmwareVersionClickedId = "setting_activity_firmware_version_clicked"
    const val SettingsActivityRestoreDialogClickedId = "setting_activity_restore_dialog_clicked"
    const val SettingsActivityDeviceRegistrationClickedId = "setting_activity_device_registration_clicked"
    /**
     * These two values begin settings_activity_, while the settings values above begin
     * setting_activity_. A prefix filter written for one form misses the other: setting_activity_
     * does not match settings_activity_theme_clicked.
     */
    const val SettingsActivityThemeClickedId = "settings_activity_theme_clicked"
    const val SettingsActivityTipsClickedId = "settings_activity_tips_clicked"

    //*************NAVIGATION VIEW **************
    const val NavigationViewAnalyzePhoneClickedId = "navigation_view_analyze_phone_clicked"
    /**
     * Every navigation value begins navigation_view_. The phone storage value shortens to
     * navigation_view_phone_clicked, and callers receive that text, not the longer constant name.
     */
    const val NavigationViewNotificationClickedId = "navigation_view_notification_clicked"
    const val NavigationViewIndexClickedId = "navigation_view_index_clicked"
    const val NavigationViewPhoneStorageClickedId = "navigation_view_phone_clicked"
    const val NavigationViewSDCardClickedId = "navigation_view_sdcard_clicked"
    const val NavigationViewSettingClickedId = "navigation_view_setting_clicked"
    const val NavigationViewSaveToStorageClickedId = "navigation_view_save_to_storage_clicked"
    /**
     * In this group, only the confirm buttons of the disconnected and eject dialogs have keys; no
     * cancel counterpart is defined here.
     */
    const val NavigationViewDisconnectedDialogConfirmClickedId = "navigation_view_disconnected_dialog_confirm_clicked"
    const val NavigationViewEjectDialogConfirmClickedId = "navigation_view_eject_dialog_confirm_clicked"

    // **************** NAVIGATION VIEW TOTE VOLUMESS *********************
    const val NavigationViewToteInfoClickedId = "navigation_view_tote_volume_information"
    /**
     * This is the only value in the object that ends with a colon, so it must be kept character
     * for character. navigation_view_tote_volume_clicked without the colon is a different string.
     */
    const val NavigationViewToteVolumeSelectedId = "navigation_view_tote_volume_clicked:"
    const val NavigationViewToteVolumeEjectId = "navigation_view_tote_volume_ejected"
    /**
     * None of the five tote volume values in this group ends with _clicked. The colon keeps the
     * selected-volume one from ending that way too, so a suffix check on _clicked skips all five.
     */
    const val NavigationViewBackupClickedId = "navigation_view_backup"
    const val NavigationViewRestoreClickedId = "navigation_view_restore"


    // ********WELCOME ACTIVITY **************
    const val RegistrationActivityRegisterButtonClickedId = "welcome_activity_register_clicked"
    /**
     * Although these constants are named for registration, all four values begin
     * welcome_activity_. That prefix is the text callers receive and the only thing that groups
     * them.
     */
    const val RegistrationActivitySkipRegistrationButtonCLickedId = "welcome_activity_skip_registration_clicked"
    const val RegistrationActivityEulaClickedId = "welcome_activity_eula_clicked"
    const val RegistrationActivityTermsAndConditionsClickedId = "welcome_activity_terms_and_condition_clicked"

    // ********PERMISSION ACTIVITY **************
    const val PermissionsActivityButtonClickedId = "permission_activity_clicked"
    /**
     * The permission values share permission_activity_. The general button key has no control word
     * between that prefix and _clicked.
     */
    const val PermissionsActivityTermaAndConditionsClickedId = "permission_activity_terms_and_conditions_clicked"

    // *********ON BOARDING ACTIVITY**************
    const val OnBoardingActivitySkippedButtonClickedId = "on_boarding_activity_skip_clicked"
    const val OnBoardingActivityDoneButtonClickedId = "on_boarding_activity_done_clicked"
    /**
     * The three card values are bare names with no screen prefix and no action suffix. They differ
     * from the on_boarding_ button keys on either side, so prefix filters on on_boarding_ leave
     * them out.
     */
    const val OnBoardingActivityCard1Id = "card_file_browsing"
    const val OnBoardingActivityCard2Id = "card_battery_feature"
    const val OnBoardingActivityCard3Id = "card_back_up"
    const val OnBoardingBackupNextClickedId = "on_boarding_backup_next_clicked"

    // ********* ON BOARDING TELEMETRY ACTIVITY**************
    const val OnBoardingTelemetryActivityButtonClickedId = "on_boarding_telemetry_activity_clicked"
    /**
     * This value sits under the telemetry banner, yet it begins on_boarding_fragment_ and ends in
     * _click rather than _clicked. An exact match must use that shorter ending.
     */
    const val OnBoardingFragmentBrowsePhoneClickId = "on_boarding_fragment_browse_phone_click"

    // ABOUT ACTIVITY
    const val AboutActivityEULAClickedId = "about_activity_eula_clicked"
    /**
     * Each About value names one of three links: eula, privacy_policy or terms_and_condition. The
     * last uses the singular condition, as the registration terms key does, and exact matching
     * depends on that spelling.
     */
    const val AboutActivityPrivacyPolicyClickedId = "about_activity_privacy_policy_clicked"
    const val AboutActivityTermsAndConditionClickedId = "about_activity_terms_and_condition_clicked"

    //**********Input dialog***********
    const val InputDialogOkClickedId = "input_dialog_ok_clicked"
    /**
     * The input dialog values have no screen prefix. The string alone does not say which screen
     * showed the dialog, only whether ok or cancel was pressed.
     */
    const val InputDialogCancelClickedId = "input_dialog_cancel_clicked"

    /**
     * These eight Long ids are 1, 2, 5, 6, 7, 9, 10 and 11. With 3 and 4 in the backup section,
     * the object holds ten distinct numbers with no repeats. A new id that must stay distinct has
     * to avoid all ten, for example by taking 12.
     */
    const val LynxClientInfoEventId = 1L
    const val ToteDeviceInfoEventId = 2L
    const val ClickEventId = 5L
    const val RegistrationEventId = 6L
    const val FileOperationEventId = 7L
    const val ToteRestoreEventId = 9L
    const val ToteRegistrationEventId = 10L
    const val ToteLynxEventEventId = 11L

    // **************File Operation and Progress View***********
    const val FileOperationProgressViewActionClickedId = "file_operation_progress_view_action_clicked"
    const val FileOperationProgressViewCancelButtonClickedId = "fioe_operation_progress_view_cancel_clicked"
    /**
     * The ok and notification values use the file_operation_view_ prefix. The action key above
     * uses file_operation_progress_view_, so one prefix does not cover the whole group.
     */
    const val FileOperationViewOkClickedId = "file_operation_view_ok_clicked"
    const val FileOperationViewNotificationClickedId = "file_operation_view_notification_clicked"

    // ****************** DOCUMENT FRAGMENT **************************
    const val DocumentFragmentToteSortMenuClickedId = "document_fragment_sort_menu_clicked"
    /**
     * The constant names here contain Tote, but the values do not. The sort key, for example, is
     * document_fragment_sort_menu_clicked.
     */
    const val DocumentFragmentToteToggleViewMenuItemClickedId = "document_fragment_toggle_view_menu_item_clicked"
    const val DocumentFragmentToteRefreshMenuItemClickedId = "document_fragment_refresh_menu_item_clicked"
    const val DocumentFragmentToteOpenNotificationActivityClickedId = "document_fragment_tote_open_notification_activity_clicked"
    const val DocumentFragmentToteOverFlowMenuClickedId = "document_fragment_list_item_overflow_menu_clicked"
    const val DocumentFragmentToteListItemClickedId = "document_fragment_list_item_clicked"


    // ****************** Folder Fragment **************************
    const val FolderFragmentToteSortMenuClickedId = "folder_fragment_sort_menu_clicked"
    const val FolderFragmentToteToggleViewMenuItemClickedId = "folder_fragment_toggle_view_menu_item_clicked"
    const val FolderFragmentToteNeweFolderMenuItemClickedId = "folder_fragment_new_folder_menu_item_clicked"
    const val FolderFragmentToteCopyMenuItemClickedId = "folder_fragment_copy_menu_item_clicked"
    const val FolderFragmentToteShareMenuItemClickedId = "folder_fragment_share_menu_item_clicked"
    const val FolderFragmentToteDeleteMenuItemClickedId = "folder_fragment_delete_menu_item_clicked"
    const val FolderFragmentToteMoveMenuItemClickedId = "folder_fragment_move_menu_item_clicked"
    const val FolderFragmentToteSearchMenuClickedId = "folder_fragment_search_menu_clicked"
    const val FolderFragmentToteOverFlowMenuClickedId = "folder_fragment_list_item_overflow_menu_clicked"
    const val FolderFragmentToteListItemOverFlowMenuClickedId = "folder_fragment_list_item_overflow_menu_clicked"
    /**
     * The three typed list item keys put image, music or file after folder_fragment_list_. That
     * one prefix also matches the overflow item key above, so it covers four values, not three.
     */
    const val FolderFragmentToteListImageTypeItemClickedId = "folder_fragment_list_image_type_item_clicked"
    const val FolderFragmentToteListMusicTypeItemClickedId = "folder_fragment_list_music_type_item_clicked"
    const val FolderFragmentToteListFileTypeItemClickedId = "folder_fragment_list_file_type_item_clicked"
    const val FolderFragmentTotePathClickedId = "folder_fragment_path_clicked"

    //*********************** Gallery Fragment *************************
    const val GalleryFragmentToggleViewMenuItemClickedId = "gallery_fragment_toggle_view_menu_item_clicked"
    /**
     * Year, month and day grouping each have their own value, differing only in the period word.
     * For example, gallery_fragment_group_by_month_menu_item_clicked identifies the monthly
     * choice.
     */
    const val GalleryFragmentGroupByYearMenuItemClickedId = "gallery_fragment_group_by_year_menu_item_clicked"
    const val GalleryFragmentGroupByMonthMenuItemClickedId = "gallery_fragment_group_by_month_menu_item_clicked"
    const val GalleryFragmentGroupByDayMenuItemClickedId = "gallery_fragment_group_by_day_menu_item_clicked"
    const val GalleryFragmentRefreshMenuItemClickedId = "gallery_fragment_refresh_menu_item_clicked"
    const val GalleryFragmentListItemClickedId = "gallery_fragment_list_item_clicked"

    // ********* BOTTOM NAVIGATION VIEW"*****************
    const val BottomNavigationViewMusicClickedId = "bottom_navigation_view_music_clicked"

    /**
     * Together with the music key above, the four tab values fit
     * bottom_navigation_view_<tab>_clicked, with tab being music, gallery, documents or folders.
     */
    const val BottomNavigationViewGalleryClickedId = "bottom_navigation_view_gallery_clicked"
    const val BottomNavigationViewDocumentsClickedId = "bottom_navigation_view_documents_clicked"
    const val BottomNavigationViewFoldersClickedId = "bottom_navigation_view_folders_clicked"

    // ************ NO OP ACTIVITY ************
    const val NoOpActivityOkClickedId = "no_op_activity_ok_clicked"

    // *********** SEARCH ACTIVITY **************
    const val SearchActivityExpandButtonClickedId = "search_activity_expand_button_clicked"

    // ************ IMAGE VIEWER ACTIVITY ********
    const val ImageViewerActivityImmersiveClickedId = "image_viewer_activity_tapped_clicked"

    // *********** VIDEO VIEWER ACTIVITY**************
    const val VideoViewerActivityInfoClickedId = "video_viewer_activity_video_info_clicked"
    /**
     * The immersive value uses the word tapped before _clicked, matching the image viewer value
     * above, while the info value uses video_info.
     */
    const val VideoViewerActivityImmersiveClickedId = "video_viewer_activity_video_tapped_clicked"

    //************ MUSIC PLAYER ACTIVITY**************
    const val FragmentPlaybackControlNextClickedId = "fragment_playback_control_next_clicked"
    /**
     * These four values, including the one for opening the music player, all begin
     * fragment_playback_control_. That prefix keeps the compact controls separate from the
     * music_player_activity_ values below.
     */
    const val FragmentPlaybackControlPlayPauseClickedId = "fragment_playback_control_play_pause_clicked"
    const val FragmentPlaybackControlPreviousClickedId = "fragment_playback_control_previous_clicked"
    const val FragmentPlaybackOpenMusicPlayerClickedId = "fragment_playback_control_open_music_player_clicked"
    const val MusicPlayerActivityNextClickedId = "video_viewer_activity_next_clicked"
    const val MusicPlayerActivityPlayPauseClickedId = "music_player_activity_play_pause_clicked"
    const val MusicPlayerActivityPreviousClickedId = "video_viewer_activity_previous_clicked"
    const val MusicPlayerActivityToggleClickedId = "video_viewer_activity_video_random_clicked"
    const val MusicPlayerActivityInfoClickedId = "music_player_activity_info_clicked"
    const val MusicPlayerActivityAutoPlayClickedId = "music_player_activity_auto_play_clicked"

    // ************ IMAGE CAROUSEL ACTIVITY ****************
    const val ImageCarouselActivityShareClickedId = "image_carousal_activity_share_button_clicked"
    /**
     * The toolbar actions (share, delete, info, rename, open with) have no dialog in their values.
     * Every dialog entry below contains dialog, so that word alone separates a dialog press from a
     * toolbar press.
     */
    const val ImageCarouselActivityDeleteClickedId = "image_carousal_activity_delete_button_clicked"
    const val ImageCarouselActivityInfoClickedId = "image_carousal_activity_info_button_clicked"
    const val ImageCarouselActivityRenameClickedId = "image_carousal_activity_rename_button_clicked"
    const val ImageCarouselActivityOpenWithClickedId = "image_carousal_activity_open_with_button_clicked"
    const val ImageCarouselActivityDeleteDialogButtonClickedId = "image_carousal_activity_delete_dialog_button_clicked"
    const val ImageCarouselActivityRenameDialogButtonClickedId = "image_carousal_activity_rename_dialog_button_clicked"
    const val ImageCarouselActivityInsufficientBatteryDialogButtonClickedId = "image_carousal_activity_insufficient_battery_dialog_button_clicked"
    const val ImageCarouselActivitySDCardDalogCancelClickedId = "image_carousal_activity_insufficient_space_dialog_cancel_button_clicked"
    const val ImageCarouselActivityDeleteFileDalogCancelClickedId = "image_carousal_activity_delete_item_dialog_cancel_button_clicked"
    const val ImageCarouselActivitySAFAccessDialogButtonClickedId = "image_carousal_activity_access_sdcard_dialog_button_clicked"

    // *********************Permission Denial Activity****************
    const val PermissionDenialActivityClickId = "permission_denial_activity_clicked"

    // ******** App Update Activity ****************
    const val AppUpdateActivityUpdateClickedId = "app_update_activity_update_button_clicked"

    // ********* FIRMWARE Update Activity **********
    const val FirmwareUpdateActivityButtonClickedId = "firmware_update_activity_button_clicked"
    /**
     * There is one value each for the main button, the operation-in-progress prompt and the
     * no-network prompt. The last value says no_network, and that text is what a caller receives.
     */
    const val FirmwareUpdateActivityOperationInProcessButtonClickedId = "firmware_update_activity_operation_in_progress_button_clicked"
    const val FirmwareUpdateActivityNoInternetDialogButtonClickedId = "firmware_update_activity_no_network_button_clicked"

    // ****************** RENAME VOLUME ACTIVITY **********
    const val RalleNexActivityRenameClickedId = "rename_volume_activity_rename_clicked"
    /**
     * All three values share rename_volume_activity_. The two dialog values differ only by rename
     * versus cancel before _clicked.
     */
    const val RalleNexActivityDialogRenameClickedId = "rename_volume_activity_dialog_rename_clicked"
    const val RalleNexActivityDialogCancelClickedId = "rename_volume_activity_dialog_cancel_clicked"

    //***************** DIALOG OPTIONS MENU ************
    const val FileHandlingRVAdapterNewFolderClickedId = "file_handling_rv_adapter_new_folder_clicked"

    // *************** DOCUMENT PICKER ACTIVITY *****************
    const val DocumentPickerActivityOperationCancelClickedId = "document_picker_activity_operation_canceled"

    // ******************* NOTIFICATION DIALOG ********************
    const val ToteConnectionViewOpenClickedId = "tote_connection_view_open_clicked"
    /**
     * The open and dismiss values differ only in that word, both under tote_connection_view_.
     */
    const val ToteConnectionViewDismissClickedId = "tote_connection_view_dismiss_clicked"

    // ******************** FRAGMENT AUDIO TOTE ********************
    const val FragmentAudioToteNotificationClickedId = "fragment_audio_tote_notification_clicked"
    /**
     * Values in this group begin fragment_music_browser_, except the audio tote key above, which
     * begins fragment_audio_tote_. The overflow play and shuffle keys differ only in the action
     * word.
     */
    const val FragmentMusicBrowserNotificationClickedId = "fragment_music_browser_notification_clicked"
    const val FragmentMusicBrowserRefreshMenuClickedId = "fragment_music_browser_refresh_menu_clicked"
    const val FragmentMusicBrowserSortMenuClickedId = "fragment_music_browser_sort_menu_clicked"
    const val FragmentMusicBrowserToggleViewMenuClickedId = "fragment_music_browser_toggle_view_menu_clicked"
    const val FragmentMusicBrowserSaveToPhoneMenuClickedId = "fragment_music_browser_save_to_phone_menu_clicked"
    const val FragmentMusicBrowserAlbumArtistOverFlowMenuClickedId = "fragment_music_browser_toggle_view_menu_clicked"
    const val FragmentMusicBrowserAlbumArtistOverFlowPlayMenuUItemClickedId = "fragment_music_browser_album_artist_overflow_play_menu_item_clicked"
    const val FragmentMusicBrowserAlbumArtistOverFlowShuffleMenuUItemClickedId = "fragment_music_browser_album_artist_overflow_shuffle_menu_item_clicked"

    // ************** FRAGMENT MUSIC BROWSER *******************
    const val FragmentMusicBrowserSongsTabClickedId = "fragment_music_browser_songs_tab_clicked"
    /**
     * Each tab value uses the plural noun, songs, albums, artists or genres, followed by
     * _tab_clicked.
     */
    const val FragmentMusicBrowserAlbumsTabClickedId = "fragment_music_browser_albums_tab_clicked"
    const val FragmentMusicBrowserArtistTabClickedId = "fragment_music_browser_artists_tab_clicked"
    const val FragmentMusicBrowserGenreTabClickedId = "fragment_music_browser_genres_tab_clicked"

    /**
     * The list item values keep songs plural but use album, artist and genre in the singular.
     * Exact matches must use these spellings, not the plural tab forms above.
     */
    const val FragmentMusicBrowserSongTabListItemClickedId = "fragment_music_browser_songs_list_item_clicked"
    const val FragmentMusicBrowserAlbumTabListItemClickedId = "fragment_music_browser_album_list_item_clicked"
    const val FragmentMusicBrowserArtistTabListItemClickedId = "fragment_music_browser_artist_list_item_clicked"
    /**
     * The genre list item value, fragment_music_browser_genre_list_item_clicked, has no tab word.
     * It shares only the fragment_music_browser_ prefix with the genre tab key.
     */
    const val FragmentMusicBrowserGenreTabListItemClickedId = "fragment_music_browser_genre_list_item_clicked"

    // ******************* FOLDER FRAGMENT PHOTO VIDEO FILTER ACTIVITY **********
    const val FolderPhotoVideoFilterActivitySelectAllClickedId = "folder_photo_video_filter_activity_select_all_clicked"
}
