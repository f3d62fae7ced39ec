/*
 * Plain holder for one DB__EVENT_TYPE row. DB_EventTypeDao binds its id, eventTypeId and
 * json_details into statements and reads them back from cursor columns in that same order.
 */
package com.meldazo.infomed.data.entities;

/**
 * Persisted through DB_EventTypeDao in table DB__EVENT_TYPE: the event type id plus its details JSON.
 */
public class DB_EventType extends Entity {

    /**
     * Null until the row is inserted. DB_EventTypeDao.updateKeyAfterInsert then fills it with the
     * SQLite row id.
     */
    private Long id;
    private String eventTypeId;
    private String json_details;

    public DB_EventType() {
    }

    public DB_EventType(Long id, String eventTypeId, String json_details) {
        this.id = id;
        this.eventTypeId = eventTypeId;
        this.json_details = json_details;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getJson_details() {
        return json_details;
    }

    public void setJson_details(String json_details) {
        this.json_details = json_details;
    }
}
