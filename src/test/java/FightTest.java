/*
 * Plays real fights on the emulator through Phone and checks walking, punches, kicks, knock-back,
 * defence, winning, losing and play with sound off. Each test starts on the main menu and returns
 * to it, since all test classes share one running MIDlet.
 */
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FightTest
{
    static main m;

    @BeforeClass
    public static void start() throws Exception
    {
        m = Phone.start();
    }

    static void fight(int level)
    {
        Phone.fight(level);
        // A fixed seed, set between frames once the fight is on, makes the opponent's random
        // punches and jumps repeat on every run.
        Phone.serially(() -> m.mRand = new Random(7));
    }

    static void inReach()
    {
        Phone.waitFor("the fighters in reach", () -> Math.abs(m.mPlayer.x - m.Oplayer.x) * m.TX <= game.REACH);
    }

    // Punches, or kicks, whenever the hero stands in reach, until done.
    static void hitUntil(int gameAction, String what, BooleanSupplier done)
    {
        // Makes at most 20 tries. Each waits until the hero stands, since keyPressed ignores keys
        // during a punch, kick or jump, then sleeps 400 ms so the blow plays out before done is
        // read.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++)
        {
            inReach();
            Phone.waitFor("the hero standing", () -> m.mgame.HeroState == game.Still);
            Phone.tap(Phone.code(gameAction));
            Phone.sleep(400);
        }
        Phone.waitFor(what, done);
    }

    static void secondFightStartsWithFullBlood(int screen)
    {
        Phone.waitFor("the end screen", () -> m.GameScreen == screen);
        Phone.tap(Phone.code(Canvas.FIRE), main.GameMenu);
        Phone.fight(1);
        assertEquals(10, m.HERO_BLOD, 0);
        assertEquals(13, m.OPP_BLOD, 0);
        assertEquals(0.3f, m.mPlayer.x, 0.01f);
        Phone.toMenu();
    }

    @Test
    public void walkPunchAndDefend()
    {
        fight(1);
        float x = m.mPlayer.x;
        Phone.press(Phone.code(Canvas.RIGHT));
        Phone.waitFor("the hero walking right", () -> m.mPlayer.x > x + 0.02f);
        Phone.release(Phone.code(Canvas.RIGHT));

        hitUntil(Canvas.FIRE, "a punch lowering the opponent's blood", () -> m.OPP_BLOD < 13);
        float ox = m.Oplayer.x;
        // The hero is on the left, so the knock-back pushes the opponent to a higher x.
        Phone.waitFor("the opponent knocked back", () -> m.Oplayer.x > ox + 0.1f);
        float blood = m.OPP_BLOD;
        hitUntil(Canvas.GAME_A, "a kick lowering the opponent's blood", () -> m.OPP_BLOD < blood);
        assertEquals(blood - 2, m.OPP_BLOD, 0);

        inReach();
        Phone.waitFor("the hero standing", () -> m.mgame.HeroState == game.Still);
        Phone.press(Phone.code(Canvas.DOWN));
        Phone.waitFor("the hero in defence", () -> m.isHeroDefece);
        float hero = m.HERO_BLOD;
        // Waits through one whole opponent kick while sitting; the hero's blood must not change.
        Phone.waitFor("the opponent kicking", () -> m.mgame.OppState == game.Kick);
        Phone.waitFor("the kick over", () -> m.mgame.OppState != game.Kick);
        assertEquals(hero, m.HERO_BLOD, 0);
        Phone.release(Phone.code(Canvas.DOWN));
        Phone.waitFor("the opponent's hit lowering the hero's blood", () -> m.HERO_BLOD < hero);
        Phone.toMenu();
    }

    @Test
    public void winningShowsTheWinScreenThenTheMenu()
    {
        fight(2);
        // With 1 blood left, the first punch, which costs 1, brings it to 0.
        Phone.serially(() -> m.OPP_BLOD = 1);
        hitUntil(Canvas.FIRE, "the opponent dying", () -> m.Going2Win);
        secondFightStartsWithFullBlood(main.GameWin);
    }

    @Test
    public void losingShowsGameOverThenTheMenu()
    {
        fight(3);
        // At level 3 any opponent blow takes at least 1.5, so the first one that lands ends the
        // fight.
        Phone.serially(() -> m.HERO_BLOD = 0.5f);
        Phone.waitFor("the hero dying", () -> m.Going2over);
        assertTrue(m.OPP_BLOD > 0);
        secondFightStartsWithFullBlood(main.GameOver);
    }

    @Test
    public void withSoundOffAPunchStillLands()
    {
        // -6 is the left soft key, which switches sound.
        Phone.tap(-6);
        Phone.waitFor("sound off", () -> !m.isSoundOn);
        fight(1);
        hitUntil(Canvas.FIRE, "a punch lowering the opponent's blood", () -> m.OPP_BLOD < 13);
        int frame = m.mgame.ocount;
        // A changing ocount shows that frames are still painted after the silent hit.
        Phone.waitFor("the next frame", () -> m.mgame.ocount != frame);
        Phone.toMenu();
        // Turns sound back on for the tests that follow.
        Phone.tap(-6);
        Phone.waitFor("sound on", () -> m.isSoundOn);
    }
}
