/*
 * Plays a bundled track on a shared MediaPlayer and drives two lyric panels, a progress line and a
 * lamp effect from it, beside a bell looped on a second player. A 100 ms Handler loop samples the
 * position, passes it to highlightLyrics to pick the shown pair and the lit line, and writes pass
 * and time text. onCompletion either starts the next pass through playTrack, folding the finished
 * time into elapsedMs, or resets the display. Two more 100 ms loops step one shared index through
 * seven flame frames, and lampOn picks which one runs. onCreateView must run first, since it
 * creates the player and makes this fragment its completion listener.
 */
package com.lanvara.maakaliaarti;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.io.IOException;

/**
 * Plays the aarti track, repeating it RepeatSettings.trackCount times, and keeps the lyric panels,
 * the progress text, and the lamp and bell animations in step with it. Much of the state is
 * static, so every instance shares it and it outlives a single view. onDestroy, the stop button and the
 * final branch of onCompletion are the places that put it back to its start values.
 */
public class AartiFragment extends Fragment
        implements MediaPlayer.OnCompletionListener {
    Configuration configuration;
    /**
     * Position, in ms within the current pass, from the most recent tick. onCompletion uses it,
     * rather than getDuration, as the length of each finished pass; stop and the final completion
     * zero it.
     */
    private static long lastPositionMs;
    /**
     * Position across every pass so far, elapsedMs plus the current position; only the progress
     * line reads it. Example: elapsedMs 479900 and a current position of 5000 give 484900.
     */
    private static long totalPositionMs;

    /**
     * Int copy of the sampled position, so each test in highlightLyrics compares ints with the int
     * cues. A track position in ms fits easily, since an int holds about 24 days of milliseconds.
     */
    private static int highlightPositionMs;

    // Lyric cue positions in milliseconds
    int lyricCue01 = 10;
    /**
     * Each cue ends one highlight span and starts the next. The values must keep rising:
     * highlightLyrics tests every open interval between neighbouring cues, so a cue smaller than
     * the one before it would leave an empty interval and its lyric line would never light.
     */
    int lyricCue02 = 36000;
    int lyricCue03 = 41000;
    int lyricCue04 = 46000;
    int lyricCue05 = 56000;
    int lyricCue06 = 61000;
    int lyricCue07 = 66000;
    int lyricCue08 = 72000;
    int lyricCue09 = 86000;
    int lyricCue10 = 89000;
    int lyricCue11 = 94000;
    int lyricCue12 = 96500;
    int lyricCue13 = 102000;
    int lyricCue14 = 107000;
    int lyricCue15 = 111000;
    int lyricCue16 = 116500;
    int lyricCue17 = 136000;
    int lyricCue18 = 139000;
    int lyricCue19 = 143600;
    int lyricCue20 = 146000;
    int lyricCue21 = 151000;
    int lyricCue22 = 156000;
    int lyricCue23 = 161000;
    int lyricCue24 = 166000;
    int lyricCue25 = 185000;
    int lyricCue26 = 188000;
    int lyricCue27 = 193000;
    int lyricCue28 = 196000;
    int lyricCue29 = 201000;
    int lyricCue30 = 205500;
    int lyricCue31 = 209500;
    int lyricCue32 = 215000;
    int lyricCue33 = 234000;
    int lyricCue34 = 237000;
    int lyricCue35 = 241000;
    int lyricCue36 = 244000;
    int lyricCue37 = 249000;
    int lyricCue38 = 254000;
    int lyricCue39 = 259000;
    int lyricCue40 = 264000;
    int lyricCue41 = 283000;
    int lyricCue42 = 286000;
    int lyricCue43 = 290000;
    int lyricCue44 = 293000;
    int lyricCue45 = 298000;
    int lyricCue46 = 303000;
    int lyricCue47 = 307000;
    int lyricCue48 = 313000;
    int lyricCue49 = 331000;
    int lyricCue50 = 334000;
    int lyricCue51 = 338000;
    int lyricCue52 = 341000;
    int lyricCue53 = 346000;
    int lyricCue54 = 351000;
    int lyricCue55 = 355000;
    int lyricCue56 = 360000;
    int lyricCue57 = 379000;
    int lyricCue58 = 381600;
    int lyricCue59 = 386500;
    int lyricCue60 = 389000;
    int lyricCue61 = 394000;
    int lyricCue62 = 399000;
    int lyricCue63 = 403000;
    int lyricCue64 = 409000;
    int lyricCue65 = 417000;
    int lyricCue66 = 423000;
    int lyricCue67 = 427500;
    int lyricCue68 = 432500;
    /**
     * The last cue only closes the final span. Past 479000 ms no test in highlightLyrics matches,
     * so the last pair and its lit line stay on screen until onCompletion or the stop button
     * rewrites them; positions up to 10 ms, before lyricCue01, likewise change nothing.
     */
    int lyricCue69 = 479000;

    /**
     * Both colours stay as strings and go through Color.parseColor each time they are applied,
     * which inside highlightLyrics means on every 100 ms tick within a span; a string parseColor
     * cannot read throws IllegalArgumentException, which the enclosing catch prints.
     */
    private String highlightColor = "#ff9f000f";
    /**
     * Applied to both lines of both panels by the final branch of onCompletion and by the stop
     * handler, so no line stays lit once a session ends.
     */
    private String dimColor = "#bf000000";



    /**
     * Holds one resource, so playTrack works only with index 0, the only value passed to it here;
     * another index would throw ArrayIndexOutOfBoundsException at the array read, which sits
     * before the try block in playTrack.
     */
    private final int[] audioResIds = { R.raw.maa_kali_aarti };
    /**
     * Static, so the click handlers, the ticker and onDestroy all reach the same player. onDestroy sets it to
     * null after release, and the player != null checks in the handlers rely on that.
     */
    public static MediaPlayer player;

    /**
     * Static, like bellButton; each onCreateView points it at the newly inflated view, and
     * playTrack, onCompletion, onDestroy and the play handler swap its icon between btn_play and
     * btn_pause.
     */
    public static Button playButton;
    public static Button bellButton;
    /**
     * Second player, for the bell sound. Created once by MediaPlayer.create in onCreateView while
     * null, restarted by its own completion listener so it loops, paused by the bell button, and
     * released and nulled in onDestroy.
     */
    public static MediaPlayer bellPlayer;
    /**
     * Toggle state of the bell button, true from a ringing press until the next press; static, so
     * it survives a new view, and onDestroy puts it back to false.
     */
    public static boolean bellRinging = false;
    /**
     * flameButton shows the flame frames while the lamp is off and is hidden while it is on;
     * lampButton toggles that state and swaps between img_lamp and img_lamp2.
     */
    private Button flameButton;
    private Button lampButton;
    private Button miniButton;
    /**
     * miniButton and stopButton become visible on the first play press and are hidden again by the
     * stop handler.
     */
    private Button stopButton;
    /**
     * One Animation object each, shared by miniButton and stopButton: fadeOutAnim runs when they
     * appear on first play, fadeInAnim when the stop handler hides them.
     */
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    /**
     * Turns millisecond totals into the time text of the progress line; built anew in each
     * onCreateView.
     */
    private TimeFormatter timeFormatter;

    /**
     * One-based number of the pass now playing, from 1 up to RepeatSettings.trackCount.
     * onCompletion raises it before each repeat; stop, the final completion and onDestroy set it
     * back to 1.
     */
    static int currentRepeat = 1;
    /**
     * Milliseconds of passes already finished, added to the current position for the progress
     * line. onCompletion sets it to lastPositionMs times the number of finished passes.
     */
    public static long elapsedMs = 0;
    /**
     * Set true by a play or resume press, false on pause, stop, the final completion, and in
     * onDestroy when the track is still playing.
     */
    public static boolean isPlaying = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * posted ticks run on that thread and can update views there; the same holds for flameHandler
     * and lampHandler.
     */
    private final Handler progressHandler = new Handler();
    /**
     * False until the first play press and again after stop. The play handler uses it to choose
     * between a fresh playTrack(0) and starting the existing player; the final branch of
     * onCompletion leaves it true.
     */
    private boolean started = false;
    /**
     * True while the large flame, the glow and the sliding wheel are shown. onResume reads it to
     * post flameAnimator when true and lampAnimator when false.
     */
    private boolean lampOn = false;
    /**
     * Index into flameFrameIds shared by both animators, so switching the lamp continues the cycle
     * from the frame the other loop reached; it stays between 0 and 6.
     */
    private int flameFrame = 0;
    /**
     * Seven frames. Both animators wrap the index at the array's length.
     */
    private final int[] flameFrameIds = {
            R.drawable.f01,
            R.drawable.f02,
            R.drawable.f03,
            R.drawable.f04,
            R.drawable.f05,
            R.drawable.f06,
            R.drawable.f07
    };

    // Updates lyric highlighting and the repeat/time display every 100 ms
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Only the stop handler and onDestroy remove posted ticks, so this loop keeps running
            // through a pause and after the last pass has ended.
            try {
                // Length of the prepared track in ms; it is only used for the total below and is
                // not stored.
                long trackLengthMs = player.getDuration();
                long currentPositionMs = player.getCurrentPosition();
                highlightLyrics(currentPositionMs);
                // Full session length: duration times repeat count, so a 480000 ms track with
                // trackCount 3 shows 1440000 ms as the total.
                long totalTrackLengthMs = trackLengthMs * RepeatSettings.trackCount;
                // Saved for onCompletion, which works out the finished time from this sample when
                // the pass ends.
                lastPositionMs = currentPositionMs;
                // Example: on the second pass with elapsedMs 479900 and a current position of
                // 12000, the line shows 491900 ms elapsed.
                totalPositionMs = elapsedMs + currentPositionMs;
                // Pass count first, then the two times, separated by four tabs: pass 2 of 3 gives
                // 2 / 3 followed by elapsed and total. The same text goes to both panels.
                LyricsPanel.progressText.setText(String.format("%s / %s \t\t\t\t %s / %s", currentRepeat, RepeatSettings.trackCount,
                        timeFormatter.format(totalPositionMs), timeFormatter.format(totalTrackLengthMs)));
                LyricsPanelAlt.progressText.setText(String.format("%s / %s \t\t\t\t %s / %s", currentRepeat, RepeatSettings.trackCount,
                        timeFormatter.format(totalPositionMs), timeFormatter.format(totalTrackLengthMs)));
                // Reposts only after every step above succeeds. If anything throws, such as a null
                // player after onDestroy, the loop ends until startProgressTicker posts it again.
                progressHandler.postDelayed(this, 100L);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    private final Handler flameHandler = new Handler();
    /**
     * Trace from flameFrame 0: the first tick moves to 1 and shows f02, later ticks reach 6 and
     * f07, then 7 wraps to 0 and shows f01, so one cycle takes seven ticks, 700 ms.
     */
    private final Runnable flameAnimator = new Runnable() {
        @Override
        public void run() {
            try {
                // flameFrame leaves each step between 0 and 6, so this test holds on every tick;
                // the wrap just below is what keeps the index inside the array.
                if (flameFrame < flameFrameIds.length) {
                    flameFrame++;
                    if (flameFrame == flameFrameIds.length) {
                        flameFrame = 0;
                    }
                    MPA.flameView.setBackgroundResource(flameFrameIds[flameFrame]);
                }
                // Repeats every 100 ms until onPause, onDestroy or the lamp button turning off removes it. A
                // throw before this line ends the loop.
                flameHandler.postDelayed(flameAnimator, 100L);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs the flameButton loop while the lamp is off; onResume and the off path of the lamp
     * button post to it.
     */
    private final Handler lampHandler = new Handler();
    /**
     * Same stepping as flameAnimator on the shared index, but it draws into flameButton instead of
     * MPA.flameView.
     */
    private final Runnable lampAnimator = new Runnable() {
        @Override
        public void run() {
            try {
                if (flameFrame < flameFrameIds.length) {
                    flameFrame++;
                    if (flameFrame == flameFrameIds.length) {
                        flameFrame = 0;
                    }
                    flameButton.setBackgroundResource(flameFrameIds[flameFrame]);
                }
                // Repeats every 100 ms until onPause, onDestroy or the lamp button turning on removes it.
                lampHandler.postDelayed(lampAnimator, 100L);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Maps a position within the current pass to what both panels show, through two separate runs
     * of if tests. The first run checks each open interval between neighbouring cues and lights
     * lineOne for odd-numbered starts and lineTwo for even ones, dimming the other line. The
     * second run checks intervals two cues wide and sets the ch strings on LyricsPanel and the
     * matching ce strings on LyricsPanelAlt. The intervals within each run do not overlap, so at
     * most one test from each run fires per call.
     */
    private void highlightLyrics(long ms) {
        try {
            // Cast to int for comparison with the int cues; the value is kept in a static field
            // between calls.
            highlightPositionMs = (int) ms;
            // Highlight the line being sung and dim the other one
            if (highlightPositionMs > lyricCue01 && highlightPositionMs < lyricCue02) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            // Example: at 38000 ms this span, 36000 to 41000, lights lineTwo, while the pair test
            // further down for 10 to 41000 keeps ch1 and ch2 shown, so the second line of the
            // first pair is lit.
            if (highlightPositionMs > lyricCue02 && highlightPositionMs < lyricCue03) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            // Odd-numbered span starts, here lyricCue03, move the highlight back to lineOne; the
            // text run below switches to the next pair at the same cue, so both changes land in
            // the same call.
            if (highlightPositionMs > lyricCue03 && highlightPositionMs < lyricCue04) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue04 && highlightPositionMs < lyricCue05) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue05 && highlightPositionMs < lyricCue06) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue06 && highlightPositionMs < lyricCue07) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue07 && highlightPositionMs < lyricCue08) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue08 && highlightPositionMs < lyricCue09) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue09 && highlightPositionMs < lyricCue10) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue10 && highlightPositionMs < lyricCue11) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue11 && highlightPositionMs < lyricCue12) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue12 && highlightPositionMs < lyricCue13) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue13 && highlightPositionMs < lyricCue14) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue14 && highlightPositionMs < lyricCue15) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue15 && highlightPositionMs < lyricCue16) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue16 && highlightPositionMs < lyricCue17) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue17 && highlightPositionMs < lyricCue18) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue18 && highlightPositionMs < lyricCue19) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue19 && highlightPositionMs < lyricCue20) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue20 && highlightPositionMs < lyricCue21) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue21 && highlightPositionMs < lyricCue22) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue22 && highlightPositionMs < lyricCue23) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue23 && highlightPositionMs < lyricCue24) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue24 && highlightPositionMs < lyricCue25) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue25 && highlightPositionMs < lyricCue26) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue26 && highlightPositionMs < lyricCue27) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue27 && highlightPositionMs < lyricCue28) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue28 && highlightPositionMs < lyricCue29) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue29 && highlightPositionMs < lyricCue30) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue30 && highlightPositionMs < lyricCue31) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue31 && highlightPositionMs < lyricCue32) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue32 && highlightPositionMs < lyricCue33) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue33 && highlightPositionMs < lyricCue34) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue34 && highlightPositionMs < lyricCue35) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue35 && highlightPositionMs < lyricCue36) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue36 && highlightPositionMs < lyricCue37) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue37 && highlightPositionMs < lyricCue38) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue38 && highlightPositionMs < lyricCue39) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue39 && highlightPositionMs < lyricCue40) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue40 && highlightPositionMs < lyricCue41) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue41 && highlightPositionMs < lyricCue42) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue42 && highlightPositionMs < lyricCue43) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue43 && highlightPositionMs < lyricCue44) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue44 && highlightPositionMs < lyricCue45) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue45 && highlightPositionMs < lyricCue46) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue46 && highlightPositionMs < lyricCue47) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue47 && highlightPositionMs < lyricCue48) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue48 && highlightPositionMs < lyricCue49) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue49 && highlightPositionMs < lyricCue50) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue50 && highlightPositionMs < lyricCue51) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue51 && highlightPositionMs < lyricCue52) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue52 && highlightPositionMs < lyricCue53) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue53 && highlightPositionMs < lyricCue54) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue54 && highlightPositionMs < lyricCue55) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue55 && highlightPositionMs < lyricCue56) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue56 && highlightPositionMs < lyricCue57) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue57 && highlightPositionMs < lyricCue58) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue58 && highlightPositionMs < lyricCue59) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue59 && highlightPositionMs < lyricCue60) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue60 && highlightPositionMs < lyricCue61) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue61 && highlightPositionMs < lyricCue62) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue62 && highlightPositionMs < lyricCue63) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue63 && highlightPositionMs < lyricCue64) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue64 && highlightPositionMs < lyricCue65) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue65 && highlightPositionMs < lyricCue66) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue66 && highlightPositionMs < lyricCue67) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }
            if (highlightPositionMs > lyricCue67 && highlightPositionMs < lyricCue68) {
                LyricsPanel.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            }
            // Final span, 432500 to 479000 ms, lights lineTwo while the last pair, ch67 and ch68,
            // is shown.
            if (highlightPositionMs > lyricCue68 && highlightPositionMs < lyricCue69) {
                LyricsPanel.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(highlightColor));
                LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            }

            // Show the lyric pair belonging to the current two cues
            if (highlightPositionMs > lyricCue01 && highlightPositionMs < lyricCue03) {
                LyricsPanel.lineOne.setText(R.string.ch1);
                LyricsPanel.lineTwo.setText(R.string.ch2);
                LyricsPanelAlt.lineOne.setText(R.string.ce1);
                LyricsPanelAlt.lineTwo.setText(R.string.ce2);
            }
            if (highlightPositionMs > lyricCue03 && highlightPositionMs < lyricCue05) {
                LyricsPanel.lineOne.setText(R.string.ch3);
                LyricsPanel.lineTwo.setText(R.string.ch4);
                LyricsPanelAlt.lineOne.setText(R.string.ce3);
                LyricsPanelAlt.lineTwo.setText(R.string.ce4);
            }
            if (highlightPositionMs > lyricCue05 && highlightPositionMs < lyricCue07) {
                LyricsPanel.lineOne.setText(R.string.ch5);
                LyricsPanel.lineTwo.setText(R.string.ch6);
                LyricsPanelAlt.lineOne.setText(R.string.ce5);
                LyricsPanelAlt.lineTwo.setText(R.string.ce6);
            }
            if (highlightPositionMs > lyricCue07 && highlightPositionMs < lyricCue09) {
                LyricsPanel.lineOne.setText(R.string.ch7);
                LyricsPanel.lineTwo.setText(R.string.ch8);
                LyricsPanelAlt.lineOne.setText(R.string.ce7);
                LyricsPanelAlt.lineTwo.setText(R.string.ce8);
            }
            if (highlightPositionMs > lyricCue09 && highlightPositionMs < lyricCue11) {
                LyricsPanel.lineOne.setText(R.string.ch9);
                LyricsPanel.lineTwo.setText(R.string.ch10);
                LyricsPanelAlt.lineOne.setText(R.string.ce9);
                LyricsPanelAlt.lineTwo.setText(R.string.ce10);
            }
            if (highlightPositionMs > lyricCue11 && highlightPositionMs < lyricCue13) {
                LyricsPanel.lineOne.setText(R.string.ch11);
                LyricsPanel.lineTwo.setText(R.string.ch12);
                LyricsPanelAlt.lineOne.setText(R.string.ce11);
                LyricsPanelAlt.lineTwo.setText(R.string.ce12);
            }
            if (highlightPositionMs > lyricCue13 && highlightPositionMs < lyricCue15) {
                LyricsPanel.lineOne.setText(R.string.ch13);
                LyricsPanel.lineTwo.setText(R.string.ch14);
                LyricsPanelAlt.lineOne.setText(R.string.ce13);
                LyricsPanelAlt.lineTwo.setText(R.string.ce14);
            }
            if (highlightPositionMs > lyricCue15 && highlightPositionMs < lyricCue17) {
                LyricsPanel.lineOne.setText(R.string.ch15);
                LyricsPanel.lineTwo.setText(R.string.ch16);
                LyricsPanelAlt.lineOne.setText(R.string.ce15);
                LyricsPanelAlt.lineTwo.setText(R.string.ce16);
            }
            if (highlightPositionMs > lyricCue17 && highlightPositionMs < lyricCue19) {
                LyricsPanel.lineOne.setText(R.string.ch17);
                LyricsPanel.lineTwo.setText(R.string.ch18);
                LyricsPanelAlt.lineOne.setText(R.string.ce17);
                LyricsPanelAlt.lineTwo.setText(R.string.ce18);
            }
            if (highlightPositionMs > lyricCue19 && highlightPositionMs < lyricCue21) {
                LyricsPanel.lineOne.setText(R.string.ch19);
                LyricsPanel.lineTwo.setText(R.string.ch20);
                LyricsPanelAlt.lineOne.setText(R.string.ce19);
                LyricsPanelAlt.lineTwo.setText(R.string.ce20);
            }
            if (highlightPositionMs > lyricCue21 && highlightPositionMs < lyricCue23) {
                LyricsPanel.lineOne.setText(R.string.ch21);
                LyricsPanel.lineTwo.setText(R.string.ch22);
                LyricsPanelAlt.lineOne.setText(R.string.ce21);
                LyricsPanelAlt.lineTwo.setText(R.string.ce22);
            }
            if (highlightPositionMs > lyricCue23 && highlightPositionMs < lyricCue25) {
                LyricsPanel.lineOne.setText(R.string.ch23);
                LyricsPanel.lineTwo.setText(R.string.ch24);
                LyricsPanelAlt.lineOne.setText(R.string.ce23);
                LyricsPanelAlt.lineTwo.setText(R.string.ce24);
            }
            if (highlightPositionMs > lyricCue25 && highlightPositionMs < lyricCue27) {
                LyricsPanel.lineOne.setText(R.string.ch25);
                LyricsPanel.lineTwo.setText(R.string.ch26);
                LyricsPanelAlt.lineOne.setText(R.string.ce25);
                LyricsPanelAlt.lineTwo.setText(R.string.ce26);
            }
            if (highlightPositionMs > lyricCue27 && highlightPositionMs < lyricCue29) {
                LyricsPanel.lineOne.setText(R.string.ch27);
                LyricsPanel.lineTwo.setText(R.string.ch28);
                LyricsPanelAlt.lineOne.setText(R.string.ce27);
                LyricsPanelAlt.lineTwo.setText(R.string.ce28);
            }
            if (highlightPositionMs > lyricCue29 && highlightPositionMs < lyricCue31) {
                LyricsPanel.lineOne.setText(R.string.ch29);
                LyricsPanel.lineTwo.setText(R.string.ch30);
                LyricsPanelAlt.lineOne.setText(R.string.ce29);
                LyricsPanelAlt.lineTwo.setText(R.string.ce30);
            }
            if (highlightPositionMs > lyricCue31 && highlightPositionMs < lyricCue33) {
                LyricsPanel.lineOne.setText(R.string.ch31);
                LyricsPanel.lineTwo.setText(R.string.ch32);
                LyricsPanelAlt.lineOne.setText(R.string.ce31);
                LyricsPanelAlt.lineTwo.setText(R.string.ce32);
            }
            if (highlightPositionMs > lyricCue33 && highlightPositionMs < lyricCue35) {
                LyricsPanel.lineOne.setText(R.string.ch33);
                LyricsPanel.lineTwo.setText(R.string.ch34);
                LyricsPanelAlt.lineOne.setText(R.string.ce33);
                LyricsPanelAlt.lineTwo.setText(R.string.ce34);
            }
            if (highlightPositionMs > lyricCue35 && highlightPositionMs < lyricCue37) {
                LyricsPanel.lineOne.setText(R.string.ch35);
                LyricsPanel.lineTwo.setText(R.string.ch36);
                LyricsPanelAlt.lineOne.setText(R.string.ce35);
                LyricsPanelAlt.lineTwo.setText(R.string.ce36);
            }
            if (highlightPositionMs > lyricCue37 && highlightPositionMs < lyricCue39) {
                LyricsPanel.lineOne.setText(R.string.ch37);
                LyricsPanel.lineTwo.setText(R.string.ch38);
                LyricsPanelAlt.lineOne.setText(R.string.ce37);
                LyricsPanelAlt.lineTwo.setText(R.string.ce38);
            }
            if (highlightPositionMs > lyricCue39 && highlightPositionMs < lyricCue41) {
                LyricsPanel.lineOne.setText(R.string.ch39);
                LyricsPanel.lineTwo.setText(R.string.ch40);
                LyricsPanelAlt.lineOne.setText(R.string.ce39);
                LyricsPanelAlt.lineTwo.setText(R.string.ce40);
            }
            if (highlightPositionMs > lyricCue41 && highlightPositionMs < lyricCue43) {
                LyricsPanel.lineOne.setText(R.string.ch41);
                LyricsPanel.lineTwo.setText(R.string.ch42);
                LyricsPanelAlt.lineOne.setText(R.string.ce41);
                LyricsPanelAlt.lineTwo.setText(R.string.ce42);
            }
            if (highlightPositionMs > lyricCue43 && highlightPositionMs < lyricCue45) {
                LyricsPanel.lineOne.setText(R.string.ch43);
                LyricsPanel.lineTwo.setText(R.string.ch44);
                LyricsPanelAlt.lineOne.setText(R.string.ce43);
                LyricsPanelAlt.lineTwo.setText(R.string.ce44);
            }
            if (highlightPositionMs > lyricCue45 && highlightPositionMs < lyricCue47) {
                LyricsPanel.lineOne.setText(R.string.ch45);
                LyricsPanel.lineTwo.setText(R.string.ch46);
                LyricsPanelAlt.lineOne.setText(R.string.ce45);
                LyricsPanelAlt.lineTwo.setText(R.string.ce46);
            }
            if (highlightPositionMs > lyricCue47 && highlightPositionMs < lyricCue49) {
                LyricsPanel.lineOne.setText(R.string.ch47);
                LyricsPanel.lineTwo.setText(R.string.ch48);
                LyricsPanelAlt.lineOne.setText(R.string.ce47);
                LyricsPanelAlt.lineTwo.setText(R.string.ce48);
            }
            if (highlightPositionMs > lyricCue49 && highlightPositionMs < lyricCue51) {
                LyricsPanel.lineOne.setText(R.string.ch49);
                LyricsPanel.lineTwo.setText(R.string.ch50);
                LyricsPanelAlt.lineOne.setText(R.string.ce49);
                LyricsPanelAlt.lineTwo.setText(R.string.ce50);
            }
            if (highlightPositionMs > lyricCue51 && highlightPositionMs < lyricCue53) {
                LyricsPanel.lineOne.setText(R.string.ch51);
                LyricsPanel.lineTwo.setText(R.string.ch52);
                LyricsPanelAlt.lineOne.setText(R.string.ce51);
                LyricsPanelAlt.lineTwo.setText(R.string.ce52);
            }
            if (highlightPositionMs > lyricCue53 && highlightPositionMs < lyricCue55) {
                LyricsPanel.lineOne.setText(R.string.ch53);
                LyricsPanel.lineTwo.setText(R.string.ch54);
                LyricsPanelAlt.lineOne.setText(R.string.ce53);
                LyricsPanelAlt.lineTwo.setText(R.string.ce54);
            }
            if (highlightPositionMs > lyricCue55 && highlightPositionMs < lyricCue57) {
                LyricsPanel.lineOne.setText(R.string.ch55);
                LyricsPanel.lineTwo.setText(R.string.ch56);
                LyricsPanelAlt.lineOne.setText(R.string.ce55);
                LyricsPanelAlt.lineTwo.setText(R.string.ce56);
            }
            if (highlightPositionMs > lyricCue57 && highlightPositionMs < lyricCue59) {
                LyricsPanel.lineOne.setText(R.string.ch57);
                LyricsPanel.lineTwo.setText(R.string.ch58);
                LyricsPanelAlt.lineOne.setText(R.string.ce57);
                LyricsPanelAlt.lineTwo.setText(R.string.ce58);
            }
            if (highlightPositionMs > lyricCue59 && highlightPositionMs < lyricCue61) {
                LyricsPanel.lineOne.setText(R.string.ch59);
                LyricsPanel.lineTwo.setText(R.string.ch60);
                LyricsPanelAlt.lineOne.setText(R.string.ce59);
                LyricsPanelAlt.lineTwo.setText(R.string.ce60);
            }
            if (highlightPositionMs > lyricCue61 && highlightPositionMs < lyricCue63) {
                LyricsPanel.lineOne.setText(R.string.ch61);
                LyricsPanel.lineTwo.setText(R.string.ch62);
                LyricsPanelAlt.lineOne.setText(R.string.ce61);
                LyricsPanelAlt.lineTwo.setText(R.string.ce62);
            }
            if (highlightPositionMs > lyricCue63 && highlightPositionMs < lyricCue65) {
                LyricsPanel.lineOne.setText(R.string.ch63);
                LyricsPanel.lineTwo.setText(R.string.ch64);
                LyricsPanelAlt.lineOne.setText(R.string.ce63);
                LyricsPanelAlt.lineTwo.setText(R.string.ce64);
            }
            if (highlightPositionMs > lyricCue65 && highlightPositionMs < lyricCue67) {
                LyricsPanel.lineOne.setText(R.string.ch65);
                LyricsPanel.lineTwo.setText(R.string.ch66);
                LyricsPanelAlt.lineOne.setText(R.string.ce65);
                LyricsPanelAlt.lineTwo.setText(R.string.ce66);
            }
            // The last pair covers 427500 to 479000 ms; no pair follows ch67 and ch68.
            if (highlightPositionMs > lyricCue67 && highlightPositionMs < lyricCue69) {
                LyricsPanel.lineOne.setText(R.string.ch67);
                LyricsPanel.lineTwo.setText(R.string.ch68);
                LyricsPanelAlt.lineOne.setText(R.string.ce67);
                LyricsPanelAlt.lineTwo.setText(R.string.ce68);
            }
        } catch (Exception e) {
            // A throw from any panel call skips the remaining tests for this tick only; it does
            // not reach progressTicker, so the loop carries on 100 ms later.
            e.printStackTrace();
        }
    }



    /**
     * Only the frame loops stop here; the track, the bell and progressTicker carry on while the
     * fragment is paused, such as after miniButton opens the home screen.
     */
    @Override
    public void onPause() {
        // Stops both frame loops. onResume posts again the one that the lamp's state runs.
        super.onPause();
        flameHandler.removeCallbacks(flameAnimator);
        flameHandler.removeCallbacksAndMessages(0);
        lampHandler.removeCallbacks(lampAnimator);
        lampHandler.removeCallbacksAndMessages(0);
    }

    @Override
    public void onResume() {
        // Restarts the 100 ms frame loop that the lamp's state runs, pairing with onPause.
        super.onResume();
        // On first display lampOn is false, so this is the post that starts flameButton cycling;
        // onCreateView posts neither frame loop.
        if (lampOn) {
            flameHandler.postDelayed(flameAnimator, 100L);
        } else {
            lampHandler.postDelayed(lampAnimator, 100L);
        }
    }

    /**
     * Starts one pass from the beginning: returns the player to its idle state, loads the raw
     * resource, prepares synchronously, starts it and begins the ticker. It is the only path that
     * loads audio; the play handler calls it for a fresh start and onCompletion for each repeat.
     * The three caught exceptions are printed and leave the player unstarted; a null player throws
     * NullPointerException, which is not caught here.
     */
    public void playTrack(int index) {
        // Raw resources sit inside the app package, so this descriptor points into a larger file;
        // the start offset and declared length passed below select just this resource.
        AssetFileDescriptor afd = getResources().openRawResourceFd(audioResIds[index]);
        try {
            // setDataSource is only valid in the idle state, and reset brings the player there
            // from any earlier state, including paused or completed.
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            // MediaPlayer lets the caller close the descriptor once setDataSource has returned.
            afd.close();
            // The synchronous prepare blocks the calling thread until the track is ready, so start
            // can follow at once.
            player.prepare();
            player.start();
            // The icon turns to pause as soon as audio starts, matching the pause branch the next
            // press of the play button will take.
            playButton.setBackgroundResource(R.drawable.btn_pause);
            // Runs at the start of every pass, including each repeat started from onCompletion.
            startProgressTicker();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down playback: releases the player, stops and releases the bell, removes all three
        // loops, and puts the repeat counters, elapsedMs and bellRinging back to their start
        // values. RepeatSettings.trackCount is reset here too, so a chosen count does not carry
        // into a new view.
        super.onDestroy();
        // player is nulled below, so a second destroy skips this block and the next onCreateView
        // builds a new player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                isPlaying = false;
                playButton.setBackgroundResource(R.drawable.btn_play);
            }
            player.release();
            player = null;
        }
        if (bellPlayer != null) {
            if (bellPlayer.isPlaying()) {
                bellPlayer.stop();
            }
            bellPlayer.release();
            // Nulling lets the next onCreateView create a fresh bell player through
            // MediaPlayer.create.
            bellPlayer = null;
        }

        progressHandler.removeCallbacks(progressTicker);
        progressHandler.removeCallbacksAndMessages(0);

        flameHandler.removeCallbacks(flameAnimator);
        flameHandler.removeCallbacksAndMessages(0);

        lampHandler.removeCallbacks(lampAnimator);
        lampHandler.removeCallbacksAndMessages(0);

        currentRepeat = 1;
        elapsedMs = 0;
        bellRinging = false;
        RepeatSettings.trackCount = 1;
    }

    /**
     * Posts the first tick 100 ms ahead; from then on the ticker reposts itself. playTrack calls
     * this at the start of every pass.
     */
    public void startProgressTicker() {
        progressHandler.postDelayed(progressTicker, 100L);
    }

    /**
     * Called by the player at the end of each pass. While passes remain, it records the finished
     * time, raises the pass number and starts the track again; after the last pass it restores the
     * idle display and zeroes the counters.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Example with trackCount 3: this branch runs after pass 1 and pass 2, taking
        // currentRepeat to 2 and then 3; after pass 3 the else branch runs. With trackCount 1 the
        // else branch runs straight away.
        if (currentRepeat < RepeatSettings.trackCount) {
            // Uses the pass count before the increment: after pass 2 with lastPositionMs 479900,
            // elapsedMs becomes 959800, the time of two whole passes.
            elapsedMs = lastPositionMs * currentRepeat;
            currentRepeat++;
            // playTrack resets and reloads the same resource, so each repeat begins at 0 ms.
            playTrack(0);
        } else {
            // Final pass done: the panels go back to the first pair, both lines dimmed, and the
            // progress line is hidden. started stays true, so the next play press takes the start
            // path, and start on a completed MediaPlayer plays from the beginning.
            playButton.setBackgroundResource(R.drawable.btn_play);
            LyricsPanel.lineOne.setText(R.string.ch1);
            LyricsPanel.lineTwo.setText(R.string.ch2);
            LyricsPanelAlt.lineOne.setText(R.string.ce1);
            LyricsPanelAlt.lineTwo.setText(R.string.ce2);
            LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
            LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
            LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
            LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
            LyricsPanel.progressText.setVisibility(View.INVISIBLE);
            LyricsPanelAlt.progressText.setVisibility(View.INVISIBLE);
            // Zeroing these makes the next session's progress line begin at 0 ms and pass 1.
            lastPositionMs = 0;
            elapsedMs = 0;
            totalPositionMs = 0;
            currentRepeat = 1;
            isPlaying = false;
        }
    }



    /**
     * Inflates the layout, fetches the controls, makes sure both players exist and wires every
     * click handler and both completion listeners. All of it sits in one try, so the view is
     * returned even when a step throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        configuration = this.getResources().getConfiguration();
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        final View rootView = inflater.inflate(R.layout.flow3, container, false);
        try {
            // The two static buttons are pointed at this view's instances, so code reaching them
            // through the class works on the current screen.
            playButton = rootView.findViewById(R.id.btnPlay);
            flameButton = rootView.findViewById(R.id.flame_icon);
            lampButton = rootView.findViewById(R.id.lamp_icon);
            bellButton = rootView.findViewById(R.id.btnBell);
            miniButton = rootView.findViewById(R.id.btnMini);
            stopButton = rootView.findViewById(R.id.btnStop);
            // Loaded once per view and reused on every show or hide of the mini and stop buttons.
            fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.btn_anim_out);
            fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.btn_anim_in);
            // MediaPlayer.create returns an already prepared player, so the bell handler can call
            // start() directly. Both players are kept when the view is made again; onDestroy
            // releases them.
            if (bellPlayer == null) {
                bellPlayer = MediaPlayer.create(getContext(), R.raw.bell_ring);
            }
            if (player == null) {
                player = new MediaPlayer();
            }
            timeFormatter = new TimeFormatter();

            // The player is static and can outlive an earlier fragment instance, so the listener
            // is set on every view creation; the call replaces any previous listener, making
            // completion reach this instance.
            player.setOnCompletionListener(this);

            // Play works three ways: pause a playing track, start a fresh session when started is
            // false, or start a paused or completed player. The ticker is not posted on the last
            // path, since neither pause nor completion removes it.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The null test covers a press after onDestroy has nulled the static
                        // player.
                        if (player != null && player.isPlaying()) {
                            player.pause();
                            isPlaying = false;
                            playButton.setBackgroundResource(R.drawable.btn_play);

                        } else {
                            // A fresh session goes through playTrack, which reloads the track from
                            // 0 ms and starts the ticker; the mini and stop buttons then appear
                            // with fadeOutAnim.
                            if (!started) {
                                playTrack(0);
                                miniButton.setVisibility(View.VISIBLE);
                                stopButton.setVisibility(View.VISIBLE);
                                miniButton.startAnimation(fadeOutAnim);
                                stopButton.startAnimation(fadeOutAnim);
                                started = true;

                            } else {
                                // Continues from the paused position, or from 0 ms when the last
                                // pass had ended.
                                if (player != null) {
                                    player.start();
                                    playButton.setBackgroundResource(R.drawable.btn_pause);
                                }
                            }
                            // The progress line is shown on both fresh and resumed play, because
                            // stop and the final completion hide it.
                            LyricsPanel.progressText.setVisibility(View.VISIBLE);
                            LyricsPanelAlt.progressText.setVisibility(View.VISIBLE);
                            isPlaying = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Toggles the lamp between two states. Off: the flame frames cycle in flameButton. On:
            // lampButton changes image, MPA.lampGlow and MPA.flameView are shown, MPA.lampWheel
            // slides without end and flameAnimator cycles MPA.flameView. Each switch removes one
            // frame loop and posts the other.
            lampButton.setOnClickListener(new View.OnClickListener() {
                // Read once when the listener is built, from the system display metrics; on a
                // 1080-pixel-wide screen it is 1080.0 and the slide distance below becomes 324.0.
                final float screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                SlideAnimation slide;
                @Override
                public void onClick(View v) {
                    try {
                        if (lampOn) {
                            // clearAnimation stops the endless slide, which never ends on its own.
                            MPA.lampWheel.clearAnimation();
                            flameHandler.removeCallbacks(flameAnimator);
                            flameHandler.removeCallbacksAndMessages(0);
                            MPA.lampGlow.setVisibility(View.INVISIBLE);
                            MPA.flameView.setVisibility(View.INVISIBLE);
                            lampButton.setBackgroundResource(R.drawable.img_lamp);
                            flameButton.setVisibility(View.VISIBLE);
                            // Hands the shared frame index over to flameButton.
                            lampHandler.postDelayed(lampAnimator, 100L);
                            lampOn = false;
                            // The return keeps the on path below from running right after the lamp
                            // is turned off.
                            return;
                        }
                        // Lamp on: the image changes and flameButton hides before the slide is
                        // built; lampOn becomes true only at the end, after the animation has
                        // started.
                        lampButton.setBackgroundResource(R.drawable.img_lamp2);
                        flameButton.setVisibility(View.INVISIBLE);
                        lampHandler.removeCallbacks(lampAnimator);
                        lampHandler.removeCallbacksAndMessages(0);
                        try {
                            // Built anew on every on press, replacing the previous slide held in
                            // the listener's field; the distance is 30% of the screen width.
                            slide = new SlideAnimation(MPA.lampWheel, (float) (screenWidth * 0.3D));
                            slide.setAnimationListener(new Animation.AnimationListener() {
                                    public void onAnimationEnd(Animation animation) {}
                                    public void onAnimationRepeat(Animation animation) {}
                                    public void onAnimationStart(Animation animation) {}
                                });
                            // One 6000 ms run, repeated without end and at constant speed through
                            // the linear interpolator.
                            slide.setDuration(6000L);
                            slide.setStartOffset(-10);
                            slide.setFillAfter(true);
                            slide.setFillEnabled(true);
                            // The slide runs until the off path calls clearAnimation.
                            slide.setRepeatCount(Animation.INFINITE);
                            slide.setRepeatMode(-1);
                            slide.setInterpolator(new LinearInterpolator());
                            MPA.lampGlow.setVisibility(View.VISIBLE);
                            MPA.flameView.setVisibility(View.VISIBLE);
                            // The animation is both attached and started; clearAnimation on the
                            // off path removes it.
                            MPA.lampWheel.setAnimation(slide);
                            MPA.lampWheel.startAnimation(slide);
                            // flameAnimator picks up flameFrame where lampAnimator left it.
                            flameHandler.postDelayed(flameAnimator, 100L);
                            lampOn = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Toggles the bell: on shows MPA.bellShake with the shaking_bell animation and starts
            // bellPlayer; off clears the animation, hides the view and pauses the sound, so the
            // next on press resumes mid-sound rather than from the start.
            bellButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!bellRinging) {
                            MPA.bellShake.setVisibility(View.VISIBLE);
                            // The animation is loaded fresh on each on press.
                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.shaking_bell);
                            MPA.bellShake.startAnimation(anim);
                            if (bellPlayer != null) {
                                bellPlayer.start();
                            }
                            bellButton.setBackgroundResource(R.drawable.img_s_bell_p);
                            bellRinging = true;

                        } else {
                            MPA.bellShake.clearAnimation();
                            MPA.bellShake.setVisibility(View.INVISIBLE);

                            // pause is only accepted in some MediaPlayer states, so it is called
                            // only while the bell is sounding.
                            if (bellPlayer != null && bellPlayer.isPlaying()) {
                                bellPlayer.pause();
                            }

                            bellButton.setBackgroundResource(R.drawable.img_s_bell);
                            bellRinging = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Loop the bell sound
            bellPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Restarting on completion keeps the bell ringing until the bell button pauses it
                // or onDestroy stops it.
                public void onCompletion(final MediaPlayer mp) {
                    // bellPlayer is checked because onDestroy nulls the static field.
                    if (bellPlayer != null) {
                        bellPlayer.start();
                    }
                }
            });

            // Send the app to the background by opening the home screen
            miniButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_MAIN with CATEGORY_HOME opens the device home screen; the host
                        // goes to the background and onPause removes the frame loops, while the
                        // track keeps playing.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Ends the session: pauses the track if it plays, hides the mini and stop buttons,
            // removes the ticker, restores the first lyric pair dimmed, hides the progress line
            // and zeroes the counters. The player is paused, not reset; the next play press
            // reloads it through playTrack.
            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With started false, the next play press takes the fresh-start path
                        // through playTrack instead of resuming.
                        started = false;
                        if (player != null && player.isPlaying()) {
                            player.pause();
                            isPlaying = false;
                            playButton.setBackgroundResource(R.drawable.btn_play);
                        }
                        // The fade runs before the views turn invisible.
                        miniButton.startAnimation(fadeInAnim);
                        stopButton.startAnimation(fadeInAnim);
                        miniButton.setVisibility(View.INVISIBLE);
                        stopButton.setVisibility(View.INVISIBLE);
                        // Removing the ticker keeps later ticks from repainting the lyrics from
                        // the paused position over the reset below.
                        progressHandler.removeCallbacks(progressTicker);
                        progressHandler.removeCallbacksAndMessages(0);
                        LyricsPanel.lineOne.setText(R.string.ch1);
                        LyricsPanel.lineTwo.setText(R.string.ch2);
                        LyricsPanelAlt.lineOne.setText(R.string.ce1);
                        LyricsPanelAlt.lineTwo.setText(R.string.ce2);
                        LyricsPanel.lineOne.setTextColor(Color.parseColor(dimColor));
                        LyricsPanel.lineTwo.setTextColor(Color.parseColor(dimColor));
                        LyricsPanelAlt.lineOne.setTextColor(Color.parseColor(dimColor));
                        LyricsPanelAlt.lineTwo.setTextColor(Color.parseColor(dimColor));
                        LyricsPanel.progressText.setVisibility(View.INVISIBLE);
                        LyricsPanelAlt.progressText.setVisibility(View.INVISIBLE);
                        // Same counter reset as the final branch of onCompletion, so a stopped
                        // session and a finished one leave the same state, apart from started.
                        lastPositionMs = 0;
                        elapsedMs = 0;
                        totalPositionMs = 0;
                        currentRepeat = 1;
                        isPlaying = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // One try covers all setup, so a throw from any step skips every listener wired after
            // it while the view is still returned.
            e.printStackTrace();
        }
        return rootView;
    }

}
