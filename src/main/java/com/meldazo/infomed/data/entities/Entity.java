package com.meldazo.infomed.data.entities;

/**
 * Common base of the persisted entities. DaoCore's generic methods accept only its subclasses.
 */
public abstract class Entity {
}
