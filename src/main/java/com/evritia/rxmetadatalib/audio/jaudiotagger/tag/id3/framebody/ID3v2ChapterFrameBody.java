package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.id3.framebody;

/**
 * This interface must be implemented by FrameBodies that support Chapters
 */
@SuppressWarnings("ALL")
public interface ID3v2ChapterFrameBody
{
}
