/*
 * Runs MPA once under Robolectric and writes its view tree to standard output, one line per view.
 * start registers the audio lengths, builds the activity through resume, then print walks the tree
 * depth first from the content root.
 */
package com.lanvara.maakaliaarti;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its users do, with Robolectric as the host, and prints what MPA's screen
 * shows: each view's id, text and visibility. Not one of the tests; the README's start command
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        AudioHost.tellLengths(RuntimeEnvironment.getApplication());
        MPA activity = Robolectric.buildActivity(MPA.class).setup().get();
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Views with no id print as a dash, the rest by their resource entry name.
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Anything neither visible nor invisible prints as gone.
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + " " + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each nesting level adds two spaces, so the indent shows the parent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
