package com.evritia.rxmetadatalib.audio.jaudiotagger.utils.tree;

/**
 * A tag interface for tree models.
 * <p>
 * 树模型的标记接口。
 */

public interface TreeModel
{
}
