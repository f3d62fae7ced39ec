package com.meldazo.infomed.utils.sorter;

import com.meldazo.infomed.data.elements.news.MyNews_Media;

import java.util.Comparator;

/**
 * Sorts news media by sequence. Mode 0: lowest first; any other mode: highest first.
 */
public class MyNews_Media_Sorter implements Comparator<MyNews_Media> {

    private int mode;

    public MyNews_Media_Sorter(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(MyNews_Media m1, MyNews_Media m2) {
        int res = Long.compare(m1.sequence, m2.sequence);
        return mode == 0 ? res : -res;
    }

}
