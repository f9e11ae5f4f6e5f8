package com.bignerdranch.android.multiselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the multi-selection library's view holder: registers with the selector, which
 * shows the row's checked state.
 */
public abstract class SwappingHolder extends RecyclerView.ViewHolder {

    public SwappingHolder(View itemView, MultiSelector selector) {
        super(itemView);
        selector.register(this);
    }
}
