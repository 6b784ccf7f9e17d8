/*
 * Holds three Nokia tone sequences, created as Sound objects when an instance is built, and plays
 * them on request. Each play method first checks GameSettings.current.options[0], then plays its
 * sound once, twice or three times.
 */
package Football;

import Data.GameSettings;

import com.nokia.mid.sound.Sound;

public final class SoundEffects  {
    // Tick Sound
    private byte[] tickData = new byte[]{
        2, 74, 58, 64, 4, 0, 7, 30, -126, 52, 0
    };
    // Whistle Sound
     private byte[] whistleData = new byte[]{
        2, 74, 58, 64, 4, 0, 11, 30, -126, 36, 32, -62, 44, 0
     };
    
    // Goal Sound
    private byte[] goalData = new byte[]{
        2, 74, 58, 64,      
        4, 0, 35, 30, -126, 
        -108, 35, 66, -108, 35, 66, -108, 35, 66, -108, 35, 66, 
        -108, 35, 66, -108, 35, 66, -108, 35, 66, 
        -108, 0
    };
    
    /**
     * Field initializers run in source order, so the byte arrays above are set before these Sound
     * objects read them.
     */
    Sound tickSound = new Sound(tickData, Sound.FORMAT_TONE);
    Sound whistleSound = new Sound(whistleData, Sound.FORMAT_TONE); 
    Sound goalSound = new Sound(goalData, Sound.FORMAT_TONE);
    
    
    // Sounds play only while the first option is 0
    public final void playTick() {
        if (GameSettings.current.options[0] == 0)
            tickSound.play(1);
    }
    
    public final void playWhistle() {
        if (GameSettings.current.options[0] == 0)
            whistleSound.play(1);
    }
    
    public final void playGoal() {
        if (GameSettings.current.options[0] == 0)
            goalSound.play(1);
    }
    
    /**
     * The argument to play is a loop count: 2 here and 3 below.
     */
    public final void playGoalTwice() {
        if (GameSettings.current.options[0] == 0)
            goalSound.play(2);
    }
    
    public final void playGoalThreeTimes() {
        if (GameSettings.current.options[0] == 0)
            goalSound.play(3);
    }
}
