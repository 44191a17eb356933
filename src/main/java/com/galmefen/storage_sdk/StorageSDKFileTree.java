package com.galmefen.storage_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class describing file tree
 */
public final class StorageSDKFileTree implements Parcelable {

    /** Parcelable.Creator, see description at Parcelable interface */
    public static final Parcelable.Creator<StorageSDKFileTree> CREATOR = new Parcelable.Creator<StorageSDKFileTree>() {
        public StorageSDKFileTree createFromParcel(Parcel in) {
            return new StorageSDKFileTree(in);
        }

        public StorageSDKFileTree[] newArray(int size) {
            return new StorageSDKFileTree[size];
        }
    };

    /** File or directory information */
    public final StorageSDKFile file;

    /** Children of tree element in a case of directory */
    public final StorageSDKFileTree[] children;

    /** Parent tree */
    public final StorageSDKFileTree parent;

    /**
     * Create StorageSDKFileTree instance from parcel
     * @param parcel In which object is serialized
     */
    private StorageSDKFileTree(Parcel parcel) {
        this(parcel, null);
    }

    /**
     * Create StorageSDKFileTree instance from parcel
     * @param parcel In which object is serialized
     * @param knownParent Parent of a node read as a child, null for the top node
     */
    private StorageSDKFileTree(Parcel parcel, StorageSDKFileTree knownParent) {
        // Read order must match writeToParcel: file, children, then parent.
        file = parcel.readParcelable(StorageSDKFile.class.getClassLoader());
        StorageSDKFileTree[] readChildren = null;
        int count = parcel.readInt();
        if (count >= 0) {
            readChildren = new StorageSDKFileTree[count];
            for (int i = 0; i < count; i++) {
                if (parcel.readInt() != 0) {
                    readChildren[i] = new StorageSDKFileTree(parcel, this);
                }
            }
        }
        children = readChildren;
        // Children are written with an empty parent slot; their parent is the node reading them.
        StorageSDKFileTree writtenParent = parcel.readParcelable(StorageSDKFileTree.class.getClassLoader());
        parent = knownParent != null ? knownParent : writtenParent;
    }

    /**
     * Constructor for StorageSDKFileTree
     * @param file File or directory information
     * @param children Children of tree element in a case of directory
     * @param parent Parent of current tree node
     */
    public StorageSDKFileTree(StorageSDKFile file, StorageSDKFileTree[] children, StorageSDKFileTree parent) {
        this.file = file;
        // The array is stored as given, not copied, so changes the caller makes to it show
        // through.
        this.children = children;
        this.parent = parent;
    }

    /** Describe the kinds of special objects contained in this Parcelable's marshaled representation. */
    @Override
    public int describeContents() {
        // There are no special objects in the file tree.
        return 0;
    }

    /**
     * Return StorageSDKFile that represent current file or directory of tree element
     * @return File or directory argument of this tree element
     */
    public StorageSDKFile get() {
        return file;
    }

    /**
     * Return children tree elements in a case of directory|archive. If there is no children - null
     * @return Children of tree element
     */
    public StorageSDKFileTree[] getChildren() {
        // May be null for a node without children.
        return children;
    }

    /**
     * @deprecated use {@link #getChildren()} instead.
     */
    @Deprecated
    public StorageSDKFileTree[] getChilds() {
        return getChildren();
    }

    /**
     * Return parent tree. If it's root - null
     * @return Parent tree element
     */
    public StorageSDKFileTree getParent() {
        return parent;
    }

    /** Flatten this object in to a Parcel.
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeFileAndChildren(out, flags);
        out.writeParcelable(this.parent, flags);
    }

    private void writeFileAndChildren(Parcel out, int flags) {
        out.writeParcelable(this.file, flags);
        // A null children array is written as -1 and read back as null.
        if (this.children == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(this.children.length);
        for (StorageSDKFileTree child : this.children) {
            if (child == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                child.writeFileAndChildren(out, flags);
                out.writeParcelable(null, flags);
            }
        }
    }
}
