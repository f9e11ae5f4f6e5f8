package com.bignerdranch.android.multiselector;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

/**
 * Stand-in for the multi-selection library's action-mode callback: the selector is in selection
 * mode while the action mode runs. The checks outlive the mode, for the caller to read and clear.
 */
public abstract class ModalMultiSelectorCallback implements ActionMode.Callback {

    private final MultiSelector selector;

    public ModalMultiSelectorCallback(MultiSelector selector) {
        this.selector = selector;
    }

    /**
     * Called as the mode is created, after onCreateActionMode.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        selector.setSelectable(true);
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        selector.setSelectable(false);
    }
}
