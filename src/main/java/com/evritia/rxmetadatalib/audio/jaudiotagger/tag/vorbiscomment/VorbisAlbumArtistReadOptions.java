package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.vorbiscomment;

/**
 * The various ALBUM ARTIST tagging standards consume two ALBUM ARTIST fields. JRiver uses
 * a custom tag and others use standard tag.
 * 不同的ALBUM ARTIST标签标准利用了两个ALBUM ARTIST字段。JRiver使用自定义标签，其他使用标准标签。
 * <p>
 * 这些选项指定读取时使用哪个字段。
 */
public enum VorbisAlbumArtistReadOptions
{
    /**
     * Exactly one of these four choices selects which album artist field is read.
     */
    READ_ALBUMARTIST,     //读取专辑名
    READ_JRIVER_ALBUMARTIST,  //读取JRiver 专辑名
    READ_ALBUMARTIST_THEN_JRIVER, //读取专辑名，然后读取JRiver
    READ_JRIVER_THEN_ALBUMARTIST  //读取JRiver专辑，然后读取专辑
}
