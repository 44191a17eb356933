/*
 * Implements batch copy, move, delete and tree listing over two kinds of locations, local paths
 * and storage-service paths, using the abstract per-side primitives that a subclass supplies
 * (info, list, rename, create, delete, copy, free space). Each client entry point splits its
 * sources by type with TypeSplitter. The local part runs through directory iterators built here,
 * and the service part goes through public overridable on* hooks, which by default call the
 * matching *_service method in the same object. Copy first plans conflicts with
 * DestinationChecker, then scans trees, cleans, copies and cleans again. All parts feed one shared
 * progress builder, and a handler whose onProgress returns false stops the run.
 */
package com.galmefen.storage_sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses supply the I/O primitives in Local/Service pairs. The concrete methods choose between
 * each pair with StorageSDKFileSource.isStorageSDK(), so they never touch storage directly.
 */
public abstract class StorageSDKFileOperations {

	/**
	 * An inner (non-static) class, because it checks whether a destination exists through the
	 * enclosing instance's getInfoService/getInfoLocal. All planning happens once in the
	 * constructor, and the results are exposed as final arrays.
	 */
	public class DestinationChecker {

		/**
		 * Existing destinations, not sources, found while overwrite is off. The caller reports
		 * each as an "exist" error, and none of them is copied.
		 */
		public final StorageSDKFileSource[] invalidSources;
		/**
		 * Sources to copy. When a rename conflict is resolved, this holds the updatePart-derived
		 * source instead of the original.
		 */
		public final StorageSDKFileSource[] operateSources;
		/**
		 * Existing destinations that must be deleted before copying, because overwrite is on and
		 * no rename conflict applied.
		 */
		public final StorageSDKFileSource[] preOperateClean;
		/**
		 * Paths to delete after the copy: the original sources when move is set, plus every
		 * temporary "_N" path made by tryRenameConflict.
		 */
		public final StorageSDKFileSource[] postOperateClean;
		/**
		 * Renames the caller must apply before anything else, so that a source and destination
		 * nested in each other no longer overlap.
		 */
		public final RenameHolder[] preCopyRename;
		/**
		 * Original source paths that are recreated as empty directories after their content was
		 * renamed away (the case where the destination lies inside the source).
		 */
		public final StorageSDKFileSource[] preCopyCreate;

		/**
		 * Duplicates are dropped by addUnique for every list except those filled by
		 * tryRenameConflict. The source order of operateSources is kept.
		 */
		public DestinationChecker(StorageSDKFileSource[] sourcesToCheck, boolean single, StorageSDKFileSource destination, boolean overwrite, boolean move) {
			LinkedList<StorageSDKFileSource> invalidSourcesL = new LinkedList<StorageSDKFileSource>();
			LinkedList<StorageSDKFileSource> operateSourcesL = new LinkedList<StorageSDKFileSource>();
			LinkedList<StorageSDKFileSource> preOperateCleanL = new LinkedList<StorageSDKFileSource>();
			LinkedList<StorageSDKFileSource> postOperateCleanL = new LinkedList<StorageSDKFileSource>();
			LinkedList<RenameHolder> preCopyRenameL = new LinkedList<RenameHolder>();
			LinkedList<StorageSDKFileSource> preCopyCreateL = new LinkedList<StorageSDKFileSource>();
			// A null source array is treated as empty, so all six result arrays end up empty.
			if (null == sourcesToCheck) {
				sourcesToCheck = new StorageSDKFileSource[0];
			}
			for (StorageSDKFileSource source : sourcesToCheck) {
				// In single mode every source maps to the destination itself. Otherwise it maps to
				// a child of the destination with the source's name, e.g. source /a/f with
				// destination /b gives /b/f.
				StorageSDKFileSource dest = resolveDestination(source, destination, single);
				// A source that is already its own destination needs no work, e.g. single mode
				// with destination equal to the source.
				if (source.equals(dest)) {
					continue;
				}
				// Existence is judged only by whether the info lookup returns non-null.
				if (isAvailable(dest)) {
					if (overwrite) {
						if (source.equals(dest)) {
							continue;
						}
						// When tryRenameConflict returns true it has already queued everything for
						// this source, so nothing below may run for it.
						if (tryRenameConflict(source, dest, operateSourcesL, preCopyRenameL, postOperateCleanL, preCopyCreateL)) {
							continue;
						}
						// The existing destination is cleaned beforehand. Control then falls
						// through to queue the source for copying, and for cleanup when moving.
						addUnique(preOperateCleanL, dest);
					} else {
						// Without overwrite an existing destination blocks this source. The
						// destination path, not the source, is recorded.
						addUnique(invalidSourcesL, dest);
						continue;
					}
				} else if (destination.isChildOf(source)) {
					if (move) {
						continue;
					}
				}
				// Reached for a plain copy, after pre-cleaning an existing destination, or for a
				// nested target while copying.
				addUnique(operateSourcesL, source);
				if (move) {
					addUnique(postOperateCleanL, source);
				}
			}
			// The working lists become arrays once, so the public final fields stay fixed after
			// construction.
			invalidSources = invalidSourcesL.toArray(new StorageSDKFileSource[0]);
			operateSources = operateSourcesL.toArray(new StorageSDKFileSource[0]);
			preOperateClean = preOperateCleanL.toArray(new StorageSDKFileSource[0]);
			postOperateClean = postOperateCleanL.toArray(new StorageSDKFileSource[0]);
			preCopyRename = preCopyRenameL.toArray(new RenameHolder[0]);
			preCopyCreate = preCopyCreateL.toArray(new StorageSDKFileSource[0]);
		}

		/**
		 * A linear contains check based on StorageSDKFileSource.equals. Fine for small batches,
		 * but quadratic in the number of sources.
		 */
		private void addUnique(List<StorageSDKFileSource> sources, StorageSDKFileSource source) {
			if (!sources.contains(source)) {
				sources.add(source);
			}
		}

		/**
		 * Existence test that routes to the service or local info lookup by the path's own type. A
		 * null info means the path is absent.
		 */
		private boolean isAvailable(StorageSDKFileSource fs) {
			if (fs.isStorageSDK()) {
				return null != getInfoService(fs);
			} else {
				return null != getInfoLocal(fs);
			}
		}

		// When source and destination contain each other, the outer one is first renamed to a free "_N" name
		private boolean tryRenameConflict(StorageSDKFileSource source, StorageSDKFileSource dest, List<StorageSDKFileSource> operateSourcesL, List<RenameHolder> preCopyRenameL,
				List<StorageSDKFileSource> postOperateCleanL, List<StorageSDKFileSource> preCopyCreateL) {
			// Case where the source lies inside its destination, e.g. source /x/x copied into /
			// with name x gives dest /x. The destination is moved aside so the source can be
			// copied into a fresh /x.
			if (source.isChildOf(dest)) {
				int i = 0;
				StorageSDKFileSource rename = null;
				do {
					// Candidates are tried from suffix 0 upwards, so /x becomes /x_0, or /x_1 if
					// /x_0 exists, and so on. The loop ends at the first path for which
					// isAvailable is false.
					rename = StorageSDKFileSource.like(dest, dest.getPath() + "_" + Integer.toString(i++));
				} while (isAvailable(rename));
				preCopyRenameL.add(new RenameHolder(dest, rename));
				// The source path is re-derived with updatePart against the renamed destination,
				// since after the rename the source no longer sits at its old path.
				operateSourcesL.add(source.updatePart(dest, rename));
				// The renamed-away destination is removed after the copy.
				postOperateCleanL.add(rename);
				return true;
			} else if (dest.isChildOf(source)) {
				int i = 0;
				StorageSDKFileSource rename = null;
				do {
					rename = StorageSDKFileSource.like(source, source.getPath() + "_" + Integer.toString(i++));
				} while (isAvailable(rename));
				preCopyRenameL.add(new RenameHolder(source, rename));
				// The original source path is queued for recreation as an empty directory, so the
				// destination inside it has a parent again after the rename.
				preCopyCreateL.add(source);
				operateSourcesL.add(source.updatePart(source, rename));
				postOperateCleanL.add(rename);
				return true;
			}
			return false;
		}

