/*
 * Registers with ShadowMediaPlayer how long the track and bell play, so the app's players report a
 * length and complete after it. tellLengths must run before MPA builds its players.
 */
package com.lanvara.maakaliaarti;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The host's part of playing audio under Robolectric, whose ShadowMediaPlayer stands in for the
 * device's decoder: it is told how long each shipped audio file plays. The track is opened by its
 * descriptor, known here by its offset in the resource apk; the bell by MediaPlayer.create, known
 * by its resource uri.
 */
final class AudioHost {
    /**
     * 480000 ms is 8 minutes, the 08:00 total of a single pass.
     */
    static final int TRACK_MS = 480000;
    static final int BELL_MS = 2000;

    static void tellLengths(Context context) throws IOException {
        // Keys descriptor sources by offset alone, so the key built here from a separate
        // descriptor matches the one the app's player makes.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        try (AssetFileDescriptor track = context.getResources().openRawResourceFd(R.raw.maa_kali_aarti)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getFileDescriptor(), track.getStartOffset(), 0),
                    new MediaInfo(TRACK_MS, 0));
        }
        // This uri must read exactly as the bell player's source for its length to be found.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.bell_ring),
                new MediaInfo(BELL_MS, 0));
    }
}
