/*
 * Carries one progress value fixed at construction; test for -1 before treating it as a
 * percentage.
 */
package com.elrevan.mcd.event;

/**
 * Progress of the update package download: 0..100 while downloading and when done, -1 on failure.
 */
public class DownloadEvent {

    private int progress;

    public DownloadEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