		/**
		 * Same mapping as destinationOf in the outer class. Keep the two in step, since copy
		 * planning and the move pre-pass both depend on it.
		 */
		private StorageSDKFileSource resolveDestination(StorageSDKFileSource source, StorageSDKFileSource destination, boolean single) {
			return single ? destination : destination.children(source.getName());
		}

		public StorageSDKFileSource[] getInvalidSources() {
			return invalidSources;
		}

		public StorageSDKFileSource[] getOperateSources() {
			return operateSources;
		}

		public StorageSDKFileSource[] getPostOperateClean() {
			return postOperateClean;
		}

		public StorageSDKFileSource[] getPreCopyCreate() {
			return preCopyCreate;
		}

		public RenameHolder[] getPreCopyRename() {
			return preCopyRename;
		}

		public StorageSDKFileSource[] getPreOperateClean() {
			return preOperateClean;
		}

		/**
		 * One planned rename: source is the current path, destination the free "_N" path it is
		 * moved to.
		 */
		public class RenameHolder {
			public final StorageSDKFileSource source;
			public final StorageSDKFileSource destination;

			public RenameHolder(StorageSDKFileSource source, StorageSDKFileSource destination) {
				this.source = source;
				this.destination = destination;
			}

			public StorageSDKFileSource getDestination() {
				return destination;
			}

			public StorageSDKFileSource getSource() {
				return source;
			}
		}
	}

	/**
	 * Progress callback. Returning false asks the running operation to stop: every isBreak hook
	 * below treats false as a break request.
	 */
	public static interface StorageSDKFileOperationProgress {
		boolean onProgress(StorageSDKProgressInfo progressInfo);
	}

	/**
	 * A handler that also implements this interface receives per-item errors through the onError
	 * hooks of Copier and Deleter. Other handlers get false returned on their behalf.
	 */
	public static interface StorageSDKFileOperationStatus extends StorageSDKFileOperationProgress {
		boolean onError(StorageSDKFileOperationError error);
	}

	/**
	 * Four copy primitives, one per direction. Copier.onCopy picks among them from the two sides'
	 * types; each returns a status whose progress is merged back.
	 */
	public abstract StorageSDKFileOperationsStatus copyFormClientToClient(StorageSDKFileSource sourceFileInfo, StorageSDKFile file, StorageSDKFileSource destinationFileInfo,
			StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler);

	public abstract StorageSDKFileOperationsStatus copyFormClientToService(StorageSDKFileSource sourceFileInfo, StorageSDKFile file, StorageSDKFileSource destinationFileInfo,
			StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler);

	public abstract StorageSDKFileOperationsStatus copyFormServiceToClient(StorageSDKFileSource sourceFileInfo, StorageSDKFile file, StorageSDKFileSource destinationFileInfo,
			StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler);

	public abstract StorageSDKFileOperationsStatus copyFormServiceToService(StorageSDKFileSource sourceFileInfo, StorageSDKFile file, StorageSDKFileSource destinationFileInfo,
			StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler);

	/**
	 * Paired local/service primitives. Each concrete method picks one of a pair by the
	 * isStorageSDK flag of the path it works on.
	 */
	public abstract StorageSDKError createDirectoryLocal(StorageSDKFileSource fileInfo, StorageSDKFile directoryInfo);

	public abstract StorageSDKError createDirectoryService(StorageSDKFileSource fileInfo, StorageSDKFile directoryInfo);

	public abstract StorageSDKError deleteLocal(StorageSDKFileSource file);

	public abstract StorageSDKError deleteService(StorageSDKFileSource file);

	public abstract long getFreeSpaceLocal(StorageSDKFileSource fileInfo);

	public abstract long getFreeSpaceService(StorageSDKFileSource fileInfo);

	/**
	 * The info lookups double as existence tests: DestinationChecker, the move pre-pass and
	 * createSourceItems treat null as "does not exist".
	 */
	public abstract StorageSDKFile getInfoLocal(StorageSDKFileSource file);

	public abstract StorageSDKFile getInfoService(StorageSDKFileSource file);

	public abstract StorageSDKFile[] getListLocal(StorageSDKFileSource path);

	public abstract StorageSDKFile[] getListService(StorageSDKFileSource path);

	public abstract StorageSDKError renameLocal(StorageSDKFileSource current, StorageSDKFileSource next);

	public abstract StorageSDKError renameService(StorageSDKFileSource current, StorageSDKFileSource next);

	public abstract StorageSDKError setInfoLocal(StorageSDKFileSource fileSource, StorageSDKFile info);

	public abstract StorageSDKError setInfoService(StorageSDKFileSource fileSource, StorageSDKFile info);

	/**
	 * Wraps one directory listing as items whose sources are children of fileSource. Items are
	 * built eagerly, but their own children are listed only when list() is called.
	 */
	private StorageSDKDirectoryItem[] createItems(StorageSDKFileSource fileSource, StorageSDKFile[] fileInfoTree) {
		int length = fileInfoTree.length;
		StorageSDKDirectoryItem[] items = new StorageSDKDirectoryItem[length];
		StorageSDKFile[] list = fileInfoTree;
		for (int i = 0; i < length; ++i) {
			// Each child path is built from the parent source plus the entry's name, so the item
			// tree mirrors the listing.
			final StorageSDKFileSource source = fileSource.children(list[i].getName());
			final StorageSDKFile info = list[i];
			items[i] = new StorageSDKDirectoryItem() {

				@Override
				public StorageSDKFile getInfo() {
					return info;
				}

				@Override
				public StorageSDKFileSource getSource() {
					return source;
				}

				@Override
				public boolean isDirectory() {
					return info.isDirectory();
				}

				@Override
				public boolean isExist() {
					// Listing entries are taken as existing, so no extra info lookup is made.
					return true;
				}

				@Override
				public StorageSDKDirectoryItem[] list() {
					StorageSDKFile[] list;
					// Every list() call queries storage again. Nothing is cached, so repeated
					// walks re-read the directory.
					if (source.isStorageSDK()) {
						list = getListService(source);
					} else {
						list = getListLocal(source);
					}
					// A null listing and an empty listing both give an empty item array, so
					// callers never see null.
					if (null == list || list.length == 0) {
						return new StorageSDKDirectoryItem[0];
					}
					return createItems(source, list);
				}
			};
		}
		return items;
	}

	/**
	 * Wraps a pre-scanned tree node. Unlike createItems, no storage call is made: info and
	 * children come from the tree captured at scan time.
	 */
	private StorageSDKDirectoryItem createTreeItem(StorageSDKFileSource fileSource, StorageSDKFileTree tree) {
		final StorageSDKFileSource source = fileSource;
		final StorageSDKFileTree fileTree = tree;
		return new StorageSDKDirectoryItem() {

			@Override
			public StorageSDKFile getInfo() {
				return fileTree.get();
			}

			@Override
			public StorageSDKFileSource getSource() {
				return source;
			}

			@Override
			public boolean isDirectory() {
				return fileTree.get().isDirectory();
			}

			@Override
			public boolean isExist() {
				return true;
			}

			@Override
			public StorageSDKDirectoryItem[] list() {
				return createTreeItems(source, fileTree.getChildren());
			}
		};
	}

