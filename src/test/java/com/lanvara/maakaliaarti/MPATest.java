/*
 * Drives MPA under Robolectric by clicking its views, idling the main looper's clock and reading
 * the static fields that MPA, AartiFragment and the lyric panels share. Each test gets a fresh
 * activity built after AudioHost registers the audio lengths, so the track lasts 480000 ms and the
 * bell 2000 ms. Since the shared state is static, closeApp destroys the activity after each test;
 * the last test shows destroy releasing the players and putting the counts back to 1 before the
 * next test starts.
 */
package com.lanvara.maakaliaarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The app as a user runs it, from MPA as the app starts it, with the main looper's clock for time.
 */
@RunWith(RobolectricTestRunner.class)
public class MPATest {
    /**
     * LIT is the colour of the current line and DIM of any other; at start and after stop both
     * lines are DIM.
     */
    private static final int LIT = Color.parseColor("#ff9f000f");
    private static final int DIM = Color.parseColor("#bf000000");

    /**
     * setup() has already run create, start and resume; the controller is kept so closeApp can
     * take the activity through the rest.
     */
    private ActivityController<MPA> controller;
    private MPA activity;

    @Before
    public void startApp() throws Exception {
        // Must come before the activity is built so the lengths are registered when the players
        // get their sources.
        AudioHost.tellLengths(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MPA.class).setup();
        activity = controller.get();
    }

