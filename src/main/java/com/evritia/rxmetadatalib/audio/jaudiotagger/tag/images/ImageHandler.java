package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.images;

/**
 * Marker interface for image handling.
 */
@SuppressWarnings("ALL")
public interface ImageHandler
{
}
