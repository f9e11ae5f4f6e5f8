package c.b.a.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the multi-selection library's view holder: registers with the selector, which
 * shows the row's checked state.
 */
public abstract class g_2 extends RecyclerView.ViewHolder {

    public g_2(View itemView, b_2 selector) {
        super(itemView);
        selector.register(this);
    }
}
