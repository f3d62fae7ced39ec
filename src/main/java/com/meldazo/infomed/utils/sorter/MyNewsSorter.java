package com.meldazo.infomed.utils.sorter;

import com.meldazo.infomed.data.elements.news.MyNews;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts news by publish date. Mode 0: oldest first; mode 1 (MyNewsActivity): newest first. A news
 * without a readable publish date counts as the oldest.
 */
public class MyNewsSorter implements Comparator<MyNews> {

    private int mode;

    public MyNewsSorter(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(MyNews n1, MyNews n2) {
        int res = Long.compare(getTime(n1.details.getPublishDate_as_date()), getTime(n2.details.getPublishDate_as_date()));
        return mode == 0 ? res : -res;
    }

    private long getTime(Date date) {
        return date != null ? date.getTime() : 0;
    }

}
