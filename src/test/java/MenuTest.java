/*
 * Checks start-up and the menus: the screens shown while starting, that every texture and both hit
 * sounds are loaded, moving through and opening the main menu's entries, choosing each difficulty,
 * and pausing a fight. Each test relies on the MIDlet being on the main menu, and each leaves it
 * there.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class MenuTest
{
    static main m;

    @BeforeClass
    public static void start() throws Exception
    {
        m = Phone.start();
    }

    @Test
    public void startShowsLogoSplashThenMenuWithAllLoaded() throws Exception
    {
        // Phone.start recorded each new screen it saw while starting: the logo, then main.GameADD,
        // then the menu.
        assertEquals(Arrays.asList(main.GameLogo, main.GameADD, main.GameMenu), Phone.screens);
        for (String name : ("mTex_Splash mTex_Logo mTex_MenuBG mTex_Play mTex_More mTex_About mTex_Exit mTex_Sound"
                + " mTex_easy mTex_medium mTex_hard mTex_PlayerD mTex_LArrow mTex_RArrow mTex_At mTex_Ht mTex_PlayBG"
                + " mTex_PlayBG1 mTex_PlayBG2 mTex_HLife mTex_Pause mTex_HlifeFill mTex_OLifeFill mTex_Life mTex_Fog"
                + " mTex_Reume mTex_Win mTex_GameOver mTex_HeroStill mTex_Hpunch mTex_HKick mTex_HJump mTex_HWalk"
                + " mTex_HeroDeath mTex_OppStillL mTex_OpunchL mTex_OKickL mTex_OJump mTex_OWalkL mTex_OppDeathL"
                + " mTex_OppStill mTex_Opunch mTex_OKick mTex_OWalk mTex_OppDeath mTex_HeroStillL mTex_HpunchL"
                + " mTex_HKickL mTex_HJumpL mTex_HWalkL mTex_HeroDeathL").split(" "))
        {
            // Each field is read by name through reflection, and for arrays every frame is checked
            // too.
            Object tex = main.class.getDeclaredField(name).get(m);
            assertNotNull(name, tex);
            for (Object frame : tex instanceof Object[] ? (Object[]) tex : new Object[0])
            {
                assertNotNull(name, frame);
            }
        }
        // Sounds 0 and 2 are the ones game.Hit plays for punches and kicks.
        assertNotNull(m.soundplay[0]);
        assertNotNull(m.soundplay[2]);
        assertNotNull(m.mgame);
        // The opponent walks a little faster than the hero.
        assertEquals(0.003f, m.mPlayer.step, 0);
        assertEquals(0.004f, m.Oplayer.step, 0);
    }

    @Test
    public void mainMenuMovesAndOpensItsScreens()
    {
        int up = Phone.code(Canvas.UP), down = Phone.code(Canvas.DOWN), fire = Phone.code(Canvas.FIRE);
        Phone.tap(up);
        Phone.tap(up);
        Phone.tap(up);
        Phone.waitFor("the first entry", () -> m.mMenuSel == 1);
        Phone.tap(down);
        Phone.waitFor("the second entry", () -> m.mMenuSel == 2);
        Phone.tap(down);
        Phone.tap(down);
        // From entry 2, two DOWN taps pass entry 3 and wrap round to entry 1.
        Phone.waitFor("down wraps to the first entry", () -> m.mMenuSel == 1);
        Phone.tap(fire, main.GameNewMenu);
        // -7, the right soft key, goes back from the difficulty menu.
        Phone.tap(-7, main.GameMenu);
        Phone.tap(down);
        Phone.tap(fire, main.GameHelp);
        Phone.tap(Phone.code(Canvas.LEFT), main.GameMenu);
        Phone.tap(down);
        Phone.tap(down);
        Phone.tap(fire, main.GameAboutus);
        Phone.tap(up, main.GameMenu);
    }

    @Test
    public void difficultyMenuSetsLevelResetsAndStartsTheFight()
    {
        for (int level = 1; level <= 3; level++)
        {
            // Stale values, as a won fight would leave them, set between frames; starting a fight
            // must reset them.
            Phone.serially(() ->
            {
                m.OPP_BLOD = 2;
                m.Going2Win = true;
            });
            Phone.fight(level);
            assertEquals(level, m.mLevel);
            assertEquals(13, m.OPP_BLOD, 0);
            assertFalse(m.Going2Win);
            Phone.toMenu();
        }
    }

    @Test
    public void pauseResumesAndLeavesToTheMenu()
    {
        Phone.fight(1);
        // -7 pauses the fight and FIRE resumes it.
        Phone.tap(-7, main.GamePause);
        Phone.tap(Phone.code(Canvas.FIRE), main.GamePlay);
        Phone.toMenu();
    }
}
