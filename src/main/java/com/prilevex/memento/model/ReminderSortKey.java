package com.prilevex.memento.model;

/**
 * A reminder's index in the lists that MainActivity builds, with its "date time" key to sort by.
 */
public class ReminderSortKey {

    private int index;
    private String sortKey;

    /**
     * Both values are fixed here and there are no setters, so a changed key needs a new instance.
     */
    public ReminderSortKey(int index, String sortKey) {
        this.index = index;
        this.sortKey = sortKey;
    }

    public int getIndex() {
        return index;
    }

    public String getSortKey() {
        return sortKey;
    }
}
