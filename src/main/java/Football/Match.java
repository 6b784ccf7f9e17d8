package Football;

/**
 * The match being played.
 */
public final class Match {

    // The match phase: 0 until kick-off
    public static int phase;
    public static SoundEffects sounds;
}
