/*
 * Describes one storage volume as an immutable value that can cross process boundaries through
 * Android's Parcel mechanism. Three nested enums model the attach mode, mount state and filesystem
 * kind. Each maps to and from plain ints by ordinal so the values can travel as parcel ints, and
 * out-of-range ints fall back to a default constant. A volume is built from raw fields, derived
 * from another volume plus an attach mode, or read back from a parcel. Its identity for equals and
 * hashCode is its name alone.
 */
package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

public final class StorageSDKVolume implements Parcelable
{
				public enum FILESYSTEM_ATTACH_TYPE
    {
								FS_DETACH,
    				FS_ATTACH_READ_ONLY,
								FS_ATTACH_READ_WRITE;

        /**
         * Decodes by ordinal; any value outside 0..2, for example -1 or 3, yields FS_DETACH
         * instead of throwing.
         */
        static public FILESYSTEM_ATTACH_TYPE fromInt(int attach)
								{				        	
												if (attach >= 0 && attach < FILESYSTEM_ATTACH_TYPE.values().length)
																return FILESYSTEM_ATTACH_TYPE.values()[attach];
												else 
																return FS_DETACH;
        }

								/**
								 * Encodes by ordinal, so reordering the constants changes the int
								 * sent over a parcel; null encodes as 0, which fromInt reads back
								 * as FS_DETACH.
								 */
								static public int toInt(FILESYSTEM_ATTACH_TYPE attach)
								{
												return attach == null ? 0 : attach.ordinal();
								}
    }

				public enum FILESYSTEM_STATE
    {
								FS_STATE_UNKNOWN,
								FS_STATE_HIDDEN,
								FS_STATE_UNMOUNTED,
								FS_STATE_READ_ONLY,
								FS_STATE_MOUNTED,
								FS_STATE_DISABLE;

								@Override
        public String toString()
								{
            // Short codes used in the volume's toString, e.g. FS_STATE_MOUNTED prints as RW;
            // FS_STATE_UNKNOWN falls to the default branch and prints ??.
            switch (this)
												{
														case FS_STATE_HIDDEN: return "HID";
														case FS_STATE_UNMOUNTED: return "OFF";
                    case FS_STATE_READ_ONLY: return "RO";
                    case FS_STATE_MOUNTED: return "RW";
                    case FS_STATE_DISABLE: return "--";
                    default: return "??";
                        
                }	    		
				        }
				        
        /**
         * Any int outside 0..5 becomes FS_STATE_UNKNOWN rather than throwing.
         */
        static public FILESYSTEM_STATE fromInt(int state)
								{				        	
												if (state >= 0 && state < FILESYSTEM_STATE.values().length)
																return FILESYSTEM_STATE.values()[state];
												else 
																return FS_STATE_UNKNOWN;
        }

								/**
								 * Null encodes as 0, the ordinal of FS_STATE_UNKNOWN, so null and
								 * unknown look the same after a parcel round trip.
								 */
								static public int toInt(FILESYSTEM_STATE state)
								{
												return state == null ? 0 : state.ordinal();
								}
    }
    
				public enum FILESYSTEM_TYPE
    {
								FS_UNKNOWN,
								FS_NTFS,
								FS_HFS,
								FS_FAT,
								FS_EXFAT,
								FS_EXTFS;

								@Override
        public String toString()
								{
            switch (this)
												{
														case FS_NTFS: return "NTFS";
														case FS_HFS: return "HFS";
                    case FS_FAT: return "FAT";
                    case FS_EXFAT: return "exFAT";
                    case FS_EXTFS: return "ExtFS";
                    default: return "Unknown";
                        
                }	    		
				        }
				        
        /**
         * Ints outside 0..5 decode as FS_UNKNOWN; toInt(null) likewise gives 0, which also decodes
         * as FS_UNKNOWN.
         */
        static public FILESYSTEM_TYPE fromInt(int fs)
								{				        	
												if (fs >= 0 && fs < FILESYSTEM_TYPE.values().length)
																return FILESYSTEM_TYPE.values()[fs];
												else 
																return FS_UNKNOWN;
        }
								
								static public int toInt(FILESYSTEM_TYPE fs)
								{
												return fs == null ? 0 : fs.ordinal();
								}
				}

				/**
				 * Rebuilds volumes through the private Parcel constructor, which must read fields
				 * in the order writeToParcel writes them.
				 */
				public static final Creator<StorageSDKVolume> CREATOR = new Creator<StorageSDKVolume>()
    {
        @Override
        public StorageSDKVolume createFromParcel(Parcel source)
								{
            return new StorageSDKVolume(source);
        }

        @Override
        public StorageSDKVolume[] newArray(int size)
								{
            return new StorageSDKVolume[size];
        }
    };
				
    public final String name;
    public final long sizeFree;
    public final long sizeUsed;
    public final long sizeTotal;
    public final FILESYSTEM_STATE state;
    public final FILESYSTEM_TYPE type;
    
    // Lazily computed caches for hashCode() and toString()
    public int cachedHash = 0;
    /**
     * Filled on the first toString call and reused afterward, which holds only because every field
     * the string is built from is final.
     */
    public String cachedString = null;

