/*
 * Shows a list dialog of the counts read from R.array.repeat_counts and stores the tapped one in
 * the static trackCount. Every open builds a fresh dialog from the array.
 */
package com.lanvara.maakaliaarti;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Holds how many times the aarti plays and lets the user pick it from R.array.repeat_counts.
 * Picking a count sets trackCount; cancelling keeps it.
 */
public class RepeatSettings extends DialogFragment {
    /**
     * Read by AartiFragment, which sets it back to 1 in onDestroy.
     */
    static int trackCount = 1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the click listener below can index it.
        final String[] counts = getResources().getStringArray(R.array.repeat_counts);
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.repeat)
                .setItems(counts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index and the entry's text is parsed, so in MPATest
                        // item 2 gives 3; every entry must be a plain integer or parseInt throws
                        // NumberFormatException.
                        trackCount = Integer.parseInt(counts[which]);
                    }
                })
                .create();
    }
}