	/**
	 * Items for top-level sources whose existence is not yet known. A null array gives no items.
	 */
	private StorageSDKDirectoryItem[] createSourceItems(StorageSDKFileSource[] fileSource) {
		if (null == fileSource) {
			return new StorageSDKDirectoryItem[0];
		}
		int length = fileSource.length;
		StorageSDKDirectoryItem[] items = new StorageSDKDirectoryItem[length];
		int i = 0;
		for (StorageSDKFileSource source : fileSource) {
			// A fresh final copy per iteration, so each anonymous item captures its own source.
			final StorageSDKFileSource temp_source = source;
			items[i] = new StorageSDKDirectoryItem() {

				public boolean exists = true;
				public StorageSDKFile cachedInfo = null;

				// Info is requested lazily; a missing object gets an empty info and is marked as not existing
				private StorageSDKFile loadInfo() {
					// Cached after the first call. A missing path is also cached, as an empty
					// info, so later calls do not query storage again.
					if (null == cachedInfo) {
						if (temp_source.isStorageSDK()) {
							cachedInfo = getInfoService(temp_source);
						} else {
							cachedInfo = getInfoLocal(temp_source);
						}
						if (null == cachedInfo) {
							// An empty info from the builder stands in for a missing object, so
							// getInfo and isDirectory never return or dereference null. isExist is
							// what tells the two apart.
							cachedInfo = StorageSDKFile.Builder.get().generate();
							exists = false;
						}
					}
					return cachedInfo;
				}

				@Override
				public StorageSDKFile getInfo() {
					return loadInfo();
				}

				@Override
				public StorageSDKFileSource getSource() {
					return temp_source;
				}

				@Override
				public boolean isDirectory() {
					return loadInfo().isDirectory();
				}

				@Override
				public boolean isExist() {
					// Forces the lookup so that exists reflects the real state before it is read.
					loadInfo();
					return exists;
				}

				@Override
				public StorageSDKDirectoryItem[] list() {
					StorageSDKFile[] list;
					if (temp_source.isStorageSDK()) {
						list = getListService(temp_source);
					} else {
						list = getListLocal(temp_source);
					}
					if (null == list || list.length == 0) {
						return new StorageSDKDirectoryItem[0];
					}
					return createItems(temp_source, list);
				}
			};
			++i;
		}
		return items;
	}

	/**
	 * Children of a scanned node. Each child path is the parent path plus the node's name. A null
	 * tree or parent gives no items.
	 */
	private StorageSDKDirectoryItem[] createTreeItems(StorageSDKFileSource fileSource, StorageSDKFileTree[] tree) {
		if (null == tree || null == fileSource) {
			return new StorageSDKDirectoryItem[0];
		}
		int length = tree.length;
		StorageSDKDirectoryItem[] items = new StorageSDKDirectoryItem[length];
		for (int i = 0; i < length; ++i) {
			items[i] = createTreeItem(fileSource.children(tree[i].get().getName()), tree[i]);
		}
		return items;
	}

	/**
	 * Pairs sources with scanned trees by index and truncates to the shorter array, e.g. 3 sources
	 * and 2 trees give 2 items. Callers pass the same sources they scanned, so the order matches
	 * TreeGetter's output.
	 */
	private StorageSDKDirectoryItem[] createPairedTreeItems(StorageSDKFileSource[] fileSource, StorageSDKFileTree[] tree) {
		if (null == tree || null == fileSource) {
			return new StorageSDKDirectoryItem[0];
		}
		int length = tree.length < fileSource.length ? tree.length : fileSource.length;
		StorageSDKDirectoryItem[] items = new StorageSDKDirectoryItem[length];
		for (int i = 0; i < length; ++i) {
			items[i] = createTreeItem(fileSource[i], tree[i]);
		}
		return items;
	}

	/**
	 * Builds a directory copier whose hooks call the primitives of this class. Which hook runs
	 * when is decided by StorageSDKDirectoryCopier itself.
	 */
	public StorageSDKDirectoryCopier Copier(StorageSDKDirectoryItem[] source, StorageSDKFileSource destination, StorageSDKProgressInfo.Builder progressInfo, boolean sourceFile,
			boolean overwrite, boolean moveExec, final StorageSDKFileOperationProgress handler) {
		return new StorageSDKDirectoryCopier(source, destination, progressInfo, sourceFile, overwrite, moveExec) {

			@Override
			public boolean isBreak(StorageSDKProgressInfo progressInfo) {
				// With no handler the copy never breaks. Otherwise it breaks as soon as onProgress
				// returns false.
				return null != handler && !handler.onProgress(progressInfo);
			}

			@Override
			public boolean onCheckFreeSpace(StorageSDKFile fileInfo, final StorageSDKFileSource destinationTree) {
				// The free-space query goes to the destination's side, service or local, chosen by
				// the destination tree's type.
				StorageSDKFreeSpaceCheck check = new StorageSDKFreeSpaceCheck(fileInfo, destinationTree.getPath()) {

					@Override
					public long get_free_space(String path) {
						if (destinationTree.isStorageSDK()) {
							return getFreeSpaceService(destinationTree);
						} else {
							return getFreeSpaceLocal(destinationTree);
						}
					}
				};
				// false means the copier was told there is not enough room for this file.
				if (check.noFreeSpace()) {
					return false;
				}
				return true;
			}

			@Override
			public StorageSDKFileOperationError onCopy(StorageSDKFileSource sourceTree, StorageSDKFile sourceInfo, StorageSDKFileSource destinationTree,
					StorageSDKProgressInfo.Builder progressInfo) {
				// With no builder, a fresh prepare snapshot is passed to the copy primitive.
				// Otherwise the builder's current state is used.
				StorageSDKProgressInfo temp_progressInfo = null == progressInfo ? StorageSDKProgressInfo.progressPrepare() : progressInfo.build();
				StorageSDKFileOperationsStatus status;
				// Four-way dispatch: same type goes service-to-service or client-to-client by the
				// source's type, and mixed types go service-to-client when the source is on the
				// service, otherwise client-to-service.
				if (sourceTree.equalsType(destinationTree)) {
					if (sourceTree.isStorageSDK()) {
						status = StorageSDKFileOperations.this.copyFormServiceToService(sourceTree, sourceInfo, destinationTree, temp_progressInfo, handler);
					} else {
						status = StorageSDKFileOperations.this.copyFormClientToClient(sourceTree, sourceInfo, destinationTree, temp_progressInfo, handler);
					}
				} else {
					if (sourceTree.isStorageSDK()) {
						status = StorageSDKFileOperations.this.copyFormServiceToClient(sourceTree, sourceInfo, destinationTree, temp_progressInfo, handler);
					} else {
						status = StorageSDKFileOperations.this.copyFormClientToService(sourceTree, sourceInfo, destinationTree, temp_progressInfo, handler);
					}
				}
				// The primitive's progress is merged back into the shared builder, so later items
				// continue from it.
				if (null != progressInfo) {
					progressInfo.updateProgress(status.getProgressInformation());
				}
				// Cancel is checked before the error state. On failure only the first error in the
				// status reaches the copier.
				if (status.isCancel()) {
					return StorageSDKFileOperationError.cancel();
				} else if (status.isNoError()) {
					return StorageSDKFileOperationError.noError();
				} else {
					return status.getErrors()[0];
				}
			}

			@Override
			public StorageSDKFileOperationError onCreateDirectory(StorageSDKDirectoryItem sourceTree, StorageSDKFileSource destinationTree, StorageSDKProgressInfo.Builder progressInfo) {
				// The directory is created on the destination's side with the source item's info.
				// The primitive's result is wrapped together with both paths.
				if (destinationTree.isStorageSDK()) {
					return new StorageSDKFileOperationError(createDirectoryService(destinationTree, sourceTree.getInfo()), sourceTree.getSource(), destinationTree, false);
				} else {
					return new StorageSDKFileOperationError(createDirectoryLocal(destinationTree, sourceTree.getInfo()), sourceTree.getSource(), destinationTree, false);
				}
			}

			@Override
			public boolean onError(StorageSDKFileOperationError error) {
				// Only a handler that implements StorageSDKFileOperationStatus is consulted. For
				// any other handler, including null, this hook returns false.
				if (handler instanceof StorageSDKFileOperationStatus) {
					return ((StorageSDKFileOperationStatus) handler).onError(error);
				} else {
					return false;
				}
			}

			@Override
			public StorageSDKFileOperationError onSetObjectInformation(StorageSDKFileSource destinationTree, StorageSDKFile source) {
				// Copies the source metadata onto the destination, on the destination's own side.
				if (destinationTree.isStorageSDK()) {
					return new StorageSDKFileOperationError(setInfoService(destinationTree, source), destinationTree, null, true);
				} else {
					return new StorageSDKFileOperationError(setInfoLocal(destinationTree, source), destinationTree, null, true);
				}
			}

		};
	}

