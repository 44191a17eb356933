/*
 * Runs an Android bound service that exposes a native storage library to clients over binder.
 * onBind publishes the running instance in serviceInstance and returns serviceStub, whose getters
 * hand out one shared manager stub each for devices, volumes, files and media. Most manager calls
 * forward to NativeOperations and pass foregroundCallback, so native work can switch the service
 * in and out of foreground and push fresh device and volume lists into the static caches. List
 * calls answer from those caches and query native code only when a cache is null. Device events
 * reach clients through sendStatus, and USB permission answers arrive through a broadcast receiver
 * that stays registered while requests are pending; foreground only starts once setNotification
 * has stored a Notification.
 */
package com.galmefen.storage_sdk;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Pair;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * All shared state is static, so the nested manager stubs and the static helpers can reach it
 * without holding a service reference.
 */
public final class StorageSDKService extends Service {
	/**
	 * One copier serves every single-file copy, whichever client and file manager call starts it.
	 */
	public static final StorageSDKFileCopier fileCopier = new StorageSDKFileCopier();
	/**
	 * Set in onBind and cleared in onUnbind, so every reader must handle null, as the foreground
	 * callbacks and requestPermission do.
	 */
	public static final AtomicReference<StorageSDKService> serviceInstance	= new AtomicReference<>(null);
	/**
	 * Filled only through setNotification; while it is null, a foreground request from native code
	 * has no effect.
	 */
	public static final AtomicReference<Notification> notificationHolder	= new AtomicReference<>(null);
	/**
	 * Null means no snapshot is held, which makes the next device list call query native code;
	 * otherwise that call returns this array as is.
	 */
	public static final AtomicReference<StorageSDKDevice[]>	devicesCache	= new AtomicReference<>(null);
	/**
	 * Holds the full volume set, hidden ones included, because both updateLists and the native
	 * fallback in volume_list store unfiltered arrays.
	 */
	public static final AtomicReference<StorageSDKVolume[]>	volumesCache	= new AtomicReference<>(null);	
	/**
	 * Counts USB permission requests still waiting for an answer; going from 0 to 1 registers the
	 * receiver and going back to 0 removes it.
	 */
	public static final AtomicInteger permissionRequests = new AtomicInteger(0);
	/**
	 * Guarded by locking the list itself; register, unregister and sendStatus all synchronize on
	 * it.
	 */
	public static final List<IStorageSDKDeviceStatus>	eventListeners	= new LinkedList<>();	
	
	/**
	 * Passed into native operations so that native code can start or stop foreground mode and
	 * replace the cached lists; the foreground calls do nothing while no service is bound.
	 */
	public static final NativeOperations.IForeground	foregroundCallback = new NativeOperations.IForeground() {
		@Override
		public void onEnable() {
			final StorageSDKService service = serviceInstance.get();
			if(null != service) {
				service.startForegroundNotification();
			}
		}

		@Override
		public void onDisable() {
			final StorageSDKService service = serviceInstance.get();
			if(null != service) {
				service.stopForegroundNotification();
			}
		}

		@Override
		public void updateLists(StorageSDKDevice[] devices, StorageSDKVolume[] volumes) {
			devicesCache.set(devices);
			volumesCache.set(volumes);
		}
	};
	
	/**
	 * Returned by onBind; each getter below builds its manager on first use and returns that same
	 * stub on every later call.
	 */
	public final IStorageSDKService.Stub serviceStub = new IStorageSDKService.Stub() {
		@Override
		public void				setNotification(Notification notification) {
			notificationHolder.set(notification);
		}
		
		@Override
		public IStorageSDKDeviceManager	getDeviceManager() {
			// The UsbManager only matters on the first call, because getManager keeps the stub
			// built then.
			final UsbManager usbManager = (UsbManager)getSystemService(Context.USB_SERVICE);
			return ServiceDeviceManager.getManager(usbManager);
		}
		@Override
		public IStorageSDKFileManager	getFileManager() {
			return ServiceFilesManager.getManager();
		}
		@Override
		public IStorageSDKVolumeManager	getVolumeManager() {
			return ServiceVolumeManager.getManager();
		}
		@Override
		public IStorageSDKMediaManager	getMediaManager() {
			return ServiceMediaManager.getManager();
		}
		
	};
	
