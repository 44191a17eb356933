/*
 * A Kotlin no-argument lambda that works on a BackupService's progress fields and returns Unit.
 * Case 1 passes the content types, current file, progress and total to the progress callbacks and
 * stores their answer in callbackResult. Case 0 builds a backing-up title from the content-type
 * label and updates the notification with a percentage.
 */
package unnamed;

import com.selnobex.pearl.R;
import com.selnobex.tote.services.backup.BackupProgressCallbacks;
import com.selnobex.tote.services.backup.BackupService;
import com.selnobex.tote.utils.backup.ContentTypes;

import app.backup.restore.NotificationProvider;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class BackupNotificationAction extends Lambda implements Function0 {
    // Selects which branch runs: 0 updates the notification, 1 reports progress
    public final int type;
    public final Object service;

    public BackupNotificationAction(int type, Object service) {
        super(0);
        this.type = type;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            default:
                throw null;
            case 1: {
                // callbackResult is overwritten on each run, so it holds only the answer to the
                // latest progress report.
                BackupService backupService = (BackupService) service;
                BackupProgressCallbacks callbacks = backupService.progressCallbacks;

                // Without callbacks the backup is treated as continuing
                backupService.callbackResult = callbacks != null
                        ? callbacks.onProgress(backupService.contentTypes, backupService.currentFile,
                                backupService.progress, backupService.total)
                        : true;

                break;
            }
            case 0: {
                BackupService backupService = (BackupService) service;
                // The label for the current content types is looked up with the service's
                // resources and inserted into the msg_backing_up string.
                String bodyTitle = backupService.getString(R.string.msg_backing_up,
                        ContentTypes.labels.getLabel(backupService.contentTypes, backupService.getResources()));
                Intrinsics.checkNotNullExpressionValue(bodyTitle, "getString(R.string.msg_b…tContentType, resources))");

                BackupService backupService1 = (BackupService) service;
                NotificationProvider notificationProvider = backupService1.notificationProvider;
                // An unset notificationProvider throws the uninitialized-property exception here,
                // so no update is made.
                if(notificationProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationProvider");
                } else {
                    // The first argument is progress times 100 divided by total. For example,
                    // progress 30 of total 120 gives 3000 / 120 = 25. The title, pending intent
                    // and actions are taken from the service at this moment.
                    notificationProvider.updateProgress(
                            backupService1.progress * 100 / backupService1.total,
                            1000, bodyTitle, backupService1.pendingIntent, backupService1.getActions());
                }
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
