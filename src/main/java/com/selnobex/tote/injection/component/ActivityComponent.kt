/*
 * Dagger subcomponent that fills the injected members of each screen activity. It is built through
 * ApplicationComponent.createActivityComponent with a MediaModule, so activities get MediaModule
 * bindings as well as everything the parent component provides. Each method is a members-injection
 * method: given one activity instance, it sets that activity's injected fields and methods. Those
 * fields stay unset until the activity passes itself to its method.
 */
package com.selnobex.tote.injection.component

import app.di.factories.MediaModule
import dagger.Subcomponent
import com.selnobex.tote.ui.analyzespace.AnalyzeSpaceActivity
import com.selnobex.tote.ui.appupdate.AppUpdateActivity
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.ui.connectfailed.ConnectionFailedActivity
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivity
import com.selnobex.tote.ui.folderfilter.FolderPhotoVideoFilterActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.imageviewer.ImageViewerActivity
import com.selnobex.tote.ui.lanbelio.LanbeLioActivity
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.ui.onboarding.OnBoardingActivity
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryActivity
import com.selnobex.tote.ui.otg.NoOpActivity
import com.selnobex.tote.ui.permissions.PermissionsActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.rallenex.RalleNexActivity
import com.selnobex.tote.ui.reportproblem.ReportAProblemActivity
import com.selnobex.tote.ui.restore.RestoreActivity
import com.selnobex.tote.ui.search.SearchActivity
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.ui.settings.about.AboutActivity
import com.selnobex.tote.ui.settings.language.LanguageActivity
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingActivity
import com.selnobex.tote.ui.settings.theme.ThemeSettingsActivity
import com.selnobex.tote.ui.settings.tips.TipsActivity
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity
import com.selnobex.tote.ui.videoviewer.VideoViewerActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity

/**
 * As a subcomponent it has no builder here. The parent's factory method supplies the MediaModule
 * instance, and the parent's singleton bindings are shared rather than recreated.
 */
@Subcomponent(modules = [MediaModule::class])
interface ActivityComponent {


    /**
     * Dagger picks the injector from the declared parameter type. A subclass of
     * FirmwareUpdateActivity passed here gets only the members that FirmwareUpdateActivity
     * declares or inherits, not the subclass's own.
     */
    fun injectFirmwareUpdate(target: FirmwareUpdateActivity)


    fun injectHome(target: HomeActivity)


    /**
     * An activity with injected members needs its own method even when it does little. Without the
     * method no injector is generated for it, and its injected fields are never set.
     */
    fun injectNoOp(target: NoOpActivity)

    fun injectThemeSettings(target: ThemeSettingsActivity)

    fun injectDocumentPick(target: DocumentPickActivity)

    fun injectFolderFilter(target: FolderPhotoVideoFilterActivity)

    fun injectVideoViewer(target: VideoViewerActivity)

    fun injectMediaSorting(target: MediaSortingActivity)
    fun injectShareUsageData(target: ShareUsageDataActivity)

    fun injectRegistration(target: RegistrationActivity)

    /**
     * OnBoardingActivity and OnBoardingTelemetryActivity each need their own method, because
     * members injection covers only the exact class named in the signature.
     */
    fun injectOnBoarding(target: OnBoardingActivity)

    fun injectMusicPlayer(target: MusicPlayerActivity)



    fun injectRestore(target: RestoreActivity)

    fun injectPermissions(target: PermissionsActivity)

    fun injectOnBoardingTelemetry(target: OnBoardingTelemetryActivity)

    fun injectMusicDetail(target: MusicDetailActivity)

    fun injectAnalyzeSpace(target: AnalyzeSpaceActivity)

    fun injectWelcome(target: WelcomeActivity)

    fun injectTips(target: TipsActivity)

    fun injectAbout(target: AboutActivity)

    fun injectFileInfo(target: FileInfoActivity)

    fun injectConnectionFailed(target: ConnectionFailedActivity)

    fun injectSettings(target: SettingsActivity)


    fun injectLanguage(target: LanguageActivity)

    fun injectImageCarousel(target: ImageCarouselActivity)

    fun injectAppUpdate(target: AppUpdateActivity)

    fun injectLanbeLio(target: LanbeLioActivity)

    fun injectBackup(target: BackupActivity)

    fun injectReportProblem(target: ReportAProblemActivity)
    fun injectImageViewer(target: ImageViewerActivity)
    fun injectSearch(target: SearchActivity)
    fun injectRalleNex(target: RalleNexActivity)
    /**
     * A new activity that needs injection must be added as its own method with its exact class as
     * the parameter. Dagger then generates its injector when it compiles.
     */
    fun injectNotification(target: NotificationActivity)
}
