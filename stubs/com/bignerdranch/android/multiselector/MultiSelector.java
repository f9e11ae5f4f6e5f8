package com.bignerdranch.android.multiselector;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the multi-selection library (the served one is built on the pre-AndroidX support
 * library): keeps the checked adapter positions and shows them on the registered rows. In
 * selection mode a tap toggles a row.
 */
public class MultiSelector {

    private static final int CHECKED_COLOR = Color.rgb(187, 222, 251);

    private final TreeSet<Integer> checked = new TreeSet<>();
    private final List<SwappingHolder> holders = new ArrayList<>();
    private boolean selectable;

    void register(SwappingHolder holder) {
        holders.add(holder);
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Whether the row at this adapter position is checked; the id is not used.
     */
    public boolean isSelected(int position, long id) {
        return checked.contains(position);
    }

    /**
     * In selection mode, toggles the holder's row and returns true; otherwise returns false.
     */
    public boolean tapSelection(SwappingHolder holder) {
        if (!selectable) {
            return false;
        }
        setSelected(holder, !isSelected(holder.getAdapterPosition(), 0L));
        return true;
    }

    public void setSelected(SwappingHolder holder, boolean isChecked) {
        if (isChecked) {
            checked.add(holder.getAdapterPosition());
        } else {
            checked.remove(holder.getAdapterPosition());
        }
        showChecked();
    }

    /**
     * The checked adapter positions, in order.
     */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(checked);
    }

    public void clearSelections() {
        checked.clear();
        showChecked();
    }

    private void showChecked() {
        for (SwappingHolder holder : holders) {
            holder.itemView.setBackgroundColor(
                    checked.contains(holder.getAdapterPosition()) ? CHECKED_COLOR : Color.TRANSPARENT);
        }
    }
}
