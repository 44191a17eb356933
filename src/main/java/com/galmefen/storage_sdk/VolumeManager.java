/*
 * Exposes the volume operations of a remote storage service as static fire-and-forget calls.
 * initialize passes a Context to the shared StorageSDKServiceConnector.INSTANCE. Each operation
 * then runs an AsyncTask on the thread-pool executor, asks that connector for its volume manager,
 * makes one remote call and hands the result to the caller's callback. Where a callback exists, a
 * RemoteException is turned into StorageSDKError.serviceError(). Callbacks run inside
 * doInBackground, so they execute on a pool thread rather than the main thread, and calls issued
 * together may finish in any order.
 */
package com.galmefen.storage_sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;

public final class VolumeManager
{
    /**
     * Lets callers pass no status listener when they do not need the outcome.
     */
    public static void reportStatus(StorageSDKOperationStatus status, StorageSDKError error)
    {
        if (status != null)
        {
            status.onResult(error);
        }
    }
				
    /**
     * Sends a device-specific command and writes any data the service returns back into the
     * command's own raw buffer before reporting status.
     */
    public static void custom_command(final String device, final StorageSDKDeviceCommand command, final StorageSDKOperationStatus status)
				{
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
												{
                try
                {
                    StorageSDKDeviceCommandResult result = StorageSDKServiceConnector.INSTANCE.getVolumeManager().custom_command(device, command);
                    
                    // Copy the returned additional data back into the caller's command buffer
                    if (result.getAdditionalData() != null && command.getAdditionalDataRaw() != null)
                    {
                        // Copies the smallest of the caller's buffer length, the returned data
                        // length and the declared data size; e.g. a 64-byte buffer, 32 returned
                        // bytes and a declared size of 100 copy 32 bytes.
                        int size = Math.min(Math.min(command.getAdditionalDataRaw().length, result.getAdditionalData().length), (int)command.getAdditionalDataSize());
                        for (int i = 0; i < size; i++)
                            command.getAdditionalDataRaw()[i] = result.getAdditionalData()[i];
                    }
                    
                    // Status is reported only after the copy, so the callback already sees the
                    // filled buffer.
                    reportStatus(status, result.getStatus());
                }
                catch (RemoteException ex)
                {
                    reportStatus(status, StorageSDKError.serviceError());
                }
                
                return null;
            }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}

    /**
     * Hands the context, with null as the second argument, to the connector that every operation
     * here later queries.
     */
    public static void initialize(Context context)
    {
        StorageSDKServiceConnector.INSTANCE.initialize(context, null);
    }
    
    public static void set_default_volume_name(final String name)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
    								{
                // Failures are dropped and nothing is reported, since this call takes no callback.
                try
                {
                    StorageSDKServiceConnector.INSTANCE.getVolumeManager().set_default_volume_name(name);
                }
                catch (RemoteException ex)
                {
                }
    											return null;
    				    }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    public static void set_prefix_volume_name(final String prefix)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
    								{
                try
                {
                    // As with the default name, a RemoteException is dropped without notice.
                    StorageSDKServiceConnector.INSTANCE.getVolumeManager().set_prefix_volume_name(prefix);
                }
                catch (RemoteException ex)
                {
                }
    											return null;
    				    }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Asks the service to attach a device's volume in the given mode and passes the service's
     * error status to operation_status.
     */
    public static void volume_attach(final String device, final StorageSDKVolume.FILESYSTEM_ATTACH_TYPE mode, final StorageSDKOperationStatus operation_status)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
    								{
                try
                {
																// The mode travels as its ordinal; a null mode is
																// sent as 0, the same value as FS_DETACH.
																reportStatus(operation_status, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_attach(device, StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.toInt(mode)));
                }
                catch (RemoteException ex)
                {
                    reportStatus(operation_status, StorageSDKError.serviceError());
                }
    											
    											return null;
    				    }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void volume_detach(final String device, final StorageSDKOperationStatus status)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
    								{
										    try
				        {
                    // The service's returned error goes straight to the callback; a null listener
                    // simply drops it.
                    reportStatus(status, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_detach(device));
										    }
										    catch (RemoteException ex)
										    {
                    reportStatus(status, StorageSDKError.serviceError());
										    }
    
    											return null;
    				    }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

				public static void volume_flush(final String device, final StorageSDKOperationStatus status)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
    								{
										    try
										    {
                    // Same pattern as detach: the service result, or serviceError on a
                    // RemoteException.
                    reportStatus(status, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_flush(device));
										    }
										    catch (RemoteException ex)
										    {
                    reportStatus(status, StorageSDKError.serviceError());
										    }
    											return null;
    				    }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches one device's details; the service answers with a volumes result and only its first
     * volume is passed on.
     */
    public static void volume_info(final String device, final VolumeInfoResult listener)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
            {
                try
                {
                    StorageSDKVolumesResult result = StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_info(device);
                    
                    // A null volumes array, as fromError produces, becomes a null volume in the
                    // callback, alongside the service's status.
                    listener.onResult(result.getStatus(), result.getVolumes() != null ? result.getVolumes()[0] : null);
                }
                catch (RemoteException ex)
                {
                    // listener is called directly, without reportStatus, so it must not be null.
                    listener.onResult(StorageSDKError.serviceError(), null);
                }
                
                return null;
            }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

				public static void volume_list(final boolean return_hidden, final VolumeListResult listener)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
    								{
										    try
										    {
                    StorageSDKVolumesResult result = StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_list(return_hidden);
                    // The array is handed over as received and may be null when the result carries
                    // none.
                    listener.onResult(result.getStatus(), result.getVolumes());
										    }
										    catch (RemoteException ex)
										    {
                    listener.onResult(StorageSDKError.serviceError(), null);
										    }
    											return null;
    				    }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void volume_reattach(final String device, final StorageSDKVolume.FILESYSTEM_ATTACH_TYPE mode, final StorageSDKOperationStatus operation_status)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
    								{
                try
                {
																// Same encoding as volume_attach: the mode's
																// ordinal, with null sent as 0.
																reportStatus(operation_status, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_reattach(device,  StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.toInt(mode)));
                }
                catch (RemoteException ex)
                {
                    reportStatus(operation_status, StorageSDKError.serviceError());
                }
    								    return null;
    				    }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

				public static void volume_rename(final String old_name, final String new_name, final StorageSDKOperationStatus status)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            public Void doInBackground(Void... params)
    								{
										    try
										    {
                    // Identifies the volume by its current name rather than by a device string,
                    // then reports the service's status.
                    reportStatus(status, StorageSDKServiceConnector.INSTANCE.getVolumeManager().volume_rename(old_name, new_name));
										    }
										    catch (RemoteException ex)
										    {
                    reportStatus(status, StorageSDKError.serviceError());
										    }
    
    											return null;
    				    }
            
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
				
    /**
     * Callback for volume_info; status carries the error and result may be null.
     */
    public interface VolumeInfoResult
    {
        void onResult(StorageSDKError status, StorageSDKVolume result);
    }

				/**
				 * Callback for volume_list; on a RemoteException it receives serviceError and a
				 * null array.
				 */
				public interface VolumeListResult
				{
        void onResult(StorageSDKError status, StorageSDKVolume[] result);
				}
}
