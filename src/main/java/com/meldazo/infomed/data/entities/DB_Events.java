/*
 * A plain data holder for one event row. It has a Long id, two java.util.Date bounds, three id
 * strings, three JSON text parts and four other text values. It has an empty constructor, a
 * constructor taking every field, and a getter and setter for each field. None of these methods
 * check or convert their values.
 */
package com.meldazo.infomed.data.entities;

/**
 * Persisted through DB_EventsDao in table DB__EVENTS. The event itself is kept in the JSON fields;
 * the other columns copy some of its values for querying.
 */
public class DB_Events extends Entity {

    /**
     * A boxed Long so it can be null, which stands for an entity whose id has not been set yet.
     */
    private Long id;
    /**
     * The getters and setters hand java.util.Date objects over by reference. Changing a returned
     * Date therefore changes this entity's value as well.
     */
    private java.util.Date end_date;
    private java.util.Date start_date;
    private String eventId;
    private String eventLeaderId;
    private String eventTypeId;
    /**
     * The three json_ fields hold raw text. Nothing in this class parses them or checks that they
     * agree with the columns copied from them.
     */
    private String json_fields;
    private String json_details;
    private String json_images;
    private String location;
    private String specializations;
    private String professions;
    private String title;

    public DB_Events() {
    }

    /**
     * The arguments are positional and follow field order. Swapping two of the many String
     * arguments still compiles but stores each value in the wrong field. For example, passing
     * title where location belongs goes unnoticed.
     */
    public DB_Events(Long id, java.util.Date end_date, java.util.Date start_date, String eventId, String eventLeaderId, String eventTypeId, String json_fields, String json_details, String json_images, String location, String specializations, String professions, String title) {
        this.id = id;
        this.end_date = end_date;
        this.start_date = start_date;
        this.eventId = eventId;
        this.eventLeaderId = eventLeaderId;
        this.eventTypeId = eventTypeId;
        this.json_fields = json_fields;
        this.json_details = json_details;
        this.json_images = json_images;
        this.location = location;
        this.specializations = specializations;
        this.professions = professions;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(java.util.Date end_date) {
        this.end_date = end_date;
    }

    public java.util.Date getStart_date() {
        return start_date;
    }

    public void setStart_date(java.util.Date start_date) {
        this.start_date = start_date;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventLeaderId() {
        return eventLeaderId;
    }

    public void setEventLeaderId(String eventLeaderId) {
        this.eventLeaderId = eventLeaderId;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getJson_fields() {
        return json_fields;
    }

    public void setJson_fields(String json_fields) {
        this.json_fields = json_fields;
    }

    public String getJson_details() {
        return json_details;
    }

    public void setJson_details(String json_details) {
        this.json_details = json_details;
    }

    public String getJson_images() {
        return json_images;
    }

    public void setJson_images(String json_images) {
        this.json_images = json_images;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSpecializations() {
        return specializations;
    }

    public void setSpecializations(String specializations) {
        this.specializations = specializations;
    }

    public String getProfessions() {
        return professions;
    }

    public void setProfessions(String professions) {
        this.professions = professions;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
