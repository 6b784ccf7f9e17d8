/*
 * Checks that the five effects each play once and that options[0] of GameSettings mutes them all;
 * playGoalThreeTimes, played last, asks for 3 loops.
 */
package Football;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

import Data.GameSettings;

public class SoundEffectsTest {

    private static int playAll(SoundEffects sounds) {
        int before = Sound.plays;
        sounds.playTick();
        sounds.playWhistle();
        sounds.playGoal();
        sounds.playGoalTwice();
        sounds.playGoalThreeTimes();
        return Sound.plays - before;
    }

    @Test
    public void soundsPlayOnlyWhileSwitchedOn() {
        SoundEffects sounds = new SoundEffects();
        assertEquals(5, playAll(sounds));
        assertEquals(3, Sound.lastLoops);

        GameSettings.current.options[0] = 1;
        assertEquals(0, playAll(sounds));
        // Restored so later tests in the run keep sound on.
        GameSettings.current.options[0] = 0;
    }
}
