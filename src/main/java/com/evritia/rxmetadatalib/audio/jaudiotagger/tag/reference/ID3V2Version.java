package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.reference;

/**
 * General list of supported types to use when creating new Tag.
 * <p>
 * 创建新标记时使用的支持类型的一般列表
 */
public enum ID3V2Version
{
    /**
     * Constant order fixes ordinal() values, so reordering changes them.
     */
    ID3_V22,
    ID3_V23,
    ID3_V24
}
