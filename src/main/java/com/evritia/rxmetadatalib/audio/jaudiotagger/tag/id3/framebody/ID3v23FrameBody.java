package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.id3.framebody;

/**
 * This interface must be implemented by FrameBodies that support ID3v23
 */
@SuppressWarnings("ALL")
public interface ID3v23FrameBody
{
}
