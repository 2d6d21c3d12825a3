/*
 * Checks the two soft keys on the main menu: the left one, -6, switches sound off and back on
 * without leaving the menu, and the right one, -7, ends the MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

public class SoftKeyTest
{
    @Test
    public void leftSoftKeySwitchesSoundRightSoftKeyEndsTheMidlet() throws Exception
    {
        main m = Phone.start();
        boolean on = m.isSoundOn;
        Phone.tap(-6);
        Phone.waitFor("sound switched", () -> m.isSoundOn == !on);
        Phone.tap(-6);
        Phone.waitFor("sound switched back", () -> m.isSoundOn == on);
        assertEquals(main.GameMenu, m.GameScreen);
        Phone.tap(-7);
        Phone.waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
