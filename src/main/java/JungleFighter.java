/*
 * Serves as the application entry point. It builds the game object from `main`, passing this
 * MIDlet, makes it the current display, and runs it on a new thread. If that construction fails
 * with a record store or I/O error, it prints the trace and ends the application.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreNotOpenException;

public class JungleFighter extends MIDlet implements CommandListener {

    public void startApp() {
        try {
            main game = null;
            try {
                // The record-store failure is caught here so the MIDlet exits before anything is
                // displayed or any thread starts.
                game = new main(this);
            } catch (RecordStoreNotOpenException ex) {
                ex.printStackTrace();
                notifyDestroyed();
                return;
            }
            Display.getDisplay(this).setCurrent(game);//showing the game canvas on the display 
            //Creating the new thread which continuously updation and redraw and re painting the MIDlet
            Thread myThread = new Thread(game);
            // Each call to startApp builds a fresh game and starts another thread.
            myThread.start();
        } catch (IOException ex) {
            ex.printStackTrace();
            notifyDestroyed();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command command, Displayable displayable) {
                  // Any command delivered to this listener throws an exception.
                  throw new UnsupportedOperationException("UnSupported Command......");
    }
}
