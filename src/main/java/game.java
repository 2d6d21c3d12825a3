/*
 * Runs the fight one frame per paint. paint turns both fighters toward each other, then either
 * counts a death frame or moves the hero and the opponent, then draws, and once the death count
 * passes DEATH it switches main to the win or lose screen. keyPressed starts hero states, which
 * MoveHero plays out by ccount, while MoveOpp picks the opponent's states from distance, a kick
 * counter and m.mRand. Positions are fractions that m.TX and m.TY scale to pixels. A landed blow
 * starts the hit frames Draw shows and a push-back lasting PUSH frames.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;

/**
 * The fight, one frame per paint. The fighters, flags, counters, blood and textures live in main;
 * this class holds only the hero's key state and the animation counters.
 */
public class game
{
    public static final int Still = 0;
    public static final int Walk = 1;
    public static final int Punch = 2;
    public static final int Kick = 3;
    public static final int Jump = 4;
    public static final int Sit = 5;

    /**
     * The y of a fighter on the ground. A jump starts at JUMP_SPEED and gains GRAVITY each frame,
     * so it rises for 10 frames to about 0.165 above GROUND and lands after about 21.
     */
    public static final float GROUND = 0.68f;
    public static final float JUMP_SPEED = -0.03f;
    public static final float GRAVITY = 0.003f;
    public static final float MIN_X = 0.07f;
    public static final float MAX_X = 0.93f;
    // In pixels: the reach of a fist or foot from the body's centre, the half size of a body,
    // and the distance at which the opponent stops walking and attacks.
    public static final int ARM = 25;
    public static final int BODY_W = 15;
    public static final int BODY_H = 35;
    public static final int REACH = 40;
    // In frames: how long a hit pushes a fighter back, and how long a death plays.
    public static final int PUSH = 20;
    public static final int DEATH = 30;

    main m;
    public boolean isDown = false;
    public boolean isRight = false;
    public boolean isLeft = false;
    /**
     * Frames spent in the hero's state: HeroStart zeroes it and MoveHero adds one before acting,
     * so the first frame of a move is 1.
     */
    public int ccount = 0;
    public int HeroState = Still;
    public int OppState = Still;
    public int ocount = 0;
    /**
     * Hit frames run from 0 to 9 while showing, each of five images for two frames; 10 or more
     * hides them.
     */
    public int mFog = 10;
    public float FogX, FogY;
    public int mDeath = 0;

    public game(main m) throws IOException
    {
        this.m = m;
    }

    public void keyPressed(int key)
    {
        // Keys are ignored during a death and while a punch, kick or jump plays, so those always
        // finish, while a walk or a sit can be replaced at any time.
        if (m.Going2Win || m.Going2over || HeroState == Punch || HeroState == Kick || HeroState == Jump)
        {
            return;
        }
        switch (m.getGameAction(key))
        {
            case Canvas.LEFT:
                HeroStart(Walk);
                isLeft = true;
                break;
            case Canvas.RIGHT:
                HeroStart(Walk);
                isRight = true;
                break;
            case Canvas.DOWN:
                HeroStart(Sit);
                isDown = true;
                break;
            case Canvas.UP:
                HeroStart(Jump);
                m.mPlayer.vy = JUMP_SPEED;
                break;
            case Canvas.FIRE:
                HeroStart(Punch);
                break;
            case Canvas.GAME_A:
                HeroStart(Kick);
                break;
        }
    }

    void HeroStart(int state)
    {
        isLeft = isRight = isDown = false;
        ccount = 0;
        HeroState = state;
    }

    void OppStart(int state)
    {
        // Unlike HeroStart, repeating the current state keeps ocount, so the walk and stand
        // animations go on even though MoveOpp calls this every frame.
        if (OppState != state)
        {
            OppState = state;
            ocount = 0;
        }
    }