	/**
	 * Shared single-file copy helper that subclasses can use in their copy primitives. The given
	 * StorageSDKFileCopier moves the bytes between the two IOCommands.
	 */
	public StorageSDKFileOperationsStatus CopyFile(StorageSDKFileCopier copierLinux, StorageSDKFileSource sourceTree, StorageSDKFileCopier.IOCommand inputSource, StorageSDKFile sourceObject,
			StorageSDKFileSource destinationTree, StorageSDKFileCopier.IOCommand destinationSource, StorageSDKProgressInfo progressInfo, final StorageSDKFileOperationProgress handler) {
		// A progress adapter is made only when a handler exists, and it breaks when onProgress
		// returns false. With a null handler, null is passed and the copy runs without break
		// checks.
		StorageSDKError error = copierLinux.copy(inputSource, sourceObject, destinationSource, progressInfo, null == handler ? null : new StorageSDKFileCopier.Progress() {

			@Override
			public boolean isBreak(StorageSDKProgressInfo progressInfo) {
				return !handler.onProgress(progressInfo);
			}
		});
		// On any result other than success, the destination's size is set to the byte count the
		// copier reported as processed. For example, a copy stopped after 4096 bytes leaves a file
		// marked as 4096 bytes.
		if (!error.isNoError()) {
			StorageSDKFile info = StorageSDKFile.Builder.get().setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, copierLinux.getProcessedSize()).generate();
			if (destinationTree.isStorageSDK()) {
				setInfoService(destinationTree, info);
			} else {
				setInfoLocal(destinationTree, info);
			}
		}
		// Success and cancel both give an empty error array, and the cancel flag distinguishes
		// them. Any other result gives one error tied to both paths.
		return new StorageSDKFileOperationsStatus(progressInfo, error.isNoError() || error.isCancel() ? new StorageSDKFileOperationError[0]
				: new StorageSDKFileOperationError[] { new StorageSDKFileOperationError(error, sourceTree, destinationTree, !error.isTargetError()) }, error.isCancel());
	}

	/**
	 * Builds a directory deleter whose per-item delete calls the local or service primitive by the
	 * item's own type. The delete flag is passed through to StorageSDKDirectoryDeleter unchanged.
	 */
	public StorageSDKDirectoryDeleter Deleter(StorageSDKDirectoryItem[] items, StorageSDKProgressInfo.Builder progressInfo, boolean delete, final StorageSDKFileOperationProgress handler) {
		StorageSDKDirectoryDeleter iterator = new StorageSDKDirectoryDeleter(items, progressInfo, delete) {

			@Override
			public StorageSDKFileOperationError delete(StorageSDKDirectoryItem item) {
				if (item.getSource().isStorageSDK()) {
					return new StorageSDKFileOperationError(deleteService(item.getSource()), item.getSource(), null, true);
				} else {
					return new StorageSDKFileOperationError(deleteLocal(item.getSource()), item.getSource(), null, true);
				}
			}

			@Override
			public boolean isBreak(StorageSDKProgressInfo progressInfo) {
				// Same break rule as Copier: no handler means no break.
				return null != handler && !handler.onProgress(progressInfo);
			}

			@Override
			public boolean onError(StorageSDKFileOperationError error) {
				if (handler instanceof StorageSDKFileOperationStatus) {
					return ((StorageSDKFileOperationStatus) handler).onError(error);
				} else {
					return false;
				}
			}
		};
		return iterator;
	}

	/**
	 * Builds a tree scanner over lazily checked source items. With a null builder, as in the
	 * shorter overload, the scanner gets no shared progress.
	 */
	public StorageSDKDirectoryInfo TreeGetter(StorageSDKProgressInfo.Builder progressInfo, StorageSDKFileSource[] source, int maxEntries, final StorageSDKFileOperationProgress handler) {
		return new StorageSDKDirectoryInfo(progressInfo, createSourceItems(source), maxEntries) {

			@Override
			public boolean isBreak(StorageSDKProgressInfo progressInfo) {
				return null != handler && !handler.onProgress(progressInfo);
			}
		};
	}

	public StorageSDKDirectoryInfo TreeGetter(StorageSDKFileSource[] source, int maxEntries, final StorageSDKFileOperationProgress handler) {
		StorageSDKDirectoryInfo iterator = TreeGetter(null, source, maxEntries, handler);
		return iterator;
	}

	/**
	 * sourceFile is true only for exactly one source. That source then maps onto destinationPath
	 * itself, e.g. [/a/f] to /b copies to /b, while [/a/f, /a/g] to /b gives /b/f and /b/g.
	 */
	public StorageSDKFileOperationsStatus files_batch_copy_client(StorageSDKFileSource[] sourcePath, StorageSDKFileSource destinationPath, boolean overwrite, boolean move,
			StorageSDKFileOperationProgress handler) {
		boolean sourceFile = null != sourcePath && 1 == sourcePath.length;
		return batchCopyClient(sourcePath, destinationPath, overwrite, move, handler, sourceFile, false);
	}

	/**
	 * Runs the whole copy: plan, apply renames and directory creation, split by type, scan the
	 * local trees, then either do everything locally or let the service side drive with the local
	 * part as a callback, and finally clean local paths and flush volumes. Every branch adds its
	 * errors to the shared errors list.
	 */
	private StorageSDKFileOperationsStatus batchCopyClient(StorageSDKFileSource[] sourcePath, StorageSDKFileSource destinationPath, boolean overwrite, boolean move,
			StorageSDKFileOperationProgress handler, boolean sourceFile, boolean createDirectory) {
		List<StorageSDKFileOperationError> errors = new LinkedList<StorageSDKFileOperationError>();
		StorageSDKProgressInfo.Builder progressInfo = new StorageSDKProgressInfo.Builder();
		// The checker's move flag receives createDirectory, which is true only when called from
		// files_batch_move_client. This flag decides whether original sources are queued for
		// post-cleaning.
		DestinationChecker checker = new DestinationChecker(sourcePath, sourceFile, destinationPath, overwrite, createDirectory);
		if (0 != checker.getInvalidSources().length) {
			// Each blocked destination becomes an "exist" error, while the remaining sources
			// continue.
			errors.addAll(StorageSDKFileOperationError.errors(StorageSDKError.exist(), checker.getInvalidSources()));
		}
		if (0 != checker.getPreCopyRename().length) {
			// Renames run before the tree scans, so the scans see the post-rename paths that
			// operateSources refers to.
			for (DestinationChecker.RenameHolder holder : checker.getPreCopyRename()) {
				if (holder.getSource().isStorageSDK()) {
					renameService(holder.getSource(), holder.getDestination());
				} else {
					renameLocal(holder.getSource(), holder.getDestination());
				}
			}
		}
		// Runs after the renames, because each path recreated here is one that was just renamed
		// away.
		for (StorageSDKFileSource source : checker.getPreCopyCreate()) {
			if (source.isStorageSDK()) {
				createDirectoryService(source, StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate());
			} else {
				createDirectoryLocal(source, StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate());
			}
		}
		// Each plan array is split into service paths and all other paths. Everything not on the
		// service is handled as local.
		StorageSDKFileSource.TypeSplitter operationSplitter = new StorageSDKFileSource.TypeSplitter(checker.getOperateSources());
		StorageSDKFileSource.TypeSplitter preCleanSplitter = new StorageSDKFileSource.TypeSplitter(checker.getPreOperateClean());
		StorageSDKFileSource.TypeSplitter postCleanSplitter = new StorageSDKFileSource.TypeSplitter(checker.getPostOperateClean());
		StorageSDKFileSource[] operateLocal = operationSplitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		StorageSDKFileSource[] operateService = operationSplitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		StorageSDKFileSource[] preCleanService = preCleanSplitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		StorageSDKFileSource[] preCleanLocal = preCleanSplitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		StorageSDKFileSource[] postCleanService = postCleanSplitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		StorageSDKFileSource[] postCleanLocal = postCleanSplitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		StorageSDKFileTree[] trees;
		StorageSDKFileTree[] cleanTree;
		StorageSDKFileTree[] postCleanTree;
		// Only local trees are scanned here. Service trees are scanned by
		// files_batch_copy_service. A cancel during any scan returns at once, with only the
		// invalid-destination errors collected so far.
		if (0 != operateLocal.length) {
			StorageSDKDirectoryInfo iterator = TreeGetter(operateLocal, -1, handler);
			if (iterator.isCancel()) {
				return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
			}
			StorageSDKFileTreeInfo tree = iterator.getInfo();
			// The operate tree is registered in full form, the clean trees in compressed form, so
			// the builder can tell copy work from delete work.
			progressInfo.addFileTreeInfo(tree);
			trees = tree.getTrees();
		} else {
			trees = new StorageSDKFileTree[0];
		}
		if (0 != preCleanLocal.length) {
			StorageSDKDirectoryInfo iterator = TreeGetter(preCleanLocal, -1, handler);
			if (iterator.isCancel()) {
				return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
			}
			StorageSDKFileTreeInfo tree = iterator.getInfo();
			progressInfo.addFileTreeInfoCompressed(tree);
			cleanTree = tree.getTrees();
		} else {
			cleanTree = new StorageSDKFileTree[0];
		}
		if (0 != postCleanLocal.length) {
			StorageSDKDirectoryInfo iterator = TreeGetter(postCleanLocal, -1, handler);
			if (iterator.isCancel()) {
				return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
			}
			StorageSDKFileTreeInfo tree = iterator.getInfo();
			progressInfo.addFileTreeInfoCompressed(tree);
			postCleanTree = tree.getTrees();
		} else {
			postCleanTree = new StorageSDKFileTree[0];
		}
		// With no service sources the local copy runs directly here. The service paths are still
		// cleaned before and after it, through the overridable delete hook.
		if (0 == operateService.length) {
			if (0 != preCleanService.length) {
				// The pre-clean deletes the whole hierarchy (true) and starts from a snapshot of
				// the shared progress. Its final progress is merged back.
				StorageSDKFileOperationsStatus status = onBatchDeleteService(preCleanService, true, progressInfo.build(), handler);

				if (!status.isNoError()) {
					Collections.addAll(errors, status.getErrors());
				}
				progressInfo.updateProgress(status.getProgressInformation());
				if (status.isCancel()) {
					return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
				}
			}
			// Deletes the local pre-clean targets, then copies the local sources. Errors go
			// straight into errors.
			LocalEnd postCleanResult = processLocalCopy(operateLocal, trees, preCleanLocal, cleanTree, sourceFile, destinationPath, move, errors, progressInfo, handler);
			if (LocalEnd.OK != postCleanResult) {
				// ERROR returns with cancel false and CANCEL with cancel true. Either way the
				// local post-clean and the volume flush are skipped.
				return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), LocalEnd.CANCEL == postCleanResult);
			}
			if (0 != postCleanService.length) {
				StorageSDKFileOperationsStatus status = onBatchDeleteService(postCleanService, true, progressInfo.build(), handler);
				if (!status.isNoError()) {
					Collections.addAll(errors, status.getErrors());
				}
				progressInfo.updateProgress(status.getProgressInformation());
				if (status.isCancel()) {
					return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
				}
			}
		} else {
			// The service side drives the copy and calls back for the local part
			StorageSDKFileOperationsStatus status = onBatchCopyService(operateService, preCleanService, postCleanService, sourceFile, destinationPath, move,
					new LocalCopyCallback() {

						@Override
						public StorageSDKProgressInfo onLocalCopy(StorageSDKProgressInfo progress) {
							progressInfo.updateProgress(progress);
							LocalEnd result = processLocalCopy(operateLocal, trees, preCleanLocal, cleanTree, sourceFile, destinationPath, move, errors, progressInfo,
									handler);
							if (LocalEnd.OK != result) {
								// null is the stop signal for both CANCEL and ERROR. Local errors
								// are already in errors, and files_batch_copy_service answers null
								// with a cancelled status.
								return null;
							} else {
								return progressInfo.build();
							}
						}
					}, progressInfo.build(), handler);
			if (!status.isNoError()) {
				Collections.addAll(errors, status.getErrors());
			}
			progressInfo.updateProgress(status.getProgressInformation());
			// Any service-side error or cancel ends the run here, so local post-clean and flushing
			// happen only after a clean service pass.
			if (status.isCancel() || !status.isNoError()) {
				return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), status.isCancel());
			}
		}
		// Local post-clean (moved sources and "_N" temporaries) runs last, after all copying. Its
		// errors are added but do not change the cancel flag.
		StorageSDKDirectoryIterator iterator = Deleter(createPairedTreeItems(postCleanLocal, postCleanTree), progressInfo, true, handler);
		if (!iterator.getErrors().isEmpty()) {
			errors.addAll(iterator.getErrors());
		}
		// With a null destination, only the volumes of the service sources that were copied are
		// flushed.
		StorageSDKFileOperationsStatus flush = flushSourceVolumes(operationSplitter, null);
		if (0 != flush.getErrors().length) {
			Collections.addAll(errors, flush.getErrors());
		}
		// The cancel flag reflects only the final post-clean deleter. Earlier cancels have already
		// returned.
		return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), iterator.isCancel());
	}

	/**
	 * Service-side copy. It scans its three path groups, deletes the pre-clean paths, hands
	 * control to the local-copy callback, copies its own sources and deletes the post-clean paths.
	 * The callback runs exactly between the service pre-clean and the service copy.
	 */
	public StorageSDKFileOperationsStatus files_batch_copy_service(StorageSDKFileSource[] sourcePath, StorageSDKFileSource[] cleanSourcePath, StorageSDKFileSource[] cleanDestinationPath,
			boolean sourceFile, StorageSDKFileSource destinationPath, boolean move, LocalCopyCallback callback, StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler) {
		List<StorageSDKFileOperationError> errors = new LinkedList<StorageSDKFileOperationError>();
		StorageSDKProgressInfo.Builder temp_progress = new StorageSDKProgressInfo.Builder(progressInfo);
		StorageSDKFileTree[] cleanTreeSource;
		StorageSDKFileTree[] preProcessTree;
		StorageSDKFileTree[] postProcessTree;
		// A cancelled scan returns with no errors. A scan whose latest error is a read error
		// returns that scan's errors as the whole result.
		if (0 != sourcePath.length) {
			StorageSDKDirectoryInfo iterator = TreeGetter(sourcePath, -1, handler);
			if (iterator.isCancel()) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
			}
			if (hasReadError(iterator.getErrors())) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), iterator.getErrors().toArray(new StorageSDKFileOperationError[0]), false);
			}
			StorageSDKFileTreeInfo info = iterator.getInfo();
			temp_progress.addFileTreeInfo(info);
			preProcessTree = info.getTrees();
		} else {
			preProcessTree = new StorageSDKFileTree[0];
		}

		// cleanSourcePath holds the paths to delete before copying. Its tree is registered
		// compressed, like other clean trees.
		if (0 != cleanSourcePath.length) {
			StorageSDKDirectoryInfo iterator = TreeGetter(cleanSourcePath, -1, handler);
			if (iterator.isCancel()) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
			}
			if (hasReadError(iterator.getErrors())) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), iterator.getErrors().toArray(new StorageSDKFileOperationError[0]), false);
			}
			StorageSDKFileTreeInfo info = iterator.getInfo();
			temp_progress.addFileTreeInfoCompressed(info);
			cleanTreeSource = info.getTrees();
		} else {
			cleanTreeSource = new StorageSDKFileTree[0];
		}

		if (0 != cleanDestinationPath.length) {
			StorageSDKDirectoryInfo iterator = TreeGetter(cleanDestinationPath, -1, handler);
			if (iterator.isCancel()) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
			}
			if (hasReadError(iterator.getErrors())) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), iterator.getErrors().toArray(new StorageSDKFileOperationError[0]), true);
			}
			StorageSDKFileTreeInfo info = iterator.getInfo();
			temp_progress.addFileTreeInfoCompressed(info);
			postProcessTree = info.getTrees();
		} else {
			postProcessTree = new StorageSDKFileTree[0];
		}
		// Pre-clean deletion. Only a read or write error as the last recorded error stops the run
		// here; other errors are kept and the run continues.
		StorageSDKDirectoryIterator iterator = Deleter(createPairedTreeItems(cleanSourcePath, cleanTreeSource), temp_progress, true, handler);
		if (!iterator.getErrors().isEmpty()) {
			errors.addAll(iterator.getErrors());
			StorageSDKError error = errors.get(errors.size() - 1).getError();
			if (error.equals(StorageSDKError.readError()) || error.equals(StorageSDKError.writeError())) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), false);
			}
		}
		if (iterator.isCancel()) {
			return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
		}
		// Runs the caller's local part. Its returned progress replaces the local variable, and
		// null stops the whole operation as a cancel.
		progressInfo = callback.onLocalCopy(temp_progress.build());
		if (null == progressInfo) {
			// Cancel action
			return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
		}
		temp_progress.updateProgress(progressInfo);
		// Service sources are copied with overwrite false, because any conflicting destination was
		// already deleted in the pre-clean step.
		StorageSDKDirectoryIterator iterator1 = Copier(createPairedTreeItems(sourcePath, preProcessTree), destinationPath, temp_progress, sourceFile, false, move, handler);
		if (!iterator1.getErrors().isEmpty()) {
			errors.addAll(iterator1.getErrors());
			StorageSDKError error = errors.get(errors.size() - 1).getError();
			if (error.equals(StorageSDKError.readError()) || error.equals(StorageSDKError.writeError())) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), false);
			}
		}
		if (iterator1.isCancel()) {
			return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
		}
		// Post-clean runs only after a copy without a read/write stop. The result's cancel flag
		// comes from this last deleter alone.
		StorageSDKDirectoryIterator iterator2 = Deleter(createPairedTreeItems(cleanDestinationPath, postProcessTree), temp_progress, true, handler);
		if (!iterator2.getErrors().isEmpty()) {
			errors.addAll(iterator2.getErrors());
		}
		return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), iterator2.isCancel());
	}

	/**
	 * Looks only at the most recent error in the list. An empty list counts as no error.
	 */
	private boolean hasReadError(List<StorageSDKFileOperationError> errors) {
		StorageSDKError error;
		if (!errors.isEmpty()) {
			error = errors.get(errors.size() - 1).getError();
		} else {
			error = StorageSDKError.noError();
		}
		return error.equals(StorageSDKError.readError()) || error.equals(StorageSDKError.readError());
	}

	/**
	 * Lets the service-side copy run the local part at the right moment. Returning null means
	 * stop, and any non-null value is the progress to continue from.
	 */
	public static interface LocalCopyCallback {
		StorageSDKProgressInfo onLocalCopy(StorageSDKProgressInfo progressInfo);
	}

	/**
	 * Outcome of processLocalCopy. Callers map CANCEL to a cancelled status and ERROR to a failed,
	 * non-cancelled one.
	 */
	public static enum LocalEnd {
		OK,
		CANCEL,
		ERROR
	}

	// Cleans the local pre-clean targets, then copies the local sources
	private LocalEnd processLocalCopy(StorageSDKFileSource[] source, StorageSDKFileTree[] tree, StorageSDKFileSource[] cleanSource, StorageSDKFileTree[] cleanTree, boolean sourceFile,
			StorageSDKFileSource destinationPath, boolean move, List<StorageSDKFileOperationError> errors, StorageSDKProgressInfo.Builder progressInfo, StorageSDKFileOperationProgress handler) {
		// Pre-clean goes first so that stale destinations are gone before copying. Any delete
		// error aborts before any copy starts.
		StorageSDKDirectoryIterator iterator = Deleter(createPairedTreeItems(cleanSource, cleanTree), progressInfo, true, handler);
		if (!iterator.getErrors().isEmpty()) {
			errors.addAll(iterator.getErrors());
			return LocalEnd.ERROR;
		} else if (iterator.isCancel()) {
			return LocalEnd.CANCEL;
		}
		// Overwrite is passed as false because the conflicts were removed in the pre-clean step.
		// The move flag goes to the copier unchanged.
		StorageSDKDirectoryIterator temp = Copier(createPairedTreeItems(source, tree), destinationPath, progressInfo, sourceFile, false, move, handler);
		if (!temp.getErrors().isEmpty()) {
			errors.addAll(temp.getErrors());
			return LocalEnd.ERROR;
		} else if (temp.isCancel()) {
			return LocalEnd.CANCEL;
		}
		return LocalEnd.OK;
	}

	/**
	 * Deletes a mixed batch. Local trees are scanned first, service paths are deleted through the
	 * overridable hook, local paths are deleted from the scanned trees, and the service volumes
	 * are flushed.
	 */
	public StorageSDKFileOperationsStatus files_batch_delete_client(StorageSDKFileSource[] source, boolean deleteHierarchy, StorageSDKFileOperationProgress handler) {
		StorageSDKProgressInfo.Builder progressInfo = new StorageSDKProgressInfo.Builder();
		LinkedList<StorageSDKFileOperationError> errors = new LinkedList<StorageSDKFileOperationError>();
		StorageSDKFileSource.TypeSplitter splitter = new StorageSDKFileSource.TypeSplitter(source);
		StorageSDKFileSource[] fsTree = splitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		// The scan always runs, even with no local paths, so tree.getTrees() below is available
		// either way.
		StorageSDKDirectoryInfo iterator = TreeGetter(fsTree, -1, handler);
		if (iterator.isCancel()) {
			return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
		}
		StorageSDKFileTreeInfo tree = iterator.getInfo();
		// A hierarchy delete registers the tree compressed, otherwise in full form.
		if (deleteHierarchy) {
			progressInfo.addFileTreeInfoCompressed(tree);
		} else {
			progressInfo.addFileTreeInfo(tree);
		}
		StorageSDKFileSource[] sourcePath = splitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		if (0 != sourcePath.length) {
			// Service deletion comes first. Cancel there returns before any local path is touched.
			StorageSDKFileOperationsStatus status = onBatchDeleteService(sourcePath, deleteHierarchy, progressInfo.build(), handler);
			if (!status.isNoError()) {
				Collections.addAll(errors, status.getErrors());
			}
			if (status.isCancel()) {
				return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
			}
			progressInfo.updateProgress(status.getProgressInformation());
		}
		// Local items are paired by index with the trees scanned above, so only scanned paths are
		// deleted.
		StorageSDKDirectoryIterator temp = Deleter(createPairedTreeItems(fsTree, tree.getTrees()), progressInfo, deleteHierarchy, handler);
		if (!temp.getErrors().isEmpty()) {
			errors.addAll(temp.getErrors());
		}
		// Flushing comes after both deletes and covers only the service volumes.
		StorageSDKFileOperationsStatus flush = flushSourceVolumes(splitter, null);
		if (0 != flush.getErrors().length) {
			Collections.addAll(errors, flush.getErrors());
		}
		return new StorageSDKFileOperationsStatus(progressInfo.build(), errors.toArray(new StorageSDKFileOperationError[0]), temp.isCancel());
	}

	/**
	 * Service-side counterpart of the batch delete. It scans all given paths and deletes them,
	 * continuing from the progress it was handed.
	 */
	public StorageSDKFileOperationsStatus files_batch_delete_service(StorageSDKFileSource[] source, boolean deleteHierarchy, StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler) {
		StorageSDKProgressInfo.Builder temp_progress = new StorageSDKProgressInfo.Builder(progressInfo);
		LinkedList<StorageSDKFileOperationError> errors = new LinkedList<StorageSDKFileOperationError>();
		StorageSDKDirectoryInfo iterator = TreeGetter(source, -1, handler);
		if (iterator.isCancel()) {
			return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
		}
		StorageSDKFileTreeInfo tree = iterator.getInfo();
		if (deleteHierarchy) {
			temp_progress.addFileTreeInfoCompressed(tree);
		} else {
			temp_progress.addFileTreeInfo(tree);
		}
		StorageSDKDirectoryIterator temp = Deleter(createPairedTreeItems(source, tree.getTrees()), temp_progress, deleteHierarchy, handler);
		if (!temp.getErrors().isEmpty()) {
			errors.addAll(temp.getErrors());
		}
		if (temp.isCancel()) {
			return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
		}
		return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), false);
	}

	/**
	 * Same mapping as DestinationChecker.resolveDestination: the destination itself in single
	 * mode, otherwise its child named after the source.
	 */
	private StorageSDKFileSource destinationOf(StorageSDKFileSource source, StorageSDKFileSource destination, boolean single) {
		return single ? destination : destination.children(source.getName());
	}

	/**
	 * Moves a batch by renaming in place where possible and falls back to batchCopyClient for the
	 * rest. sourceFile is fixed from the original count, even if fewer paths reach the fallback.
	 */
	public StorageSDKFileOperationsStatus files_batch_move_client(StorageSDKFileSource[] sourcePath, StorageSDKFileSource destinationPath, boolean overwrite, boolean move,
			StorageSDKFileOperationProgress handler) {
		boolean sourceFile = null != sourcePath && 1 == sourcePath.length;
		LinkedList<StorageSDKFileSource> source = new LinkedList<StorageSDKFileSource>();
		if (null != sourcePath) {
			for (StorageSDKFileSource path : sourcePath) {
				StorageSDKFileSource temp_dest = destinationOf(path, destinationPath, sourceFile);
				// Paths that already are their destination, or whose destination lies inside them,
				// are skipped without an error.
				if (path.equals(temp_dest) || temp_dest.isChildOf(path)) {
					continue;
				}
				boolean error = false;
				// Rename cannot cross between local and service, so such paths are queued for the
				// copy fallback.
				if (!path.equalsType(temp_dest)) {
					error = true;
				} else if (path.isStorageSDK()) {
					StorageSDKFile fileInfo = getInfoService(path);
					if (null == fileInfo) {
						// A source that no longer exists is skipped silently, not reported.
						continue;
					} else if (!(error = !renameService(path, temp_dest).isNoError())) {
						setInfoService(temp_dest, fileInfo);
					}
				} else {
					StorageSDKFile fileInfo = getInfoLocal(path);
					if (null == fileInfo) {
						continue;
					} else if (!(error = !renameLocal(path, temp_dest).isNoError())) {
						setInfoLocal(temp_dest, fileInfo);
					}
				}
				if (error) {
					source.add(path);
				}
				// Progress is polled once per source with a prepare snapshot. A stop request
				// returns a cancelled status with no errors, and the fallback copy never runs.
				if (null != handler && !handler.onProgress(StorageSDKProgressInfo.progressPrepare())) {
					return new StorageSDKFileOperationsStatus(StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileOperationError[0], true);
				}
			}
		}
		// createDirectory=true makes DestinationChecker treat the fallback as a move, so the
		// copied originals are queued for deletion.
		return batchCopyClient(source.toArray(new StorageSDKFileSource[0]), destinationPath, overwrite, move, handler, sourceFile, true);
	}

	/**
	 * A public hook for the service-side copy. It calls files_batch_copy_service directly, and a
	 * subclass can override it to run that step elsewhere.
	 */
	public StorageSDKFileOperationsStatus onBatchCopyService(StorageSDKFileSource[] sourcePath, StorageSDKFileSource[] cleanSourcePath, StorageSDKFileSource[] cleanDestinationPath,
			boolean sourceFile, StorageSDKFileSource destinationPath, boolean move, LocalCopyCallback callback, StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler) {
		return files_batch_copy_service(sourcePath, cleanSourcePath, cleanDestinationPath, sourceFile, destinationPath, move, callback, progressInfo, handler);
	}

	/**
	 * A public hook for the service-side batch delete. By default it calls
	 * files_batch_delete_service.
	 */
	public StorageSDKFileOperationsStatus onBatchDeleteService(StorageSDKFileSource[] source, boolean deleteHierarchy, StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler) {
		return files_batch_delete_service(source, deleteHierarchy, progressInfo, handler);
	}

	/**
	 * Lists trees for a mixed batch. Local trees are scanned on the shared builder and service
	 * trees through onBatchTreeService. On success the two tree infos are merged, local first.
	 */
	public StorageSDKFilesTreeStatus files_batch_tree_client(StorageSDKFileSource[] source, int maxEnties, StorageSDKFileOperationProgress handler) {
		StorageSDKProgressInfo.Builder temp_progress = new StorageSDKProgressInfo.Builder();
		StorageSDKFileSource.TypeSplitter splitter = new StorageSDKFileSource.TypeSplitter(source);
		StorageSDKFileSource[] service = splitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		StorageSDKDirectoryInfo iterator = TreeGetter(temp_progress, splitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK), maxEnties, handler);
		if (iterator.isCancel()) {
			// A cancelled local scan returns its errors with a null tree info, and the service
			// side is never queried.
			return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(temp_progress.build(), iterator.getErrors().isEmpty() ? new StorageSDKFileOperationError[0]
					: iterator.getErrors().toArray(new StorageSDKFileOperationError[0]), true), null);
		}
		if (0 != service.length) {
			// The service scan starts from a snapshot of the progress after the local scan, and
			// its final progress is merged back.
			StorageSDKFilesTreeStatus iteratorService = onBatchTreeService(service, maxEnties, temp_progress.build(), handler);
			ArrayList<StorageSDKFileOperationError> errors = new ArrayList<StorageSDKFileOperationError>(iterator.getErrors().size() + iteratorService.getStatus().getErrors().length);
			errors.addAll(iterator.getErrors());
			Collections.addAll(errors, iteratorService.getStatus().getErrors());
			temp_progress.updateProgress(iteratorService.getStatus().getProgressInformation());
			if (iteratorService.getStatus().isCancel()) {
				// Cancel on the service side also gives a null tree info, but keeps the errors
				// from both scans.
				return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(temp_progress.build(),
						errors.isEmpty() ? new StorageSDKFileOperationError[0] : errors.toArray(new StorageSDKFileOperationError[0]), true), null);
			}
			return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(temp_progress.build(), errors.isEmpty() ? new StorageSDKFileOperationError[0]
					: errors.toArray(new StorageSDKFileOperationError[0]), false), iterator.getInfo().merge(iteratorService.getTreeInfo()));
		} else {
			return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(temp_progress.build(), iterator.getErrors().isEmpty() ? new StorageSDKFileOperationError[0]
					: iterator.getErrors().toArray(new StorageSDKFileOperationError[0]), false), iterator.getInfo());
		}
	}

	/**
	 * Service-side tree listing. Same shape as the local scan, with progress continuing from the
	 * given snapshot.
	 */
	public StorageSDKFilesTreeStatus files_batch_tree_service(StorageSDKFileSource[] source, int maxEnties, StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler) {
		StorageSDKProgressInfo.Builder temp_progress = new StorageSDKProgressInfo.Builder(progressInfo);
		StorageSDKDirectoryInfo iterator = TreeGetter(temp_progress, source, maxEnties, handler);
		if (iterator.isCancel()) {
			return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(temp_progress.build(), iterator.getErrors().isEmpty() ? new StorageSDKFileOperationError[0]
					: iterator.getErrors().toArray(new StorageSDKFileOperationError[0]), true), null);
		}
		return new StorageSDKFilesTreeStatus(new StorageSDKFileOperationsStatus(temp_progress.build(), iterator.getErrors().isEmpty() ? new StorageSDKFileOperationError[0]
				: iterator.getErrors().toArray(new StorageSDKFileOperationError[0]), false), iterator.getInfo());
	}

	public StorageSDKFilesTreeStatus onBatchTreeService(StorageSDKFileSource[] source, int maxEnties, StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler) {
		return files_batch_tree_service(source, maxEnties, progressInfo, handler);
	}

	/**
	 * Deletes paths without scanning trees first: local items are checked lazily through
	 * createSourceItems. The builder is put into delete mode before any work starts.
	 */
	public StorageSDKFileOperationsStatus files_delete_client(StorageSDKFileSource[] sourceTree, boolean deleteTree, StorageSDKFileOperationProgress handler) {
		StorageSDKProgressInfo.Builder temp_progress = new StorageSDKProgressInfo.Builder();
		temp_progress.setDelete();
		StorageSDKFileSource.TypeSplitter splitter = new StorageSDKFileSource.TypeSplitter(sourceTree, true);
		StorageSDKFileSource[] servicePoints = splitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		LinkedList<StorageSDKFileOperationError> errors = new LinkedList<StorageSDKFileOperationError>();
		if (servicePoints.length != 0) {
			// Delete from service
			StorageSDKFileOperationsStatus status = onFilesDelete(servicePoints, deleteTree, temp_progress.build(), handler);
			if (!status.isNoError()) {
				Collections.addAll(errors, status.getErrors());
			}
			if (status.isCancel()) {
				return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), true);
			}
			temp_progress.updateProgress(status.getProgressInformation());
		}
		// Local errors are added unconditionally. An empty list simply adds nothing.
		StorageSDKDirectoryIterator iterator = Deleter(createSourceItems(splitter.getSourcesNot(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK)), temp_progress, deleteTree, handler);
		errors.addAll(iterator.getErrors());
		StorageSDKFileOperationsStatus status = flushSourceVolumes(splitter, null);
		if (0 != status.getErrors().length) {
			Collections.addAll(errors, status.getErrors());
		}
		return new StorageSDKFileOperationsStatus(temp_progress.build(), errors.toArray(new StorageSDKFileOperationError[0]), iterator.isCancel());
	}

	/**
	 * Service-side single delete. Same lazy item approach, continuing from the given progress.
	 */
	public StorageSDKFileOperationsStatus files_delete_service(StorageSDKFileSource[] sourceTree, boolean deleteTree, StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler) {
		StorageSDKProgressInfo.Builder temp_progress = new StorageSDKProgressInfo.Builder(progressInfo);
		temp_progress.setDelete();
		StorageSDKDirectoryIterator iterator = Deleter(createSourceItems(sourceTree), temp_progress, deleteTree, handler);
		return new StorageSDKFileOperationsStatus(temp_progress.build(), iterator.getErrors().toArray(new StorageSDKFileOperationError[0]), iterator.isCancel());
	}

	/**
	 * A public hook for the service-side delete. By default it calls files_delete_service.
	 */
	public StorageSDKFileOperationsStatus onFilesDelete(StorageSDKFileSource[] sourceTree, boolean deleteTree, StorageSDKProgressInfo progressInfo, StorageSDKFileOperationProgress handler) {
		return files_delete_service(sourceTree, deleteTree, progressInfo, handler);
	}

	/**
	 * In this class, flushing does nothing and returns an empty, non-cancelled status. A subclass
	 * can override it to act on the named volumes.
	 */
	public StorageSDKFileOperationsStatus flush_volumes_service(String[] changedVolumes) {
		return new StorageSDKFileOperationsStatus(StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileOperationError[0], false);
	}

	// Collects the distinct volume names of the storage SDK sources (and destination) and flushes them
	private StorageSDKFileOperationsStatus flushSourceVolumes(StorageSDKFileSource.TypeSplitter splitter, StorageSDKFileSource dest) {
		// Distinct names in first-seen order, e.g. service sources on volumes V1, V1 and V2 give
		// [V1, V2]. Null names are dropped.
		LinkedList<String> volumes = new LinkedList<String>();
		// Only service-type paths are read here. Local paths have no volume to flush.
		StorageSDKFileSource[] local = splitter.getSources(StorageSDKFileSource.SOURCE_TYPE.STORAGE_SDK);
		for (StorageSDKFileSource current : local) {
			String vName = current.volumeName();
			if (null != vName && !volumes.contains(vName)) {
				volumes.add(vName);
			}
		}
		// The destination's volume is added only when it is given and on the service. Every call
		// in this class passes null.
		if (null != dest && dest.isStorageSDK()) {
			String vName = dest.volumeName();
			if (null != vName && !volumes.contains(vName)) {
				volumes.add(vName);
			}
		}
		// With no service volumes the flush hook is not called at all, and an empty success status
		// is returned.
		if (!volumes.isEmpty()) {
			return flush_volumes_service(volumes.toArray(new String[0]));
		} else {
			return new StorageSDKFileOperationsStatus(StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileOperationError[0], false);
		}
	}
}
