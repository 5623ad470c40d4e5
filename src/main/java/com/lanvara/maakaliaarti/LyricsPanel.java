/*
 * Inflates the lyric layout, puts its two line views and progress view in the static fields, and
 * starts the lines on the strings ch1 and ch2. Each call overwrites the fields, so they point at
 * the views of the panel made last.
 */
package com.lanvara.maakaliaarti;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The Hindi lyric panel. AartiFragment lights, dims and changes its lines and writes the progress
 * line through these static fields.
 */
public class LyricsPanel extends Fragment {
    public static TextView lineOne;
    public static TextView lineTwo;
    public static TextView progressText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.lyrics_panel, container, false);
        lineOne = rootView.findViewById(R.id.lineOne);
        lineTwo = rootView.findViewById(R.id.lineTwo);
        progressText = rootView.findViewById(R.id.progressText);
        lineOne.setText(R.string.ch1);
        lineTwo.setText(R.string.ch2);
        return rootView;
    }
}