    public void paint(Graphics g)
    {
        // Equal x counts as the hero on the left; MoveHero and MoveOpp turn this shared value into
        // each fighter's direction toward the other.
        boolean left = m.mPlayer.x <= m.Oplayer.x;
        m.isHeroLeft = m.isOppLeft = left;
        m.isHeroRight = m.isOppRight = !left;
        if (m.Going2Win || m.Going2over)
        {
            Dying();
        } else
        {
            MoveHero();
            MoveOpp();
        }
        Draw(g);
        if (mDeath > DEATH)
        {
            m.GameScreen = m.Going2Win ? main.GameWin : main.GameOver;
            HeroStart(Still);
            OppStart(Still);
            mDeath = 0;
            mFog = 10;
        }
    }

    void MoveHero()
    {
        PlayerD p = m.mPlayer;
        // With the hero on the left this is +1, so dir points at the opponent and -dir away from
        // it.
        int dir = m.isHeroLeft ? 1 : -1;
        ccount++;
        switch (HeroState)
        {
            case Walk:
                p.x = Clamp(p.x + (isRight ? p.step : -p.step));
                break;
            case Punch:
                // The punch is tested on frame 3 only, so it hits at most once, and it ends on
                // frame 6; the fist sits 10 pixels above the centre with radius 6.
                if (ccount == 3 && Hit(p, m.Oplayer, dir, -10, 6, 0))
                {
                    OppHurt(1);
                }
                if (ccount >= 6)
                {
                    HeroStart(Still);
                }
                break;
            case Kick:
                // Frame 4 of 8, with the foot 10 pixels below the centre, radius 8 and sound 2.
                if (ccount == 4 && Hit(p, m.Oplayer, dir, 10, 8, 2))
                {
                    OppHurt(2);
                }
                if (ccount >= 8)
                {
                    HeroStart(Still);
                }
                break;
            case Jump:
                if (Fall(p))
                {
                    HeroStart(Still);
                }
                break;
        }
        m.isHeroDefece = HeroState == Sit;
        // OppHit zeroes SLIDE_COUNTER, so a hit hero slides one step away on each of the next 20
        // frames, whatever its state; a 0.003 step gives 0.06.
        if (m.SLIDE_COUNTER < PUSH)
        {
            p.x = Clamp(p.x - dir * p.step);
            m.SLIDE_COUNTER++;
        }
    }

    void OppHurt(float blood)
    {
        // The hero's blow also cancels any opponent attack and, through isOppBack, knocks the
        // opponent back for PUSH frames.
        m.OPP_BLOD -= blood;
        m.Going2Win = m.OPP_BLOD <= 0;
        m.isOppBack = true;
        m.isReturn = false;
        m.OPP_BACK = PUSH;
        OppStart(Still);
    }

    void MoveOpp()
    {
        PlayerD o = m.Oplayer;
        int dir = m.isOppLeft ? -1 : 1;
        ocount++;
        if (m.isOppBack)
        {
            // Slides away from the hero by m.OppSlide a frame for 20 frames, then sets isReturn.
            o.x = Clamp(o.x - dir * m.OppSlide);
            if (--m.OPP_BACK <= 0)
            {
                m.isOppBack = false;
                m.isReturn = true;
            }
            return;
        }
        switch (OppState)
        {
            case Punch:
                // The opponent's punch lands on frame 3 of 6 and its kick on frame 5 of 9, using
                // the same fist and foot shapes as the hero's.
                if (ocount == 3)
                {
                    OppHit(dir, -10, 6, 0, 0.5f);
                }
                if (ocount >= 6)
                {
                    OppStart(Still);
                }
                return;
            case Kick:
                if (ocount == 5)
                {
                    OppHit(dir, 10, 8, 2, 1);
                }
                if (ocount >= 9)
                {
                    OppStart(Still);
                }
                return;
            case Jump:
                if (Fall(o))
                {
                    OppStart(Still);
                }
                return;
        }
        // Pixel distance: beyond REACH the opponent walks one step toward the hero and makes no
        // attack.
        if (Math.abs(m.mPlayer.x - o.x) * m.TX > REACH)
        {
            OppStart(Walk);
            o.x = Clamp(o.x + dir * o.step);
            return;
        }
        m.isReturn = false;
        OppStart(Still);
        // Attacks come more often, and hurt more, the higher the level.
        if (--m.KICK_COUNTER <= 0)
        {
            // Integer division gives a kick every 26 in-reach frames at level 1, 13 at level 2 and
            // 8 at level 3; frames in a punch, kick or jump return earlier and are not counted.
            m.KICK_COUNTER = 26 / m.mLevel;
            OppStart(Kick);
        } else if (m.mRand.nextInt(100) < 3 * m.mLevel)
        {
            // A punch has a chance of 3 × level in 100 per frame, 9% at level 3; only when it
            // fails is a second number drawn, for a 1 in 100 jump.
            OppStart(Punch);
        } else if (m.mRand.nextInt(100) == 0)
        {
            OppStart(Jump);
            o.vy = JUMP_SPEED;
        }
    }

