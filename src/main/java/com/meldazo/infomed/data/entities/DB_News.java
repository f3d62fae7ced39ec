/*
 * A plain data holder for one news row: a nullable Long id, the news id and three JSON text parts.
 * It has an empty constructor, a constructor taking every field in declaration order, and an
 * unchecked getter and setter for each field.
 */
package com.meldazo.infomed.data.entities;

/**
 * Persisted through DB_NewsDao in table DB__NEWS: the news id plus its three JSON parts.
 */
public class DB_News extends Entity {

    /**
     * Stays null until it is set by hand or by the DAO after an insert.
     */
    private Long id;
    private String newsId;
    private String json_details;
    private String json_links;
    private String json_medias;

    public DB_News() {
    }

    public DB_News(Long id, String newsId, String json_details, String json_links, String json_medias) {
        this.id = id;
        this.newsId = newsId;
        this.json_details = json_details;
        this.json_links = json_links;
        this.json_medias = json_medias;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getJson_details() {
        return json_details;
    }

    public void setJson_details(String json_details) {
        this.json_details = json_details;
    }

    public String getJson_links() {
        return json_links;
    }

    public void setJson_links(String json_links) {
        this.json_links = json_links;
    }

    public String getJson_medias() {
        return json_medias;
    }

    public void setJson_medias(String json_medias) {
        this.json_medias = json_medias;
    }
}
