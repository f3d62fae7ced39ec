/*
 * Declares three shared string tags that tell update, addition and removal handler types apart.
 */
package com.meldazo.infomed.system;

public class MyAppEvents {

    public static final String HANDLER_TYPE_UPDATE = "HANDLER_TYPE_UPDATE";
    public static final String HANDLER_TYPE_ADDED = "HANDLER_TYPE_ADDED";
    public static final String HANDLER_TYPE_REMOVE = "HANDLER_TYPE_REMOVE";

}