    void OppHit(int dir, int dy, int radius, int sound, float blood)
    {
        // A sitting hero takes no damage, and since Hit is then skipped, no hit frames or sound
        // follow either.
        if (!m.isHeroDefece && Hit(m.Oplayer, m.mPlayer, dir, dy, radius, sound))
        {
            m.HERO_BLOD -= blood * m.mLevel;
            m.Going2over = m.HERO_BLOD <= 0;
            m.SLIDE_COUNTER = 0;
        }
    }

    /**
     * Whether the fist or foot of fighter a, facing dir, lands on the body of fighter b; a hit
     * shows the hit frames at the point of impact and plays sound i.
     */
    boolean Hit(PlayerD a, PlayerD b, int dir, int dy, int radius, int i)
    {
        // The point sits ARM pixels from a's centre toward b and dy pixels down: with a.x 0.3,
        // m.TX 320 and dir 1, x is 96 + 25 = 121.
        float x = a.x * m.TX + dir * ARM;
        float y = a.y * m.TY + dy;
        if (!m.CircRectsOverlap(b.x * m.TX, b.y * m.TY, BODY_W, BODY_H, x, y, radius))
        {
            return false;
        }
        mFog = 0;
        FogX = x;
        FogY = y;
        // A failing sound is ignored, so the hit still counts.
        try
        {
            m.mp3play(i);
        } catch (MediaException e)
        {
        }
        return true;
    }

    // One frame of a jump; true once the fighter is back on the ground.
    boolean Fall(PlayerD p)
    {
        p.y += p.vy;
        p.vy += GRAVITY;
        if (p.y < GROUND)
        {
            return false;
        }
        p.y = GROUND;
        p.vy = 0;
        return true;
    }

    void Dying()
    {
        mDeath++;
        // Only a win moves anyone: the opponent slides away from the hero by m.OppDeath on each of
        // the first 9 dying frames.
        if (m.Going2Win && mDeath < 10)
        {
            m.Oplayer.x = Clamp(m.Oplayer.x + (m.isOppLeft ? m.OppDeath : -m.OppDeath));
        }
    }

    float Clamp(float x)
    {
        return Math.max(MIN_X, Math.min(MAX_X, x));
    }

