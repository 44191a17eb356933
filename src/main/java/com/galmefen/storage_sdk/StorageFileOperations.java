/*
 * Copies, moves and deletes files and directory trees through NativeOperations. Each failure is
 * gathered as a (path, error) pair, so the work goes on past the first failure. FSItem wraps a
 * path and its looked-up StorageSDKFile, and it feeds the directory iterator and copier callbacks
 * that make the native create, delete and info calls for each item. Every byte transfer goes
 * through the shared copier, which is given a reader command, a writer command and a Progress
 * callback that turns a false answer from IProgressStatus into a stop request. move tries a native
 * move first and falls back to copyItems followed by deleteFiles when the volumes differ.
 * Replacing an existing target deletes it first through deleteFiles, except in the copy_file
 * variants, which overwrite the target's info instead.
 */
package com.galmefen.storage_sdk;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * File operations: copy, move, delete
 */
public final class StorageFileOperations {
   /**
    * Single copier shared by every copy method in this class; each call hands it its own reader
    * and writer commands, so the per-transfer offsets live in those commands, not here.
    */
   public final static StorageSDKFileCopier copier = new StorageSDKFileCopier();

    /**
     * Work with file system object
     */
    public static class FSItem implements StorageSDKDirectoryItem_old {
        /**
         * Full path of the item; children built by get(path, files) get the parent path prefix
         * followed by the child name.
         */
        @NonNull
        public final String path;
        /**
         * Null when the lookup in fromPath failed; isDirectory then reports false, and the copy
         * callbacks record a not-found error for such an item.
         */
        @Nullable
        public final StorageSDKFile info;

        public FSItem(@NonNull String path, @Nullable StorageSDKFile info) {
            this.path = path;
            this.info = info;
        }

        /**
         * Create fs item from path
         */
        @NonNull
        public static FSItem fromPath(@NonNull String path) {
            // Stays null unless the native lookup succeeds with a non-null file array; only the
            // first entry of that array is used.
            StorageSDKFile info = null;
            final StorageSDKFilesResult result = NativeOperations.file_info_get(path);

            if(result.getStatus().isNoError() && result.getFiles() != null)
                info = result.getFiles()[0];

            return new FSItem(path, info);
        }

        /**
         * Create fs item array from files info array
         */
        @NonNull
        public static FSItem[] get(@NonNull String path, @Nullable StorageSDKFile[] files) {
            // Prefix shared by all children, so each child path is this prefix followed by
            // files[i].getName().
            String directoryPath = FormatUtils.concat(path, "/");
            FSItem[] fsItems;

            // A null file list yields an empty array rather than null, so callers can loop over
            // the result without a check.
            if (files != null) {
                fsItems = new FSItem[files.length];

                for (int i = 0; i < fsItems.length; ++i)
                    fsItems[i] = new FSItem(FormatUtils.newBuilder(directoryPath).append(files[i].getName()).toString(), files[i]);
            } else
                fsItems = new FSItem[0];

            return fsItems;
        }

        /**
         * Create fs item array from paths
         */
        @NonNull
        public static FSItem[] get(@NonNull String[] paths) {
            // One native lookup per path, in the same order; a path that cannot be looked up still
            // yields an item, with null info.
            FSItem[] items = new FSItem[paths.length];

            for (int i = 0; i < items.length; ++i)
                items[i] = fromPath(paths[i]);

            return items;
        }

        @Nullable
        public StorageSDKFile getInfo() {
            return info;
        }

        @NonNull
        @Override
        public String getName() {
            // Takes the text after the last slash, or the whole path when there is none; for
            // example "dir/a.txt" gives "a.txt", "a.txt" gives "a.txt" and "dir/" gives an empty
            // name.
            int index = path.lastIndexOf('/');

            return -1 == index ? path : path.substring(index + 1);
        }

        @Override
        public boolean isDirectory() {
            // Unknown info counts as not a directory, so an item whose lookup failed is never
            // reported as one.
            return null != info && info.isDirectory();
        }

        @NonNull
        @Override
        public StorageSDKDirectoryItem_old[] list() {
            // A failed listing gives an empty array, so an unreadable directory looks empty to
            // whoever walks it.
            StorageSDKFilesResult result = NativeOperations.file_list(path);

            return result.getStatus().isNoError() ? get(path, result.getFiles()) : new StorageSDKDirectoryItem_old[0];
        }

        @NonNull
        public String getPath() {
            return path;
        }
    }

