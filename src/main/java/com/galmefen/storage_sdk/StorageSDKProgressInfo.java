/*
 * Immutable, parcelable snapshot of a file operation's progress: its type, the current file
 * object, item and size counters, and an optional destination source. A mutable Builder gathers
 * the counters as files and directories are visited, and build() turns them into snapshots; static
 * factories make common snapshots directly. Grand totals hold -1 for unknown until file tree info
 * is added. toString caches its text in description on the first call. The fields travel through
 * writeToParcel and the Parcel constructor, which must use the same field order.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

public final class StorageSDKProgressInfo implements Parcelable {

    public enum PROGRESS_TYPE {
        PREPARE,
        OPERATE,
        DELETE_OPERATION,
        COPY_OPERATION,
        MOVE_OPERATION,
        UNKNOWN;

        /**
         * Maps a parcelled ordinal back to a constant; any out-of-range value, such as -1 or 6,
         * becomes UNKNOWN instead of throwing.
         */
        public static PROGRESS_TYPE fromInt(int value) {
            return value >= 0 && value < values().length
                    ? values()[value] : UNKNOWN;
        }

        public static int toInt(PROGRESS_TYPE value) {
            // values().length - 1 is UNKNOWN's ordinal (5) because UNKNOWN is declared last, so a
            // null type is read back as UNKNOWN; reordering the constants changes the encoding.
            return null == value ? values().length - 1 : value.ordinal();
        }

    }

    public final PROGRESS_TYPE type;
    public final StorageSDKFile fsObject;
    public final StorageSDKFileSource fsObjectPath;
    /**
     * Count of items visited so far; -1 in snapshots made without counting.
     */
    public final long currentTotalItems;
    /**
     * Total item count expected; -1 means unknown, and toString then omits the "/total" part.
     */
    public final long grandTotalItems;
    public final long currentItemProgress;
    /**
     * Running size, in bytes or, in compressed mode, in files.
     */
    public final long currentTotalSize;
    public final long grandTotalSize;

    /**
     * Lazily filled cache for toString; it stays valid because every other field is final.
     */
    public String description = null;

    /**
     * Shared placeholder so PREPARE snapshots have a non-null file object.
     */
    public static final StorageSDKFile defaultFile = StorageSDKFile.Builder.get().generate();

    /**
     * All counters are -1 and there is no destination.
     */
    public static StorageSDKProgressInfo progressPrepare() {
        return new StorageSDKProgressInfo(PROGRESS_TYPE.PREPARE, defaultFile, -1, -1, -1, -1,
                -1, null);
    }

    @SuppressWarnings("SameParameterValue")
    public static StorageSDKProgressInfo progressOperate(StorageSDKFile fsObject,
                                                         long currentTotalItems,
                                                         long grandTotalItems,
                                                         long currentItemProgress,
                                                         long currentTotalSize,
                                                         long grandTotalSize,
                                                         StorageSDKFileSource fsObjectPath) {
        return new StorageSDKProgressInfo(PROGRESS_TYPE.OPERATE, fsObject, currentTotalItems,
                grandTotalItems, currentItemProgress, currentTotalSize, grandTotalSize,
                fsObjectPath);
    }

    /**
     * Uses the OPERATE type with every counter at -1, so its description prints -1 counts.
     */
    public static StorageSDKProgressInfo progressDirectory(StorageSDKFile fsObject) {
        return new StorageSDKProgressInfo(PROGRESS_TYPE.OPERATE, fsObject, -1, -1, -1, -1,
                -1, null);
    }

    /**
     * Copies op's counters and adds the in-file progress to op's running size, e.g. op size 1000
     * and progress 250 gives 1250, so op's size is expected to exclude the current file.
     */
    public static StorageSDKProgressInfo progressFile(StorageSDKProgressInfo op,
                                                     StorageSDKFile fsObject,
                                                     long currentItemProgress) {
        return new StorageSDKProgressInfo(PROGRESS_TYPE.OPERATE, fsObject,
                op.getCurrentTotalItems(),
                op.getGrandTotalItems(), currentItemProgress,
                op.getCurrentTotalSize() + currentItemProgress, op.getGrandTotalSize(),
                op.getFsObjectPath());
    }

    public PROGRESS_TYPE getType() {
        return type;
    }

    public StorageSDKFile getFsObject() {
        return fsObject;
    }

    public StorageSDKFileSource getFsObjectPath() { return fsObjectPath; }

    public long getCurrentTotalItems() {
        return currentTotalItems;
    }

    public long getGrandTotalItems() {
        return grandTotalItems;
    }

    public long getCurrentItemProgress() {
        return currentItemProgress;
    }

    public long getCurrentTotalSize() {
        return currentTotalSize;
    }

    public long getGrandTotalSize() {
        return grandTotalSize;
    }

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<StorageSDKProgressInfo> CREATOR = new Creator<StorageSDKProgressInfo>() {
        @Override
        public StorageSDKProgressInfo createFromParcel(Parcel in) {
            return new StorageSDKProgressInfo(in);
        }

        @Override
        public StorageSDKProgressInfo[] newArray(int size) {
            return new StorageSDKProgressInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The text is built once; later calls return the cached string.
        if (description == null) {
            switch (type) {
                case PREPARE:
                    description = "Prepare";
                    break;
                case OPERATE:
                    description = buildDescription("Progress: ");
                    break;
                case DELETE_OPERATION:
                    // Delete and move descriptions show only the item count and file, without
                    // sizes.
                    description = "Delete: " + String.valueOf(currentTotalItems) + " " + fsObject.toString();
                    break;
                case COPY_OPERATION:
                    description = buildDescription("Copy: ");
                    break;
                case MOVE_OPERATION:
                    description = "Move: " + String.valueOf(currentTotalItems) + " " + fsObject.toString();
                    break;
                case UNKNOWN:
                    description = "Unknown";
                    break;
            }

            // The destination is appended after the switch, for every type including PREPARE.
            if (fsObjectPath != null) {
                description += " dst: " + fsObjectPath.toString();
            }
        }
        return description;
    }

    private String buildDescription(String header) {
        StringBuilder s = new StringBuilder(header);
        s.append(currentTotalItems);
        if (-1 != grandTotalItems) {
            s.append('/');
            s.append(grandTotalItems);
        }
        s.append(' ');
        s.append(fsObject.toString());
        s.append('{');
        // The per-file byte part is added only for regular files, since it uses their SIZE_FILE
        // option.
        if (StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE == fsObject.getType()) {
            s.append(currentItemProgress);
            s.append("b");
            s.append('/');
            s.append(fsObject.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE));
            s.append("b");
            s.append(' ');
        }
        s.append(currentTotalSize);
        if (-1 != grandTotalSize) {
            s.append("b");
            s.append('/');
            s.append(grandTotalSize);
        }
        s.append("b");
        s.append('}');
        return s.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeInt(PROGRESS_TYPE.toInt(type));
        dest.writeParcelable(fsObject, flags);
        dest.writeLong(currentTotalItems);
        dest.writeLong(grandTotalItems);
        dest.writeLong(currentItemProgress);
        dest.writeLong(currentTotalSize);
        dest.writeLong(grandTotalSize);
        dest.writeParcelable(fsObjectPath, flags);
    }

    /**
     * Same value as getFsObject.
     */
    @Deprecated
    public StorageSDKFile getItem() {
        return fsObject;
    }

    private StorageSDKProgressInfo(Parcel source) {
        // fromInt keeps an unexpected int from failing the read.
        type = PROGRESS_TYPE.fromInt(source.readInt());
        fsObject = source.readParcelable(StorageSDKFile.class.getClassLoader());
        currentTotalItems = source.readLong();
        grandTotalItems = source.readLong();
        currentItemProgress = source.readLong();
        currentTotalSize = source.readLong();
        grandTotalSize = source.readLong();
        fsObjectPath = source.readParcelable(StorageSDKFileSource.class.getClassLoader());
    }

    /**
     * Only reachable through the factories, CREATOR and Builder.build.
     */
    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    private StorageSDKProgressInfo(PROGRESS_TYPE type,
                          StorageSDKFile fsObject,
                          long currentTotalItems,
                          long grandTotalItems,
                          long currentItemProgress,
                          long currentTotalSize,
                          long grandTotalSize,
                          StorageSDKFileSource fsObjectPath) {
        this.type = type;
        this.fsObject = fsObject;
        this.currentTotalItems = currentTotalItems;
        this.grandTotalItems = grandTotalItems;
        this.currentItemProgress = currentItemProgress;
        this.currentTotalSize = currentTotalSize;
        this.grandTotalSize = grandTotalSize;
        this.fsObjectPath = fsObjectPath;
    }

    /**
     * Mutable accumulator whose public fields can also be set directly; each build() takes a
     * separate snapshot of the current values.
     */
    public static final class Builder {

        public PROGRESS_TYPE type;
        public StorageSDKFile fsObject;
        public long currentItemProgress;
        public long currentTotalItems;
        public long grandTotalItems;
        public long currentTotalSize;
        public long grandTotalSize;
        public StorageSDKFileSource fsObjectPath;

        /**
         * Starts as PREPARE with a freshly generated file and -1 counters; a source overrides
         * these with its progress and destination.
         */
        public Builder(StorageSDKProgressInfo source) {
            type = PROGRESS_TYPE.PREPARE;
            fsObject = StorageSDKFile.Builder.get().generate();
            currentItemProgress = -1;
            currentTotalItems = -1;
            grandTotalItems = -1;
            currentTotalSize = -1;
            grandTotalSize = -1;
            fsObjectPath = null;

            if (source != null) {
                updateProgress(source);
                fsObjectPath = source.getFsObjectPath();
            }
        }

        public Builder() {
            this(null);
        }

        /**
         * Copies everything except fsObjectPath, so the builder keeps its own destination across
         * updates.
         */
        public void updateProgress(StorageSDKProgressInfo source) {
            type = source.type;
            fsObject = source.fsObject;

            currentItemProgress = source.currentItemProgress;

            currentTotalItems = source.currentTotalItems;
            grandTotalItems = source.grandTotalItems;

            currentTotalSize = source.currentTotalSize;
            grandTotalSize = source.grandTotalSize;
        }

        /**
         * Counters are zeroed only when leaving PREPARE, so switching between operation types
         * keeps the running counts.
         */
        public void setDelete() {
            resetCounters();
            type = PROGRESS_TYPE.DELETE_OPERATION;
        }

        public void setCopy() {
            resetCounters();
            type = PROGRESS_TYPE.COPY_OPERATION;
        }

        public void setMove() {
            resetCounters();
            type = PROGRESS_TYPE.MOVE_OPERATION;
        }

        public void setOperate() {
            // Has no effect unless still preparing, so an already chosen copy, move or delete type
            // is kept.
            if (PROGRESS_TYPE.PREPARE == type) {
                resetCounters();
                type = PROGRESS_TYPE.OPERATE;
            }
        }

        public StorageSDKProgressInfo build() {
            return new StorageSDKProgressInfo(type, fsObject,
                    currentTotalItems, grandTotalItems,
                    currentItemProgress, currentTotalSize, grandTotalSize, fsObjectPath);
        }

        public void addFileTreeInfo(StorageSDKFileTreeInfo fsSize) {
            // -1 is turned into 0 before adding, so the first tree is not short by one: -1 plus 5
            // items gives 5, not 4. Repeated calls add up several trees.
            if (-1 == grandTotalItems) {
                grandTotalItems = 0;
            }
            if (-1 == grandTotalSize) {
                grandTotalSize = 0;
            }
            grandTotalItems += fsSize.getTotalCount();
            grandTotalSize += fsSize.getTotalSizeInBytes();
        }

        // In compressed mode the size total counts files instead of bytes
        public void addFileTreeInfoCompressed(StorageSDKFileTreeInfo fsSize) {
            if (-1 == grandTotalItems) {
                grandTotalItems = 0;
            }
            if (-1 == grandTotalSize) {
                grandTotalSize = 0;
            }
            grandTotalItems += fsSize.getTotalCount();
            // This unit matches addFile with compressed true, which adds 1 per file, so the
            // current and grand sizes can be compared.
            grandTotalSize += fsSize.getFileCount();
        }

        /**
         * Counts the directory as an item and restarts item progress without changing the size.
         * Counters go up from their current value, so if no set* call has zeroed them, the -1
         * start value is what gets incremented.
         */
        public void addDirectory(StorageSDKFile fsObject) {
            this.fsObject = fsObject;
            currentTotalItems += 1;
            currentItemProgress = 0;
        }

        public void addFile(StorageSDKFile fsObject, boolean compressed) {
            this.fsObject = fsObject;
            currentTotalItems += 1;
            // SIZE_FILE must be a non-null Long; otherwise the cast or the unboxing throws.
            long size = (Long) fsObject.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
            // The whole file counts as done: files of 300 then 700 bytes take the size from 0 to
            // 300 to 1000, or from 0 to 1 to 2 when compressed.
            currentItemProgress = size;
            currentTotalSize += (compressed) ? 1 : size;
        }

        /**
         * Changes the current object without counting it as a new item.
         */
        public void setFsObject(StorageSDKFile fsObject) {
            this.fsObject = fsObject;
            currentItemProgress = 0;
        }

        /**
         * Grand totals are left alone, so tree info added while preparing survives the switch to
         * an operation type.
         */
        private void resetCounters() {
            if (PROGRESS_TYPE.PREPARE == type) {
                currentItemProgress = 0;
                currentTotalItems = 0;
                currentTotalSize = 0;
            }
        }

        public void setFsObjectPath(StorageSDKFileSource fsObjectPath) {
            this.fsObjectPath = fsObjectPath;
        }
    }
}