    void Draw(Graphics g)
    {
        Image bg = m.mLevel == 3 ? m.mTex_PlayBG2 : m.mLevel == 2 ? m.mTex_PlayBG1 : m.mTex_PlayBG;
        g.drawImage(bg, 0, 0, Graphics.TOP | Graphics.LEFT);

        Image o;
        if (m.Going2Win)
        {
            o = Frame(m.mTex_OppDeath, m.mTex_OppDeathL, m.isOppLeft, Math.min(mDeath / 5, 2));
        } else if (m.isOppBack || OppState == Still)
        {
            o = Frame(m.mTex_OppStill, m.mTex_OppStillL, m.isOppLeft, ocount / 5);
        } else if (OppState == Walk)
        {
            o = Frame(m.mTex_OWalk, m.mTex_OWalkL, m.isOppLeft, ocount / 3);
        } else if (OppState == Punch)
        {
            o = Frame(m.mTex_Opunch, m.mTex_OpunchL, m.isOppLeft, ocount / 3);
        } else if (OppState == Kick)
        {
            o = Frame(m.mTex_OKick, m.mTex_OKickL, m.isOppLeft, ocount / 3);
        } else
        {
            o = Frame(m.mTex_OJump, m.mTex_OJump, true, ocount / 3);
        }
        DrawFighter(g, o, m.Oplayer);

        Image h;
        if (m.Going2over)
        {
            h = Frame(m.mTex_HeroDeath, m.mTex_HeroDeathL, m.isHeroLeft, Math.min(mDeath / 5, 3));
        } else if (HeroState == Walk)
        {
            h = Frame(m.mTex_HWalk, m.mTex_HWalkL, m.isHeroLeft, ccount / 3);
        } else if (HeroState == Punch)
        {
            h = Frame(m.mTex_Hpunch, m.mTex_HpunchL, m.isHeroLeft, ccount / 3);
        } else if (HeroState == Kick)
        {
            h = Frame(m.mTex_HKick, m.mTex_HKickL, m.isHeroLeft, ccount / 2);
        } else if (HeroState == Jump)
        {
            h = Frame(m.mTex_HJump, m.mTex_HJumpL, m.isHeroLeft, ccount / 3);
        } else if (HeroState == Sit)
        {
            h = m.mTex_PlayerD;
        } else
        {
            h = Frame(m.mTex_HeroStill, m.mTex_HeroStillL, m.isHeroLeft, ccount / 5);
        }
        DrawFighter(g, h, m.mPlayer);

        if (mFog < 10)
        {
            g.drawImage(m.mTex_Fog[mFog / 2], (int) FogX, (int) FogY, Graphics.VCENTER | Graphics.HCENTER);
            mFog++;
        }
        // Blood is divided by the 10 and 13 a fight starts with, so 6.5 of the opponent's 13 fills
        // half of its bar.
        Bar(g, m.mTex_HLife, m.mTex_HlifeFill, 8, m.HERO_BLOD / 10);
        Bar(g, m.mTex_Life, m.mTex_OLifeFill, (int) m.TX - 112, m.OPP_BLOD / 13);
        g.drawImage(m.mTex_Pause, (int) m.TX - 4, (int) m.TY - 4, Graphics.BOTTOM | Graphics.RIGHT);
    }

    Image Frame(Image[] plain, Image[] mirrored, boolean left, int i)
    {
        // i wraps with %, so the counters may keep growing and a shorter array just repeats.
        Image[] a = left ? plain : mirrored;
        return a[i % a.length];
    }

    // Feet on the ground line, so the shorter sitting figure stands on it too.
    void DrawFighter(Graphics g, Image img, PlayerD p)
    {
        g.drawImage(img, (int) (p.x * m.TX), (int) (p.y * m.TY) + BODY_H, Graphics.BOTTOM | Graphics.HCENTER);
    }

    void Bar(Graphics g, Image frame, Image fill, int x, float part)
    {
        g.drawImage(frame, x, 8, Graphics.TOP | Graphics.LEFT);
        // For example, part 0.5 of a 100 pixel fill draws 50; at or below zero blood nothing is
        // drawn.
        int w = (int) (fill.getWidth() * part);
        if (w > 0)
        {
            g.drawRegion(fill, 0, 0, w, fill.getHeight(), Sprite.TRANS_NONE, x + 2, 10, Graphics.TOP | Graphics.LEFT);
        }
    }
}
