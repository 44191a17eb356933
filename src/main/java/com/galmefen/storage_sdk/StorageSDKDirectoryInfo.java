/*
 * Walks directory items depth-first through the inherited iterator and builds one
 * StorageSDKFileTree per top-level item, passing each visited file and directory to a
 * StorageSDKFileTreeInfo.Builder. Entering a directory pushes a TreeSnapshot that holds the new
 * tree and the parent's slot index, while position counts the slots filled in the current
 * directory. Leaving a directory pops the snapshot, restores position and stores the finished tree
 * in its parent's children array or in trees. A depth budget turns directories at the limit into
 * leaves, and getInfo or getStatistic read the result once the constructor has run the walk.
 */
package com.galmefen.storage_sdk;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public abstract class StorageSDKDirectoryInfo extends StorageSDKDirectoryIterator {

   /**
     * Builder of file structure info.
     */
    public final StorageSDKFileTreeInfo.Builder builder = new StorageSDKFileTreeInfo.Builder();
    /**
     * Trace between iterator snapshots.
     */
    public final Stack<TreeSnapshot> snapshots2 = new Stack<>();

    /**
     * Collected top-level trees.
     */
    public final List<StorageSDKFileTree> trees = new LinkedList<>();
    /**
     * Current position in trees.
     */
    public  int position = 0;

    /**
     * inner depth level counter, -1 means unlimited
     */
    public long depth;

    public StorageSDKDirectoryInfo(StorageSDKDirectoryItem[] root, int depth) {
        this(null, root,depth);
    }

    public StorageSDKDirectoryInfo(StorageSDKDirectoryItem[] root) {
        this(root,-1);
    }

     public StorageSDKDirectoryInfo(StorageSDKProgressInfo.Builder progressBuilder, StorageSDKDirectoryItem[] root, int depth) {
        super(progressBuilder, false);
        this.depth = depth;
        // A depth of 0 skips the walk and leaves trees empty, while -1 never reaches 0 because
        // onDirectoryIn never decrements it.
        if (0 != this.depth) iterate(root);
    }

    public StorageSDKFileTreeInfo getInfo() {
        StorageSDKFileTree[] result = new StorageSDKFileTree[trees.size()];
        // Top-level trees come back in the order they were completed.
        return builder.getTreeInfo(trees.toArray(result));
    }

    public StorageSDKFileTreeInfo getStatistic() {
        // An empty tree array means the result carries only what addFile accumulated.
        return builder.getTreeInfo(new StorageSDKFileTree[] {});
    }

    @Override
    public StorageSDKFileOperationError onDirectoryIn(StorageSDKDirectoryItem item, StorageSDKDirectoryItem[] items, StorageSDKProgressInfo.Builder progressInfo) {
        // Example with depth 2: the top directory takes it to 1 and is expanded, and a
        // subdirectory takes it to 0 and is stored as a leaf.
        if (-1 != depth) --depth;
        StorageSDKFileTree parent_tree = snapshots2.empty() ? null : snapshots2.peek().getParentTree();

        if ( 0 == depth){
            StorageSDKFileTree this_tree = new StorageSDKFileTree(item.getInfo(), new StorageSDKFileTree[] {}, parent_tree);
            builder.addFile(item.getInfo());
            if ( snapshots2.empty()) {
                trees.add(this_tree);
            } else {
                StorageSDKFileTree[] children = snapshots2.peek().getParentTree().getChildren();
                if (children != null) {
                    children[position++] = this_tree;
                }
            }
            // Restores the budget for sibling directories and returns userLimit rather than
            // noError, with the directory already recorded as a childless tree.
            ++depth;
            return StorageSDKFileOperationError.userLimit();
        } else {
              // The children array is sized to the directory's listing, and the saved position is
              // the slot this directory takes in its parent once it is left.
              snapshots2.add(
                new TreeSnapshot(
                        position,
                        new StorageSDKFileTree(item.getInfo(),
                                new StorageSDKFileTree[items.length],
                                parent_tree)));
            // Restarts slot counting for the new directory's children.
            position = 0;
            return StorageSDKFileOperationError.noError();
        }
    }

    @Override
    public StorageSDKFileOperationError onDirectoryOut(StorageSDKDirectoryItem item, StorageSDKProgressInfo.Builder progressInfo) {
        if (-1 != depth) ++depth;
        builder.addFile(item.getInfo());
        if ( !snapshots2.empty()) {
            TreeSnapshot snapshot = snapshots2.pop();
            // Restoring position before storing the tree puts it in the slot after the siblings
            // filled before the directory was entered.
            position = snapshot.getPosition();
            if ( snapshots2.empty()) {
                trees.add(snapshot.getParentTree());
            } else {
                StorageSDKFileTree[] children = snapshots2.peek().getParentTree().getChildren();
                if (children != null) {
                    children[position++] = snapshot.getParentTree();
                }
            }
        }
        return  StorageSDKFileOperationError.noError();
    }

    @Override
    public StorageSDKFileOperationError onFile(StorageSDKDirectoryItem item, StorageSDKProgressInfo.Builder progressInfo) {
        builder.addFile(item.getInfo());
        if ( snapshots2.empty())  {
            // Top-level files become standalone trees with null children and no parent.
            trees.add(new StorageSDKFileTree(item.getInfo(),(StorageSDKFileTree[])null,null));
        }
        else {
            StorageSDKFileTree[] children = snapshots2.peek().getParentTree().getChildren();
            if (children != null) {
                children[position++] = new StorageSDKFileTree(item.getInfo(), (StorageSDKFileTree[]) null, snapshots2.peek().getParentTree());
            }
        }
        return StorageSDKFileOperationError.noError();
    }

    /**
     * Inner tree snapshot structure.
     */
    public static class TreeSnapshot{

        /**
         * Position in format
         * parentTree.getChildren()[position].
         */
        public final int position;

        /**
         * Parent tree.
         */
        public final StorageSDKFileTree parentTree;

        public TreeSnapshot(int position, StorageSDKFileTree parentTree) {
            this.position = position;
            this.parentTree = parentTree;
        }

        public StorageSDKFileTree getParentTree() {
            return parentTree;
        }

        public int getPosition() {
            return position;
        }
    }
}
