package com.evritia.rxmetadatalib.audio.jaudiotagger.tag.vorbiscomment;

/**
 * The various ALBUM ARTIST tagging standards consume two ALBUM ARTIST fields. JRiver uses
 * a custom tag and others use standard tag.
 * <p>
 * 不同的ALBUM ARTIST标签标准利用了两个ALBUM ARTIST字段。JRiver使用自定义标签，其他使用标准标签。
 * <p>
 * 这些选项允许用户指定代码用于确定保存时使用哪个字段的偏好。
 */
@SuppressWarnings("ALL")
public enum VorbisAlbumArtistSaveOptions
{
    /**
     * The two DELETE options write one field and remove the other, so only one remains.
     */
    WRITE_ALBUMARTIST,    //写专辑名
    WRITE_JRIVER_ALBUMARTIST, //写JRiver专辑名
    WRITE_BOTH,           //写专辑名和JRiver专辑
    WRITE_ALBUMARTIST_AND_DELETE_JRIVER_ALBUMARTIST,   //写专辑名和删除JRiver专辑
    WRITE_JRIVER_ALBUMARTIST_AND_DELETE_ALBUMARTIST   //写JRiver 专辑和删除专辑
}
