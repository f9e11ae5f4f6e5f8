package c.b.a.a;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the multi-selection library (the served one is built on the pre-AndroidX support
 * library): keeps the checked adapter positions and shows them on the registered rows. In
 * selection mode a tap toggles a row.
 */
public class b_2 {

    private static final int CHECKED_COLOR = Color.rgb(187, 222, 251);

    private final TreeSet<Integer> checked = new TreeSet<>();
    private final List<g_2> holders = new ArrayList<>();
    private boolean selectable;

    void register(g_2 holder) {
        holders.add(holder);
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Whether the row at this adapter position is checked; the id is not used.
     */
    public boolean d(int position, long id) {
        return checked.contains(position);
    }

    /**
     * In selection mode, toggles the holder's row and returns true; otherwise returns false.
     */
    public boolean k(g_2 holder) {
        if (!selectable) {
            return false;
        }
        i(holder, !d(holder.getAdapterPosition(), 0L));
        return true;
    }

    public void i(g_2 holder, boolean isChecked) {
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
    public List<Integer> c() {
        return new ArrayList<>(checked);
    }

    public void b() {
        checked.clear();
        showChecked();
    }

    private void showChecked() {
        for (g_2 holder : holders) {
            holder.itemView.setBackgroundColor(
                    checked.contains(holder.getAdapterPosition()) ? CHECKED_COLOR : Color.TRANSPARENT);
        }
    }
}