    /**
     * Builds a new file description of the same type as source that carries only its name and its
     * four time stamps (reference, modification, change, creation), so it can be passed to
     * file_create or file_info_set to carry those times over to another path.
     */
    @NonNull
    public static StorageSDKFile copyTimes(@NonNull StorageSDKFile source) {
        long reff_time = source.getOption(StorageSDKFile.FILE_OPTIONS.TIME_REFF);
        long mod_time = source.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);
        long change_time = source.getOption(StorageSDKFile.FILE_OPTIONS.TIME_CHANGE);
        long creation_time = source.getOption(StorageSDKFile.FILE_OPTIONS.TIME_CREATION);

        return StorageSDKFile.Builder.get(source.getType())
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, source.getName(StorageSDKFile.FILE_NAMES.FILE_NAME))
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_REFF, reff_time)
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, mod_time)
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_CHANGE, change_time)
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_CREATION, creation_time)
                .generate();
    }

    /**
     * Deletes each path and, for directories, everything under it, by walking them with a
     * directory iterator. Files are deleted in onItem as they are reached, while each directory
     * path is pushed in onDown and deleted in onUp. When onUp follows the contents of its matching
     * onDown, each directory is therefore removed after its children, innermost directories first.
     * Failures are collected as (path, error) pairs and the walk goes on past them.
     */
    @NonNull
    public static List<Pair<String, StorageSDKError>> deleteFiles(@NonNull String[] paths, @Nullable final IProgressStatus progress_status) {
        final List<Pair<String, StorageSDKError>> errors = new LinkedList<>();
        StorageSDKDirectoryIterator_old it = new StorageSDKDirectoryIterator_old() {
            // Paths of directories entered but not yet left; the top is the one whose onUp comes
            // next.
            public final Stack<String> dir_stack = new Stack<>();

            @Override
            public boolean isContinue(int current, int of) {
                boolean result = true;

                try {
                    // A false answer from the handler stops the walk; a RemoteException from it is
                    // ignored and the walk goes on.
                    if(null != progress_status && !progress_status.onProgress(current, of))
                        result = false;
                }
                catch (RemoteException e) {

                }

                return result;
            }

            @Override
            public boolean onDown(@NonNull StorageSDKDirectoryItem_old item) {
                // Only FSItem entries have a path to push and delete later; any other item type
                // gets false back.
                if(item instanceof FSItem) {
                    dir_stack.push(((FSItem) item).getPath());

                    return true;
                }

                return false;
            }

            @Override
            public void onItem(@NonNull StorageSDKDirectoryItem_old item) {
                if(item instanceof FSItem) {
                    final String path = ((FSItem) item).getPath();
                    final StorageSDKError status = NativeOperations.file_delete(path);
                    if(!status.isNoError())
                        errors.add(new Pair<>(path, status));
                }
            }

            @Override
            public void onUp(@NonNull StorageSDKDirectoryItem_old item) {
                // The empty check keeps an onUp without a matching onDown from throwing
                // EmptyStackException.
                if(!dir_stack.empty()) {
                    final String path = dir_stack.pop();
                    final StorageSDKError status = NativeOperations.file_delete(path);
                    if(!status.isNoError())
                        errors.add(new Pair<>(path, status));
                }
            }
        };
        // Items are looked up from the paths first, so a missing path still enters the walk, with
        // null info.
        final StorageSDKDirectoryItem_old[] dirItems = FSItem.get(paths);
        it.list(dirItems);

        return errors;
    }


   /**
    * Copy items to path with progress operation
    * @param paths items to copy
    * @param path target path
    * @param replace object if exist
    * @param recursive for directories
    * @param keep_time of files
    * @param progress_status progress handler
    * @return errors on operations on each object
    */
    @SuppressWarnings("SameParameterValue")
    @NonNull
    public static List<Pair<String, StorageSDKError>> copyItems(@NonNull String[] paths, @NonNull String path, final boolean replace, final boolean recursive, final boolean keep_time, @Nullable final IProgressStatus progress_status) {
        // The callbacks below append each failure here, and the list is returned once the copier
        // finishes.
        final List<Pair<String, StorageSDKError>> errors = new LinkedList<>();
        // onMkDir recreates a source directory at its destination, onItem copies one file, and
        // onUp restamps directory times when keep_time is set.
        final StorageSDKDirectoryCopier_old copier = new StorageSDKDirectoryCopier_old() {
            @Override
            public boolean isContinue(int current, int of) {
                boolean result = true;

                try {
                    // Returns false to cancel the whole copy when the handler declines; handler
                    // RemoteExceptions are swallowed, leaving the copy running.
                    if(null != progress_status && !progress_status.onProgress(current, of))
                        result = false;
                }
                catch (RemoteException e) {

                }

                return result;
            }

            @Override
            public boolean onMkDir(@NonNull StorageSDKDirectoryItem_old item, @NonNull StorageSDKFileSource source_file) {
                // item is the source directory, and source_file's path is where its copy is
                // created.
                final FSItem dir = (FSItem)item;
                // handleExisting fills this with the old target's info when it replaces an
                // existing entry; it is then overwritten with the source info when keep_time is
                // set.
                final AtomicReference<StorageSDKFile> save_time = new AtomicReference<>(null);
                {
                    // Copying a directory onto itself returns true as if it had been created, with
                    // nothing done and no error recorded.
                    if (isSamePath(dir.getPath(), source_file.getPath()))
                        return true;

                    // An existing target is rejected or deleted here; on either failure the error
                    // is already recorded, and false is returned.
                    if (handleExisting(source_file.getPath(), replace, errors, save_time, progress_status))
                        return false;

                    final StorageSDKFile info = dir.getInfo();

                    // Without source info there are no attributes to copy, so the directory is
                    // reported as not found and false is returned.
                    if (info == null) {
                        errors.add(new Pair<>(dir.getPath(), StorageSDKError.notFoundError()));
                        return false;
                    }

                    if (keep_time)
                        save_time.set(info);

                    // Worked cases: with keep_time set the source's times are used; with keep_time
                    // clear and an existing target replaced, the old target's times are used; with
                    // neither, a bare directory description is used.
                    StorageSDKFile build_info = save_time.get() == null ?
                            StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate() : copyTimes(save_time.get());

                    final StorageSDKError status = NativeOperations.file_create(source_file.getPath(), build_info);

                    if (status.isNoError()) {
                        // Attributes are applied after creation, and the directory counts as
                        // created whatever this call returns.
                        NativeOperations.file_info_set(source_file.getPath(), copyAttributes(info));

                        return true;
                    } else
                        errors.add(new Pair<>(source_file.getPath(), status));
                }
                return false;
            }

            @Override
            public void onItem(@NonNull StorageSDKDirectoryItem_old item, @NonNull final StorageSDKFileSource target_file) {
                // Only FSItem entries carry the path and info that the copy needs.
                if(!(item instanceof FSItem))
                    return ;

                final String target_path;
                final FSItem fsItem = (FSItem)item;

                // target_path is set to the source item's path; the destination is target_file's
                // path.
                target_path = fsItem.getPath();

                final StorageSDKFile info = fsItem.getInfo();

                if(null == info) {
                    errors.add(new Pair<>(target_path, StorageSDKError.notFoundError()));

                    return ;
                }

                // Copying a file onto itself does nothing and records no error.
                if(isSamePath(target_path, target_file.getPath()))
                    return ;

                final StorageSDKFileSource check_dir = target_file.parent();

                // If the destination's parent cannot be accessed, the parent path is reported as
                // not found and nothing is created.
                if(!NativeOperations.file_check_access(check_dir.getPath(), 0).isNoError()) {
                    errors.add(new Pair(check_dir.getPath(), StorageSDKError.notFoundError()));

                    return ;
                }

                final AtomicReference<StorageSDKFile> save_time = new AtomicReference<>(null);

                // An existing destination is resolved before the free-space check, so a replaced
                // file has already been deleted when space is measured.
                if(handleExisting(target_file.getPath(), replace, errors, save_time, progress_status))
                    return ;

                // The check gets the source info and the destination path, and it looks up volume
                // data through volume_info_by_path.
                StorageSDKFreeSpaceCheck free_space_check = new StorageSDKFreeSpaceCheck(info, target_file.getPath()) {
                    @Override
                    public Pair<StorageSDKError, StorageSDKVolume> get_volume_info(String path) {
                        return convert(NativeOperations.volume_info_by_path(path));
                    }
                };

                // A space shortage is recorded against the destination before anything is created
                // there.
                if(free_space_check.noFreeSpace()) {
                    errors.add(new Pair<String, StorageSDKError>(target_file.getPath(), StorageSDKError.noFreeSpace()));

                    return ;
                }

                // The replaced file's times stay on the new file if there was one; otherwise a
                // bare regular file is created. Source times are only applied after a successful
                // copy.
                StorageSDKFile build_info = save_time.get() != null ? copyTimes(save_time.get()) :
                        StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE).generate();

                // A create failure ends this item before any data moves.
                StorageSDKError status = NativeOperations.file_create(target_file.getPath(), build_info);

                if(!status.isNoError()) {
                    errors.add(new Pair(target_file.getPath(), status));

                    return ;
                }

                final String source_path = target_path;

                // The reader and the writer each keep their own FileOffset across operate calls,
                // so read and write positions advance separately. Both return native FutureTasks,
                // and their needExecute returns false, unlike the stream commands further down
                // that build their own FutureTask.
                status = StorageFileOperations.copier.copy(new StorageSDKFileCopier.IOCommand() {
                    public final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                    @Override
                    public FutureTask<Integer> operate(ByteBuffer buffer) {
                        // Asks for up to the buffer's full capacity from the source file at the
                        // reader's offset.
                        return NativeOperations.file_read_direct(source_path, offset, buffer, 0, buffer.capacity());
                    }

                    @Override
                    public void close() {

                    }

                    @Override
                    public boolean needExecute() {
                        return false;
                    }
                }, info, new StorageSDKFileCopier.IOCommand() {
                    public final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                    @Override
                    public FutureTask<Integer> operate(ByteBuffer buffer) {
                        // Writes buffer.limit() bytes rather than the capacity; for example, a
                        // 65536-byte buffer whose limit is 4096 writes only 4096 bytes.
                        return NativeOperations.file_write_direct(target_file.getPath(), offset, buffer, 0, buffer.limit());
                    }

                    @Override
                    public void close() {
                        // Closing the writer flushes the destination file; the reader has nothing
                        // to release.
                        NativeOperations.file_flush(target_file.getPath());
                    }

                    @Override
                    public boolean needExecute() {
                        return false;
                    }
                }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
                    @Override
                    public boolean isBreak(StorageSDKProgressInfo progressInfo) {
                        // Reports the bytes done for the current item against the file's
                        // SIZE_FILE; a false answer from the handler becomes true here, which asks
                        // the copier to break off.
                        boolean result = false;

                        try {
                            if(null != progress_status) {
                                if(!progress_status.onProgress(progressInfo.getCurrentItemProgress(), progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)))
                                    result = true;
                            }
                        }
                        catch (RemoteException e) {

                        }

                        return result;
                    }
                });

                if(!status.isNoError()) {
                    // A failed transfer removes the partial destination; the error is reported
                    // against the destination or the source path, depending on isTargetError.
                    NativeOperations.file_delete(target_file.getPath());
                    errors.add(new Pair(status.isTargetError() ? target_file.getPath() : target_path, status));
                }
                else {
                    // Times and attributes are applied in two separate info updates after the data
                    // is written.
                    if (keep_time)
                        NativeOperations.file_info_set(target_file.getPath(), copyTimes(info));

                    NativeOperations.file_info_set(target_file.getPath(), copyAttributes(info));
                }
            }

            @Override
            public void onUp(@NonNull StorageSDKFileSource source_file, @NonNull StorageSDKDirectoryItem_old item) {
                // Directory times are set here rather than in onMkDir, since creating entries
                // inside a directory changes its modification time on common file systems.
                if(keep_time) {
                    final FSItem dir = (FSItem)item;
                    final StorageSDKFile info = dir.getInfo();
                    if(info != null) {
                        final StorageSDKFile build_info = StorageFileOperations.copyTimes(info);
                        NativeOperations.file_info_set(source_file.getPath(), build_info);
                    }
                }
            }
        };

        // The target path is wrapped as a file source, and recursive is passed on to the directory
        // copier unchanged.
        copier.copy(FSItem.get(paths), StorageSDKFileSource.storageSDKIOSource(path), recursive);

        return errors;
    }

    /**
     * Builds a file description of the same type as source, with its name and seven attribute
     * flags (archive, compressed, hidden, normal, system, encrypted, read-only) and no times;
     * copyItems applies it separately from copyTimes.
     */
    @NonNull
    public static StorageSDKFile copyAttributes(@NonNull StorageSDKFile source) {
        boolean archive = source.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.ARCHIVE);
        boolean compressed = source.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.COMPRESSED);
        boolean hidden = source.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN);
        boolean normal = source.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.NORMAL);
        boolean system = source.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.SYSTEM);
        boolean encrypted = source.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.ENCRYPTED);
        boolean readonly = source.getAttribute(StorageSDKFile.FILE_ATTRIBUTES.READ_ONLY);

        return StorageSDKFile.Builder.get(source.getType())
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, source.getName(StorageSDKFile.FILE_NAMES.FILE_NAME))
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.ARCHIVE, archive)
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.COMPRESSED, compressed)
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, hidden)
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.NORMAL, normal)
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.SYSTEM, system)
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.ENCRYPTED, encrypted)
                .setAttribute(StorageSDKFile.FILE_ATTRIBUTES.READ_ONLY, readonly)
                .generate();
    }

    /**
     * Runs copyItems with keep_time false, so source times are not carried over, and wraps the
     * error pairs with a fresh progress info.
     */
    @NonNull
    public static StorageSDKFileOperationsResult copy(@NonNull String[] items, @NonNull String path, boolean replace, boolean recursive, @Nullable IProgressStatus progress_status) {

        return StorageSDKFileOperationsResult.get(copyItems(items, path, replace, recursive, false, progress_status), StorageSDKProgressInfo.progressPrepare());
    }

    /**
     * Copy file from stream to path
     * @param fd stream that should be copied
     * @param from_fsObject info about file from stream
     * @param to_path file name
     * @param replace overwrite the file if it exists
     * @param pr_info progress handler
     * @return error status
     */
    @NonNull
    public static StorageSDKError copy_file(@NonNull final ParcelFileDescriptor fd, @NonNull StorageSDKFile from_fsObject, @NonNull String to_path, boolean replace, @Nullable final IProgressStatus pr_info) {
        // A bad-parameter error is returned when any argument is null.
        StorageSDKError status = StorageSDKError.badParamError();

        if(fd == null || from_fsObject == null || to_path == null)
            return status;

        // Which branch runs depends on whether the destination already exists.
        StorageSDKFilesResult result = NativeOperations.file_info_get(to_path);

        if(result.getStatus().isNoError()) {
            StorageSDKFreeSpaceCheck free_space_check = new StorageSDKFreeSpaceCheck(from_fsObject, to_path) {
                @Override
                public Pair<StorageSDKError, StorageSDKVolume> get_volume_info(String path) {
                    return convert(NativeOperations.volume_info_by_path(path));
                }
            };

            // Space is checked using the existing file's info as well, or null when the lookup
            // gave no files. This check comes before the replace flag, so a full volume is
            // reported even when replace is false.
            if(free_space_check.noFreeSpace(result.getFiles() != null ? result.getFiles()[0] : null))
                return StorageSDKError.noFreeSpace();

            if(!replace)
                return StorageSDKError.exist();

            // An existing file is not deleted: its info is overwritten with the source
            // description, and then the data is written into it.
            status = NativeOperations.file_info_set(to_path, from_fsObject);

            if(status.isNoError()) {
                status = copier.copy(new StorageSDKFileCopier.IOCommand() {
                    // The channel is opened when the command is built, over the descriptor
                    // supplied by the caller.
                    public final FileChannel input_stream = new FileInputStream(fd.getFileDescriptor()).getChannel();

                    @Override
                    public FutureTask<Integer> operate(final ByteBuffer buffer) {
                        // The FutureTask built here is not started anywhere in this method, which
                        // is why needExecute returns true.
                        return new FutureTask<>(
                                new Callable<Integer>() {
                                    public Integer readChunk() {
                                        try {
                                            // End of stream (-1) is mapped to 0 so that it differs
                                            // from the -1 returned when the read throws.
                                            int count = input_stream.read(buffer);

                                            if(-1 == count)
                                                count = 0;

                                            return count;
                                        }
                                        catch (IOException e) {
                                            return -1;
                                        }
                                    }

                                    @Override
                                    public Integer call() {
                                        return readChunk();
                                    }
                                }
                        );
                    }

                    @Override
                    public void close() {
                        // Closes both the channel and the caller's descriptor, so fd cannot be
                        // used after the copy; close failures are only printed.
                        try {
                            input_stream.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            fd.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean needExecute() {
                        return true;
                    }
                }, from_fsObject, new StorageSDKFileCopier.IOCommand() {
                    public final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                    @Override
                    public FutureTask<Integer> operate(ByteBuffer buffer) {
                        return NativeOperations.file_write_direct(to_path, offset, buffer, 0, buffer.limit());
                    }

                    @Override
                    public void close() {
                        NativeOperations.file_flush(to_path);
                    }

                    @Override
                    public boolean needExecute() {
                        return false;
                    }
                }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
                    @Override
                    public boolean isBreak(StorageSDKProgressInfo progressInfo) {
                        boolean result = false;

                        try {
                            if(null != pr_info) {
                                if(!pr_info.onProgress(progressInfo.getCurrentItemProgress(), progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)))
                                    result = true;
                            }
                        }
                        catch (RemoteException e) {

                        }

                        return result;
                    }
                });

                // A failed copy deletes the destination, even though it existed before this call.
                if(!status.isNoError())
                    NativeOperations.file_delete(to_path);
            }
        }
        else {
            // Destination missing: space is checked for the full source, the file is created from
            // from_fsObject, and then the stream is copied into it.
            StorageSDKFreeSpaceCheck free_space_check = new StorageSDKFreeSpaceCheck(from_fsObject, to_path) {
                @Override
                public Pair<StorageSDKError, StorageSDKVolume> get_volume_info(String path) {
                    return convert(NativeOperations.volume_info_by_path(path));
                }
            };

            if(free_space_check.noFreeSpace())
                return StorageSDKError.noFreeSpace();

            status = NativeOperations.file_create(to_path, from_fsObject);

            if(status.isNoError()) {
                // Uses the same reader, writer and progress commands as the existing-file branch,
                // aimed at the newly created file.
                status = StorageFileOperations.copier.copy(new StorageSDKFileCopier.IOCommand() {
                    public final FileChannel input_stream = new FileInputStream(fd.getFileDescriptor()).getChannel();

                    @Override
                    public FutureTask<Integer> operate(final ByteBuffer buffer) {
                        return new FutureTask<>(
                                new Callable<Integer>() {
                                    public Integer readChunk() {
                                        try {
                                            int count = input_stream.read(buffer);

                                            if(-1 == count)
                                                count = 0;

                                            return count;
                                        }
                                        catch (IOException e) {
                                            return -1;
                                        }
                                    }

                                    @Override
                                    public Integer call() {
                                        return readChunk();
                                    }
                                }
                        );
                    }

                    @Override
                    public void close() {
                        try {
                            input_stream.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            fd.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean needExecute() {
                        return true;
                    }
                }, from_fsObject, new StorageSDKFileCopier.IOCommand() {
                    public final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                    @Override
                    public FutureTask<Integer> operate(ByteBuffer buffer) {
                        return NativeOperations.file_write_direct(to_path, offset, buffer, 0, buffer.limit());
                    }

                    @Override
                    public void close() {
                        NativeOperations.file_flush(to_path);
                    }

                    @Override
                    public boolean needExecute() {
                        return false;
                    }
                }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
                    @Override
                    public boolean isBreak(StorageSDKProgressInfo progressInfo) {
                        boolean result = false;

                        try {
                            if(null != pr_info) {
                                if(!pr_info.onProgress(progressInfo.getCurrentItemProgress(), progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)))
                                    result = true;
                            }
                        }
                        catch (RemoteException e) {

                        }

                        return result;
                    }
                });

                // On failure, the file that this branch just created is removed.
                if(!status.isNoError())
                    NativeOperations.file_delete(to_path);
            }
        }

        return status;
    }

    /**
     * Writes a caller-supplied reader into a native file. file_create is tried first; when it
     * reports that the file exists and replace is set, the existing file's info is overwritten
     * instead. With replace clear, the exist error is returned unchanged.
     */
    public static StorageSDKError copy_file(@NonNull final StorageSDKFileCopier.IOCommand iosource, @NonNull StorageSDKFile from_fsObject, @NonNull String to_path, boolean replace, @Nullable final IProgressStatus pr_info) {
        StorageSDKError status = StorageSDKError.badParamError();

        if(iosource == null || from_fsObject == null || to_path == null)
            return status;

        //NOTE: we create new file
        status = NativeOperations.file_create(to_path, from_fsObject);

        if(status.isExist() && replace)
            status = NativeOperations.file_info_set(to_path, from_fsObject);

        // Zero-size sources skip the transfer; for example, a SIZE_FILE of 0 returns the create or
        // info-set status directly, leaving the file empty or untouched.
        if(status.isNoError() && from_fsObject.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE) > 0) {
            // The caller's iosource is used as is, so its own needExecute and close decide how
            // reads run and end.
            status = copier.copy(iosource, from_fsObject, new StorageSDKFileCopier.IOCommand() {
                public final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                @Override
                public FutureTask<Integer> operate(ByteBuffer buffer) {
                    return NativeOperations.file_write_direct(to_path, offset, buffer, 0, buffer.limit());
                }

                @Override
                public void close() {
                    NativeOperations.file_flush(to_path);
                }

                @Override
                public boolean needExecute() {
                    return false;
                }
            }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
                @Override
                public boolean isBreak(StorageSDKProgressInfo progressInfo) {
                    boolean result = false;

                    try {
                        if(null != pr_info) {
                            if(!pr_info.onProgress(progressInfo.getCurrentItemProgress(), progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)))
                                result = true;
                        }
                    }
                    catch (RemoteException e) {

                    }

                    return result;
                }
            });

            // On failure the destination is deleted.
            if(!status.isNoError())
                NativeOperations.file_delete(to_path);
        }

        return status;
    }

    /**
     * Copies a native file out to a caller's descriptor. The file's info is looked up first, and
     * its first entry is what the copier receives as the file description, which also gives the
     * size used for progress. A failed lookup returns the lookup status.
     */
    @NonNull
    public static StorageSDKError copy_file(@NonNull String from_path, @NonNull final ParcelFileDescriptor fd, @Nullable final IProgressStatus pr_info) {
        final String from = from_path;
        StorageSDKError status;
        StorageSDKFilesResult result = NativeOperations.file_info_get(from);

        if (result.getStatus().isNoError() && result.getFiles() != null) {
            status = StorageFileOperations.copier.copy(new StorageSDKFileCopier.IOCommand() {
                public final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                @Override
                public FutureTask<Integer> operate(ByteBuffer buffer) {
                    return NativeOperations.file_read_direct(from, offset, buffer, 0, buffer.capacity());
                }

                @Override
                public void close() {

                }

                @Override
                public boolean needExecute() {
                    return false;
                }
            }, result.getFiles()[0], new StorageSDKFileCopier.IOCommand() {
                // Writer channel over the caller's descriptor; close releases both this channel
                // and fd, and ignores any errors.
                public final FileChannel output_stream = new FileOutputStream(fd.getFileDescriptor()).getChannel();

                @Override
                public FutureTask<Integer> operate(final ByteBuffer buffer) {
                    return new FutureTask<>(
                            new Callable<Integer>() {
                                public Integer doWrite() {
                                    try {
                                        // Returns the number of bytes written, or -1 when the
                                        // write throws.
                                        return output_stream.write(buffer);
                                    }
                                    catch (IOException e) {
                                        return -1;
                                    }
                                }

                                @Override
                                public Integer call() {
                                    return doWrite();
                                }
                            }
                    );
                }

                @Override
                public void close() {
                    try {
                        output_stream.close();
                    }
                    catch (IOException e) {

                    }

                    try {
                        fd.close();
                    }
                    catch (IOException e) {

                    }
                }

                @Override
                public boolean needExecute() {
                    return true;
                }
            }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
                @Override
                public boolean isBreak(StorageSDKProgressInfo progressInfo) {
                    boolean result = false;

                    try {
                        if(null != pr_info) {
                            if(!pr_info.onProgress(progressInfo.getCurrentItemProgress(), progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)))
                                result = true;
                        }
                    }
                    catch (RemoteException e) {

                    }

                    return result;
                }
            });
        } else
            status = result.getStatus();

        return status;
    }

    /**
     * Same lookup and native reader as the descriptor variant, but the destination is any caller
     * command, whose needExecute and close decide how its writes run and end.
     */
    public static StorageSDKError copy_file(@NonNull String from_path, @NonNull final StorageSDKFileCopier.IOCommand target_command, @Nullable final IProgressStatus pr_info) {
        final String from = from_path;
        StorageSDKError status;
        StorageSDKFilesResult result = NativeOperations.file_info_get(from);

        if (result.getStatus().isNoError() && result.getFiles() != null) {
            status = StorageFileOperations.copier.copy(new StorageSDKFileCopier.IOCommand() {
                public final NativeOperations.FileOffset offset = new NativeOperations.FileOffset();

                @Override
                public FutureTask<Integer> operate(ByteBuffer buffer) {
                    return NativeOperations.file_read_direct(from, offset, buffer, 0, buffer.capacity());
                }

                @Override
                public void close() {

                }

                @Override
                public boolean needExecute() {
                    return false;
                }
            }, result.getFiles()[0], target_command, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
                @Override
                public boolean isBreak(StorageSDKProgressInfo progressInfo) {
                    boolean result = false;

                    try {
                        if(null != pr_info) {
                            if(!pr_info.onProgress(progressInfo.getCurrentItemProgress(), progressInfo.getFsObject().getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)))
                                result = true;
                        }
                    }
                    catch (RemoteException e) {

                    }

                    return result;
                }
            });
        } else
            status = result.getStatus();

        return status;
    }

    //return true - if same
    public static boolean isSamePath(String first_path, String second_path) {
        return first_path.equals(second_path);
    }

    //return true - if error occur
    public static boolean handleExisting(@NonNull String target_path, boolean replace, @NonNull List<Pair<String, StorageSDKError>> errors, AtomicReference<StorageSDKFile> save_time, @Nullable final IProgressStatus progress_status) {
        StorageSDKFilesResult result = NativeOperations.file_info_get(target_path);

        if(result.getStatus().isNoError()) {
            if(!replace) {
                errors.add(new Pair<String, StorageSDKError>(target_path, StorageSDKError.exist()));
                return true;
            }
            else {
                if(result.getFiles() != null && result.getFiles().length != 0)
                    save_time.set(result.getFiles()[0]);

                // Delete progress goes to the same handler, so it may see delete counts during a
                // copy, and a false answer there can stop the delete.
                final List<Pair<String, StorageSDKError>> pairs = deleteFiles(new String[]{target_path}, progress_status);

                if (pairs.size() > 0) {
                    errors.addAll(pairs);

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves each source into discr_path, or, when ret_true_path is set, to discr_path itself as
     * the exact destination. Each item is tried with a native move first. Only a different-volumes
     * error leads to a recursive copy that keeps times, followed by deleting the source when that
     * copy reported no errors.
     */
    @NonNull
    public static StorageSDKFileOperationsResult move(@NonNull String[] source_paths, @NonNull String discr_path, boolean replace, boolean ret_true_path, @Nullable final IProgressStatus progress_status) {
        StorageSDKError status;
        final List<Pair<String, StorageSDKError>> errors = new LinkedList<>();
        String target_path = discr_path;
        int count = 0;

        // As a directory target, discr_path is created when it is not accessible; a failure there
        // ends the whole move with that one error.
        if(!ret_true_path && (!NativeOperations.file_check_access(target_path, 0).isNoError())) {
                status = NativeOperations.file_create(target_path, StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate());
                if(!status.isNoError()) {
                    errors.add(new Pair<String, StorageSDKError>(target_path, status));
                    return StorageSDKFileOperationsResult.get(errors, StorageSDKProgressInfo.progressPrepare());
                }
        }

        for(String from : source_paths) {
            if(null != progress_status) {
                try {
                    // Progress is reported before each item as (items started, total); with three
                    // sources the calls are (0,3), (1,3) and (2,3). A false answer stops the
                    // remaining items; a RemoteException does not.
                    if(!progress_status.onProgress(count++, source_paths.length))
                        break;
                }
                catch (RemoteException e) {

                }
            }

            // Example: discr_path "/dst" and source "/src/a.txt" give a destination built from
            // "/dst", "/" and "a.txt".
            if(!ret_true_path)
                target_path = FormatUtils.concatBuilder(discr_path, "/").append(getName(from)).toString();

            // An existing destination is reported when replace is clear, skipped when it equals
            // the source, and otherwise deleted before moving. With replace clear, even a source
            // that equals its destination is reported as existing.
            if(NativeOperations.file_check_access(target_path, 0).isNoError()) {
                if(!replace) {
                    errors.add(new Pair<String, StorageSDKError>(target_path, StorageSDKError.exist()));
                    continue;
                }
                else if(isSamePath(from, target_path))
                    continue;
                else {
                    final List<Pair<String, StorageSDKError>> pairs = deleteFiles(new String[]{target_path}, progress_status);

                    if(pairs.size() != 0) {
                        errors.addAll(pairs);

                        continue;
                    }
                }
            }

            status = NativeOperations.file_move(from, target_path);

            if (status.isNoError())
                continue;

            // Errors other than different volumes are recorded against the destination or the
            // source, according to isTargetError.
            if (!status.isDifferentVolumes())
                errors.add(new Pair<>((status.isTargetError() ? target_path : from), status));
            else {
                // different volumes: copy the item, then remove the source
                final List<Pair<String, StorageSDKError>> pairs = copyItems(new String[]{from}, target_path, replace, true, true, progress_status);

                // The source is deleted only when the copy had no errors, so a partial copy leaves
                // the source in place.
                if(pairs.size() == 0) {
                    final List<Pair<String, StorageSDKError>> remove_pairs = deleteFiles(new String[]{from}, progress_status);

                    if(remove_pairs.size() != 0)
                        errors.addAll(remove_pairs);
                }
                else
                    errors.addAll(pairs);
            }
        }

        // The result collects every per-item error; the loop only stops early on a progress
        // refusal, never on an error.
        return StorageSDKFileOperationsResult.get(errors, StorageSDKProgressInfo.progressPrepare());
    }

    /**
     * Deletes the paths recursively through deleteFiles and wraps the error pairs with a fresh
     * progress info.
     */
    @NonNull
    public static StorageSDKFileOperationsResult delete(@NonNull String[] paths, @Nullable final IProgressStatus progress_status) {

        return StorageSDKFileOperationsResult.get(deleteFiles(paths, progress_status), StorageSDKProgressInfo.progressPrepare());
    }

    /**
     * Same rule as FSItem.getName, the text after the last slash; move uses it to name each item
     * under the target directory.
     */
    public static String getName(@NonNull String path) {
        int index = path.lastIndexOf('/');

        return -1 == index ? path : path.substring(index + 1);
    }

}
