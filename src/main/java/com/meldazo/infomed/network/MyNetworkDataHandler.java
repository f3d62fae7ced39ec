/*
 * Pairs a database reference with one child or value listener under a path and handler-type key,
 * so the listener can later be detached from that reference.
 */
package com.meldazo.infomed.network;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class MyNetworkDataHandler {
    public String handlerType;
    public String absolutePath;
    public DatabaseReference refPath;
    public ChildEventListener handlerChild = null;
    public ValueEventListener handlerValue = null;

    /**
     * Detaches whichever listeners are set; when both are null nothing happens, otherwise refPath
     * must not be null.
     */
    public void removeHandlers(){
        if(handlerChild!=null){ refPath.removeEventListener(handlerChild); }
        if(handlerValue!=null){ refPath.removeEventListener(handlerValue); }
    }
}
