/*
 * Plain holder for one DB__CONSTANT row. DB_ConstantDao copies its three fields to and from
 * SQLite, and MyConstantsDBManager finds a row by constantId and keeps the whole constant in
 * json_details.
 */
package com.meldazo.infomed.data.entities;

/**
 * Persisted through DB_ConstantDao in table DB__CONSTANT: the constant id plus its details JSON.
 */
public class DB_Constant extends Entity {

    /**
     * Null until the row is inserted. DB_ConstantDao.updateKeyAfterInsert then stores the SQLite
     * row id here.
     */
    private Long id;
    private String constantId;
    private String json_details;

    public DB_Constant() {
    }

    public DB_Constant(Long id, String constantId, String json_details) {
        this.id = id;
        this.constantId = constantId;
        this.json_details = json_details;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConstantId() {
        return constantId;
    }

    public void setConstantId(String constantId) {
        this.constantId = constantId;
    }

    public String getJson_details() {
        return json_details;
    }

    public void setJson_details(String json_details) {
        this.json_details = json_details;
    }
}
