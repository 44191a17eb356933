/*
 * Static entry points that pass a Notification, and for initialize also a Context, straight on to
 * the shared StorageSDKServiceConnector instance.
 */
package com.galmefen.storage_sdk;

import android.app.Notification;
import android.content.Context;

@SuppressWarnings("WeakerAccess")
public final class StorageSDKNotifications {

    public static void initialize(Context context, Notification notification) {
        StorageSDKServiceConnector.INSTANCE.initialize(context, notification);
    }

    public static void setNotification(Notification notification) {
        StorageSDKServiceConnector.INSTANCE.registerNotifications(notification);
    }
}
