package com.meldazo.infomed.utils.sorter;

import com.meldazo.infomed.data.elements.events.MyEvent;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts events by start date. Mode 0: earliest first; any other mode: latest first. An event
 * without a readable start date counts as the oldest.
 */
public class MyEventSorter implements Comparator<MyEvent> {

    private int mode;

    public MyEventSorter(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(MyEvent e1, MyEvent e2) {
        int res = Long.compare(getTime(e1.customFields.getStartDate_asDate()), getTime(e2.customFields.getStartDate_asDate()));
        return mode == 0 ? res : -res;
    }

    private long getTime(Date date) {
        return date != null ? date.getTime() : 0;
    }

}
