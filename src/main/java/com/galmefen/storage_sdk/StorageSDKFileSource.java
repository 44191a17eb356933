package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * Class to describe the source of a file
 */
public final class StorageSDKFileSource implements Parcelable {

    /**
     * Type of source
     */
    public enum SOURCE_TYPE {

        /** File is accessed through java.io */
        JAVA_IO,

        /** File is located on the storage */
        STORAGE_SDK,

        /** File is accessed through a SAF client */
        SAF_CLIENT,

        /** Unknown source */
        UNKNOWN;

        /**
         * Convert SOURCE_TYPE enum to byte value
         */
        public static byte toByte(SOURCE_TYPE src) {
            // A null type encodes as 3, the ordinal of UNKNOWN, so it reads back as UNKNOWN; the
            // byte order follows declaration order, so reordering or inserting constants changes
            // the parcel format.
            return src == null ? (byte)3 : (byte)src.ordinal();
        }

        /**
         * Get SOURCE_TYPE enum value from byte
         * @param value Byte value to convert to enum
         * @return Enum SOURCE_TYPE value
         */
        public static SOURCE_TYPE fromByte(byte value) {
            // Any byte outside 0..values().length-1, including negatives, decodes as UNKNOWN
            // instead of throwing.
            return (value < SOURCE_TYPE.values().length && value >= 0) ? SOURCE_TYPE.values()[value] : SOURCE_TYPE.UNKNOWN;
        }

        @Override
        public String toString() {
            String result;
            switch (this) {
                case JAVA_IO:
                    result =  "Java IO";
                    break;
                case STORAGE_SDK:
                    result = "Storage SDK";
                    break;
                case SAF_CLIENT:
                    result = "Saf client";
                    break;
                default:
                    result = "Unknown";
                    break;
            }
            return result;
        }
    }

    /** Parcelable.Creator, see description at Parcelable interface */
    public static final Parcelable.Creator<StorageSDKFileSource> CREATOR = new Parcelable.Creator<StorageSDKFileSource>() {
        public StorageSDKFileSource createFromParcel(Parcel in) {
            return new StorageSDKFileSource(in);
        }

        public StorageSDKFileSource[] newArray(int size) {
            return new StorageSDKFileSource[size];
        }
    };

    /** Type of source */
    public final SOURCE_TYPE sourceType;

    /** Path of source */
    public final String path;

    /** Cached string value */
    public String cachedString = null;

    /** Cached hash value */
    public int  cachedHash = 0;

    /**
     * Get a file source by parcelable data.
     * @param parcel Parcel from which the object is created.
     */
    private StorageSDKFileSource(Parcel parcel) {
        // Read order must match writeToParcel: the type byte first, then the path string.
        sourceType = StorageSDKFileSource.SOURCE_TYPE.fromByte(parcel.readByte());
        path = parcel.readString();
    }

    /**
     * Basic constructor of file source
     * @param source_type Type of source
     * @param path Path of source
     */
    public StorageSDKFileSource(SOURCE_TYPE source_type, String path) {
        sourceType = source_type;
        this.path = path;
    }

    /**
     * Helper method who parse path and return parent
     * @param path Path for parse
     * @return Parent path
     */
    public static String getParentPath(String path) {
        // A single trailing slash is skipped, so "/a/b/" gives "/a" just as "/a/b" does.
        int posSeparator = path.lastIndexOf('/');

        if(posSeparator == path.length() - 1) {
            posSeparator = path.lastIndexOf('/', posSeparator - 1);
        }

        // A path with no slash is returned unchanged, so the parent of "name" is "name" itself.
        if(-1 == posSeparator) {
            return path;
        }
        else if(0 == posSeparator) {
            // A separator at index 0 means the parent is the root, e.g. "/a" gives "/".
            return "/";
        }
        else {
            return path.substring(0, posSeparator);
        }
    }

    /**
     * Covert basic Parcelable to file source
     * @param parcel Source parcelable
     * @return Created file source
     */
    public static StorageSDKFileSource fromParcelable(Parcelable parcel) {
        // Returns null for any Parcelable that is not a file source, including null.
        return (parcel instanceof StorageSDKFileSource) ? ((StorageSDKFileSource)parcel) : null;
    }

