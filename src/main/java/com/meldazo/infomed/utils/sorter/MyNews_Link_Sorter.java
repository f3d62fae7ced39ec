package com.meldazo.infomed.utils.sorter;

import com.meldazo.infomed.data.elements.news.MyNews_Link;

import java.util.Comparator;

/**
 * Sorts news links by sequence. Mode 0: lowest first; any other mode: highest first.
 */
public class MyNews_Link_Sorter implements Comparator<MyNews_Link> {

    private int mode;

    public MyNews_Link_Sorter(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(MyNews_Link l1, MyNews_Link l2) {
        int res = Long.compare(l1.sequence, l2.sequence);
        return mode == 0 ? res : -res;
    }

}
