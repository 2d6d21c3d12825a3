/*
 * Drives the headless emulator for the tests. start boots the MIDlet and waits for the main menu;
 * the tests then send keys, make changes between frames with serially, and poll main's fields with
 * waitFor, which fails the test after 20 seconds. The static m and midlet are shared by every test
 * class in the JVM.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts JungleFighter once a test JVM in the headless emulator, and hands keys and changes to its
 * Canvas through the emulator's event queue, the thread that paints it.
 */
public class Phone
{
    static MIDlet midlet;
    static main m;
    static List<Integer> screens = new ArrayList<Integer>(); // the screens seen while starting

    static main start() throws Exception
    {
        if (m == null)
        {
            // The record store is kept in memory, and the system class loader, the one the tests
            // use, loads the MIDlet, so the cast to main below holds.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "JungleFighter"});
            waitFor("the canvas is shown", () -> MIDletBridge.getCurrentMIDlet() != null
                    && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof main);
            midlet = MIDletBridge.getCurrentMIDlet();
            m = (main) Display.getDisplay(midlet).getCurrent();
            waitFor("the main menu", () ->
            {
                // Adds a screen only when it differs from the last one recorded, so repeated polls
                // of one screen add nothing.
                if (screens.isEmpty() || screens.get(screens.size() - 1) != m.GameScreen)
                {
                    screens.add(m.GameScreen);
                }
                return m.GameScreen == main.GameMenu;
            });
        }
        return m;
    }

    static void waitFor(String what, BooleanSupplier done)
    {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                fail("timed out waiting for " + what);
            }
            sleep(5);
        }
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        } catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    static int code(int gameAction)
    {
        // Gives the device key code for a Canvas action, the reverse of the getGameAction call in
        // game.keyPressed.
        return m.getKeyCode(gameAction);
    }

    static void press(int key)
    {
        // Sent through the emulator's display, so the event reaches the canvas on its event
        // thread.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
    }

    static void release(int key)
    {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
    }

    static void tap(int key)
    {
        press(key);
        release(key);
    }

    static void tap(int key, int screen)
    {
        tap(key);
        waitFor("screen " + screen, () -> m.GameScreen == screen);
    }

    // Runs the change between two frames and waits for it.
    static void serially(Runnable change)
    {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the change on the display thread, so a frame never sees only half of
        // it; the latch holds the test until it has run.
        Display.getDisplay(midlet).callSerially(() ->
        {
            change.run();
            done.countDown();
        });
        try
        {
            done.await();
        } catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    // From the main menu, through the difficulty menu, into a fight at that level.
    static void fight(int level)
    {
        // level - 1 DOWN taps from the first entry pick the difficulty.
        tap(code(Canvas.FIRE), main.GameNewMenu);
        for (int i = 1; i < level; i++)
        {
            tap(code(Canvas.DOWN));
        }
        tap(code(Canvas.FIRE), main.GamePlay);
    }

    static void toMenu()
    {
        // The right soft key pauses the fight, and pressed again leaves the pause screen for the
        // menu.
        tap(-7, main.GamePause);
        tap(-7, main.GameMenu);
    }
}
