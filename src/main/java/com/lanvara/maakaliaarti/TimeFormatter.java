/*
 * Divides by 1000 dropping the rest and does not cap minutes, so 61999 ms gives 01:01 and 3600000
 * gives 60:00.
 */
package com.lanvara.maakaliaarti;

/**
 * Formats a time in milliseconds as minutes and seconds, mm:ss.
 */
public class TimeFormatter {
    public String format(long ms) {
        long seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