    /**
     * Covert basic Parcelable array to file source array
     * @param parcel Source array of parcelable
     * @return Created array of file source
     */
    public static StorageSDKFileSource[] fromParcelable(Parcelable[] parcel) {
        // The result has the same length as the input; entries that are not file sources become
        // null.
        StorageSDKFileSource[] result = new StorageSDKFileSource[parcel.length];
        for(int i = 0; i < result.length; ++i) {
            result[i] = fromParcelable(parcel[i]);
        }
        return result;
    }

    /**
     * For use File
     * @param path Path of source
     * @return Created source
     */
    public static StorageSDKFileSource javaIOSource(String path) {
        return  new StorageSDKFileSource(SOURCE_TYPE.JAVA_IO, path);
    }

    /**
     * Create new StorageSDKFileSource like likeSrc, but with new path
     * @param likeSrc Source of file, for determine storage
     * @param path Path for created
     * @return new StorageSDKFileSource like likeSrc, but with new path
     */
    public static StorageSDKFileSource like(StorageSDKFileSource likeSrc, String path) {
        // Only the source type is taken from likeSrc; the path is replaced entirely.
        return new StorageSDKFileSource(likeSrc.sourceType, path);
    }

    /**
     * For use SAF_Client
     * @param path Path of source
     * @return Created source
     */
    public static StorageSDKFileSource safIOSource(String path) {
        return  new StorageSDKFileSource(SOURCE_TYPE.SAF_CLIENT, path);
    }

    /**
     * For use StorageSDK
     * @param path Path of source
     * @return Created source
     */
    public static StorageSDKFileSource storageSDKIOSource(String path) {
        return  new StorageSDKFileSource(SOURCE_TYPE.STORAGE_SDK, path);
    }

    /** Describe the kinds of special objects contained in this Parcelable's marshaled representation. */
    @Override
    public int describeContents() {
        // There are no special objects in the file source.
        return 0;
    }

    /**
     * Compares StorageSDKFileSource objects
     * @param o StorageSDKFileSource object to compare
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if(o instanceof StorageSDKFileSource) {
            StorageSDKFileSource otherSrc = (StorageSDKFileSource)o;
            // Throws NullPointerException when the other object's path is null.
            return otherSrc.sourceType == this.sourceType && otherSrc.path.equals(this.path);
        } else {
            return false;
        }
    }

    /**
     * Compares StorageSDKFileSource by source type
     * @param other StorageSDKFileSource object to compare
     */
    public boolean equalsType(StorageSDKFileSource other) {
        return other.sourceType == this.sourceType;
    }

    /**
     * Get name of path
     * @return Name of path
     */
    public String getName() {
        int posSeparator = path.lastIndexOf('/');

        // lastIndexOf never returns length(), so this branch is never taken; unlike getParentPath,
        // a trailing slash yields an empty name, e.g. "/a/b/" gives "".
        if(posSeparator == path.length()) {
            posSeparator = path.lastIndexOf('/', posSeparator - 1);
        }

        if(-1 == posSeparator) {
            return path;
        }

        // For "/a/b" this returns "b"; for a path without a slash the whole path is returned
        // above.
        return path.substring(posSeparator + 1);
    }

    /**
     * Get path
     * @return Path
     */
    public String getPath() {
        return path;
    }

    /**
     * Generates hash code based on path and source type
     * @return Hash code of strorage sdk file source
     */
    @Override
    public int hashCode() {
        // Zero doubles as "not yet computed", so a source whose hash really is 0 recomputes on
        // every call; the cache assumes path and sourceType never change.
        if (0 == cachedHash) {
            // The type byte is added to the path hash, so the same path under different types
            // usually hashes differently, matching equals.
            cachedHash = path.hashCode() + SOURCE_TYPE.toByte(sourceType);
        }
        return cachedHash;
    }

