package com.evritia.rxmetadatalib.audio.jaudiotagger.utils.tree;

import java.util.EventListener;

/**
 * The listener that's notified when a tree's or list's data changes
 * 当树或列表的数据更改时通知的侦听器
 */
public interface TreeModelListener extends EventListener
{
}
