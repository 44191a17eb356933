package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.mp4.atom;

/**
 * Specific RatingValues that Itunes supports
 * <p>
 * 特定Itunes支持的评级值
 */
public enum Mp4RatingValue
{
    /**
     * Each constant keeps only its description text, such as Clean.
     */
    CLEAN("Clean",2),
    EXPLICIT("Explicit",4);

    Mp4RatingValue(String description,int value)
    {
        this.label = description;
    }

    public String label;
}
