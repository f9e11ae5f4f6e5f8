/*
 * Handles the choices of one memo's popup menu. Each click first reloads the memo from the
 * repository. Edit opens the edit screen with the id, and share hands the memo to the share
 * helper. Delete removes the memo, cancels its alarm and refreshes the host activity. Copy and
 * done only show a toast naming the id.
 */
package com.prilevex.memento;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.prilevex.memento.broadcastreceiver.AlarmReceiver;
import com.prilevex.memento.utils.AppUtils;
import com.prilevex.memento.utils.ReminderRepository;
import com.prilevex.memento.model.Reminder;

public class MemoPopupListener implements PopupMenu.OnMenuItemClickListener {

    private Context context;
    private String memoId;
    /**
     * Reloaded on every click, so it matches storage at that moment; it is null when no reminder
     * has this id.
     */
    private Reminder memo;
    private ReminderRepository memoDatabase;

    public MemoPopupListener(Context context, String memoId, ReminderRepository memoDatabase) {
        this.context = context;
        this.memoId = memoId;
        this.memoDatabase = memoDatabase;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // memoId must hold a decimal integer, or parseInt throws before any action runs.
        this.memo = memoDatabase.getReminder(Integer.parseInt(this.memoId));
        String msg;
        switch (menuItem.getItemId()) {
            case R.id.action_edit_memo:
                if (this.memo != null) {
                    // Pass memo id as parameter
                    Bundle bundle = new Bundle();
                    // Sent as a string under the same key that alarm notifications use to open the
                    // edit screen.
                    bundle.putString("Reminder_ID", this.memoId);
                    // switch to edit activity
                    AppUtils.startActivity(context, ReminderEditActivity.class, bundle);
                }
                return true;
            case R.id.action_shared_memo:
                if (this.memo != null) {
                    AppUtils.shareReminder(context, this.memo);
                }
                return true;
            case R.id.action_copy_memo:
                msg = this.context.getString(R.string.copy_memo, this.memoId);
                break;
            case R.id.action_delete_memo:
                if (this.memo != null) {
                    memoDatabase.deleteReminder(this.memo);
                    // Cancelling also disables the boot receiver when no other reminder has its
                    // alarm enabled.
                    new AlarmReceiver().cancelAlarm(context, this.memo.getId());
                    // The list, the empty label and the drawer counts follow storage on resume
                    ((MainActivity) context).onResume();
                }
                return true;
            case R.id.action_done_memo:
                msg = this.context.getString(R.string.done_memo, this.memoId);
                break;
            // Returning false leaves an unknown item unhandled for other handlers.
            default:
                return false;
        }
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
        return true;
    }

}