    /**
     * Determinate if this StorageSDKFileSource is child of folder, specified by source.
     * @param source File folder
     * @return true if this StorageSDKFileSource sub of source, otherwise false
     */
    public boolean isChildOf(StorageSDKFileSource source) {
        // Walks upward one parent at a time; this itself is never compared, so a source is not its
        // own child.
        StorageSDKFileSource buf = this;

        // Ends at the exact path "/", or when parent() would return the same path, as for a
        // relative path with no slash.
        while(!buf.isRoot() && !buf.path.equals(getParentPath(buf.path))) {
            buf = buf.parent();
            if(buf.equals(source)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Return true if source type is JAVA_IO, otherwise false
     * @return true if JAVA_IO
     */
    public boolean isJavaIO() {
        return StorageSDKFileSource.SOURCE_TYPE.JAVA_IO == sourceType;
    }

    /**
     * Check if source path is root '/'
     * @return false if not root
     */
    public boolean isRoot() {
        // Only the single-character path "/" counts as root.
        return 1 == path.length() && '/' == path.charAt(0);
    }

    /**
     *  Return true if source type is SAF_CLIENT, otherwise false
     * @return true if SAF_CLIENT
     */
    public boolean isSAF() {
        return SOURCE_TYPE.SAF_CLIENT == sourceType;
    }

    /**
     *  Return true if source type is STORAGE_SDK, otherwise false
     * @return true if STORAGE_SDK
     */
    public boolean isStorageSDK() {
        return SOURCE_TYPE.STORAGE_SDK == sourceType;
    }

    /**
     * Gets the parent file of instance
     * @return Parent StorageSDKFileSource
     */
    public StorageSDKFileSource parent() {
        return new StorageSDKFileSource(sourceType, getParentPath(path));
    }

    /**
     * Convert file source to readable string format
     * @return Readable string
     */
    @Override
    public String toString() {
        // The cached text relies on sourceType and path never changing after the first call.
        if(null == cachedString) {
            cachedString = sourceType.toString() + ": \'" + path + '\'';
        }
        return cachedString;
    }

    /**
     * Generates a new source by replacing part of this source based on the headSrc -> preceding head
     * @param headSrc Path for replace migration
     * @param prevHead Path for replace
     * @return Created storage sdk source.
     */
    public StorageSDKFileSource updatePart(StorageSDKFileSource headSrc, StorageSDKFileSource prevHead) {
        // Collects the names below headSrc from leaf to head, then pops them so they are appended
        // to prevHead in root-to-leaf order. Example: this "/x/a/b", headSrc "/x", prevHead "/y"
        // gives "/y/a/b".
        Stack<String> parts = new Stack<>();

        StorageSDKFileSource cur = this;
        // If headSrc is not an ancestor, the walk stops at "/" or at the top segment of a relative
        // path, and every segment is re-rooted under prevHead.
        while (!cur.isRoot() && !cur.equals(headSrc)) {
            parts.push(cur.getName());
            if (cur.path.equals(getParentPath(cur.path))) break;
            cur = cur.parent();
        }

        while (!parts.isEmpty()) {
            prevHead = prevHead.children(parts.pop());
        }

        return prevHead;
    }

    /**
     * Gets the child file of instance
     * @param name Name of the child
     * @return Child StorageSDKFileSource
     */
    public StorageSDKFileSource children(String name) {
        // ".." moves to the parent instead of adding a segment named "..".
        if(name.equals("..")) {
            return new StorageSDKFileSource(sourceType, getParentPath(path));
        }
        else if(path.equals("/")) {
            return new StorageSDKFileSource(sourceType, path + name);
        }
        else {
            return new StorageSDKFileSource(sourceType, path + '/' + name);
        }
    }

    /**
     * Parse volume_name from path
     * @return Volume name or null
     */
    public String volumeName() {
        // Only STORAGE_SDK paths carry a volume name; other types return null.
        if (SOURCE_TYPE.STORAGE_SDK != sourceType)
            return null;
        // An empty path throws StringIndexOutOfBoundsException here.
        if ('/' != path.charAt(0))
            return null;

        int indSlash = path.indexOf('/', 1);
        // The first segment after the leading slash: "/vol/dir" gives "vol", "/vol" gives "vol",
        // and "/" gives "".
        return (-1 == indSlash) ? path.substring(1) : path.substring(1, indSlash);
    }

    /**
     * Flatten this object in to a Parcel.
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the parcel constructor: type byte, then path.
        out.writeByte(SOURCE_TYPE.toByte(this.sourceType));
        out.writeString(this.path);
    }

    /**
     * Class for split an array of mixed types by type for separate process
     */
    public static class TypeSplitter {
        /**
         * One array per type, indexed by the type byte; UNKNOWN (and a null type) has the last slot.
         */
        public final ArrayList<StorageSDKFileSource[]> splitSources;

        /**
         * Constructor TypeSplitter without comparator
         * @param sources Sources to split
         */
        public TypeSplitter(StorageSDKFileSource[] sources) {
            splitSources = splitByType(sources, false);
        }

        /**
         * Constructor TypeSplitter with comparator
         * @param sources Sources to split
         * @param needSort Is needed to sort dest arrays
         */
        public TypeSplitter(StorageSDKFileSource[] sources, boolean needSort) {
            splitSources = splitByType(sources, needSort);
        }

        public static ArrayList<StorageSDKFileSource[]> splitByType(StorageSDKFileSource[] sources, boolean needSort) {
            // One slot per type, UNKNOWN included: it is declared last, and a null type encodes as
            // its byte.
            int types = SOURCE_TYPE.values().length;
            ArrayList<List<StorageSDKFileSource>> listSplitSrc = new ArrayList<>(types);

            for(int i = 0; i < types; ++i) {
                listSplitSrc.add(new LinkedList<StorageSDKFileSource>());
            }

            if(null != sources) {
                for (StorageSDKFileSource src : sources) {
                    // A source with UNKNOWN or null type goes to the last slot; a null entry in the
                    // array throws NullPointerException.
                    List<StorageSDKFileSource> listByType = listSplitSrc.get(SOURCE_TYPE.toByte(src.sourceType));
                    listByType.add(src);
                }
            }

            ArrayList<StorageSDKFileSource[]> res = new ArrayList<>(types);
            for(int i = 0; i < types; ++i) {

                List<StorageSDKFileSource> srcOnThis = listSplitSrc.get(i);
                if(needSort) {
                    Collections.sort(srcOnThis, new Comparator<StorageSDKFileSource>() {
                        @Override
                        public int compare(StorageSDKFileSource o1, StorageSDKFileSource o2) {
                            // Sorts by path only, in String natural order; an empty group still
                            // produces an empty array, never null.
                            return o1.path.compareTo(o2.path);
                        }
                    });
                }

                res.add(srcOnThis.toArray(new StorageSDKFileSource[0]));
            }

            return res;
        }

        /**
         * Get separated sources for this type
         * @param type Type of sources
         * @return Separated sources
         */
        public StorageSDKFileSource[] getSources(SOURCE_TYPE type) {
            // Passing UNKNOWN or null gives the sources of unknown type.
            return splitSources.get(SOURCE_TYPE.toByte(type));
        }

        /**
         * Get separated sources notEqual type
         * @param type Type of sources
         * @return Separated sources
         */
        public StorageSDKFileSource[] getSourcesNot(SOURCE_TYPE type) {
            // Concatenates the groups except the given one, in type order, so sources of unknown
            // type go with the local ones; passing UNKNOWN returns every known-type source.
            List<StorageSDKFileSource> resultArr = new LinkedList<>();
            int types = SOURCE_TYPE.values().length;
            for(int i = 0; i < types; ++i) {
                SOURCE_TYPE src_type = SOURCE_TYPE.fromByte((byte)i);
                if(type != src_type) {
                    StorageSDKFileSource[] sourcesOnThis = splitSources.get(i);
                    if(null != sourcesOnThis) {
                        Collections.addAll(resultArr, sourcesOnThis);
                    }
                }
            }
            return resultArr.toArray(new StorageSDKFileSource[0]);
        }
    }
}
