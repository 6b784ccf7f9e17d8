package Football;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import Menu.Screen;

/**
 * The MIDlet that the phone starts: the loading screen while the match is built, then the match.
 */
public final class FootballMIDlet extends MIDlet {

    private Match match;

    protected final void startApp() {
        // Only the first start builds the match; a resume after pauseApp just starts a new loop
        // thread.
        if (match == null) {
            // The loading screen goes up first and sets Screen.width and Screen.height, which
            // Match needs for the pitch.
            Display.getDisplay(this).setCurrent(new Screen());
            match = new Match();
            Display.getDisplay(this).setCurrent(match);
        }
        match.start();
    }

    protected final void pauseApp() {
        match.stop();
    }

    protected final void destroyApp(boolean unconditional) {
        if (match != null) {
            match.stop();
        }
    }
}
