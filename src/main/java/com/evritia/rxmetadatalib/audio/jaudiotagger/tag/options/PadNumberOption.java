package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.options;

/**
 * Specifies amount of zero padding for track and disc numbers
 * <p>
 * 指定道和圆盘数的零填充量
 */
@SuppressWarnings("ALL")
public enum PadNumberOption
{
    /**
     * Constant order fixes ordinal() values, so reordering changes them.
     */
    PAD_ONE_ZERO,
    PAD_TWO_ZERO,
    PAD_THREE_ZERO;
}
