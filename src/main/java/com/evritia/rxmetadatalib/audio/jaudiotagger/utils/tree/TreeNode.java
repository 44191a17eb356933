package com.evritia.rxmetadatalib.audio.jaudiotagger.utils.tree;

/**
 * A simple interface for a tree data structure.
 */
@SuppressWarnings("ALL")
public interface TreeNode
{
    /**
     * Only upward navigation is declared; a root presumably has no parent.
     */
    TreeNode getParent();
}
