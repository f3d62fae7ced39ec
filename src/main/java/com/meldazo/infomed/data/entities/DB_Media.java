/*
 * Holds one media record in memory as plain nullable fields, one for each DB__MEDIA column.
 * DB_MediaDao binds this object into statements and fills it from cursors. The full constructor
 * takes its arguments in the table's column order, which DB_MediaDao.readEntity relies on.
 */
package com.meldazo.infomed.data.entities;

public class  DB_Media extends Entity {


    /**
     * Leave this null on a new record so SQLite picks the row id on insert; DB_MediaDao then
     * writes that id back here.
     */
    private Long id;
    private String caption;
    private String data_path;
    /**
     * The size is kept as text and stored unchanged in a TEXT column; nothing here parses it into
     * a number.
     */
    private String data_size;
    private String data_status;
    private String data_url;
    private String media_type;
    private String mediaId;
    private String thumbnail_data_path;
    private String thumbnail_data_status;
    private String thumbnail_url;
    /**
     * Width and height are boxed Longs so they can be null, and they are the only fields besides
     * id that are stored as INTEGER.
     */
    private Long thumbnail_width;
    private Long thumbnail_height;

    /**
     * Creates an empty record with every field null, to be filled through setters before saving.
     */
    public DB_Media() {
    }

    /**
     * Creates a record that carries only a key, with all other fields null.
     */
    public DB_Media(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow columns 0 to 12 of DB__MEDIA. DB_MediaDao.readEntity passes cursor
     * values by position, so reordering two parameters of the same type here would silently swap
     * those fields.
     */
    public DB_Media(Long id, String caption, String data_path, String data_size, String data_status, String data_url, String media_type, String mediaId, String thumbnail_data_path, String thumbnail_data_status, String thumbnail_url, Long thumbnail_width, Long thumbnail_height) {
        this.id = id;
        this.caption = caption;
        this.data_path = data_path;
        this.data_size = data_size;
        this.data_status = data_status;
        this.data_url = data_url;
        this.media_type = media_type;
        this.mediaId = mediaId;
        this.thumbnail_data_path = thumbnail_data_path;
        this.thumbnail_data_status = thumbnail_data_status;
        this.thumbnail_url = thumbnail_url;
        this.thumbnail_width = thumbnail_width;
        this.thumbnail_height = thumbnail_height;
    }

    public Long getId() {
        return id;
    }

    /**
     * DB_MediaDao also calls this after an insert to record the new row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getData_path() {
        return data_path;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }

    public String getData_size() {
        return data_size;
    }

    public void setData_size(String data_size) {
        this.data_size = data_size;
    }

    public String getData_status() {
        return data_status;
    }

    public void setData_status(String data_status) {
        this.data_status = data_status;
    }

    public String getData_url() {
        return data_url;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getThumbnail_data_path() {
        return thumbnail_data_path;
    }

    public void setThumbnail_data_path(String thumbnail_data_path) {
        this.thumbnail_data_path = thumbnail_data_path;
    }

    public String getThumbnail_data_status() {
        return thumbnail_data_status;
    }

    public void setThumbnail_data_status(String thumbnail_data_status) {
        this.thumbnail_data_status = thumbnail_data_status;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public Long getThumbnail_width() {
        return thumbnail_width;
    }

    public void setThumbnail_width(Long thumbnail_width) {
        this.thumbnail_width = thumbnail_width;
    }

    public Long getThumbnail_height() {
        return thumbnail_height;
    }

    public void setThumbnail_height(Long thumbnail_height) {
        this.thumbnail_height = thumbnail_height;
    }
}
