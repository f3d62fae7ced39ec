/*
 * Plain holder for one DB__EVENT_LEADER row. DB_EventLeaderDao copies its fields to and from
 * SQLite, and MyEventLeadersDBManager looks a row up by userId and keeps the leader's data in
 * json_details.
 */
package com.meldazo.infomed.data.entities;

/**
 * Persisted through DB_EventLeaderDao in table DB__EVENT_LEADER: the leader's user id plus its details JSON.
 */
public class DB_EventLeader extends Entity {

    /**
     * Null until inserted. DB_EventLeaderDao.updateKeyAfterInsert then sets it to the SQLite row
     * id.
     */
    private Long id;
    private String userId;
    private String json_details;

    public DB_EventLeader() {
    }

    public DB_EventLeader(Long id, String userId, String json_details) {
        this.id = id;
        this.userId = userId;
        this.json_details = json_details;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJson_details() {
        return json_details;
    }

    public void setJson_details(String json_details) {
        this.json_details = json_details;
    }
}
