/*
 * Holds one track's details. Each setter stores its value unchanged and each getter returns it,
 * with no checks, so fields that were never set stay null or 0.
 */
package com.teldatro.cylario.music;

/**
 * One audio file from the media store.
 */
public class MusicMedia {
    private int id;
    private String title;
    private String artist;
    private String album;
    private int albumId;
    private int time;
    /**
     * Boxed Long, so getSize returns null rather than 0 until setSize is called.
     */
    private Long size;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /** Duration in ms. */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