    public StorageSDKVolume(String name, long sizeFree, long sizeUsed, long sizeTotal,
                            int type, int state)
				{
        // A null name is stored as the empty string here.
        this.name = name == null ? "" : name;
				    this.sizeFree = sizeFree;
				    this.sizeUsed = sizeUsed;
				    this.sizeTotal = sizeTotal;
				    // Type and state arrive as ints and are decoded with fromInt, so unknown
				    // values become FS_UNKNOWN and FS_STATE_UNKNOWN.
				    this.type = FILESYSTEM_TYPE.fromInt(type);
				    this.state = FILESYSTEM_STATE.fromInt(state);
    }

				/**
				 * Copies a volume while replacing its state according to an attach mode; a null
				 * volume gives an empty name, zero sizes and the FS_UNKNOWN type.
				 */
				public StorageSDKVolume (FILESYSTEM_ATTACH_TYPE attach_type, StorageSDKVolume volume)
    {
        FILESYSTEM_STATE vol_state;
        
        // Read-write gives FS_STATE_MOUNTED and read-only gives FS_STATE_READ_ONLY, whatever the
        // source state was. FS_DETACH keeps the source volume's state. A null mode, or a detach
        // with no source volume, gives FS_STATE_UNKNOWN.
        if (attach_type != null)
        {
            switch (attach_type)
            {
                case FS_ATTACH_READ_WRITE:
                    vol_state = FILESYSTEM_STATE.FS_STATE_MOUNTED;
                    break;
                case FS_ATTACH_READ_ONLY:
                    vol_state = FILESYSTEM_STATE.FS_STATE_READ_ONLY;
                    break;
                case FS_DETACH:
								default:
												if (volume == null)
																vol_state = FILESYSTEM_STATE.FS_STATE_UNKNOWN;
												else
																vol_state = volume.state;
                }
        }
        else 
        {
            vol_state = FILESYSTEM_STATE.FS_STATE_UNKNOWN;
        }

				    state = vol_state;
        
        if (volume == null)
        {
												this.type = FILESYSTEM_TYPE.FS_UNKNOWN;
            this.name = "";
            this.sizeFree = this.sizeUsed = this.sizeTotal = 0;
        }
        else 
        {
            this.type = volume.getType();
            this.name = volume.getName();
            this.sizeFree = volume.getSizeFree();
            this.sizeUsed = volume.getSizeUsed();
        	this.sizeTotal = volume.getSizeTotal();            
        }
				}

				/**
				 * Reads name, the three sizes, then the type and state ints, matching
				 * writeToParcel; unlike the public constructor, a null name is not replaced here.
				 */
				private StorageSDKVolume (Parcel source)
				{
				    name = source.readString();
        sizeFree = source.readLong();
        sizeUsed = source.readLong();
				    sizeTotal = source.readLong();
				    type = FILESYSTEM_TYPE.fromInt(source.readInt());
        state = FILESYSTEM_STATE.fromInt(source.readInt());
    }
				
    @Override
    public int describeContents()
    {
        return 0;
    }

				public String getName()
				{
        return name;
    }

				public long getSizeFree()
				{
        return sizeFree;
    }

				public long getSizeTotal()
				{
        return sizeTotal;
    }

				public long getSizeUsed()
				{
        return sizeUsed;
    }

				public FILESYSTEM_STATE getState()
				{
        return state;
    }

				public FILESYSTEM_TYPE getType()
				{
        return type;
    }

    /**
     * True only for FS_STATE_MOUNTED and FS_STATE_READ_ONLY; hidden, unmounted, disabled and
     * unknown volumes count as not attached.
     */
    public boolean isAttached()
    {
				    FILESYSTEM_STATE ms = FILESYSTEM_STATE.FS_STATE_MOUNTED;
				    
				    return ms == state || (ms = FILESYSTEM_STATE.FS_STATE_READ_ONLY) == state;
				}
				
				@Override
    public String toString()
    {
				    // The unlocked check skips the lock once the string exists, and the second
				    // check inside the lock avoids rebuilding it when another thread finished
				    // first.
				    if (cachedString == null)
				    {
								    synchronized(this)
								    {
												    if (cachedString == null)
												    {
				            // Example: a mounted NTFS volume named Data with 100 used of 500 gives
				            // "[NTFS] Data (RW) [100/500]"; free space is not shown.
				            cachedString = "["+type.toString()+"] "+name+" ("+state.toString()+") ["+sizeUsed+"/"+sizeTotal+"]";
				        }
				    }
				    }
				    return cachedString;
    }
    
				@Override
    public boolean equals(Object obj)
    {
				    // Volumes are equal when their names match, regardless of sizes, type or
				    // state, so a refreshed copy of the same volume equals the old one.
				    return ( obj instanceof StorageSDKVolume && ((StorageSDKVolume)obj).getName().equals(this.name));
    }

				@Override
    public int hashCode()
    {
				    // Zero means not yet computed; the cached value is the name's hash plus 13,
				    // e.g. 13 for an empty name. It depends only on name, matching equals.
				    if (cachedHash == 0)
				    {
								    cachedHash = (name == null ? 0 : name.hashCode()) + 13;
				    }
				    
				    return cachedHash;
    }
				
				@Override
				public void writeToParcel(Parcel parcel, int flags)
				{
        // This field order is the wire format and must match the Parcel constructor; enums go out
        // as ordinals via toInt.
        parcel.writeString(name);
        parcel.writeLong(sizeFree);
        parcel.writeLong(sizeUsed);
        parcel.writeLong(sizeTotal);
				    parcel.writeInt(FILESYSTEM_TYPE.toInt(type));
        parcel.writeInt(FILESYSTEM_STATE.toInt(state));
				}
}
