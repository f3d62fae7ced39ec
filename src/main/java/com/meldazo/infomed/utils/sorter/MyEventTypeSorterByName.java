package com.meldazo.infomed.utils.sorter;

import com.meldazo.infomed.data.elements.eventType.MyEventType;

import java.util.Comparator;

/**
 * Sorts event types by name, ignoring case. Mode 0: A to Z; any other mode: Z to A.
 */
public class MyEventTypeSorterByName implements Comparator<MyEventType> {

    private int mode;

    public MyEventTypeSorterByName(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(MyEventType t1, MyEventType t2) {
        int res = t1.details.name.compareToIgnoreCase(t2.details.name);
        return mode == 0 ? res : -res;
    }

}
