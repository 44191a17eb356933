/*
 * Describes one node of a storage tree as a type, a names array, a long-valued options array, a
 * boolean attributes array and two parallel "updated" flag arrays, and carries it across Android
 * processes as a Parcelable. The nested enums give the fixed array slot for each value, and their
 * toInt/fromInt map null or out-of-range input to an UNKNOWN constant. Builder allocates or reuses
 * the arrays, marks each option or attribute slot it sets as updated, and hands the arrays to the
 * public constructor by reference. Access and AccessBuilder read and build the nine POSIX
 * permission bits of a mode value.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

public final class StorageSDKFile implements Parcelable
{
    /**
     * Holds the hashCode result once computed; 0 means not yet computed, so a hash that works out
     * to exactly 0 is recomputed on every call.
     */
    public int cachedHash = 0;

	/**
	 * Never null: both constructors route the raw int through FILE_TYPE.fromInt, which maps bad
	 * values to FT_UNKNOWN.
	 */
	public final FILE_TYPE type;
	/**
	 * Stored by reference, not copied, so whoever still holds this array (such as a Builder) can
	 * change it after construction.
	 */
	public final long[] options; //!< File info index array with content FILE_OPTIONS
	/**
	 * Parallel to options: true at an index means that option was set or refreshed; isNewOption
	 * reads a null array as every option being new.
	 */
	public final boolean[] updatedOptions;
    /**
     * Indexed by FILE_ATTRIBUTES ordinals, e.g. HIDDEN at 0 and READ_ONLY at 8.
     */
    public final boolean[] attributes;
	/**
	 * Parallel flags for attributes, read by isNewAttribute with the same null-means-all rule.
	 */
	public final boolean[] updatedAttributes;
	/**
	 * Indexed by FILE_NAMES ordinals: FILE_NAME at 0, LINK_PATH at 1; equals and hashCode read
	 * slot 0 directly.
	 */
	public final String[] names;
	
	/**
	 * File type
	 */
	public enum FILE_TYPE
	{
		FT_UNKNOWN,          //!< Unknown file type
		FT_ROOT,             //!< Root file node
		FT_VOLUME,           //!< Partition file node
		FT_DIRECTORY,        //!< Directory file node
		FT_REGULAR_FILE,     //!< Regular file node
		FT_SYMLINK,          //!< Symlink file node
		FT_BLOCK_DEVICE,     //!< Block device file node
		FT_CHAR_DEVICE,      //!< Character device file node
		FT_SOCKET,           //!< Socket file node
		FT_FIFO,             //!< FIFO file node
		FT_UPPER_DIRECTORY;  //!< Upper file node

        /**
         * Ordinal of the constant, with null mapped to FT_UNKNOWN's ordinal 0 so it still encodes
         * as a Parcel int.
         */
        public static int toInt( FILE_TYPE type ) {
            return null != type ? type.ordinal() : FT_UNKNOWN.ordinal();
        }

        /**
         * Inverse of toInt with range checks: fromInt(4) gives FT_REGULAR_FILE, while fromInt(-1)
         * or fromInt(11) fall back to FT_UNKNOWN instead of throwing.
         */
        public static FILE_TYPE fromInt( int value ) {
            return (0 <= value && inValues( value )) ? values()[value] : FT_UNKNOWN;
        }

        private static boolean inValues( int value ) {
            // Upper bound only; the caller checks the lower bound, and FT_UPPER_DIRECTORY is the
            // last constant, with ordinal 10.
            return FT_UPPER_DIRECTORY.ordinal() >= value;
        }
	}
	
	/**
	 * File Names used by file system
	 */
	public static enum FILE_NAMES
	{
		FILE_NAME,      //index of file name
		LINK_PATH,      //index of link target path (if file type is a link)
		UNKNOWN;        //index of unknown/incorrect file name

        /**
         * Null maps to UNKNOWN (index 2), a slot that exists in the names array Builder allocates
         * from FILE_NAMES.values().length.
         */
        public static int toInt( FILE_NAMES names ) {
            return null != names ?  names.ordinal() : UNKNOWN.ordinal();
        }

        public static FILE_NAMES fromInt( int value ) {
            return (0 <= value && inValues( value )) ? values()[value] : UNKNOWN;
        }

        private static boolean inValues( int value ) {
            return UNKNOWN.ordinal() >= value;
        }
	}
	
	/**
	 * File Attributes used by file system
	 */
	public static enum FILE_ATTRIBUTES
	{
		HIDDEN,             //index of "hidden" attribute value
		ARCHIVE,            //index of "archive" attribute value
		NORMAL,             //index of "normal" attribute value
		SYSTEM,             //index of "system" attribute value
		SUB_DIR,            //index of "subdir" attribute value
		LINK,               //index of "symbolic link" attribute value
		COMPRESSED,         //index of "compressed" attribute value
		ENCRYPTED,          //index of "encrypted" attribute value
		READ_ONLY,          //index of "read only" attribute value
		UNKNOWN;            //index of unknown/incorrect attribute value

        /**
         * Null maps to UNKNOWN, index 9, the last slot of an attributes array sized to this enum.
         */
        public static int toInt( FILE_ATTRIBUTES attributes ) {
            return null != attributes ?  attributes.ordinal() : UNKNOWN.ordinal();
        }

        public static FILE_ATTRIBUTES fromInt( int value ) {
            return (0 <=value && inValues( value )) ? values()[value] : UNKNOWN;
        }

        private static boolean inValues( int value ) {
            return UNKNOWN.ordinal() >= value;
        }
	}

	/**
	 * Each constant is the slot of its value in the options array; TIME_CREATION is 0 and
	 * PERMISSION_UGM_MODE is 10.
	 */
	public static enum FILE_OPTIONS
	{
		TIME_CREATION,         //!< index of "creation time" value
		TIME_MODIFICATION,     //!< index of "last modified time" value
		TIME_REFF,             //!< index of "last accessed time" value
		TIME_CHANGE,           //!< index of "last changed time" value
		SIZE_FILE,             //!< index of "reported size of the file" value
		SIZE_VALID,            //!< index of "valid size of the file" value
		SIZE_ALLOC,            //!< index of "allocated size of the file" value
		SIZE_TOTAL_ALLOC,      //!< index of "total allocated  size on the disk" value
		PERMISSION_UGM_UID,    //!< index of "the UID of the file's owner" value
		PERMISSION_UGM_GID,    //!< index of "the GID of the file's owner group" value
		PERMISSION_UGM_MODE,   //!< index of "permission data" value
		DEVICE_ID,             //!< index of "disk identifier" value
		DEVICE_TYPE,           //!< index of "disk type" value
		UNKNOWN;               //!< index of unknown/incorrect option value

        /**
         * Null maps to UNKNOWN's ordinal 13.
         */
        public static int toInt( FILE_OPTIONS options ) {
            return null != options ? options.ordinal() : UNKNOWN.ordinal();
        }

        public static FILE_OPTIONS fromInt( int value ) {
            return (0 <= value && inValues( value )) ? values()[value] : UNKNOWN;
        }

        private static boolean inValues( int value ) {
            return UNKNOWN.ordinal() >= value;
        }
	}
	
	/**
	 * Takes the type as an int so Builder and getTimesUpdatedInfo share one conversion; every
	 * array is kept by reference and none is length-checked.
	 */
	public StorageSDKFile( int type, long[] options, boolean[] updatedOpt, boolean[] attrs, boolean[] updatedAttr, String[] names )
	{
		this.type = FILE_TYPE.fromInt(type);
		this.options = options;
		this.updatedOptions = updatedOpt;
		this.attributes = attrs;
		this.updatedAttributes = updatedAttr;
		this.names = names;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one order without the
	 * other misaligns every field after the change.
	 */
	private StorageSDKFile( Parcel source ){
		type = FILE_TYPE.fromInt(source.readInt());
		options = source.createLongArray();
		updatedOptions = source.createBooleanArray();
		attributes = source.createBooleanArray();
		updatedAttributes = source.createBooleanArray();
		names = source.createStringArray();
	}
	
	/**
	 * Required by the Parcelable contract; Android looks up this static field by name to rebuild
	 * objects from a Parcel.
	 */
	public static final Parcelable.Creator<StorageSDKFile> CREATOR = new Parcelable.Creator<StorageSDKFile>(){
		public StorageSDKFile createFromParcel( Parcel source ){
			return new StorageSDKFile( source );
		}
		
		public StorageSDKFile[] newArray( int size ){
			return new StorageSDKFile[size];
		}
	};
	
	@Override
	public int describeContents(){
		return 0;
	}
	
	/**
	 * The type goes as its ordinal, so reordering FILE_TYPE constants changes what an already
	 * written int decodes to. A null array is written as a marker that the matching create call
	 * reads back as null.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags ){
		dest.writeInt(FILE_TYPE.toInt( type ));
		dest.writeLongArray(options);
		dest.writeBooleanArray(updatedOptions);
		dest.writeBooleanArray(attributes);
		dest.writeBooleanArray(updatedAttributes);
		dest.writeStringArray(names);
	}
	
	/**
	 * Upper-directory entries report ".." whatever names holds, so they need no FILE_NAME entry.
	 */
	public String getName(){
		if( FILE_TYPE.FT_UPPER_DIRECTORY == type ) {
            return "..";
        }
		return names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)];
	}

    /**
     * Same ".." rule; a null name maps to the UNKNOWN index 2, which is in range only when the
     * names array has that slot.
     */
    public String getName( FILE_NAMES name ) {
        if( FILE_TYPE.FT_UPPER_DIRECTORY == type ) {
            return "..";
        }
    	return names[FILE_NAMES.toInt(name)];
    }

    /**
     * A null option maps to index 13, the UNKNOWN slot.
     */
    public long getOption( FILE_OPTIONS option ) {
    	return options[FILE_OPTIONS.toInt( option )];
    }

    public int getIntType() {
    	return FILE_TYPE.toInt(type);
    }
	
	public boolean getAttribute( FILE_ATTRIBUTES attr ) {
		return attributes[FILE_ATTRIBUTES.toInt(attr)];
	}

	public FILE_TYPE getType() {
		return type;
	}

	/**
	 * Returns the live array, so writes through it change this object.
	 */
	public long[] getOptions() {
		return options;
	}
	
	public String[] getNames() {
		return names;
	}

	public boolean[] getAttributes() {
		return attributes;
	}

    /**
     * Check object as directory
     * @return true if object is DIRECTORY or VOLUME or ROOT or UPPER_DIRECTORY, else false
     */
    public boolean isDirectory() {
        // Four of the eleven types count as containers; FT_SYMLINK does not, whatever its target
        // is.
        return FILE_TYPE.FT_ROOT == type ||
                FILE_TYPE.FT_VOLUME == type ||
                FILE_TYPE.FT_DIRECTORY == type ||
                FILE_TYPE.FT_UPPER_DIRECTORY == type;
    }

    /**
     * Check object as device
     * @return true if object is BLOCK or CHARACTER, else false
     */
    public boolean isDevice() {
        return FILE_TYPE.FT_BLOCK_DEVICE == type ||
                FILE_TYPE.FT_CHAR_DEVICE  == type;
    }

    /**
     * True for every other type, FT_UNKNOWN included.
     */
    public boolean isNotUpperDirectory() {
    	return FILE_TYPE.FT_UPPER_DIRECTORY != type;
    }

    @Override
    public boolean equals( Object o ) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof StorageSDKFile)) {
            return false;
        }

        StorageSDKFile that = (StorageSDKFile) o;

        if (type != that.type) {
            return false;
        }

        // Only named node types compare by names[0]; FT_ROOT, FT_UNKNOWN and FT_UPPER_DIRECTORY
        // equal any other object of the same type regardless of names. hashCode skips names for
        // those three types too, so equal objects hash alike.
        switch (type) {
            case FT_VOLUME:
            case FT_DIRECTORY:
            case FT_REGULAR_FILE:
            case FT_SYMLINK:
            case FT_BLOCK_DEVICE:
            case FT_CHAR_DEVICE:
            case FT_SOCKET:
            case FT_FIFO:
                // Compares only the FILE_NAME slot, so two nodes of the same type and name are
                // equal even when their options or attributes differ.
                if (!names[0].equals(that.names[0])) {
                    return false;
                }
        }

        return true;
    }

    @Override
    public int hashCode() {
        if(0 == cachedHash) {
            // Starts from the type; the name term below is skipped for the same three types whose
            // equals ignores names. Enum hashCode is identity-based, so the value is stable within
            // one process only.
            int result = type.hashCode() * 7 + 7;
            if (FILE_TYPE.FT_ROOT != type && FILE_TYPE.FT_UNKNOWN != type && FILE_TYPE.FT_UPPER_DIRECTORY != type) {
                result = names[0].hashCode() * 13 + result;
            }
            // Cached on the first call; the fields are final but the arrays are not, so a later
            // write into names[0] does not change the cached value.
            cachedHash = result;
        }
        return cachedHash;
    }

    /**
     * Collects the arrays and flags for one node; generate passes all six arrays by reference, so
     * setter calls after generate also change the generated node.
     */
    public static class Builder {
        public final int type;
        public final String[] names;
        public final long[] options;
        /**
         * Always fresh and all false, so only slots touched through setOption are flagged on the
         * result.
         */
        public final boolean[] updatedOptions = new boolean[FILE_OPTIONS.values().length];
        public final boolean[] attributes;
        public final boolean[] updatedAttributes = new boolean[FILE_ATTRIBUTES.values().length];

        /**
         * Keeps the given arrays by reference without checking their lengths; the setters then
         * index them by enum ordinal.
         */
        public Builder( FILE_TYPE type, String[] names, long[] options, boolean[] attributes ) {
            this.type = FILE_TYPE.toInt( type );
            this.names = names;
            this.options = options;
            this.attributes = attributes;
            Arrays.fill(updatedOptions, false);
            Arrays.fill(updatedAttributes, false);
        }

        /**
         * Allocates every array sized to its enum, UNKNOWN slot included, so indexes from
         * toInt(null) stay in range.
         */
        public Builder(FILE_TYPE type) {
            this.type = FILE_TYPE.toInt(type);
            this.names = new String[FILE_NAMES.values().length];
            this.options = new long[FILE_OPTIONS.values().length];
            this.attributes = new boolean[FILE_ATTRIBUTES.values().length];
            Arrays.fill(updatedOptions, false);
            Arrays.fill(updatedAttributes, false);
        }

        /**
         * Shares names, options and attributes with origin: setOption, setAttribute or setNames on
         * this builder writes into origin's arrays too. Only the type and the updated flags start
         * fresh.
         */
        public static Builder get( FILE_TYPE type, StorageSDKFile origin ) {
            return new Builder( type, origin.names, origin.options, origin.attributes );
        }

        public static Builder get( String name, StorageSDKFile origin ) {
            // options and attributes stay shared with origin, so later setOption calls still reach
            // origin.
            Builder result = new Builder( origin.type, origin.names.clone(), origin.options, origin.attributes );
            // Writes into a copy of origin.names, so origin keeps its own name and hash.
            result.setNames( FILE_NAMES.FILE_NAME, name );
            return result;
        }

        public static Builder get() {
            return new Builder(FILE_TYPE.FT_UNKNOWN);
        }

        public static Builder get(FILE_TYPE type) {
            return new Builder(type);
        }

        /**
         * Example: setOption(SIZE_FILE, 4096) writes options[4] and sets updatedOptions[4] to
         * true; a null id writes the UNKNOWN slot 13.
         */
        public Builder setOption( FILE_OPTIONS id, long value ) {
            this.options[FILE_OPTIONS.toInt(id)] = value;
            this.updatedOptions[FILE_OPTIONS.toInt(id)] = true;
            return this;
        }

        public Builder setAttribute( FILE_ATTRIBUTES id, boolean value ) {
            this.attributes[FILE_ATTRIBUTES.toInt( id )] = value;
            this.updatedAttributes[FILE_ATTRIBUTES.toInt( id )] = true;
            return this;
        }

        /**
         * Unlike the other setters, records no updated flag, as there is no flag array for names.
         */
        public Builder setNames( FILE_NAMES id, String value ) {
            this.names[FILE_NAMES.toInt( id )] = value;
            return this;
        }

        /**
         * Each call makes a new node over the same arrays, so two nodes generated from one builder
         * mirror each other's later changes.
         */
        public StorageSDKFile generate() {
            return new StorageSDKFile(type, options, updatedOptions, attributes, updatedAttributes, names);
        }
    }

	/**
	 * Returns a new node whose option flags copy this one's with the four time slots (indexes 0 to
	 * 3) forced true; options, attributes, names and attribute flags are shared, and this object's
	 * own flags are untouched.
	 */
	public StorageSDKFile getTimesUpdatedInfo() {
		// Sized by options so every option slot gets a flag even when updatedOptions is null.
		final boolean[] newUpdated = new boolean[options.length];

		if (null != updatedOptions) {
			System.arraycopy(updatedOptions, 0, newUpdated, 0, updatedOptions.length);
		} else {
			Arrays.fill(newUpdated, false);
		}

		newUpdated[FILE_OPTIONS.toInt(FILE_OPTIONS.TIME_CREATION)] = true;
		newUpdated[FILE_OPTIONS.toInt(FILE_OPTIONS.TIME_REFF)] = true;
		newUpdated[FILE_OPTIONS.toInt(FILE_OPTIONS.TIME_CHANGE)] = true;
		newUpdated[FILE_OPTIONS.toInt(FILE_OPTIONS.TIME_MODIFICATION)] = true;

		// Re-encodes the type to its ordinal because the public constructor takes an int.
		return new StorageSDKFile(FILE_TYPE.toInt( type ), options, newUpdated, attributes, updatedAttributes, names);
	}

	public boolean isNewOption( FILE_OPTIONS option ) {
        // A null flag array makes every option count as new.
        return null == this.updatedOptions
                || this.updatedOptions[FILE_OPTIONS.toInt(option)];
	}

	public boolean[] getUpdatedOptions() {
		return this.updatedOptions;
	}

    public boolean[] getUpdatedAttributes() {
        return this.updatedAttributes;
    }

    public boolean isNewAttribute( FILE_ATTRIBUTES attr) {
        return null == this.updatedAttributes
                || this.updatedAttributes[FILE_ATTRIBUTES.toInt(attr)];
    }

    public boolean isHidden(){
    	// Reads slot 0 of attributes.
    	return this.getAttribute(FILE_ATTRIBUTES.HIDDEN);
    }

    @Override
    public String toString() {
        // Labels by type plus the FILE_NAME entry; symlinks also show LINK_PATH after an arrow,
        // while root and upper-directory entries use fixed text and read no names.
        switch (type) {
            case FT_VOLUME:
                return FormatUtils.newBuilder("Volume: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)]).toString();
            case FT_DIRECTORY:
                return FormatUtils.newBuilder("DIR: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)]).toString();
            case FT_REGULAR_FILE:
                return FormatUtils.newBuilder("REG: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)]).toString();
            case FT_SYMLINK:
                return FormatUtils.newBuilder("SLINK: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)])
                        .append(" -> ").append(names[FILE_NAMES.toInt(FILE_NAMES.LINK_PATH)]).toString();
            case FT_BLOCK_DEVICE:
                return FormatUtils.newBuilder("BLOCK: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)]).toString();
            case FT_CHAR_DEVICE:
                return FormatUtils.newBuilder("CHAR: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)]).toString();
            case FT_SOCKET:
                return FormatUtils.newBuilder("SOCKET: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)]).toString();
            case FT_FIFO:
                return FormatUtils.newBuilder("FIFO: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)]).toString();
            case FT_ROOT:
                return "Root: /";
            case FT_UNKNOWN:
                return FormatUtils.newBuilder("UNKNOWN: ").append(names[FILE_NAMES.toInt(FILE_NAMES.FILE_NAME)]).toString();
            case FT_UPPER_DIRECTORY:
                return "Upper folder";
        }
        return super.toString();
    }

    /**
     * Wraps a mode value and tests its nine POSIX permission bits: bits 0 to 2 for others, 3 to 5
     * for group, 6 to 8 for user. Example: mode octal 0754 (492) gives user read, write and
     * execute, group read and execute, others read only.
     */
    public static class Access {
        public final long mode;

        public Access( long mode ) {
            this.mode = mode;
        }

        public boolean canRead() {
            // True if any of user, group or other may read, so it does not tell whether a
            // particular caller can.
            return this.canUserRead() || this.canGroupRead() || this.canOtherRead();
        }

        public boolean canWrite() {
            return this.canUserWrite() || this.canGroupWrite() || this.canOtherWrite();
        }

        public boolean canExecute() {
            return this.canUserExecute() || this.canGroupExecute() || this.canOtherExecute();
        }

        public boolean canOtherExecute() {
            return StorageSDKFile.Access.getOtherExecute( this.mode );
        }

        public boolean canOtherWrite() {
            return StorageSDKFile.Access.getOtherWrite( this.mode );
        }

        public boolean canOtherRead() {
            return StorageSDKFile.Access.getOtherRead( this.mode );
        }

        public boolean canGroupExecute() {
            return StorageSDKFile.Access.getGroupExecute( this.mode );
        }

        public boolean canGroupWrite() {
            return StorageSDKFile.Access.getGroupWrite( this.mode );
        }

        public boolean canGroupRead() {
            return StorageSDKFile.Access.getGroupRead( this.mode );
        }

        public boolean canUserExecute() {
            return StorageSDKFile.Access.getUserExecute( this.mode );
        }

        public boolean canUserWrite() {
            return StorageSDKFile.Access.getUserWrite( this.mode );
        }

        public boolean canUserRead() {
            return StorageSDKFile.Access.getUserRead( this.mode );
        }

        public static boolean getOtherExecute( long mode ) {
            // Lowest bit, 1 (octal 01); each test below uses the next power of two, up to 256
            // (octal 0400).
            return 0 != (1 & mode);
        }

        public static boolean getOtherWrite( long mode ) {
            return 0 != (2 & mode);
        }

        public static boolean getOtherRead( long mode ) {
            return 0 != (4 & mode);
        }

        public static boolean getGroupExecute( long mode ) {
            return 0 != (8 & mode);
        }

        public static boolean getGroupWrite( long mode ) {
            return 0 != (16 & mode);
        }

        public static boolean getGroupRead( long mode ) {
            return 0 != (32 & mode);
        }

        public static boolean getUserExecute( long mode ) {
            return 0 != (64 & mode);
        }

        public static boolean getUserWrite( long mode ) {
            return 0 != (128 & mode);
        }

        public static boolean getUserRead( long mode ) {
            return 0 != (256 & mode);
        }
    }

    /**
     * Builds a mode value by OR-ing in bits with the same layout Access reads; bits are only ever
     * added. Example: setUserRead, setUserWrite, setGroupRead and setOtherRead give 256+128+32+4 =
     * 420, octal 0644.
     */
    public static class AccessBuilder {
        public int posixMode;

        public AccessBuilder() {
            this.posixMode = 0;
        }

        /**
         * Starts from an existing mode so more bits can be added; bits above the nine permission
         * bits are kept as they are.
         */
        public AccessBuilder( int mode ) {
            this.posixMode = mode;
        }

        public int getPosixMode() {
            return this.posixMode;
        }

        public StorageSDKFile.AccessBuilder setOtherExecute() {
            this.posixMode |= 1;
            return this;
        }

        public StorageSDKFile.AccessBuilder setOtherWrite() {
            this.posixMode |= 2;
            return this;
        }

        public StorageSDKFile.AccessBuilder setOtherRead() {
            this.posixMode |= 4;
            return this;
        }

        public StorageSDKFile.AccessBuilder setGroupExecute() {
            this.posixMode |= 8;
            return this;
        }

        public StorageSDKFile.AccessBuilder setGroupWrite() {
            this.posixMode |= 16;
            return this;
        }

        public StorageSDKFile.AccessBuilder setGroupRead() {
            this.posixMode |= 32;
            return this;
        }

        public StorageSDKFile.AccessBuilder setUserExecute() {
            this.posixMode |= 64;
            return this;
        }

        public StorageSDKFile.AccessBuilder setUserWrite() {
            this.posixMode |= 128;
            return this;
        }

        public StorageSDKFile.AccessBuilder setUserRead() {
            this.posixMode |= 256;
            return this;
        }
    }
}
