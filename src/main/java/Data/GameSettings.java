package Data;

/**
 * The player's settings for the game.
 */
public final class GameSettings {

    /**
     * One shared instance; the tests set options[0] here to mute the sounds.
     */
    public static GameSettings current = new GameSettings();

    // options[0] is the sound: 0 on (the default), anything else off
    public int[] options = new int[1];
}