	/**
	 * Creates the device manager stub on first request and hands the same object to every later
	 * caller.
	 */
	public static class ServiceDeviceManager {
		public static IStorageSDKDeviceManager.Stub deviceManager;		
		public static IStorageSDKDeviceManager.Stub	getManager(final UsbManager manager) {
			if(null == deviceManager) {
				deviceManager = new IStorageSDKDeviceManager.Stub() {
					// Captured when the stub is built and used by every later scan, open and
					// permission-driven open.
					public final UsbManager usbManager = manager;
					
					@Override
					public void			register_event_listener(IStorageSDKDeviceStatus listener) {
						synchronized (eventListeners) {
							eventListeners.add(listener);
						}
					}
					@Override
					public void			unregister_event_listener(IStorageSDKDeviceStatus listener) {
						synchronized (eventListeners) {
							eventListeners.remove(listener);
						}
					}
					@Override
					public StorageSDKDevicesResult	list(int mask) {
						final StorageSDKDevice[] devices	= devicesCache.get();
						if(null != devices) {
							return new StorageSDKDevicesResult(StorageSDKError.noError(), devices);
						}
						final StorageSDKDevicesResult result = NativeOperations.device_list(mask);
						// Caches a clone, so the cache is not the same array as the one in the
						// returned result; if native gives no devices, the cache stays null and
						// the next call queries again.
						devicesCache.set(result.getDevices() == null ? null : result.getDevices().clone());
						return result;
					}
					@Override
					public StorageSDKDevicesResult	info(String imageName) {
						return NativeOperations.device_info(imageName);
					}

					@Override
					public void				scan_usb(UsbDevice device) {
						StorageDeviceHolder.INSTANCE.scan(usbManager, device, foregroundCallback);
					}
					@Override
					public void				open_usb(UsbDevice device) {
						StorageDeviceHolder.INSTANCE.open(usbManager, device, foregroundCallback);
					}
					@Override
					public void				close_usb(UsbDevice device) {
						// Closes by device name, the same key that open_device and close_device
						// use.
						StorageDeviceHolder.INSTANCE.close(device.getDeviceName(), foregroundCallback);
					}
					
					@Override
					public void				open_device(String deviceName, ParcelFileDescriptor pfd) {
						StorageDeviceHolder.INSTANCE.open(deviceName, pfd, foregroundCallback);
					}
					@Override
					public void				close_device(String deviceName) {
						StorageDeviceHolder.INSTANCE.close(deviceName, foregroundCallback);
					}
					
					@Override
					public StorageSDKDeviceCommandResult	custom_command(String deviceName, StorageSDKDeviceCommand command) {
						return NativeOperations.device_custom_command(deviceName, command, foregroundCallback);
					}
				};
			}
			return deviceManager;
		}
	}
	/**
	 * Builds the volume manager stub once; attach, detach, flush, rename and custom commands pass
	 * foregroundCallback so native work can enter foreground.
	 */
	public static class ServiceVolumeManager {
		public static IStorageSDKVolumeManager.Stub volumeManager;
		public static IStorageSDKVolumeManager.Stub	getManager() {
			if(null == volumeManager) {
				volumeManager = new IStorageSDKVolumeManager.Stub() {					
					@Override
					public StorageSDKError			volume_attach(String volumePath, int flags) {
						return NativeOperations.volume_attach(volumePath, flags, foregroundCallback);
					}
					@Override
					public StorageSDKError			volume_reattach(String volumePath, int flags) {
						return NativeOperations.volume_reattach(volumePath, flags, foregroundCallback);
					}
					@Override
					public StorageSDKError			volume_detach(String volumePath) {
						return NativeOperations.volume_detach(volumePath, foregroundCallback);
					}
					@Override
					public StorageSDKError			volume_flush(String volumePath) {
						return NativeOperations.volume_flush(volumePath, foregroundCallback);
					}
										
					@Override
					public StorageSDKVolumesResult	volume_list(boolean showHidden) {
						// showHidden reads the raw cache, while the other path filters it; either
						// way, a null result means no snapshot is held yet.
						final StorageSDKVolume[] volumes = showHidden ? volumesCache.get() : visibleVolumes();
						if(null != volumes) {
							return new StorageSDKVolumesResult(StorageSDKError.noError(), volumes);
						}
						// On a miss the native query always includes hidden volumes, so the cache
						// holds the full set, and this first answer is that full native result
						// whatever showHidden was.
						final StorageSDKVolumesResult result = NativeOperations.volume_list(true);
						volumesCache.set(result.getVolumes() == null ? null : result.getVolumes().clone());
						return result;
					}
					// Returns null when no snapshot is held, which sends the caller to native
					// code. When every volume is hidden it returns an empty array, which counts as
					// a hit; for example, three cached volumes with two hidden give a one-element
					// array.
					private StorageSDKVolume[]	visibleVolumes() {
						if(null == volumesCache.get()) {
							return null;
						}
						final List<StorageSDKVolume> visibleVolumes = new ArrayList<>();
						for(StorageSDKVolume volume : volumesCache.get()) {
							if(volume.getState() != StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_HIDDEN) {
								visibleVolumes.add(volume);
							}
						}
						if(visibleVolumes.size() == 0) {
							return new StorageSDKVolume[]{};
						}
						return visibleVolumes.toArray(new StorageSDKVolume[]{});
					}
					
					@Override
					public StorageSDKError			volume_rename(String volumePath, String newName) {
						return NativeOperations.volume_rename(volumePath, newName, foregroundCallback);
					}
					@Override
					public StorageSDKVolumesResult	volume_info(String volumePath) {
						return NativeOperations.volume_info(volumePath);
					}
					
					// Forwards the name straight to native code; this call and the prefix setter
					// take no foreground callback.
					@Override
					public void				set_default_volume_name(String name) {
						NativeOperations.set_default_volume_name(name);
					}
					@Override
					public void				set_prefix_volume_name(String name) {
						NativeOperations.set_prefix_volume_name(name);
					}
					
					@Override
					public StorageSDKDeviceCommandResult	custom_command(String volumePath, StorageSDKDeviceCommand command) {
						return NativeOperations.volume_custom_command(volumePath, command, foregroundCallback);
					}
				};
			}
			return volumeManager;
		}
	}
	/**
	 * Builds the media manager stub once; its three calls forward to native media server functions
	 * with no foreground callback.
	 */
	public static class ServiceMediaManager {
		public static IStorageSDKMediaManager.Stub mediaManager;
		public static IStorageSDKMediaManager.Stub getManager() {
			if(null == mediaManager) {
				mediaManager = new IStorageSDKMediaManager.Stub() {
					@Override
					public String	media_server_path() {
						return NativeOperations.media_server_path();
					}
					@Override
					public void		media_server_start() {
						NativeOperations.media_server_start();
					}
					@Override
					public void		media_server_stop() {
						NativeOperations.media_server_stop();
					}
				};
			}
			return mediaManager;
		}
	}
	/**
	 * Builds the file manager stub once. Simple calls forward to NativeOperations, while copies,
	 * moves and batch jobs adapt client callbacks into the copier and batch types.
	 */
	public static class ServiceFilesManager {
		public static IStorageSDKFileManager.Stub fileManager;
		public static IStorageSDKFileManager.Stub	getManager() {
			if(null == fileManager) {
				fileManager = new IStorageSDKFileManager.Stub() {
					@Override
					public StorageSDKError	file_check_access(String path, int flag) {
						return NativeOperations.file_check_access(path, flag);
					}
					@Override
					public StorageSDKFilesResult	file_list(String path) {
						return NativeOperations.file_list(path);
					}
					@Override
					public StorageSDKFilesResult	file_info_get(String path) {
						return NativeOperations.file_info_get(path);
					}
					@Override
					public StorageSDKVolumesResult	volume_info_get(String path) {
						return NativeOperations.volume_info_by_path(path);
					}

					@Override
					public StorageSDKError	file_info_set(String path, StorageSDKFile file) {
						return NativeOperations.file_info_set(path, file);
					}
					@Override
					public StorageSDKError	file_create(String path, StorageSDKFile file) {
						return NativeOperations.file_create(path, file);
					}
					
					@Override
					public boolean	file_rename(String oldName, String newName) {
						return NativeOperations.file_move(oldName, newName).isNoError();
					}
					@Override
					public boolean	file_unlink(String path) {
						return NativeOperations.file_delete(path).isNoError();
					}
					
					@Override
					public StorageSDKError	file_flush(String path) {
						return NativeOperations.file_flush(path);
					}
					
					@Override
					public StorageSDKFileOperationsResult	file_flush_volume(String[]  paths) {
						// Every path is flushed even after an earlier one fails; only failures are
						// collected, each paired with its path, so an empty list means every flush
						// succeeded.
						final List<Pair<String, StorageSDKError>>  errors  = new LinkedList<Pair<String,StorageSDKError>>();
						for(String volPath: paths) {
							final StorageSDKError err  = NativeOperations.volume_flush(volPath, foregroundCallback);
							if(!err.isNoError()) {
								errors.add(new Pair<String, StorageSDKError>(volPath, err));
							}
						}
						return StorageSDKFileOperationsResult.get(errors, StorageSDKProgressInfo.progressPrepare());
					}

					@Override
					public StorageSDKIOResult	file_read(String path, long offset, byte[] buffer, int bufferOffset, int bufferLength) {
						return NativeOperations.file_read(path, offset, buffer, bufferOffset, bufferLength);
					}
					
					@Override
					public StorageSDKIOResult	file_write(String path, long offset, byte[] buffer, int bufferOffset, int bufferLength) {
						return NativeOperations.file_write(path, offset, buffer, bufferOffset, bufferLength);
					}
					
					@Override
					public StorageSDKFileOperationsResult	file_copy_1(String[] source, String destination, boolean rewrite, boolean overlay, IProgressStatus progress) {
						return StorageFileOperations.copy(source, destination, rewrite, overlay, progress);
					}
					@Override
					public StorageSDKError			file_copy_2(ParcelFileDescriptor source, StorageSDKFile file, String destination, boolean keepTime, IProgressStatus progress) {
						return StorageFileOperations.copy_file(source, file, destination, keepTime, progress);
					}
					@Override
					public StorageSDKError			file_copy_3(String path, ParcelFileDescriptor destination, IProgressStatus progress) {
						return StorageFileOperations.copy_file(path, destination, progress);
					}
					@Override
					public StorageSDKError			file_copy_4(final IStorageSDKReader source, StorageSDKFile file, String destination, boolean keepTime, IProgressStatus progress) {
						return StorageFileOperations.copy_file(
								new StorageSDKFileCopier.IOCommand() {
									@Override
									public void close() {
										try {
											source.close();
										} catch (RemoteException ignore) {}
									}
									@Override
									public boolean needExecute() {
										return true;
									}
									@Override
									public FutureTask<Integer> operate(final ByteBuffer buffer) {
										return new FutureTask<>(new Callable<Integer>() {
											public Integer execute() {
												try {
													// Passes the whole backing array and its capacity,
													// so the reader always fills from index 0, whatever
													// the buffer's position or limit.
													return source.operate(buffer.array(), buffer.capacity());
												} catch (RemoteException e) {
													return -1;
												}
											}
											@Override
											public Integer call() {
												return execute();
											}
										});
									}
								},
								file, 
								destination, 
								keepTime,
								progress
								);
					}
					@Override
					public StorageSDKError			file_copy_5(String path, final IStorageSDKWriter destination, IProgressStatus progress) {
						return StorageFileOperations.copy_file(path, 
								new StorageSDKFileCopier.IOCommand() {
									@Override
									public void close() {
										try {
											destination.close();
										} catch (RemoteException ignore) {}
									}
									@Override
									public boolean needExecute() {
										return true;
									}
									@Override
									public FutureTask<Integer> operate(final ByteBuffer buffer) {
										return new FutureTask<>(new Callable<Integer>() {
											public Integer execute() {
												try {
													return destination.operate(buffer.array(), buffer.capacity());
												} catch (RemoteException e) {
													return -1;
												}
											}
											@Override
											public Integer call() {
												return execute();
											}
										});
									}
								}, 
								progress
								);
					}
					
					@Override
					public StorageSDKFileOperationsResult	file_delete(String[] source, IProgressStatus progress) {
						return StorageFileOperations.delete(source, progress);
					}
					
					@Override
					public StorageSDKFileOperationsResult	file_move(String[] source, String destination, boolean rewrite, boolean keepTime, IProgressStatus progress) {
						return StorageFileOperations.move(source, destination, rewrite, keepTime, progress);
					}
					
					@Override
					public StorageSDKError					file_one_copy(final ParcelFileDescriptor source, StorageSDKFile file, final StorageSDKFileSource destination, StorageSDKProgressInfo progressCary, final IBatchProgressStatus progressStatus) {
						// Only the file type is set here; the caller's file metadata is passed to
						// the copier separately below.
						StorageSDKFile f = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).generate();
						StorageSDKError err = NativeOperations.file_create(destination.getPath(), f);
						if(!err.isNoError()) {
							return err;
						}
						StorageSDKFileCopier.IOCommand from = new StorageSDKFileCopier.IOCommand() {
									// The stream owns the descriptor, so closing it also closes
									// the descriptor the client sent.
									public final FileInputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(source);
									public final FileChannel channel = inputStream.getChannel();
									@Override
									public void close() { 
										try {
											channel.close();
										} catch (IOException ignore) {}
										try {
											inputStream.close();
										} catch (IOException ignore) {}
									}
									@Override
									public boolean needExecute() {
										return true;
									}
									@Override
									public FutureTask<Integer> operate(final ByteBuffer buffer) {
										return new FutureTask<>(new Callable<Integer>() {
											public Integer execute() {												
												try {
													int read = channel.read(buffer);
													// End of input is reported as 0 bytes and I/O errors
													// as -1, so from this command -1 always means an
													// error and never end of input.
													return -1 == read ? 0 : read;
												} catch (IOException e) {
													return -1;
												}
											}
											@Override
											public Integer call() {
												return execute();
											}
										});
									}
								};
						StorageSDKFileCopier.IOCommand to =  new StorageSDKFileCopier.IOCommand() {
							// The same FileOffset instance is passed to every direct write, so
							// whatever position it carries lasts from one chunk to the next.
							public final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();
							@Override
							public void close() {
								// Closing the destination flushes the file in native code; any
								// error from that flush is discarded.
								NativeOperations.file_flush(destination.getPath());
							}
							@Override
							public boolean needExecute() {
								// Unlike every other command here, this one returns false; its
								// operate hands back the task built by file_write_direct rather
								// than a new unstarted FutureTask.
								return false;
							}

							@Override
							public FutureTask<Integer> operate(ByteBuffer buffer) {
								// Writes from index 0 up to the limit, so the buffer must hold
								// exactly the bytes to write, starting at its first element.
								return NativeOperations.file_write_direct(destination.getPath(), offset, buffer, 0 , buffer.limit());
							}
						};
						return fileCopier.copy( 
								from,
								file, 
								to,
								progressCary,
								progressStatus == null ? null : 
									new StorageSDKFileCopier.Progress() {
										@Override
										public boolean isBreak(StorageSDKProgressInfo progress) {
											try {
												return !progressStatus.onProgress(progress);
											} catch (RemoteException e) {
												return false;
											}
										}
									}
								);
					}
					
					@Override
					public StorageSDKFileOperationsStatus	file_batch_copy_move(StorageSDKFileSource[] source, StorageSDKFileSource[] destination, StorageSDKFileSource[] fileFilters, boolean rewrite, StorageSDKFileSource destinationRoot, boolean move, final IStorageSDKFileOperations progress, StorageSDKProgressInfo progressCary, final IBatchProgressStatus progressStatus) {
						ServiceFileOperations copier = new ServiceFileOperations(fileCopier) {
							@Override
							public StorageSDKError	setInfoLocal(StorageSDKFileSource source, StorageSDKFile file) {
								try {
									return progress.setInfoLocal(source, file);
								} catch (RemoteException e) {
									return StorageSDKError.serviceError();										
								}
							}
							@Override
							public StorageSDKFile	getInfoLocal(StorageSDKFileSource source) {
								try {
									return progress.getInfoLocal(source);
								} catch (RemoteException ignore) {
									return null;
								}
							}
							@Override
							public long			getFreeSpaceLocal(StorageSDKFileSource source) {
								try {
									return progress.getFreeSpaceLocal(source);
								} catch (RemoteException ignore) {
									return -1;
								}
							}
							@Override
							public StorageSDKError	deleteLocal(StorageSDKFileSource source) {
								try {
									return progress.deleteLocal(source);
								} catch (RemoteException ignore) {
									return StorageSDKError.serviceError();
								}
							}
							
							@Override
							public ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource dest, StorageSDKFile file) {
								try {
									return progress.createAndOpenFile(dest, file);
								} catch (RemoteException ignore) {
									return null;
								}
							}
							
							@Override
							public StorageSDKError createDirectoryLocal(StorageSDKFileSource dest, StorageSDKFile file) {
								try {
									return progress.createDirectoryLocal(dest, file);
								} catch (RemoteException ignore) {
									return StorageSDKError.serviceError();
								}
							}
						};
						return copier.files_batch_copy_service(
								source, destination, fileFilters, rewrite, destinationRoot, move,
								new StorageSDKFileOperations.LocalCopyCallback() {
									@Override
									public StorageSDKProgressInfo	onLocalCopy(StorageSDKProgressInfo progressInfo) {
										try {
											return progress.onLocalCopy(progressInfo);
										} catch (RemoteException ignore) {
											return null;
										}
									}
								}, progressCary, progressStatus == null ? null : new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
									@Override
									public boolean	onProgress(StorageSDKProgressInfo progress) {
										try {
											return progressStatus.onProgress(progress);
										} catch (RemoteException ignore) {
											return true;
										}
									}			
								});
					}
					@Override
					public StorageSDKFileOperationsStatus	file_batch_delete(StorageSDKFileSource[] files, boolean deleteOnly, StorageSDKProgressInfo progressCary, final IBatchProgressStatus progressStatus) {
						ServiceFileOperations copier = new ServiceFileOperations(fileCopier) {
							@Override
							public StorageSDKError	setInfoLocal(StorageSDKFileSource source, StorageSDKFile file) {
								return StorageSDKError.notImplemented();
							}
							@Override
							public StorageSDKFile	getInfoLocal(StorageSDKFileSource source) {
								return null;
							}
							@Override
							public long			getFreeSpaceLocal(StorageSDKFileSource source) { return -1; }
							
							@Override
							public StorageSDKError	deleteLocal(StorageSDKFileSource source) {
								return StorageSDKError.notImplemented();
							}
							
							@Override
							public ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource dest, StorageSDKFile file) {
								return null;
							}
							
							@Override
							public StorageSDKError createDirectoryLocal(StorageSDKFileSource dest, StorageSDKFile file) {
								return StorageSDKError.notImplemented();
							}
						};
						return copier.files_batch_delete_service(
								files, deleteOnly, progressCary, progressStatus == null ? null : new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
									@Override
									public boolean	onProgress(StorageSDKProgressInfo progress) {
										try {
											return progressStatus.onProgress(progress);
										} catch (RemoteException ignore) {
											return true;
										}
									}			
								});
					}
					@Override
					public StorageSDKFilesTreeStatus	file_batch_tree(StorageSDKFileSource[] files, int pageSize, final StorageSDKProgressInfo progressInfo, final IBatchProgressStatus progressStatus) {
						ServiceFileOperations copier = new ServiceFileOperations(fileCopier) {
							@Override
							public StorageSDKError	setInfoLocal(StorageSDKFileSource source, StorageSDKFile file) {
								return StorageSDKError.notImplemented();
							}
							@Override
							public StorageSDKFile	getInfoLocal(StorageSDKFileSource source) {
								return null;
							}
							@Override
							public long			getFreeSpaceLocal(StorageSDKFileSource source) { return -1; }
							
							@Override
							public StorageSDKError	deleteLocal(StorageSDKFileSource source) {
								return StorageSDKError.notImplemented();
							}
							
							@Override
							public ParcelFileDescriptor createAndOpenFile(StorageSDKFileSource dest, StorageSDKFile file) {
								return null;
							}
							
							@Override
							public StorageSDKError createDirectoryLocal(StorageSDKFileSource dest, StorageSDKFile file) {
								return StorageSDKError.notImplemented();
							}
						};
						return copier.files_batch_tree_service(
								files, pageSize, progressInfo, progressStatus == null ? null : new StorageSDKFileOperations.StorageSDKFileOperationProgress() {
									@Override
									public boolean	onProgress(StorageSDKProgressInfo progress) {
										try {
											return progressStatus.onProgress(progressInfo);
										} catch (RemoteException ignore) {
											return true;
										}
									}			
								});
					}
					@Override
					public StorageSDKDestinationCheckResult	check_destination(StorageSDKFileSource[] source, StorageSDKFileSource desination) {
						// Only sources on the storage side can exist here: others always count as
						// absent, and storage paths are probed with access mode 0.
						return StorageSDKDestinationChecker.check(
									new StorageSDKDestinationChecker.StorageSDKExistsChecker() {
										@Override
										public boolean	exists(StorageSDKFileSource source) {
											return source.isStorageSDK()
													&& NativeOperations.file_check_access(source.getPath(), 0).isNoError();
										}
									}, 
									source, 
									desination
									).getResult();
					}
					
					@Override
					public StorageSDKDeviceCommandResult	custom_command(String path, StorageSDKDeviceCommand command) {
						return NativeOperations.file_custom_command(path, command, foregroundCallback);
					}
				};
			}
			return fileManager;
		}
	}
	
	/**
	 * Uses the fixed notification id 1; when no notification has been stored, the call does
	 * nothing and the service stays in the background.
	 */
	private void startForegroundNotification() {
		final Notification n = notificationHolder.get();
		if(null != n) {			
			startForeground(1, n);
		}
	}
	private void stopForegroundNotification() {
		// Passing true also removes the notification; onUnbind calls this too, so foreground mode
		// never outlives the last unbind.
		stopForeground(true);
	}
	
	/**
	 * When the device is no longer attached, the holder gets open_not_found and no request is
	 * made. With no bound service there is no context to use, so the request is silently skipped.
	 */
	public static void requestPermission(final UsbManager usbManager, final UsbDevice usbDevice) {
		final Map <String,UsbDevice>	devices 	= usbManager.getDeviceList();		
		if(!devices.containsKey(usbDevice.getDeviceName())) {
			StorageDeviceHolder.INSTANCE.open_not_found(usbDevice, foregroundCallback);
			return ;
		}
		final StorageSDKService service = serviceInstance.get();
		if(null != service) {
			final Context	context = service.getApplicationContext();
			if (null != context) {
				// The receiver is registered by the first pending request and removed after the last answer
				if(1 == permissionRequests.addAndGet(1)){
					// The receiver captures the UsbManager from the request that registered it,
					// and later requests made while it is still registered share it.
					context.registerReceiver(new BroadcastReceiver() { 
						@Override 
						public void onReceive(Context context, Intent intent) {
							// Broadcasts whose action does not match are ignored and do not change
							// the pending count.
							if(0 == "com.galmefen.storage_sdk.req_permissions".compareTo(intent.getAction())) {
								final UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
								if(null!= dev) {
									// The grant extra and the manager's own permission check must
									// both be true; anything else is handled as a denial.
									if(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && usbManager.hasPermission(dev)) {
										// Opening runs on the thread pool, because onReceive runs
										// on the main thread and device opening may block.
										new AsyncTask <Void, Void, Void> () {
											@Override
											public Void doInBackground(Void... arg0) {
												StorageDeviceHolder.INSTANCE.open_permissive(usbManager, dev, foregroundCallback);
												return null;
											}
										}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									} else {
										new AsyncTask <Void, Void, Void> () {
											@Override
											public Void doInBackground(Void... arg0) {
												StorageDeviceHolder.INSTANCE.open_not_permissive(dev, foregroundCallback);
												return null;
											}
										}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}
								}
								// Every matching answer lowers the count, even one without a
								// device extra. For example, two requests give a count of 2; the
								// first answer leaves 1 and keeps the receiver, and the second
								// reaches 0 and unregisters it.
								if(0 == permissionRequests.decrementAndGet()) {
									context.unregisterReceiver(this);		
								}
							}
						} 
					}, new IntentFilter("com.galmefen.storage_sdk.req_permissions")); 
				} 
				// Every request uses the same request code and action, so the single receiver
				// tells answers apart only by the device extra in each broadcast.
				usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, new Intent("com.galmefen.storage_sdk.req_permissions").setPackage(context.getPackageName()), 0));				
			}
		}
	}
	
	
	/**
	 * The list lock is held during every remote call, so register and unregister wait until
	 * delivery ends. A listener that throws RemoteException is skipped but stays registered.
	 */
	public static void sendStatus(StorageSDKDeviceManagerStatus status) {
		synchronized (eventListeners) {
			for(IStorageSDKDeviceStatus listener : eventListeners) {
				try {
					listener.device_event(status);
				} catch (RemoteException ignore) {}
			}
		}
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Publishing the instance here lets the static foreground callbacks and requestPermission
		// reach the service while a client is bound.
		serviceInstance.set(this);		
		return serviceStub;
	}
	@Override
	public boolean onUnbind(Intent intent) {
		// The instance is cleared before foreground is stopped, so native callbacks that arrive
		// after this point do nothing.
		serviceInstance.set(null);
		stopForegroundNotification();
		return super.onUnbind(intent);
	}
}