    @After
    public void closeApp() {
        // Skipped when a test has already destroyed the activity, so the lifecycle is not driven
        // past destroy again.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startShowsControlsPanelsAndHiddenLampViewsWhileTheFlameButtonCycles() {
        for (int id : new int[] {R.id.btnPlay, R.id.flame_icon, R.id.lamp_icon, R.id.btnBell}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, view(R.id.btnMini).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnStop).getVisibility());
        assertPanelsAtStart();
        assertEquals(View.VISIBLE, MPA.lampWheel.getVisibility());
        assertEquals(View.INVISIBLE, MPA.lampGlow.getVisibility());
        assertEquals(View.INVISIBLE, MPA.flameView.getVisibility());
        assertEquals(View.INVISIBLE, MPA.bellShake.getVisibility());
        // Seven distinct frames within 1.4 s show the flame button cycling from start, with
        // nothing clicked.
        assertEquals(7, framesSeen(R.id.flame_icon));
    }

    @Test
    public void playPausesAndResumesWhereItWas() {
        click(R.id.btnPlay);
        assertTrue(AartiFragment.player.isPlaying());
        assertEquals(R.drawable.btn_pause, background(R.id.btnPlay));
        for (int id : new int[] {R.id.btnMini, R.id.btnStop}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
            assertTrue(view(id).getAnimation() != null);
        }
        assertEquals(View.VISIBLE, LyricsPanel.progressText.getVisibility());
        assertEquals(View.VISIBLE, LyricsPanelAlt.progressText.getVisibility());

        idle(5000);
        click(R.id.btnPlay);
        assertFalse(AartiFragment.player.isPlaying());
        assertEquals(R.drawable.btn_play, background(R.id.btnPlay));
        int paused = AartiFragment.player.getCurrentPosition();
        // After 3 s paused and 1 s of play the position must be 1000 ms past the paused one,
        // within 50 ms, so the pause held it still.
        idle(3000);
        click(R.id.btnPlay);
        assertEquals(R.drawable.btn_pause, background(R.id.btnPlay));
        idle(1000);
        assertEquals(paused + 1000, AartiFragment.player.getCurrentPosition(), 50);
    }

    @Test
    public void playResumesWhereItWasAfterTheControlsAreMadeAgain() {
        click(R.id.btnPlay);
        idle(5000);
        click(R.id.btnPlay);
        int paused = AartiFragment.player.getCurrentPosition();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment aarti = fragments.findFragmentById(R.id.aarti);
        // Detaching and reattaching remakes AartiFragment's views while keeping the fragment, so
        // the new play button must resume from the paused position instead of starting over.
        fragments.beginTransaction().detach(aarti).commitNow();
        fragments.beginTransaction().attach(aarti).commitNow();
        click(R.id.btnPlay);
        assertTrue(AartiFragment.player.isPlaying());
        assertEquals(paused, AartiFragment.player.getCurrentPosition(), 50);
    }

    @Test
    public void panelsFollowTheCuesAndTheProgressLineCounts() {
        click(R.id.btnPlay);
        // At 38.5 s the first pair shows with its second line lit; 4 s later, at 42.5 s, the next
        // pair shows with its first line lit.
        idle(38500);
        assertLines("Hindi line 1", "Hindi line 2", "English line 1", "English line 2");
        assertColours(DIM, LIT);
        idle(4000);
        assertLines("Hindi line 3", "Hindi line 4", "English line 3", "English line 4");
        assertColours(LIT, DIM);
        // 42500 ms formats as 00:42 with the 500 dropped; 1 / 1 is pass over count, and 08:00 is
        // 480000 ms times a count of 1.
        String progress = "1 / 1 \t\t\t\t 00:42 / 08:00";
        assertEquals(progress, LyricsPanel.progressText.getText().toString());
        assertEquals(progress, LyricsPanelAlt.progressText.getText().toString());
    }

    @Test
    public void aPositionOnACueOrPastTheLastLeavesThePanelsAsTheyWere() {
        click(R.id.btnPlay);
        // Play then pause, so the position moves only by seekTo and each tick reads exactly the
        // value set.
        click(R.id.btnPlay);
        // Moving from 40900 onto the cue at 41000 keeps the first pair; only 41100, past it,
        // brings the next.
        tickAt(40900);
        tickAt(41000);
        assertLines("Hindi line 1", "Hindi line 2", "English line 1", "English line 2");
        assertColours(DIM, LIT);
        tickAt(41100);
        assertLines("Hindi line 3", "Hindi line 4", "English line 3", "English line 4");
        assertColours(LIT, DIM);
        tickAt(478900);
        tickAt(479500);
        assertLines("Hindi line 67", "Hindi line 68", "English line 67", "English line 68");
        assertColours(DIM, LIT);
    }

    @Test
    public void theChosenCountOfPassesPlaysThenAllGoesBackToTheStart() {
        // Item 2 of the list is a count of 3, as the next line checks.
        chooseRepeatCount(2);
        assertEquals(3, RepeatSettings.trackCount);
        click(R.id.btnPlay);
        // 490000 ms in, the track has ended once and restarted, so pass 2 of 3 is about 10 s in;
        // the total 24:00 is 3 × 480000 ms.
        idle(AudioHost.TRACK_MS + 10000);
        assertTrue(AartiFragment.player.isPlaying());
        String progress = LyricsPanel.progressText.getText().toString();
        assertTrue(progress, progress.startsWith("2 / 3 \t\t\t\t 08:") && progress.endsWith(" / 24:00"));
        // elapsedMs must already count the finished first pass, with 100 ms of slack.
        assertTrue(AartiFragment.elapsedMs >= AudioHost.TRACK_MS - 100);

        // Another 960000 ms makes 1450000 in all, past the 1440000 of three passes, so playback
        // has ended and everything is back at the start.
        idle(2 * AudioHost.TRACK_MS);
        assertFalse(AartiFragment.player.isPlaying());
        assertEquals(R.drawable.btn_play, background(R.id.btnPlay));
        assertPanelsAtStart();
        assertEquals(1, AartiFragment.currentRepeat);
        assertEquals(0, AartiFragment.elapsedMs);
        assertFalse(AartiFragment.isPlaying);
    }

    @Test
    public void cancellingTheChooserKeepsTheCount() {
        // Picking item 1 first sets the count to 2, so cancelling the reopened dialog must leave 2
        // rather than the default 1.
        chooseRepeatCount(1);
        openRepeatSettings().cancel();
        assertEquals(2, RepeatSettings.trackCount);
    }

    @Test
    public void stopPutsAllBackAndTheNextPlayStartsFromTheBeginning() {
        click(R.id.btnPlay);
        // Stopping at 42 s, after the panels have moved on, makes assertPanelsAtStart show a real
        // reset.
        idle(42000);
        click(R.id.btnStop);
        assertFalse(AartiFragment.player.isPlaying());
        assertEquals(R.drawable.btn_play, background(R.id.btnPlay));
        assertEquals(View.INVISIBLE, view(R.id.btnMini).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnStop).getVisibility());
        assertPanelsAtStart();
        assertEquals(1, AartiFragment.currentRepeat);
        assertEquals(0, AartiFragment.elapsedMs);

        click(R.id.btnPlay);
        idle(1000);
        // Under 1100 ms after 1 s of play means the track restarted near 0 rather than at 42 s.
        assertTrue(AartiFragment.player.getCurrentPosition() < 1100);
    }

    @Test
    public void lampOnSlidesTheWheelAndShowsTheFlameThenOffPutsAllBack() {
        click(R.id.lamp_icon);
        assertEquals(R.drawable.img_lamp2, background(R.id.lamp_icon));
        assertEquals(View.INVISIBLE, view(R.id.flame_icon).getVisibility());
        Animation slide = MPA.lampWheel.getAnimation();
        assertTrue(slide instanceof SlideAnimation);
        // One slide cycle lasts 6000 ms and repeats without end.
        assertEquals(6000, slide.getDuration());
        assertEquals(Animation.INFINITE, slide.getRepeatCount());
        assertEquals(View.VISIBLE, MPA.lampGlow.getVisibility());
        assertEquals(View.VISIBLE, MPA.flameView.getVisibility());
        // The lamp's flame now cycles through seven frames while the flame button is hidden.
        assertEquals(7, framesSeen(MPA.flameView));

        click(R.id.lamp_icon);
        assertNull(MPA.lampWheel.getAnimation());
        assertEquals(View.INVISIBLE, MPA.lampGlow.getVisibility());
        assertEquals(View.INVISIBLE, MPA.flameView.getVisibility());
        assertEquals(R.drawable.img_lamp, background(R.id.lamp_icon));
        assertEquals(View.VISIBLE, view(R.id.flame_icon).getVisibility());
        // Turning the lamp off sets the flame button cycling again.
        assertEquals(7, framesSeen(R.id.flame_icon));
    }

    @Test
    public void theWheelSlidesOutAndBackEachCycle() {
        click(R.id.lamp_icon);
        Animation slide = MPA.lampWheel.getAnimation();
        // The distance the slide is expected to reach: 30% of the screen width in pixels.
        float distance = Resources.getSystem().getDisplayMetrics().widthPixels * 0.3f;
        // A start time of 0 makes the sample times below absolute instead of tied to the clock.
        slide.setStartTime(0);
        // The slide starts 10 ms early (its start offset is -10).
        float[] expected = {0, distance / 2, distance, distance / 2, 0};
        for (int i = 0; i < expected.length; i++) {
            // Samples every 1500 ms, a quarter of the 6000 ms cycle; subtracting 10 cancels the
            // offset, so elapsed times 0, 1500, 3000, 4500 and 6000 give fractions 0 to 1 in
            // quarters and x of 0, d/2, d, d/2, 0, within 1% of d.
            assertEquals("at " + i * 1500 + " ms", expected[i], slideX(slide, i * 1500 - 10), distance / 100);
        }
    }

    @Test
    public void bellOnShakesAndRingsAgainAfterEachEndThenOffStops() {
        click(R.id.btnBell);
        assertEquals(View.VISIBLE, MPA.bellShake.getVisibility());
        assertTrue(MPA.bellShake.getAnimation() instanceof RotateAnimation);
        assertEquals(R.drawable.img_s_bell_p, background(R.id.btnBell));
        // 2500 ms is past the 2000 ms bell, so a playing bell under 1000 ms in must have ended and
        // been started again.
        idle(AudioHost.BELL_MS + 500);
        assertTrue(AartiFragment.bellPlayer.isPlaying());
        assertTrue(AartiFragment.bellPlayer.getCurrentPosition() < AudioHost.BELL_MS - 1000);

        click(R.id.btnBell);
        assertNull(MPA.bellShake.getAnimation());
        assertEquals(View.INVISIBLE, MPA.bellShake.getVisibility());
        assertFalse(AartiFragment.bellPlayer.isPlaying());
        assertEquals(R.drawable.img_s_bell, background(R.id.btnBell));
    }

    @Test
    public void miniOpensTheHomeScreen() {
        click(R.id.btnPlay);
        click(R.id.btnMini);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Only the new-task bit is checked, so other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void pauseStopsTheFramesResumeRunsThemAndCloseReleasesAll() {
        View flameButton = view(R.id.flame_icon);
        controller.pause();
        // Paused, the button shows a single frame over 1.4 s, so its frames have stopped; resume
        // brings all seven back.
        assertEquals(1, framesSeen(flameButton));
        controller.resume();
        assertEquals(7, framesSeen(flameButton));
        click(R.id.lamp_icon);
        controller.pause();
        assertEquals(1, framesSeen(MPA.flameView));
        controller.resume();
        assertEquals(7, framesSeen(MPA.flameView));
        click(R.id.lamp_icon);

        // Count, track and bell are all set before closing, so the checks below show destroy
        // releasing both players and putting the count and pass back to 1.
        chooseRepeatCount(2);
        click(R.id.btnPlay);
        click(R.id.btnBell);
        controller.pause().stop().destroy();
        assertNull(AartiFragment.player);
        assertNull(AartiFragment.bellPlayer);
        assertEquals(1, RepeatSettings.trackCount);
        assertEquals(1, AartiFragment.currentRepeat);
        // After destroy both flame views stay on one frame.
        assertEquals(1, framesSeen(flameButton));
        assertEquals(1, framesSeen(MPA.flameView));
    }

    private void chooseRepeatCount(int item) {
        // item is the index in R.array.repeat_counts; clickOnItem runs the dialog's item listener
        // as a tap would.
        shadowOf(openRepeatSettings()).clickOnItem(item);
    }

    private AlertDialog openRepeatSettings() {
        Menu menu = new RoboMenu(activity);
        // Calling the activity's panel methods with a RoboMenu reaches onCreateOptionsMenu and
        // onOptionsItemSelected as a menu tap would.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals("Repeat", menu.getItem(0).getTitle().toString());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
        // show() only commits a fragment transaction; idling runs it so the dialog exists before
        // it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** With the player paused there, lets the next tick read this position. */
    private static void tickAt(int ms) {
        AartiFragment.player.seekTo(ms);
        // The player is paused, so these 100 ms of looper time leave the sought position as set.
        idle(100);
    }

    private void assertPanelsAtStart() {
        assertLines("Hindi line 1", "Hindi line 2", "English line 1", "English line 2");
        assertColours(DIM, DIM);
        assertEquals(View.INVISIBLE, LyricsPanel.progressText.getVisibility());
        assertEquals(View.INVISIBLE, LyricsPanelAlt.progressText.getVisibility());
    }

    private static void assertLines(String one, String two, String altOne, String altTwo) {
        assertEquals(one, LyricsPanel.lineOne.getText().toString());
        assertEquals(two, LyricsPanel.lineTwo.getText().toString());
        assertEquals(altOne, LyricsPanelAlt.lineOne.getText().toString());
        assertEquals(altTwo, LyricsPanelAlt.lineTwo.getText().toString());
    }

    /**
     * Both panels must agree: each first line has colour one and each second line colour two.
     */
    private static void assertColours(int one, int two) {
        for (TextView[] lines : new TextView[][] {{LyricsPanel.lineOne, LyricsPanel.lineTwo},
                {LyricsPanelAlt.lineOne, LyricsPanelAlt.lineTwo}}) {
            assertEquals(one, lines[0].getCurrentTextColor());
            assertEquals(two, lines[1].getCurrentTextColor());
        }
    }

    private static float slideX(Animation slide, long time) {
        Transformation t = new Transformation();
        // Samples at an absolute time; the x translation is the value SlideAnimation sets on the
        // matrix.
        slide.getTransformation(time, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /** The frames that a view's background shows over 1.4 s. */
    private int framesSeen(View view) {
        Set<Integer> frames = new HashSet<>();
        // Fourteen samples 100 ms apart; the set keeps each id once, so a still background gives 1
        // and a seven-frame cycle gives 7.
        for (int i = 0; i < 14; i++) {
            idle(100);
            // The resource id the current background was made from tells which frame is showing.
            frames.add(shadowOf(view.getBackground()).getCreatedFromResId());
        }
        return frames.size();
    }

    private int framesSeen(int id) {
        return framesSeen(view(id));
    }

    private int background(int id) {
        // Compared with drawable ids such as R.drawable.btn_play to tell which image a button
        // shows.
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        // performClick runs the click listener at once on this thread; work it posts waits for
        // idle.
        view(id).performClick();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock on by ms and runs every task due in that span; all
        // playback time in these tests passes this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
