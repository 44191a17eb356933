package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.mp4;

/**
 * Sub types of Mp4 tag fields
 */
public enum Mp4TagFieldSubType
{
    /**
     * Constant order fixes ordinal() values, so reordering changes them.
     */
    TEXT,
    BYTE,
    NUMBER,
    REVERSE_DNS,
    GENRE,
    DISC_NO,
    TRACK_NO,
    ARTWORK,
    UNKNOWN,
}
