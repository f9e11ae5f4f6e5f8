/*
 * Shows a titled alert dialog with neutral, OK and cancel buttons and forwards each press to the
 * host activity.
 */
package com.prilevex.memento.b;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.prilevex.memento.MainActivity;
import com.prilevex.memento.R;

public class AlertDialogFragment extends DialogFragment {

    /**
     * The title goes into the fragment arguments rather than a field, so the framework keeps it
     * when it recreates the fragment, for example after rotation.
     */
    public static AlertDialogFragment newInstance(String title) {
        AlertDialogFragment frag = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads back the title that newInstance stored under the same key.
        String title = getArguments().getString("title");

        return new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.memento)
                .setTitle(title)
                .setNeutralButton("Neutre", new DialogInterface.OnClickListener() {
                    // Each button casts the host to MainActivity, so the dialog must be shown from
                    // that activity; the neutral label is a fixed string, while the other two come
                    // from resources.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((MainActivity)getActivity()).doNeutralClick();
                    }
                })
                .setPositiveButton(R.string.alert_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((MainActivity)getActivity()).doPositiveClick();
                            }
                        }
                )
                .setNegativeButton(R.string.alert_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((MainActivity)getActivity()).doNegativeClick();
                            }
                        }
                )
                .create();
    }

}
