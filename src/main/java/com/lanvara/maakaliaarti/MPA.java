/*
 * Inflates the main layout, then looks up the four lamp and bell views and keeps them in static
 * fields that AartiFragment reads. The options menu holds one item, and selecting any item shows a
 * new RepeatSettings dialog under the tag "repeat".
 */
package com.lanvara.maakaliaarti;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The launcher activity. Its layout holds AartiFragment and the two lyric panels; the lamp wheel,
 * glow, flame and bell-shake views are kept in static fields for AartiFragment to animate. The
 * options menu opens RepeatSettings.
 */
public class MPA extends FragmentActivity {
    public static View lampWheel;
    public static View lampGlow;
    public static View flameView;
    public static View bellShake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpa);
        // These lookups must come after setContentView, since before it the views are not in the
        // window and findViewById finds none.
        lampWheel = findViewById(R.id.lampWheel);
        lampGlow = findViewById(R.id.lampGlow);
        flameView = findViewById(R.id.flameView);
        bellShake = findViewById(R.id.bellShake);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added without an id, so onOptionsItemSelected does not check which item was picked.
        menu.add(R.string.repeat);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new RepeatSettings().show(getSupportFragmentManager(), "repeat");
        return true;
    }
}
