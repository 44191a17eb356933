/*
 * Root contract of the app's Dagger graph. It has members-injection methods for the application,
 * services, receivers, views, dialogs and an adapter, plus factory methods that create the
 * activity, fragment and view-holder subcomponents. It carries no Dagger annotation itself.
 * PearlAppComponent extends it as the @Component, so the generated component implements these
 * methods. The platform, not Dagger, constructs services, receivers and views, so each one has to
 * pass itself to its matching method before it touches injected fields.
 */
package com.selnobex.tote.injection.component

import app.di.factories.ActivityModule
import app.di.factories.MediaModule
import app.di.factories.ViewHolderModule
import app.files.dialog.RenameOperation
import app.ui.openwith.OpenWithDialog
import app.ui.openwith.RateAppDialogFragment
import app.share.dialog.ShareDialogFragment
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.MemoryAnalyzerService
import com.selnobex.tote.receivers.HeadsetPlugReceiver
import com.selnobex.tote.receivers.NotificationBroadcastReceiver
import com.selnobex.tote.receivers.RemoteControlReceiver
import com.selnobex.tote.services.AppUpdateDownloadService
import com.selnobex.tote.services.FileOperationsService
import com.selnobex.tote.services.LogService
import com.selnobex.tote.services.MetadataService
import com.selnobex.tote.services.MusicService
import com.selnobex.tote.services.RestoreService
import com.selnobex.tote.services.backup.BackupService
import com.selnobex.tote.services.schedulers.NoUsageWorkRequest
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.ui.customView.BottomNavigationView
import com.selnobex.tote.ui.customView.ConfirmationDialog
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.customView.FileOperationView
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.ui.customView.ToteConnectionView
import com.selnobex.tote.ui.customView.drawer.NavigationView
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView
import com.selnobex.tote.ui.splash.SplashActivity
import com.selnobex.tote.utils.SdCardMountReceiver
import com.selnobex.tote.utils.firmwareupdateutil.OperationCancelDialog

interface ApplicationComponent {

    /** inject Application dependency */
    fun injectApplication(application: BaseApplication)


    /** provide activity component which build the activity sub components*/
    fun createActivityComponent(mediaModule: MediaModule): ActivityComponent


    /** inject Bottom navigation dependency into it view*/
    fun injectBottomNavigation(bottomNavigationView: BottomNavigationView)

    /**
     * As with every inject method here, only members declared on the parameter's type and its
     * supertypes are injected. Members added in a subclass are not.
     */
    fun injectAppUpdateDownloadService(service: AppUpdateDownloadService)

    /** inject Folder Category dependency into it view */
    fun injectFolderCategory(folderCategoryView: FolderCategoryView)

    /** inject Splash Activity dependency */
    fun injectSplash(splashActivity: SplashActivity)


    /** inject Folder Tree dependency into it service */
    fun injectFoldersTree(service: FoldersTreeService)

    /** inject Navigation view dependency into it view */
    fun injectNavigation(view: NavigationView)

    /** inject confirmation dialog dependency into it */
    fun injectConfirmationDialog(dialog: ConfirmationDialog)

    /** inject tote connection view dependency into it  */
    fun injectConnectionView(view: ToteConnectionView)

    /** inject remote control receiver dependency into it */
    fun injectRemoteControlReceiver(receiver: RemoteControlReceiver)

    /** inject restore service dependency into it */
    fun injectRestoreService(service: RestoreService)

    /** inject SdCard mount receiver dependency into it */
    fun injectSdCardMountReceiver(receiver: SdCardMountReceiver)

    /**
     * Each call returns a new ViewHolderComponent that uses the given ViewHolderModule instance.
     * Singleton bindings still come from, and are shared with, this parent.
     */
    fun createViewHolderComponent(viewHolderModule: ViewHolderModule): ViewHolderComponent


    /**
     * Dagger chooses the injector by the parameter type, RenameOperation. The method and parameter
     * names have no effect on what is injected.
     */
    fun injectDriveItem(driveItem: RenameOperation)

    fun injectShareDialog(shareDialogFragment: ShareDialogFragment)

    fun injectFileOperationsService(fileOperationsService: FileOperationsService)

    fun injectFileOperationBottomSheet(fileOperationBottomSheetFragment: FileOperationBottomSheetFragment)

    /**
     * The parameter type, NoUsageWorkRequest, is what selects the injector here. The parameter
     * name plays no part.
     */
    fun injectNoUsageWorkRequest(noUsageAlarmService: NoUsageWorkRequest)

    /**
     * Each call returns a new FragmentComponent. Bindings from the passed ActivityModule are
     * visible only to the fragments injected through that instance.
     */
    fun createFragmentComponent(activityModule: ActivityModule): FragmentComponent

    fun injectFileOperationProgress(fileOperationProgressView: FileOperationProgressView)

    fun injectUpdateToteDbService(updateToteDbService: UpdateToteDbService)

    fun injectMusicService(musicService: MusicService)

    fun injectMetadataService(metadataService: MetadataService)
    fun injectHeadsetPlugReceiver(headsetPlugReceiver: HeadsetPlugReceiver)


    fun injectFileOperationView(fileOperationView: FileOperationView)

    /**
     * Injection is keyed to OperationCancelDialog, the declared type. The parameter name does not
     * affect it.
     */
    fun injectOperationCancelDialog(fileOperationsService: OperationCancelDialog)

    fun injectFileHandlingAdapter(fileHandlingRVAdapter: FileHandlingRVAdapter)

    /**
     * The argument type, OpenWithDialog, decides which members are injected, whatever the method
     * is called.
     */
    fun injectPlaybackAdapter(openWithDialog: OpenWithDialog)
    fun injectNotificationReceiver(notificationBroadcastReceiver: NotificationBroadcastReceiver)

    fun injectMemoryAnalyzerService(memoryAnalyzerService: MemoryAnalyzerService)

    fun injectRateAppDialog(rateAppDialogFragment: RateAppDialogFragment)

    fun injectBackupService(backupService: BackupService)

    fun injectInputDialog(dialog: InputDialog)

    /**
     * A new service, receiver, view or dialog that needs injection must get its own method here.
     * Dagger generates injectors only for the types named in these signatures.
     */
    fun injectLogService(service: LogService)
}
