/*
 * Abstract base canvas for the game, built on the Nokia full-screen canvas and adding no members.
 */
package Football;

import com.nokia.mid.ui.FullCanvas;

public abstract class GameCanvas extends FullCanvas {}
