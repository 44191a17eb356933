/*
 * Carries out delete, copy, move and size requests on StorageSDKFileSource items, where a source
 * is either a local java.io path or a StorageSDK path reached through the IStorageSDKFileManager
 * service. The delete, copy and move entry points log the request, split the sources by kind with
 * SourceSplitter, and send each group either to a service call or to a local helper built on the
 * directory iterator and copier callbacks. With overwrite, copy and move first use prepareSources,
 * regroupSources and findFreeTempName to move aside any destination that contains one of the
 * sources. Failures are gathered as (source, error) pairs rather than thrown, and a
 * RemoteException becomes serviceError(). Afterwards, temporary directories are deleted or the
 * touched volumes are flushed, and the whole list goes to the listener in one onResult call; a
 * missing listener lets the operation run to the end.
 */
package com.galmefen.storage_sdk;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds no instance state: every member is static, and the one field, fileCopier, is shared by the
 * three single-stream copy overloads and by copyLocal.
 */
public final class StorageSDKClientFileOperations {

    /**
     * Creates one directory at source's path after prepareTarget has checked what is already there
     * and, with overwrite, removed it. Returns true only when File.mkdir succeeds. A false result
     * from mkdir is recorded as exist() for source, and an exception thrown by mkdir, such as a
     * SecurityException, is recorded as noPermissionError(). transferItems uses it for java.io
     * destinations and copyLocal for local directory copies.
     */
    public static boolean createDirectory(final StorageSDKFileSource source,
            boolean overwrite, final List<Pair<StorageSDKFileSource, StorageSDKError>> errors,
            FileManager.LongOperationResult listener) {
        final File fs_object = new File(source.getPath());
        // When this is false, prepareTarget has already appended the reason (exist() or the
        // deletion errors), so nothing more is added here.
        boolean create = prepareTarget(fs_object, source, overwrite, errors, listener);
        if (create) {
            try {
                if (fs_object.mkdir())
                    return true;
                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(source, StorageSDKError.exist()));
            } catch (Exception e) {
                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(source, StorageSDKError.noPermissionError()));
            }
        }
        return false;
    }

    /**
     * Returns true when the destination is free to be created: either nothing exists at
     * fileTarget, or overwrite is set and the existing entry was fully removed. The existence test
     * uses fileTarget but the deletion goes through source's path; each caller here builds
     * fileTarget from that same path, so both name the same entry.
     */
    public static boolean prepareTarget(File fileTarget, StorageSDKFileSource source,
            boolean overwrite, final List<Pair<StorageSDKFileSource, StorageSDKError>> errors,
            FileManager.LongOperationResult listener) {
        if (fileTarget.exists()) {
            if (!overwrite) {
                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(source, StorageSDKError.exist()));
                return false;
            }
            // deleteLocal works recursively, so an existing directory tree at the destination is
            // removed as a whole. If even one entry inside it cannot be removed, the preparation
            // fails and those errors are passed on to the caller's list.
            List<Pair<StorageSDKFileSource, StorageSDKError>> errors_delete = deleteLocal(new StorageSDKFileSource[]{source}, listener);
            if (errors_delete.size() > 0) {
                errors.addAll(errors_delete);
                return false;
            }
        }
        return true;
    }

    /**
     * StorageSDK counterpart of prepareTarget, done through the service; returns true when the
     * target may be created. If file_check_access(target, 0) returns a status other than noError,
     * nothing is treated as being in the way and true is returned at once. If the check passes,
     * the entry is treated as existing. Without overwrite, exist() is recorded. With overwrite,
     * file_delete removes the entry and any errors it returns are appended. A RemoteException
     * becomes serviceError() for the target.
     */
    public static boolean deleteTarget(String target, boolean overwrite, final List<Pair<StorageSDKFileSource, StorageSDKError>> errors,
            final FileManager.LongOperationResult listener, IStorageSDKFileManager fm) {
        try {
            StorageSDKError status = fm.file_check_access(target, 0);
            if (status.isNoError()) {
                if (overwrite) {
                    StorageSDKFileOperationsResult errors_delete = fm.file_delete(new String[]{target}, new IProgressStatus.Stub() {
                        @Override
                        public boolean onProgress(long current, long maximum) {
                            // Service progress is passed on to the caller's listener; with no
                            // listener the stub answers true, so the deletion is not cut short.
                            return (listener == null) || listener.onProgress(current, maximum);
                        }
                    });
                    if (errors_delete.isNoError())
                        return true;
                    errors.addAll(errors_delete.get());
                } else
                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.storageSDKIOSource(target), StorageSDKError.exist()));
            } else
                return true;
        } catch (RemoteException e) {
            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.storageSDKIOSource(target), StorageSDKError.serviceError()));
        }
        return false;
    }

    /**
     * Runs delete on the listed sources and copies every result that delete reports into errors.
     * Returns true exactly when the list was non-empty. copy and move call it to remove the
     * temporary directories made by prepareSources. When it returns true they skip their own
     * flushVolumes call, because delete ends with a flushVolumes call of its own.
     */
    public static boolean deleteAll(List<StorageSDKFileSource> delete_list, final List<Pair<StorageSDKFileSource, StorageSDKError>> errors, final FileManager.LongOperationResult listener) {
        boolean need_delete = (delete_list.size() > 0);
        if (need_delete)
            delete(delete_list.toArray(new StorageSDKFileSource[delete_list.size()]), new FileManager.LongOperationResult() {
                @Override
                public void onResult(List<Pair<StorageSDKFileSource, StorageSDKError>> results) {
                    // delete calls onResult before it returns, so errors is already complete when
                    // deleteAll returns.
                    errors.addAll(results);
                }

                @Override
                public boolean onProgress(long current, long maximum) {
                    return (listener == null) || listener.onProgress(current, maximum);
                }
            });
        return need_delete;
    }

    /**
     * Rewrites a source list so that no source is lost when overwriting deletes its destination.
     * Each pair holds a source and the name it will take under target. A source lying inside
     * target/name would be deleted together with that destination. So that destination is first
     * renamed to a free temporary name, the temporary directory is appended to delete_list for
     * later removal, and the source is redirected into it. Returns the unaffected sources followed
     * by the redirected ones.
     */
    public static StorageSDKFileSource[] regroupSources(ArrayList<Pair<StorageSDKFileSource, String>> sources,
            StorageSDKFileSource target, List<StorageSDKFileSource> delete_list,
            final List<Pair<StorageSDKFileSource, StorageSDKError>> errors) {

        // Maps each clashing destination name to the relative paths, below that name, of the
        // sources sitting inside it; as a TreeMap it is iterated in name order.
        Map<String, List<String>> not_del = new TreeMap<String, List<String>>();
        // Holds every destination name, clashing or not, so the temporary name chosen later cannot
        // collide with another item's destination.
        Set<String> exist_names = new TreeSet<String>();

        int source_count = sources.size();

        // Iterates backwards so that sources.remove(i) only shifts entries that were already
        // visited.
        for (int i = sources.size() - 1; i >= 0; --i) {
            Pair<StorageSDKFileSource, String> item = sources.get(i);
            if (item == null)
                continue;
            StorageSDKFileSource source = item.first;
            String src_name = item.second;
            exist_names.add(src_name);
            // Example: source /d/sub/sub with name "sub" and target /d gives "/sub", because
            // /d/sub is an ancestor of the source. A source such as /e/sub gives null and stays in
            // the list.
            String rel = getRelativePath(source, src_name, target);
            if (rel == null)
                continue;
            List<String> data = not_del.get(src_name);
            if (data == null) {
                data = new LinkedList<String>();
                not_del.put(src_name, data);
            }
            data.add(rel);
            sources.remove(i);
        }

        // resolve without top level structure
        for (int i = sources.size() - 1; i >= 0; --i) {
            // Second pass: a remaining source can still sit inside a name that clashed in the
            // first pass. Example: /d/a/a (name "a") and /d/a/c (name "c") are copied into /d. The
            // first clashes on "a" above, and the second is matched here against "a" with relative
            // path "/c". Only names already in not_del are tried, and the first match in name
            // order wins.
            Pair<StorageSDKFileSource, String> item = sources.get(i);
            if (item == null)
                continue;
            StorageSDKFileSource source = item.first;
            String rel_found = null;
            for (String src_name : not_del.keySet()) {
                rel_found = getRelativePath(source, src_name, target);
                if (rel_found != null) {
                    List<String> rel_list = not_del.get(src_name);
                    rel_list.add(rel_found);
                    break;
                }
            }
            if (rel_found != null) {
                sources.remove(i);
            }
        }

        // Stays an immutable empty list unless the passes above removed at least one source; in
        // that case it is replaced by a list sized for the number removed.
        List<StorageSDKFileSource> unresolved_sources = Collections.emptyList();
        if (sources.size() < source_count) {
            unresolved_sources = new ArrayList<StorageSDKFileSource>(source_count - sources.size());
            for (String src_name : not_del.keySet()) {
                // findFreeTempName renames target/src_name itself. When it fails, it returns null
                // after adding the errors, and the sources waiting on that name are left out of
                // the returned array.
                String sub_dir = findFreeTempName(target, src_name, exist_names, errors);
                if (sub_dir == null)
                    continue;
                StorageSDKFileSource new_source = target.children(sub_dir);
                // The renamed directory still holds the old destination's contents, so it is
                // scheduled for deletion after the copy or move has read from it.
                delete_list.add(new_source);
                for (String resolve : not_del.get(src_name))
                    unresolved_sources.add(StorageSDKFileSource.like(target, new_source.getPath() + resolve));
            }
        }

        // The unaffected sources keep their original order at the front; the redirected ones
        // follow, grouped by clashing name in not_del's name order.
        StorageSDKFileSource[] new_all = new StorageSDKFileSource[sources.size() + unresolved_sources.size()];

        for (int i = 0; i < sources.size(); ++i)
            new_all[i] = sources.get(i).first;

        for (int i = 0; i < unresolved_sources.size(); ++i)
            new_all[sources.size() + i] = unresolved_sources.get(i);

        return new_all;
    }

    /**
     * Builds the (source, destination name) pairs that regroupSources needs, for the two layouts
     * used by copy and move. With single and exactly one source, target is the destination path
     * itself, so the pair is (source, target's name) under target's parent. With !single and more
     * than one source, each source keeps its own name under target. Any other combination, or a
     * target that is its own parent, returns from_origin unchanged.
     */
    public static StorageSDKFileSource[] prepareSources(StorageSDKFileSource[] from_origin,
            StorageSDKFileSource target, boolean single,
            List<StorageSDKFileSource> delete_list, List<Pair<StorageSDKFileSource, StorageSDKError>> errors) {

        ArrayList<Pair<StorageSDKFileSource, String>> sources_ext = null;
        StorageSDKFileSource target_parent = null;
        if (single && from_origin.length == 1) {
            target_parent = target.parent();
            // When parent() returns the same source, target is at the top of its tree and there is
            // no directory above it to regroup in.
            if (!target.equals(target_parent)) {
                sources_ext = new ArrayList<Pair<StorageSDKFileSource, String>>(1);
                sources_ext.add(new Pair<StorageSDKFileSource, String>(from_origin[0], target.getName()));
            }
        } else
        if (!single && from_origin.length > 1) {
            target_parent = target;
            sources_ext = new ArrayList<Pair<StorageSDKFileSource, String>>(from_origin.length);
            for (StorageSDKFileSource item : from_origin) {
                // A null entry gets an empty name. getRelativePath returns null for a null path,
                // so such an entry passes through regroupSources without being redirected.
                String path = (item != null) ? item.getName() : "";
                sources_ext.add(new Pair<StorageSDKFileSource, String>(item, path));
            }
        }

        if (target_parent == null || sources_ext == null)
            return from_origin;

        return regroupSources(sources_ext, target_parent, delete_list, errors);
    }

    /**
     * Writes one info line under the tag "StorageSDK". With A, B and C standing for the toString()
     * values, the line is "copy: {A,\nB} -> C": entries are joined by a comma and a newline, and
     * the arrow part is left out when dest is null.
     */
    public static void logOperation(String operation, StorageSDKFileSource[] sources, StorageSDKFileSource dest) {
        StringBuilder sb = new StringBuilder(operation);
        sb.append(": {");
        boolean first = true;
        for (StorageSDKFileSource item : sources) {
            sb.append(first ? "" : ",\n").append(item.toString());
            first = false;
        }
        sb.append((dest != null) ? "} -> " + dest.toString() : "}");
        Log.i("StorageSDK", sb.toString());
    }

    /**
     * Logs "<operation> -> { No error }" for an empty list. Otherwise each pair is printed as
     * source:error inside braces, joined by a comma and a newline.
     */
    public static void logResult(String operation, List<Pair<StorageSDKFileSource, StorageSDKError>> result) {
        StringBuilder sb = new StringBuilder(operation);
        if (result.size() != 0) {
            boolean first = true;
            sb.append(" -> {");
            for (Pair<StorageSDKFileSource, StorageSDKError> error_item : result) {
                sb.append(first ? "" : ",\n").append(error_item.first.toString()).append(":").append(error_item.second.toString());
                first = false;
            }
            sb.append("}");
        } else {
            sb.append(" -> { No error }");
        }
        Log.i("StorageSDK", sb.toString());
    }

    /**
     * Shared stream copier. Each call site passes its own reader and writer IOCommand objects, the
     * info describing the data, and a Progress callback.
     */
    public static final StorageSDKFileCopier fileCopier = new StorageSDKFileCopier();

    /**
     * Deletes the sources and reports every collected error in a single listener.onResult call
     * after the affected volumes are flushed. StorageSDK sources go to the service in one
     * file_delete call, and java.io sources go through deleteLocal. Without a file manager, only
     * the StorageSDK sources fail, with serviceError(); local deletion still runs.
     */
    public static void delete(StorageSDKFileSource[] files, FileManager.LongOperationResult listener) {

        logOperation("delete", files, null);

        SourceSplitter sources = SourceSplitter.get(files);

        LinkedList<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();

        IStorageSDKFileManager fm = StorageSDKServiceConnector.INSTANCE.getFileManager();

        if (sources.getStorageSDKSources().length != 0) {
            StorageSDKFileSource[] sources_split = sources.getStorageSDKSources();
            errors.addAll((fm != null) ?
                    deleteSources(sources_split, listener, fm) :
                    SourceSplitter.getError(sources_split, StorageSDKError.serviceError()));
        }

        if (sources.getJavaIOSources().length != 0)
            errors.addAll(deleteLocal(sources.getJavaIOSources(), listener));

        // target is null here, so only the volumes SourceSplitter reports for the sources are
        // flushed. The flush results are appended to errors and so reach the listener.
        flushVolumes(fm, sources, null, errors);

        if (listener != null)
            listener.onResult(errors);

        logResult("delete", errors);
    }

    /**
     * Deletes a batch of one source kind. If the first entry is java.io, the whole array goes to
     * deleteLocal. Otherwise all paths go to the service in one file_delete call, and its result
     * list is returned as is. Only the first entry is checked; in this file the arrays come from
     * SourceSplitter's per-kind getters. An empty array yields an empty list.
     */
    public static List<Pair<StorageSDKFileSource, StorageSDKError>> deleteSources(
            StorageSDKFileSource[] files_split, final FileManager.LongOperationResult listener, IStorageSDKFileManager fm) {

        final List<Pair<StorageSDKFileSource, StorageSDKError>> res = new LinkedList<>();

        if (files_split.length > 0) {
            if (files_split[0].isJavaIO())
                return deleteLocal(files_split, listener);
            try {
                StorageSDKFileOperationsResult errors = fm.file_delete(SourceSplitter.getPaths(files_split),
                        new IProgressStatus.Stub() {
                            @Override
                            public boolean onProgress(long current, long maximum) {
                                return (listener == null) || listener.onProgress(current, maximum);
                            }
                        }
                );
                return errors.get();
            } catch (RemoteException ignored) {
                res.addAll(SourceSplitter.getError(files_split, StorageSDKError.serviceError()));
            }
        }
        // On a service failure each source is reported as a service error.
        return res;
    }

    /**
     * Recursively deletes java.io paths and returns one error pair per entry that could not be
     * removed, so an empty list means success. StorageSDKDirectoryIterator_old.list drives the
     * walk, and this code supplies the callbacks. Directory paths pushed in onDown are popped and
     * deleted in onUp in last-in-first-out order, so a directory is removed after the entries
     * visited below it. Other entries are deleted in onItem. FSItem.get is given null for the file
     * manager because the entries are local paths.
     */
    public static List<Pair<StorageSDKFileSource, StorageSDKError>> deleteLocal(StorageSDKFileSource[] files_split,
            final FileManager.LongOperationResult listener) {

        final List<Pair<StorageSDKFileSource, StorageSDKError>> res = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
        new StorageSDKDirectoryIterator_old() {

            // Paths of directories entered but not yet deleted, shared by onDown and onUp within
            // this one walk.
            public final Stack<String> post_items = new Stack<String>();

            @Override
            public boolean onDown(StorageSDKDirectoryItem_old item) {
                // Only FSItem entries are pushed; for any other item false is returned and the
                // stack is left untouched.
                if (item instanceof FSItem) {
                    post_items.push(((FSItem)item).getPath());
                    return true;
                } else
                    return false;
            }

            @Override
            public void onUp(StorageSDKDirectoryItem_old item) {
                if (!post_items.empty()) {
                    String path = post_items.pop();
                    // File.delete returns false for a directory that still holds entries, which
                    // happens when one of its children could not be removed; that failure is
                    // reported here as notEmpty().
                    if (!(new File(path).delete()))
                        res.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(path), StorageSDKError.notEmpty()));
                }
            }

            @Override
            public boolean isContinue(int current, int maximum) {
                // The int counters widen to long for the listener; with no listener this returns
                // true and the walk is not stopped.
                return (listener == null) || listener.onProgress(current, maximum);
            }

            @Override
            public void onItem(StorageSDKDirectoryItem_old item) {
                if (item instanceof FSItem) {
                    FSItem holder = (FSItem) item;
                    // An entry that no longer exists when its turn comes is reported as
                    // notFoundError(); a failing File.delete on an existing entry is reported as
                    // noPermissionError().
                    if (holder.isExist()) {
                        if (!(new File(holder.getPath()).delete()))
                            res.add(new Pair<StorageSDKFileSource, StorageSDKError>(
                                    holder.getSource(),
                                    StorageSDKError.noPermissionError()));
                    } else
                        res.add(new Pair<StorageSDKFileSource, StorageSDKError>(
                                holder.getSource(),
                                StorageSDKError.notFoundError()));
                }
            }
        }.list(FSItem.get(files_split, null));
        return res;
    }

    /**
     * Copies items across storage kinds, as called by copySources and moveSources: java.io sources
     * into a StorageSDK target, or StorageSDK sources into a java.io target. StorageSDK sources
     * are described through the file manager passed to FSItem.get.
     * StorageSDKDirectoryCopier_old.copy drives the walk and hands each source item with its
     * destination to onMkDir, onItem and onUp. File data crosses through ParcelFileDescriptors: a
     * local source is opened for reading for file_copy_2, and a local destination is created,
     * truncated and handed to file_copy_3. With keepLastModified, file and directory modification
     * times are carried over. Failures end up in the returned list.
     */
    public static List<Pair<StorageSDKFileSource, StorageSDKError>> transferItems(StorageSDKFileSource[] files_split,
            final StorageSDKFileSource target, final boolean overwrite, boolean single,
            final FileManager.LongOperationResult listener, final IStorageSDKFileManager fm, final boolean keepLastModified) {

        final List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();

        new StorageSDKDirectoryCopier_old() {

            // Opens a local source read-only for the service. A missing file is recorded as
            // notFoundError(), and null is returned so the caller skips the item.
            private ParcelFileDescriptor openForRead(String source) {
                ParcelFileDescriptor result = null;
                try {
                    result = ParcelFileDescriptor.open(new File(source),
                            ParcelFileDescriptor.MODE_READ_ONLY);
                } catch (FileNotFoundException ignored) {
                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(source),
                            StorageSDKError.notFoundError()));
                }
                return result;
            }

            // Creates the local destination if needed and applies the source's permissions and
            // time through applyFileOptions. It then opens the file read-write with MODE_TRUNCATE,
            // so the descriptor starts at an empty file even if one already existed. Any
            // IOException, including the FileNotFoundException that open can throw, is recorded as
            // noPermissionError(), and null is returned.
            private ParcelFileDescriptor prepareFile(String fileTarget, StorageSDKFile info) {
                ParcelFileDescriptor result = null;
                File file = new File(fileTarget);
                try {
                    if (!file.exists())
                        file.createNewFile();
                    applyFileOptions(file, info);
                    result = ParcelFileDescriptor.open(file,
                            ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
                } catch (IOException ignored) {
                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(fileTarget),
                            StorageSDKError.noPermissionError()));
                }
                return result;
            }

            @Override
            public boolean isContinue(int current, int maximum) {
                return (listener == null) || listener.onProgress(current, maximum);
            }

            // A close failure is ignored; by this point the service call has already produced the
            // status that is kept for the item.
            private void closeDescriptor(ParcelFileDescriptor fd) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }

            @Override
            public boolean onMkDir(StorageSDKDirectoryItem_old item, StorageSDKFileSource item_source) {
                if (item_source.isStorageSDK()) {
                    if (deleteTarget(item_source.getPath(), overwrite, errors, listener, fm)) {
                        try {
                            StorageSDKError status = fm.file_create(item_source.getPath(),
                                    StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY).generate());
                            if (status.isNoError())
                                return true;
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, status));
                        } catch (RemoteException ignored) {
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, StorageSDKError.serviceError()));
                        }
                    }
                } else if (item_source.isJavaIO())
                    return createDirectory(item_source, overwrite, errors, listener);
                return false;
            }

            // Copies one non-directory item. A null FSItem info means the source could not be
            // described, and it is recorded as notFoundError(). The destination's parent must be
            // accessible (StorageSDK) or exist (java.io) beforehand, because neither branch
            // creates parent directories. A RemoteException from any service call ends the item
            // with serviceError().
            public void onItem(StorageSDKDirectoryItem_old item, StorageSDKFileSource item_source) {
                if (item instanceof FSItem) {
                    FSItem holder = (FSItem) item;
                    String from_path = holder.getPath();
                    StorageSDKFile info = holder.getInfo();

                    if (info == null) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(holder.getSource(), StorageSDKError.notFoundError()));
                        return;
                    }

                    try {
                        StorageSDKFileSource target_parent = item_source.parent();
                        if (item_source.isStorageSDK()) {
                            // The check is made on the parent rather than on the item, because the
                            // item itself need not exist yet.
                            StorageSDKError status = fm.file_check_access(target_parent.getPath(), 0);
                            if (!status.isNoError()) {
                                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(target_parent, status));
                                return;
                            }

                            ParcelFileDescriptor fd = openForRead(from_path);
                            if (fd == null)
                                return;
                            try {
                                // An existing destination file is left to file_copy_2 through the
                                // overwrite flag; no deleteTarget call is made for files on this
                                // side.
                                status = fm.file_copy_2(fd, info, item_source.getPath(), overwrite, new IProgressStatus.Stub() {
                                    @Override
                                    public boolean onProgress(long current, long maximum) {
                                        return (listener == null) || listener.onProgress(current, maximum);
                                    }
                                });
                            } finally {
                                // Closed in finally, so the descriptor is released whether the
                                // service call returns or throws a RemoteException.
                                closeDescriptor(fd);
                            }
                            if (!status.isNoError()) {
                                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, status));
                                return;
                            }
                            if (!keepLastModified)
                                return;
                            // The StorageSDKFile built here carries the item type and the source's
                            // TIME_MODIFICATION and no other option set by this code, and it is
                            // passed to file_info_set for the new item.
                            StorageSDKFile file = StorageSDKFile.Builder.get(info.getType()).
                                    setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION,
                                            info.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)).generate();
                            status = fm.file_info_set(item_source.getPath(), file);
                            if (status.isNoError())
                                return;
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, status));
                        } else if (item_source.isJavaIO()) {
                            File parentFile = new File(target_parent.getPath());
                            if (!parentFile.exists()) {
                                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(target_parent, StorageSDKError.notFoundError()));
                                return;
                            }
                            File fileTarget = new File(item_source.getPath());
                            // With overwrite, an existing destination is removed recursively
                            // before copying; without overwrite, an existing destination ends the
                            // item with exist().
                            boolean ready_target = prepareTarget(fileTarget, item_source, overwrite, errors, listener);
                            if (!ready_target)
                                return;
                            // The destination is a local path, so the anonymous subclass answers
                            // get_volume_info with this class's getVolumeInfo.
                            boolean noFreeSpace = new StorageSDKFreeSpaceCheck(info, item_source.getPath())
                            {
                                @Override
                                public Pair<StorageSDKError, StorageSDKVolume> get_volume_info(String path)
                                {
                                    return StorageSDKClientFileOperations.getVolumeInfo(path);
                                }
                            }.noFreeSpace();
                            // Checked before prepareFile, so no empty destination file is created
                            // when the data cannot fit.
                            if (noFreeSpace)
                            {
                                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, StorageSDKError.noFreeSpace()));
                                return;
                            }
                            ParcelFileDescriptor fd = prepareFile(item_source.getPath(), info);
                            if (fd == null)
                                return;
                            StorageSDKError copy_status;
                            try {
                                // file_copy_3 receives the source path on the StorageSDK side and
                                // writes into the local descriptor opened by prepareFile.
                                copy_status = fm.file_copy_3(from_path, fd, new IProgressStatus.Stub() {
                                            @Override
                                            public boolean onProgress(long currentProgress, long maximumProgress) {
                                                return (listener == null) || listener.onProgress(currentProgress, maximumProgress);
                                            }
                                        }
                                );
                            } finally {
                                closeDescriptor(fd);
                            }
                            if (copy_status.isNoError()) {
                                // Set after the data is written, because writing through the
                                // descriptor updates the file's modification time and would undo
                                // the time that applyFileOptions set in prepareFile.
                                if (keepLastModified) {
                                    long last_modified = info.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);
                                    new File(item_source.getPath()).setLastModified(last_modified);
                                }
                            } else
                                errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, copy_status));
                        }
                    } catch (RemoteException ignored) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, StorageSDKError.serviceError()));
                    }
                }
            }

            @Override
            public void onUp(StorageSDKFileSource item_source, StorageSDKDirectoryItem_old holder) {
                if (!(holder instanceof FSItem) || !keepLastModified)
                    return;

                // The time is applied in onUp rather than in onMkDir because creating entries
                // inside a directory changes its modification time; set earlier, it would be
                // overwritten by the entries copied after it.
                String from_path = ((FSItem) holder).getPath();

                if (item_source.isStorageSDK()) {

                    File file_on_disk = new File(from_path);
                    if (!file_on_disk.exists())
                        return;

                    long last_modified = file_on_disk.lastModified();
                    StorageSDKFile file = StorageSDKFile.Builder
                            .get(StorageSDKFile.FILE_TYPE.FT_DIRECTORY)
                            .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, last_modified)
                            .generate();

                    try {
                        fm.file_info_set(item_source.getPath(), file);
                    } catch (RemoteException ignored) {
                        // Unhandled exception
                    }
                } else if (item_source.isJavaIO()) {

                    try {
                        StorageSDKFilesResult result = fm.file_info_get(from_path);
                        if (!result.getStatus().isNoError())
                            return;

                        // file_info_get reported noError but returned no usable first entry, so
                        // there is no time to copy.
                        if (result.getFiles() == null || result.getFiles().length <= 0 || result.getFiles()[0] == null)
                            return;

                        long last_modified = result.getFiles()[0].getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);

                        new File(item_source.getPath()).setLastModified(last_modified);
                    } catch (RemoteException ignored) {
                        // Unhandled exception
                    }
                }
            }
        }.copy(FSItem.get(files_split, fm), target, single);

        return errors;
    }

    /**
     * Copies between two caller-supplied FileManager.StorageSDKIO objects through fileCopier. size
     * is used only as the SIZE_FILE option of the info passed to the copier. The Progress callback
     * reports the SIZE_FILE of progress.getFsObject() as the maximum. Neither side is opened or
     * checked here; the commands' close methods close reader and writer. The final status is
     * passed to listener.onResult when a listener is given.
     */
    public static void copy(final FileManager.StorageSDKIO reader, long size, final FileManager.StorageSDKIO writer,
            final FileManager.LongOperationOneFileResult listener) {
        StorageSDKError status = fileCopier.copy(new StorageSDKFileCopier.IOCommand() {
            @Override
            public void close() {
                reader.close();
            }

            @Override
            public boolean needExecute() {
                return true;
            }

            @Override
            public FutureTask<Integer> operate(final ByteBuffer buffer) {
                return new FutureTask<Integer>(new Callable<Integer>() {
                    public Integer operateNow() {
                        // reader.operation fills the backing array from index 0 up to the
                        // capacity. Moving the position to the count read marks that many bytes as
                        // filled; a zero or negative result leaves the position unchanged.
                        int result = reader.operation(buffer.array(), buffer.capacity());
                        if (result > 0)
                            ((Buffer) buffer).position(result);
                        return result;
                    }

                    @Override
                    public Integer call() throws Exception {
                        return operateNow();
                    }
                });
            }
        }, StorageSDKFile.Builder.get().setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, size).generate(),
                new StorageSDKFileCopier.IOCommand() {
            @Override
            public void close() {
                writer.close();
            }

            @Override
            public boolean needExecute() {
                return true;
            }

            @Override
            public FutureTask<Integer> operate(final ByteBuffer buffer) {
                return new FutureTask<Integer>(new Callable<Integer>() {
                    public Integer operateNow() {
                        // Passes the backing array to writer starting at index 0, with
                        // buffer.limit() as the number of bytes to write.
                        return writer.operation(buffer.array(), buffer.limit());
                    }

                    @Override
                    public Integer call() throws Exception {
                        return operateNow();
                    }
                });
            }
        }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
            @Override
            public boolean isBreak(StorageSDKProgressInfo progress) {
                StorageSDKFile file = progress.getFsObject();
                return (listener != null) && !listener.onProgress(progress.getCurrentItemProgress(),
                        file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
            }
        });
        if (listener != null)
            listener.onResult(status);
    }

    /**
     * Writes a reader's stream to a single destination described by info. For a java.io target,
     * createFileStream deals with an existing file, free space and creation, and fileCopier then
     * copies the reader into the new file's FileChannel. For a StorageSDK target, the reader is
     * wrapped as an IStorageSDKReader and the service copies it with file_copy_4. Any other target
     * kind gives notImplemented(). The status is passed to listener.onResult.
     */
    public static void copy(final FileManager.StorageSDKIO reader, StorageSDKFile info, StorageSDKFileSource target,
            boolean overwrite, final FileManager.LongOperationOneFileResult listener) {
        StorageSDKError status;
        if (target.isJavaIO()) {
            Pair<StorageSDKError, FileOutputStream> created = createFileStream(target.getPath(), overwrite, info);
            if (created.first.isNoError()) {
                final FileOutputStream output = created.second;
                status = fileCopier.copy(new StorageSDKFileCopier.IOCommand() {
                    @Override
                    public void close() {
                        reader.close();
                    }

                    @Override
                    public boolean needExecute() {
                        return true;
                    }

                    @Override
                    public FutureTask<Integer> operate(final ByteBuffer buffer) {
                        return new FutureTask<Integer>(new Callable<Integer>() {
                            public Integer operateNow() {
                                int result = reader.operation(buffer.array(), buffer.capacity());
                                if (result > 0)
                                    ((Buffer) buffer).position(result);
                                return result;
                            }

                            @Override
                            public Integer call() throws Exception {
                                return operateNow();
                            }
                        });
                    }
                }, info, new StorageSDKFileCopier.IOCommand() {
                    // Taken from the FileOutputStream returned by createFileStream; close() closes
                    // this channel, and the stream is not closed separately in this method.
                    public final FileChannel channel = output.getChannel();

                    @Override
                    public void close() {
                        try {
                            channel.close();
                        } catch (IOException e) {
                        }
                    }

                    @Override
                    public boolean needExecute() {
                        return true;
                    }

                    @Override
                    public FutureTask<Integer> operate(final ByteBuffer buffer) {
                        return new FutureTask<Integer>(new Callable<Integer>() {
                            public Integer operateNow() {
                                try {
                                    // FileChannel.write writes the bytes between the buffer's
                                    // position and limit and returns how many were written; an
                                    // IOException is turned into -1 for fileCopier.
                                    return channel.write(buffer);
                                } catch (IOException e) {
                                    return -1;
                                }
                            }

                            @Override
                            public Integer call() throws Exception {
                                return operateNow();
                            }
                        });
                    }
                }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
                    @Override
                    public boolean isBreak(StorageSDKProgressInfo progress) {
                        StorageSDKFile file = progress.getFsObject();
                        return (listener != null) && !listener.onProgress(progress.getCurrentItemProgress(),
                                file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                    }
                });
                // drop the partially written file
                if (!status.isNoError())
                    new File(target.getPath()).delete();
            } else
                status = created.first;
        } else if (target.isStorageSDK()) {
            // With no file manager, serviceError() is reported without attempting the copy.
            IStorageSDKFileManager fm = StorageSDKServiceConnector.INSTANCE.getFileManager();
            if (fm != null) {
                try {
                    status = fm.file_copy_4(new IStorageSDKReader.Stub() {
                        @Override
                        public void close() {
                            reader.close();
                        }

                        @Override
                        public int operate(byte[] buffer, int size) {
                            return reader.operation(buffer, size);
                        }
                    }, info, target.getPath(), overwrite, new IProgressStatus.Stub() {
                        @Override
                        public boolean onProgress(long current, long maximum) {
                            return (listener == null) || listener.onProgress(current, maximum);
                        }
                    });
                } catch (RemoteException ignored) {
                    status = StorageSDKError.serviceError();
                }
                // Runs whether or not the copy succeeded and flushes the target's volume; no error
                // list is passed, so the flush results are dropped.
                flushVolumes(fm, null, target, null);
            } else
                status = StorageSDKError.serviceError();
        } else
            status = StorageSDKError.notImplemented();

        if (listener != null)
            listener.onResult(status);
    }

    /**
     * Reads a single source into writer. The file manager is looked up first and is required for
     * both source kinds, so without it even a local source gets serviceError(). FSItem.get
     * provides the existence check and the info given to fileCopier; when that info is null, an
     * empty StorageSDKFile is passed instead. A missing source gives notFoundError(). java.io
     * sources are read through a FileChannel by fileCopier; StorageSDK sources are streamed by the
     * service via file_copy_5 into an IStorageSDKWriter wrapper.
     */
    public static void copy(StorageSDKFileSource source, final FileManager.StorageSDKIO writer,
            final FileManager.LongOperationOneFileResult listener) {
        IStorageSDKFileManager fm = StorageSDKServiceConnector.INSTANCE.getFileManager();
        FSItem holder = FSItem.get(source, fm);
        StorageSDKError status;
        if (fm == null)
            status = StorageSDKError.serviceError();
        else if (!holder.isExist())
            status = StorageSDKError.notFoundError();
        else if (source.isJavaIO()) {
            // openInputStream returns null instead of throwing, for example when the file was
            // removed after the isExist check; this is reported as notFoundError().
            final FileInputStream input = openInputStream(source);
            if (input == null)
                status = StorageSDKError.notFoundError();
            else
                status = fileCopier.copy(new StorageSDKFileCopier.IOCommand() {
                    public final FileChannel channel = input.getChannel();

                    @Override
                    public void close() {
                        try {
                            channel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean needExecute() {
                        return true;
                    }

                    @Override
                    public FutureTask<Integer> operate(final ByteBuffer buffer) {
                        return new FutureTask<Integer>(new Callable<Integer>() {
                            public Integer operateNow() {
                                try {
                                    // FileChannel.read returns -1 at the end of the file, and this
                                    // code turns that into 0. An IOException becomes -1, so
                                    // fileCopier sees the end of data and a read failure as
                                    // different values.
                                    int result = channel.read(buffer);
                                    return (-1 != result) ? result : 0;
                                } catch (IOException e) {
                                    return -1;
                                }
                            }

                            @Override
                            public Integer call() throws Exception {
                                return operateNow();
                            }
                        });
                    }
                }, (holder.getInfo() != null) ? holder.getInfo() : StorageSDKFile.Builder.get().generate(),
                        new StorageSDKFileCopier.IOCommand() {
                    @Override
                    public void close() {
                        writer.close();
                    }

                    @Override
                    public boolean needExecute() {
                        return true;
                    }

                    @Override
                    public FutureTask<Integer> operate(final ByteBuffer buffer) {
                        return new FutureTask<Integer>(new Callable<Integer>() {
                            public Integer operateNow() {
                                return writer.operation(buffer.array(), buffer.limit());
                            }

                            @Override
                            public Integer call() throws Exception {
                                return operateNow();
                            }
                        });
                    }
                }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {
                    @Override
                    public boolean isBreak(StorageSDKProgressInfo progress) {
                        StorageSDKFile file = progress.getFsObject();
                        return (listener != null) && !listener.onProgress(progress.getCurrentItemProgress(),
                                file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
                    }
                });
        } else if (source.isStorageSDK()) {
            try {
                status = fm.file_copy_5(source.getPath(), new IStorageSDKWriter.Stub() {
                    @Override
                    public void close() {
                        writer.close();
                    }

                    @Override
                    public int operate(byte[] buffer, int size) {
                        return writer.operation(buffer, size);
                    }
                }, new IProgressStatus.Stub() {
                    @Override
                    public boolean onProgress(long current, long maximum) {
                        return (listener == null) || listener.onProgress(current, maximum);
                    }
                });
            } catch (RemoteException ignored) {
                status = StorageSDKError.serviceError();
            }
        } else
            status = StorageSDKError.notImplemented();

        if (listener != null)
            listener.onResult(status);
    }

    /**
     * Main copy entry point; single is true for exactly one source and is passed on to
     * prepareSources and to every branch. With overwrite, sources lying inside a destination about
     * to be replaced are first moved aside, and the temporary directories are collected in
     * to_clean_up_sources. Errors from failed renames are already in errors at that point. At the
     * end, the temporary directories are deleted or the target's volume is flushed, and
     * listener.onResult then receives every error.
     */
    public static void copy(StorageSDKFileSource[] from_origin, final StorageSDKFileSource target, boolean overwrite,
            final FileManager.LongOperationResult listener) {
        logOperation("copy", from_origin, target);

        boolean single = (1 == from_origin.length);

        final LinkedList<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();

        List<StorageSDKFileSource> to_clean_up_sources = new LinkedList<StorageSDKFileSource>();

        if (overwrite)
            from_origin = prepareSources(from_origin, target, single,
                    to_clean_up_sources, errors);

        SourceSplitter sources = SourceSplitter.get(from_origin);

        IStorageSDKFileManager fm = StorageSDKServiceConnector.INSTANCE.getFileManager();

        // Routing: StorageSDK to StorageSDK goes through file_copy_1 on the service; java.io to
        // StorageSDK and StorageSDK to java.io go through copySources; java.io to java.io goes
        // through copyLocal. A StorageSDK target with no file manager fails every source, local
        // ones included. A java.io target with no file manager fails only the StorageSDK sources.
        if (target.isStorageSDK()) {
            if (fm != null) {
                if (sources.getStorageSDKSources().length != 0) {
                    try {
                        errors.addAll(fm.file_copy_1(SourceSplitter.getPaths(sources.getStorageSDKSources()),
                                        target.getPath(), overwrite, single, new IProgressStatus.Stub() {
                                    @Override
                                    public boolean onProgress(long current, long maximum) {
                                        return (listener == null) || listener.onProgress(current, maximum);
                                    }
                                }
                                ).get()
                        );
                    } catch (RemoteException ignored) {
                        errors.addAll(SourceSplitter.getError(sources.getStorageSDKSources(), StorageSDKError.serviceError()));
                    }
                }

                if (sources.getJavaIOSources().length != 0)
                    errors.addAll(copySources(sources.getJavaIOSources(),
                            target, overwrite, single, listener, fm));
            } else {
                StorageSDKError status = StorageSDKError.serviceError();
                errors.addAll(SourceSplitter.getError(from_origin, status));
            }
        } else if (target.isJavaIO()) {
            if (sources.getStorageSDKSources().length != 0)
                errors.addAll((fm != null) ?
                        copySources(sources.getStorageSDKSources(),
                                target, overwrite, single, listener, fm) :
                        SourceSplitter.getError(sources.getStorageSDKSources(),
                                StorageSDKError.serviceError()));

            if (sources.getJavaIOSources().length != 0)
                errors.addAll(copyLocal(sources.getJavaIOSources(),
                        target, overwrite, single, listener));
        } else
            errors.addAll(SourceSplitter.getError(from_origin, StorageSDKError.notImplemented()));

        // When cleanup ran, delete has already flushed the volumes of the removed temporary
        // directories; otherwise only the target's volume is flushed here.
        if (!deleteAll(to_clean_up_sources, errors, listener))
            flushVolumes(fm, null, target, errors);

        if (listener != null)
            listener.onResult(errors);

        logResult("copy", errors);
    }

    /**
     * Copies java.io sources to a java.io target with the same copier walk as transferItems,
     * moving the bytes within this process between two FileChannels via fileCopier. A destination
     * path equal to its source is skipped with no error, before any overwrite handling. A file
     * whose copy fails is deleted again and reported with the copier's status.
     */
    public static List<Pair<StorageSDKFileSource, StorageSDKError>> copyLocal(
            StorageSDKFileSource[] from_origin, final StorageSDKFileSource target, final boolean overwrite,
            boolean single, final FileManager.LongOperationResult listener) {

        final LinkedList<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();

        new StorageSDKDirectoryCopier_old() {
            @Override
            public boolean isContinue(int current, int maximum) {
                return (listener == null) || listener.onProgress(current, maximum);
            }

            public boolean onMkDir(StorageSDKDirectoryItem_old item, StorageSDKFileSource item_source) {
                String src_path = ((FSItem) item).getPath();
                String dst_path = item_source.getPath();
                // Returns true without calling createDirectory, because with overwrite
                // prepareTarget would otherwise delete the very directory being copied from.
                if (src_path.equals(dst_path))
                    return true;
                return createDirectory(item_source, overwrite, errors, listener);
            }

            // Creates the destination, which prepareTarget has just cleared, and opens both
            // streams. createNewFile returning false, or throwing, is reported once as
            // noPermissionError(). A source that cannot be opened gives notFoundError(). A
            // destination that cannot be opened closes the input already opened and gives
            // noPermissionError(). In those two cases null is returned at once, so the check at
            // the end adds no second error.
            public Pair<FileInputStream, FileOutputStream> filesStream(FSItem item, StorageSDKFile info, File fileTarget) {
                Pair<FileInputStream, FileOutputStream> result = null;
                boolean access_status = false;
                try {
                    access_status = fileTarget.createNewFile();
                    if (access_status) {
                        applyFileOptions(fileTarget, info);
                        FileInputStream f1 = null;
                        try {
                            f1 = new FileInputStream(item.getPath());
                        } catch (FileNotFoundException e) {
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(item.getPath()),
                                    StorageSDKError.notFoundError()));
                            return result;
                        }
                        FileOutputStream f2 = null;
                        try {
                            f2 = new FileOutputStream(fileTarget);
                        } catch (FileNotFoundException e) {
                            try {
                                f1.close();
                            } catch (IOException e2) {
                            }
                            errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(fileTarget.getAbsolutePath()),
                                    StorageSDKError.noPermissionError()));
                            return result;
                        }
                        result = new Pair<FileInputStream, FileOutputStream>(f1, f2);
                    }
                } catch (IOException e) {
                    access_status = false;
                }
                if (!access_status)
                    errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(StorageSDKFileSource.javaIOSource(fileTarget.getAbsolutePath()),
                            StorageSDKError.noPermissionError()));
                return result;
            }

            public void onItem(StorageSDKDirectoryItem_old item, StorageSDKFileSource item_source) {
                if (item instanceof FSItem) {
                    FSItem holder = (FSItem) item;

                    StorageSDKFile info = holder.getInfo();
                    if (info == null) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(holder.getSource(), StorageSDKError.notFoundError()));
                        return;
                    }

                    StorageSDKFileSource target_parent = item_source.parent();

                    File parentFile = new File(target_parent.getPath());
                    if (!parentFile.exists()) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(target_parent, StorageSDKError.notFoundError()));
                        return;
                    }

                    File fileTarget = new File(item_source.getPath());
                    // Checked before prepareTarget for the same reason as in onMkDir: with
                    // overwrite, the source file itself would otherwise be deleted.
                    if (holder.getPath().equals(item_source.getPath()))
                        return;
                    boolean ready_target = prepareTarget(fileTarget, item_source, overwrite, errors, listener);
                    if (!ready_target)
                        return;

                    // Runs before filesStream, so nothing is created at the destination when the
                    // file cannot fit.
                    boolean noFreeSpace = new StorageSDKFreeSpaceCheck(info, item_source.getPath()) {
                        @Override
                        public Pair<StorageSDKError, StorageSDKVolume> get_volume_info(String path) {
                            return StorageSDKClientFileOperations.getVolumeInfo(path);
                        }
                    }.noFreeSpace();
                    if (noFreeSpace) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, StorageSDKError.noFreeSpace()));
                        return;
                    }

                    Pair<FileInputStream, FileOutputStream> streams = filesStream(holder, info, fileTarget);
                    if (streams == null)
                        return;

                    final Pair<FileInputStream, FileOutputStream> streams_final = streams;

                    StorageSDKError copy_status = fileCopier.copy(new StorageSDKFileCopier.IOCommand() {

                        // Built on the streams returned by filesStream; each command closes its
                        // own channel in close().
                        public final FileChannel channel = streams_final.first.getChannel();

                        @Override
                        public boolean needExecute() {
                            return true;
                        }

                        @Override
                        public void close() {
                            try {
                                channel.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public FutureTask<Integer> operate(final ByteBuffer buffer) {
                            return new FutureTask<Integer>(new Callable<Integer>() {

                                public Integer operateNow() {
                                    try {
                                        // Same mapping as in the single-source copy: -1 at the end
                                        // of the file becomes 0, and an IOException becomes -1.
                                        int result = channel.read(buffer);
                                        return (-1 != result) ? result : 0;
                                    } catch (IOException e) {
                                        return -1;
                                    }
                                }

                                @Override
                                public Integer call() throws Exception {
                                    return operateNow();
                                }
                            });
                        }
                    }, info, new StorageSDKFileCopier.IOCommand() {
                        public final FileChannel channel = streams_final.second.getChannel();

                        @Override
                        public boolean needExecute() {
                            return true;
                        }

                        @Override
                        public void close() {
                            try {
                                channel.close();
                            } catch (IOException e) {
                            }
                        }

                        @Override
                        public FutureTask<Integer> operate(final ByteBuffer buffer) {
                            return new FutureTask<Integer>(new Callable<Integer>() {
                                public Integer operateNow() {
                                    try {
                                        return channel.write(buffer);
                                    } catch (IOException e) {
                                        return -1;
                                    }
                                }

                                @Override
                                public Integer call() throws Exception {
                                    return operateNow();
                                }
                            });
                        }
                    }, StorageSDKProgressInfo.progressPrepare(), new StorageSDKFileCopier.Progress() {

                        public boolean isBreak(StorageSDKProgressInfo progress) {
                            StorageSDKFile file = progress.getFsObject();
                            if ((listener != null) && !listener.onProgress(progress.getCurrentItemProgress(),
                                    file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)))
                                return true;
                            return false;
                        }
                    });

                    // The partly written destination is removed, so a failed copy does not leave a
                    // truncated file that looks complete.
                    if (!copy_status.isNoError()) {
                        errors.add(new Pair<StorageSDKFileSource, StorageSDKError>(item_source, copy_status));
                        fileTarget.delete();
                        return;
                    }
                }
            }

        }.copy(FSItem.get(from_origin, null), target, single);

        return errors;
    }

    /**
     * Cross-kind copy without keeping modification times; moveSources calls the same transferItems
     * with times kept.
     */
    public static List<Pair<StorageSDKFileSource, StorageSDKError>> copySources(StorageSDKFileSource[] from_origin,
            StorageSDKFileSource target, boolean overwrite, boolean single,
            FileManager.LongOperationResult listener, IStorageSDKFileManager fm) {

        List<Pair<StorageSDKFileSource, StorageSDKError>> errors = transferItems(from_origin,
                target, overwrite, single, listener, fm, false);
        return errors;
    }

    /**
     * Describes a local File as a StorageSDKFile with its type (directory or regular file), name,
     * modification time, length and hidden flag. java.io.File reports 0 for the time and length of
     * a file that does not exist.
     */
    public static StorageSDKFile getInfo(File ioFile) {
        StorageSDKFile res = StorageSDKFile.Builder.get(ioFile.isDirectory() ?
                StorageSDKFile.FILE_TYPE.FT_DIRECTORY :
                StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE
        ).
                setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, ioFile.getName()).
                setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, ioFile.lastModified()).
                setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, ioFile.length()).
                setAttribute(StorageSDKFile.FILE_ATTRIBUTES.HIDDEN, ioFile.isHidden()).
                generate()
        ;
        return res;
    }

    /**
     * Main move entry point, following the same flow as copy with one extra step.
     * MoveSourcesChecker builds the source list used from here on from from_origin and target, and
     * its invalidStatus() entries are added before any work. For a java.io target, local sources
     * go through moveLocal and StorageSDK sources through moveSources. For any other target,
     * StorageSDK sources go to the service in one file_move call and local sources through
     * moveSources.
     */
    public static void move(StorageSDKFileSource[] from_origin, StorageSDKFileSource target, boolean overwrite,
            final FileManager.LongOperationResult listener) {

        logOperation("move", from_origin, target);

        boolean single = (1 == from_origin.length);

        LinkedList<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();

        List<StorageSDKFileSource> delete_list = new LinkedList<StorageSDKFileSource>();

        // No regrouping happens without overwrite. findFreeTempName relies on this: it renames by
        // calling move with overwrite=false, so that call does not start another regrouping.
        from_origin = (overwrite) ? prepareSources(from_origin, target, single,
                delete_list, errors) : from_origin;

        MoveSourcesChecker move_checker = new MoveSourcesChecker(from_origin, target);
        from_origin = move_checker.correctSources();
        errors.addAll(move_checker.invalidStatus());

        SourceSplitter sources = SourceSplitter.get(from_origin);

        IStorageSDKFileManager fm = StorageSDKServiceConnector.INSTANCE.getFileManager();

        if (target.isJavaIO()) {
            if (sources.getJavaIOSources().length != 0)
                errors.addAll(moveLocal(sources.getJavaIOSources(),
                        target, overwrite, single, listener));
            if (sources.getStorageSDKSources().length != 0)
                errors.addAll((fm != null) ?
                        moveSources(sources.getStorageSDKSources(),
                                target, overwrite, single, listener, fm) :
                        SourceSplitter.getError(sources.getStorageSDKSources(),
                                StorageSDKError.serviceError()));
        } else {
            // Every target that is not java.io is handled here, StorageSDK or not; unlike copy
            // there is no notImplemented() case.
            if (fm != null) {
                if (sources.getStorageSDKSources().length != 0) {
                    try {
                        errors.addAll(fm.file_move(SourceSplitter.getPaths(sources.getStorageSDKSources()),
                                        target.getPath(), overwrite, single, new IProgressStatus.Stub() {
                                    @Override
                                    public boolean onProgress(long current, long maximum) {
                                        return (listener == null) || listener.onProgress(current, maximum);
                                    }
                                }
                                ).get()
                        );
                    } catch (RemoteException ignored) {
                        errors.addAll(SourceSplitter.getError(sources.getStorageSDKSources(), StorageSDKError.serviceError()));
                    }
                }
                if (sources.getJavaIOSources().length != 0)
                    errors.addAll(moveSources(sources.getJavaIOSources(),
                            target, overwrite, single, listener, fm));
            } else
                errors.addAll(SourceSplitter.getError(from_origin, StorageSDKError.serviceError()));
        }

        // Without cleanup, the volumes of both the sources and the target are flushed, since a
        // move changes both sides.
        if (!deleteAll(delete_list, errors, listener))
            flushVolumes(fm, sources, target, errors);

        if (listener != null)
            listener.onResult(errors);

        logResult("move", errors);
    }

    /**
     * Moves java.io sources on the local file system one at a time. With single, target is the
     * destination path itself; otherwise each source goes to target/<its name>. Sources already at
     * their destination are skipped, before prepareTarget, so overwrite cannot delete them. A
     * rename is tried first. When it fails, the item is copied with copyLocal and the source is
     * deleted only if that copy reported no errors.
     */
    public static List<Pair<StorageSDKFileSource, StorageSDKError>> moveLocal(StorageSDKFileSource[] from_origin,
            StorageSDKFileSource target, boolean overwrite, boolean single,
            FileManager.LongOperationResult listener) {

        List<Pair<StorageSDKFileSource, StorageSDKError>> errors = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();

        for (StorageSDKFileSource item : from_origin) {
            StorageSDKFileSource target_inner = (single) ? target : target.children(item.getName());
            File fileTarget = new File(target_inner.getPath());

            if (item.getPath().equals(target_inner.getPath()))
                continue;

            boolean create_status = prepareTarget(fileTarget, target_inner, overwrite, errors, listener);
            if (!create_status)
                continue;

            File file_source = new File(item.getPath());
            boolean move_status = file_source.renameTo(fileTarget);

            // File.renameTo returns false, for example, when source and destination are on
            // different mount points. Moving /sdcard/a.txt to /mnt/usb/a.txt then continues as
            // copyLocal to /mnt/usb/a.txt followed by deleteLocal of /sdcard/a.txt.
            if (!move_status) {

                // single=true because target_inner already names this item's full destination
                // path.
                List<Pair<StorageSDKFileSource, StorageSDKError>> copy_errors = copyLocal(new StorageSDKFileSource[]{item},
                        target_inner, overwrite, true, listener);
                // When the copy fails, the source is kept and the copy errors are reported.
                if (copy_errors.size() == 0) {
                    List<Pair<StorageSDKFileSource, StorageSDKError>> delete_errors = deleteLocal(new StorageSDKFileSource[]{item}, listener);
                    if (delete_errors.size() > 0)
                        errors.addAll(delete_errors);
                } else
                    errors.addAll(copy_errors);
            }
        }

        return errors;
    }

    /**
     * Moves across storage kinds as copy-then-delete. transferItems copies with modification times
     * kept, and the sources are deleted only if that step reported no error at all. One failing
     * item therefore leaves every source in place, including those copied successfully.
     */
    public static List<Pair<StorageSDKFileSource, StorageSDKError>> moveSources(StorageSDKFileSource[] from_origin,
            StorageSDKFileSource target, boolean overwrite, boolean single,
            FileManager.LongOperationResult listener, IStorageSDKFileManager fm) {

        List<Pair<StorageSDKFileSource, StorageSDKError>> errors = transferItems(from_origin,
                        target, overwrite, single, listener, fm, true);

        if (errors.size() == 0)
            errors.addAll(deleteSources(from_origin, listener, fm));
        return errors;
    }

    /**
     * Adds up the size of everything under the given sources and passes it to listener.onResult in
     * onEnd. The status is noError(), or cancel() when the timeout fired first, in which case the
     * total is the partial sum reached so far. A timeout_ms of -1 disables the timer. listener is
     * called without a null check, so a non-null listener is required.
     */
    public static void size(StorageSDKFileSource[] root, long timeout_ms, final FileManager.SizeResult listener) {

        // Atomic because the Timer task sets it on the timer's background thread while the walk
        // reads it on the calling thread.
        final AtomicBoolean cancelled = new AtomicBoolean(false);

        // Any value other than -1, zero included, schedules a task that raises the flag;
        // isContinue then stops the walk at its next check.
        if (-1 != timeout_ms) {
            (new Timer()).schedule(new TimerTask() {
                public void run() {
                    cancelled.set(true);
                }
            }, timeout_ms);
        }

        IStorageSDKFileManager fm = StorageSDKServiceConnector.INSTANCE.getFileManager();

        new StorageSDKDirectoryIterator_old() {

            public long total = 0;

            public boolean wasCancelled = false;

            // Once the flag is set, this returns false and records that the stop came from the
            // timeout, so onEnd can tell a cancelled walk from a completed one.
            public boolean isContinue(int current, int maximum) {
                if (cancelled.get()) {
                    wasCancelled = true;
                    return false;
                }
                return true;
            }

            public void onEnd() {
                listener.onResult(wasCancelled ? StorageSDKError.cancel() : StorageSDKError.noError(), total);
            }

            public void onItem(StorageSDKDirectoryItem_old item) {
                if (item instanceof FSItem) {
                    FSItem fonts_item = (FSItem) item;
                    // Each FSItem the walk reports adds its size(); other item kinds are ignored.
                    total += fonts_item.size();
                }
            }

        }.list(FSItem.get(root, fm));
    }

    /**
     * Finds space figures for the volume holding dirPath, which may not exist yet.
     * File.getTotalSpace and getFreeSpace return 0 for a path that does not exist, so the loop
     * climbs through parents until one reports a non-zero value or the top is passed. Trace: for
     * /sdcard/new/a.txt with only /sdcard present, the two missing paths give 0 and /sdcard gives
     * the figures.
     */
    public static Pair<StorageSDKError, StorageSDKVolume> getVolumeInfo(String dirPath) {
        long total = 0;
        long available = 0;
        File disk = new File(dirPath);
        while (0 == total && 0 == available && disk != null) {
            total = disk.getTotalSpace();
            available = disk.getFreeSpace();
            disk = disk.getParentFile();
        }
        // Both figures stayed 0 all the way up, so there is no volume to describe.
        if (0 == total)
            return new Pair<StorageSDKError, StorageSDKVolume>(StorageSDKError.notFoundError(), null);
        // disk has already moved one level above the measured path, so the name is that parent's
        // getName(). Measuring /sdcard leaves disk at "/", whose name is empty, and measuring "/"
        // leaves null, which also yields "". The volume receives the free space, the total minus
        // free, the total, -1, and the mounted state.
        return new Pair<StorageSDKError, StorageSDKVolume>(
                StorageSDKError.noError(),
                new StorageSDKVolume(
                        (disk != null) ? disk.getName() : "",
                        available,
                        total - available,
                        total,
                        -1,
                        StorageSDKVolume.FILESYSTEM_STATE.
                                toInt(StorageSDKVolume.FILESYSTEM_STATE.FS_STATE_MOUNTED)
                )
        );
    }

    /**
     * Opens a new local file for writing at pathOrName; the single-stream copy uses it for java.io
     * targets. An existing file gives exist() without overwrite; with overwrite it is deleted
     * recursively first, and any deletion error gives noPermissionError(). The free-space check
     * runs before creation. createNewFile must report a newly created file: a false result, or an
     * exception, returns noPermissionError(). On success the caller receives the open stream with
     * the file options already applied.
     */
    public static Pair<StorageSDKError, FileOutputStream> createFileStream(String pathOrName, boolean overwrite,
            StorageSDKFile info) {
        File f = new File(pathOrName);
        if (f.exists()) {
            if (!overwrite)
                return new Pair<StorageSDKError, FileOutputStream>(StorageSDKError.exist(), null);
            List<Pair<StorageSDKFileSource, StorageSDKError>> errors = deleteLocal(new StorageSDKFileSource[]{
                    StorageSDKFileSource.javaIOSource(pathOrName)
            }, null);
            if (errors.size() > 0)
                return new Pair<StorageSDKError, FileOutputStream>(StorageSDKError.noPermissionError(), null);
        }
        boolean noFreeSpace = new StorageSDKFreeSpaceCheck(info, pathOrName) {
            @Override
            public Pair<StorageSDKError, StorageSDKVolume> get_volume_info(String path) {
                return getVolumeInfo(path);
            }
        }.noFreeSpace();
        if (noFreeSpace)
            return new Pair<StorageSDKError, FileOutputStream>(StorageSDKError.noFreeSpace(), null);
        try {
            if (f.createNewFile()) {
                applyFileOptions(f, info);
                FileOutputStream fos = new FileOutputStream(f);
                return new Pair<StorageSDKError, FileOutputStream>(StorageSDKError.noError(), fos);
            }
        } catch (IOException e) { /* nothing to do */}

        return new Pair<StorageSDKError, FileOutputStream>(StorageSDKError.noPermissionError(), null);
    }

    /**
     * Returns null instead of throwing when the file cannot be opened, for example when it is
     * missing or is a directory.
     */
    public static FileInputStream openInputStream(StorageSDKFileSource src) {
        FileInputStream result = null;
        try {
            result = new FileInputStream(src.getPath());
        } catch (FileNotFoundException ignored) {
        }
        return result;
    }

    /**
     * Returns the part of path below root/part_sub, leading separator included, when path lies
     * strictly inside root/part_sub; otherwise returns null. Both sources must be of the same kind
     * (equalsType). The loop climbs path's parents until one equals root/part_sub or parent()
     * stops changing. Example: path /d/sub/x/y, part_sub "sub", root /d: the parents are /d/sub/x
     * and then /d/sub, which matches, so the result is "/x/y". The climb starts at the parent, so
     * /d/sub itself is not a match.
     */
    public static String getRelativePath(StorageSDKFileSource path, String part_sub, StorageSDKFileSource root) {
        if (path == null || part_sub == null)
            return null;
        if (!path.equalsType(root))
            return null;
        StorageSDKFileSource def_part_sub = root.children(part_sub);
        StorageSDKFileSource path_prev = path;
        String path_name = path.getPath();
        do {
            path = path.parent();
            if (path.equals(path_prev))
                return null; // end of FS
            path_prev = path;
        } while (!path.equals(def_part_sub));

        path_name = path_name.substring(def_part_sub.getPath().length());
        return path_name;
    }

    /**
     * Renames name/postfix_on to a free temporary sibling and returns the new child name. On any
     * failure other than an existing entry, it returns null after adding the errors. Names in
     * occupied_names are skipped without an attempt. Each attempt is a real move with
     * overwrite=false, so when an entry with the tried name exists, the move yields a single
     * exist() error on test_name, and the loop goes on to the next name.
     */
    public static String findFreeTempName(StorageSDKFileSource name, String postfix_on,
            Set<String> occupied_names, final List<Pair<StorageSDKFileSource, StorageSDKError>> errors) {
        StorageSDKFileSource[] src_temp = new StorageSDKFileSource[1];
        src_temp[0] = name.children(postfix_on);
        // Sized for the base name, four characters for ".tmp", and up to ten digits of a
        // non-negative int counter.
        StringBuilder sb = new StringBuilder(postfix_on.length() + 4 + 10);
        sb.append(postfix_on);
        int count = -1;
        // tries ".tmp", ".tmp0", ".tmp1", ... until a move succeeds or fails for another reason than an existing target
        while (true) {
            sb.setLength(postfix_on.length());
            sb.append(".tmp");
            if (count >= 0)
                sb.append(Integer.toString(count));
            // Incremented before the occupied check, so a skipped name still advances the counter.
            ++count;
            String postfix_tmp = sb.toString();
            if (occupied_names.contains(postfix_tmp))
                continue;
            StorageSDKFileSource test_name = name.children(postfix_tmp);
            final LinkedList<Pair<StorageSDKFileSource, StorageSDKError>> errors_tmp = new LinkedList<Pair<StorageSDKFileSource, StorageSDKError>>();
            move(src_temp, test_name, false, new FileManager.LongOperationResult() {
                @Override
                public boolean onProgress(long currentProgress, long maximumProgress) {
                    return true;
                }

                @Override
                public void onResult(List<Pair<StorageSDKFileSource, StorageSDKError>> res) {
                    // Entries whose status is noError are dropped, so only real failures decide
                    // whether this name worked.
                    for (Pair<StorageSDKFileSource, StorageSDKError> item : res) {
                        if (item == null || item.first == null || item.second == null)
                            continue;
                        if (!item.second.isNoError())
                            errors_tmp.add(item);
                    }
                }
            });
            if (errors_tmp.isEmpty())
                return postfix_tmp;
            // Only a lone exist() error on the tried name means the name is taken and the next one
            // should be tried; any other set of errors ends the search and is handed to the
            // caller.
            boolean exist_error =
                    (errors_tmp.size() == 1) &&
                            (errors_tmp.get(0).first.equals(test_name)) &&
                            (errors_tmp.get(0).second.isExist()) ;
            if (!exist_error) {
                errors.addAll(errors_tmp);
                break;
            }
        }

        return null;
    }

    /**
     * Copies permissions and the modification time from source_info onto a local file, each only
     * when source_info marks that option as set (isNewOption). For each of execute, write and
     * read, the right is granted when Access reports it (canExecute, canWrite, canRead). It
     * applies to everyone when the group or other variant is also true, and to the owner alone
     * otherwise; java.io.File offers no group-only setting. Rights are only added, never removed.
     */
    public static void applyFileOptions(File f, StorageSDKFile source_info) {
        if (source_info.isNewOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE)) {
            StorageSDKFile.Access access = new StorageSDKFile.Access(
                    (int) source_info.getOption(StorageSDKFile.FILE_OPTIONS.PERMISSION_UGM_MODE));
            if (access.canExecute()) 
                f.setExecutable(true, !(access.canGroupExecute() || access.canOtherExecute()));
            if (access.canWrite()) 
                f.setWritable(true, !(access.canGroupWrite() || access.canOtherWrite()));
            if (access.canRead()) 
                f.setReadable(true, !(access.canGroupRead() || access.canOtherRead()));
        }
        if (source_info.isNewOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)) {
            long last_modify = source_info.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION);
            f.setLastModified(last_modify);
        }
    }

    /**
     * Asks the service to flush the StorageSDK volumes touched by an operation. With a
     * SourceSplitter, the list from its getStorageSDKVolumes(target) is used. Without one, only
     * target's volume is used, and only when target is a StorageSDK source. Results are appended
     * to errors when a list is given. A RemoteException is ignored, so a failed flush never turns
     * a finished operation into an error. Nothing happens without a file manager or when no volume
     * was named.
     */
    public static void flushVolumes(IStorageSDKFileManager fm,
            SourceSplitter sourceSplitter,
            StorageSDKFileSource target,
            List<Pair<StorageSDKFileSource, StorageSDKError>> errors
    ) {
        if (fm == null)
            return;
        LinkedList<String> storages = new LinkedList<String>();
        if (sourceSplitter != null)
            storages.addAll(sourceSplitter.getStorageSDKVolumes(target));
        else if (target != null) {
            if (target.isStorageSDK())
                storages.add(SourceSplitter.volumeName(target));
        }
        if (storages.size() > 0)
            try {
                List<Pair<StorageSDKFileSource, StorageSDKError>> flushed = fm.file_flush_volume(storages.toArray(new String[]{})).get();
                if (errors != null)
                    errors.addAll(flushed);
            } catch (RemoteException ignored) {
            }
    }
}
