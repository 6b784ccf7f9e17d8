package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the phone's Nokia UI API (no registry serves it): a Canvas that takes the whole
 * screen through MIDP 2.0 full-screen mode.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        // Unlike Nokia's FullCanvas, this one does not refuse addCommand.
        setFullScreenMode(true);
    }
}
