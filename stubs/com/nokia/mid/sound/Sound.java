package com.nokia.mid.sound;

/**
 * Stand-in for the phone's Nokia tone player (no registry serves it, and the phone's speaker is a
 * device): it records each play and prints one line for it; it does not decode the tone bytes.
 */
public class Sound {

    public static final int FORMAT_TONE = 1;

    // How many plays were asked of all sounds, and the loops of the last one
    public static int plays;
    public static int lastLoops;

    private final byte[] data;

    public Sound(byte[] data, int type) {
        this.data = data;
    }

    public void play(int loops) {
        // Counts only; Nokia's Sound plays the tone.
        plays++;
        lastLoops = loops;
        System.out.println("Sound: " + data.length + " tone bytes, " + loops + " loop(s)");
    }
}
