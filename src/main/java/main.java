/*
 * A full-screen canvas that runs the whole game as a set of screens chosen by the integer
 * GameScreen: paint draws the current screen and keyReleased moves between screens. The
 * constructor calls load, which reads every image and sound once and cuts the fighter sprite
 * sheets into frame arrays, facing both ways. paint drives itself: after drawing it calls repaint
 * and sleeps 50 ms. The logo and splash screens advance by counting paint calls, and the splash
 * screen creates the game object before the main menu appears. During play, key presses go to
 * mgame and painting goes to mgame.paint, while key releases still handle pause, menus and level
 * choice.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class main extends Canvas implements Runnable
{
    /**
     * Owning MIDlet, used to get the Display and to end the application from the menu's right soft
     * key.
     */
    MIDlet mid;
    /**
     * Toggled by the left soft key on the main menu; mp3play checks it before starting any sound.
     */
    boolean isSoundOn = true;
    /**
     * Screen ids for GameScreen; paint and both key handlers switch on these values.
     */
    public static final int GameLogo = 0;
    public static final int GameMenu = 1;
    public static final int GameOver = 2;

    public static final int GameHightScore = 3;
    public static final int GamePause = 4;
    public static final int GameHelp = 5;
    public static final int GameNewMenu = 6;
    public static final int GameADD = 7;
    public static final int GamePlay = 8;
    public static final int GameLoad = 9;
    public static final int GameLevel = 10;
    public static final int GameAboutus = 11;
    public static final int GameImgSel = 12;
    public static final int GamePreview = 13;
    public static final int GameWin = 14;
    /**
     * Current screen; starts at the logo and then goes logo, splash (GameADD), menu, and from
     * there help, about, level choice or play.
     */
    public int GameScreen = GameLogo;

    /**
     * Fixed layout size in pixels that every menu position is computed from, not read from
     * getWidth or getHeight; (TX/2, TY/2) = (160, 120) is the centre used for backgrounds and
     * labels.
     */
    float TX = 320, TY = 240;
    /**
     * Counts paint calls on the logo and splash screens, and is set back to 0 whenever one of them
     * hands over to the next screen.
     */
    int splash_check = 0;
    /**
     * One-based row selection shared by the main menu and the level menu; keyReleased keeps it
     * within 1..3.
     */
    int mMenuSel = 1;
    /**
     * Created on the splash screen; keyPressed and paint pass the play screen's input and drawing
     * to it, and keyReleased clears its movement flags.
     */
    game mgame;
    Display dis;
    PlayerD mPlayer = null;
    PlayerD Oplayer = null;
    /////////////////////////////////////////// ~~Booleans~~ ///////////////////////////////////////
    boolean isHeroLeft = true;
    boolean isOppLeft = true;
    boolean isOppRight = false;
    boolean isHeroRight = false;
    boolean isOppBack = false;
    boolean isReturn = false;
    boolean isHeroDefece = false;
    public boolean Going2over = false;

    public boolean Going2Win = false;
    /**
     * Round counters; reset puts them back to 20, 26 and 20 so that every new level starts the
     * same.
     */
    public int SLIDE_COUNTER = 20;
    public int KICK_COUNTER = 26;
    public int OPP_BACK = 20;
    /////////////////////////////////////////// ~~ TEXTURES ~~ ///////////////////////////////////////
    Image mTex_Splash;
    Image mTex_MenuBG;
    Image[] mTex_Hero;
    Image mTex_PlayBG;
    Image mTex_HLife;
    Image mTex_OLife;   // opponent life
    Image mTex_PlayerD;
    Image mTex_MBG;
    Image mTex_PC2;
    Image mTex_PlayBG1;
    Image mTex_PlayBG2;
    /////////////////////////////////////////// ~~ For Frames ~~ ///////////////////////////////////
    Image[] mTex_HeroStill;  // array for hero standing animation
    Image[] mTex_Hpunch;     // array for hero Punching animation
    Image[] mTex_HKick;      // array for hero kick animation
    Image[] mTex_HJump;      // array for hero Jumping animation
    Image mTex_Circle;
    Image[] mTex_KickB;      // Sheet for hero kick booster
    Image[] mTex_PunchB;     // Sheet for hero punch booster
    Image[] mTex_HWalk;      // Hero Walking Animation Sheet
    Image[] mTex_HeroDeath;  // Hero Death Figure
    Image[] mTex_HeroDeathL;  // Hero Death Figure

    Image mTex_PlayBut;
    Image mTex_LArrow;
    Image mTex_RArrow;
    Image mTex_UArrow;
    Image mTex_DArrow;
    Image mTex_Life;
    Image mTex_HlifeFill;
    Image mTex_OLifeFill;
    Image[] mTex_OppStill;         // array for Opponent standing animation
    Image[] mTex_Opunch;           // array for Opponent Punching animation
    Image[] mTex_OKick;            // array for Opponent kick animation
    Image[] mTex_OJump;            // array for Opponent jump animation
    Image[] mTex_OWalk;          // Array for Opponent Walking animation
    Image mTex_OppDown;            // Opp when he is down
    Image mTex_Pause;
    Image[] mTex_OppDeath; // opponent death 
    Image mTex_Logo;
    Image mTex_CLogo;
    Image[] mTex_Play;
    Image[] mTex_About;
    Image[] mTex_More;
    Image[] mTex_Exit;
    Image[] mTex_Sound;
    Image[] mTex_Reume;
    Image mTex_Win;
    Image[] mTex_Retry;
    Image mTex_GameOver;
    Image[] mTex_HeroStillL;  // array for hero standing animation
    Image[] mTex_HpunchL;     // array for hero Punching animation        
    Image[] mTex_HKickL;      // array for hero kick animation
    Image[] mTex_HJumpL;      // array for hero Jumping animation
    Image[] mTex_HWalkL;      // Hero Walking Animation Sheet  
    Image mTex_At;
    Image[] mTex_OppStillL;         // array for Opponent standing animation
    Image[] mTex_OpunchL;           // array for Opponent Punching animation
    Image[] mTex_OKickL;            // array for Opponent kick animation
    Image[] mTex_OJumpL;            // array for Opponent jump animation
    Image[] mTex_OWalkL;          // Array for Opponent Walking animation
    Image mTex_OppDownL;            // Opp when he is down
    Image[] mTex_OppDeathL; // opponent death
    Image[] mTex_Fog;
    Image[] mTex_Water;
    Image mTex_PoupUp;
    Image mTex_Ht;
    Image mTex_easy;
    Image mTex_hard;
    Image mTex_medium;
    Image[] mTex_Rate;
    Image mTex_SONS;
    Image mTex_SOFFS;
    /**
     * Starting values 10 and 13, set again by reset at each level start.
     */
    float HERO_BLOD = 10;
    float OPP_BLOD = 13;
    public int mLevel;
    /**
     * Public tuning values that nothing in this class reads or changes.
     */
    public float OppDeath = 0.02f;
    public float OppSlide = 0.02f;
    /**
     * Shared random source; this class never calls it.
     */
    Random mRand = new Random();
    boolean mLeft = true;
    boolean gameReset = true;

    /**
     * Three player slots; load fills index 0 from punch.wav and index 2 from action.wav.
     */
    public Player soundplay[];
    private int sound;

    /**
     * Loads every asset at construction, so the canvas can draw without delay once it is shown.
     * Full-screen mode is set before loading, and the Display is looked up afterwards.
     */
    public main(MIDlet midlet) throws IOException, RecordStoreNotOpenException
    {
        mid = midlet;
        setFullScreenMode(true);
        GameScreen = GameLogo;
        load();
        dis = Display.getDisplay(mid);
    }

    /**
     * Every step runs inside one try block, so the first exception skips all the steps after it.
     * For example, if a sound player cannot be created, no sprite frames are cut and reset is
     * never called. Simple images go through add, which returns null on failure rather than
     * throwing, so a missing picture does not stop loading here. It can still fail later in the
     * frame-cutting methods, or be drawn as null.
     */
    void load()
    {
        try
        {
            System.out.println("~~~~~~~~~~~~~~~~~~~Sample Load Image~~~~~~~~~~~~~~~~~~~");
            mTex_Splash = add("/splash.png");
            mTex_Logo = add("/pre.png");
            mTex_MenuBG = add("/UI/menubg.png");
            // Each two-slot UI array holds the normal image at 0 and the highlighted image at 1;
            // paint draws slot 1 over slot 0 on the selected row.
            mTex_Play = new Image[2];
            mTex_Play[0] = add("/UI/play.png");
            mTex_Play[1] = add("/UI/playsel.png");
            mTex_More = new Image[2];
            mTex_More[0] = add("/UI/help.png");
            mTex_More[1] = add("/UI/helpsel.png");
            mTex_About = new Image[2];
            mTex_About[0] = add("/UI/about.png");
            mTex_About[1] = add("/UI/aboutsel.png");
            mTex_Exit = new Image[2];
            mTex_Exit[0] = add("/exit.png");
            mTex_Exit[1] = add("/exitsel.png");
            mTex_Sound = new Image[2];
            mTex_Sound[0] = add("/soundon.png");
            mTex_Sound[1] = add("/soundoff.png");
            mTex_easy = add("/easy.png");
            mTex_medium = add("/med2.png");
            mTex_hard = add("/hard2.png");
            mTex_PlayerD = add("/sit.png");
            mTex_LArrow = add("/lr.png");
            mTex_RArrow = add("/rr.png");
            mTex_At = add("/abttext.png");
            mTex_Ht = add("/h.png");
            mTex_PlayBG = add("/bg1.png");
            mTex_PlayBG1 = add("/bg2.png");
            mTex_PlayBG2 = add("/bg3.png");
            mTex_HLife = add("/hlife.png");
            mTex_Pause = add("/pause.png");
            mTex_HlifeFill = add("/hlfill.png");
            mTex_OLifeFill = add("/olfill.png");
            mTex_Life = add("/olife.png");
            mTex_Fog = new Image[5];
            mTex_Fog[0] = add("/d1.png");
            mTex_Fog[1] = add("/d2.png");
            mTex_Fog[2] = add("/d3.png");
            mTex_Fog[3] = add("/d4.png");
            mTex_Fog[4] = add("/d5.png");

            mTex_Reume = new Image[1];
            mTex_Reume[0] = add("/res.png");

            mTex_Win = add("/gw.png");
            mTex_GameOver = add("/go.png");

            // The two fighters' PlayerD objects must exist before reset, because reset calls set
            // on both of them.
            mPlayer = new PlayerD();
            Oplayer = new PlayerD();
            soundplay = new Player[3];
            soundplay[0] = Manager.createPlayer(getClass().getResourceAsStream("/punch.wav"), "audio/x-wav");
            soundplay[2] = Manager.createPlayer(getClass().getResourceAsStream("/action.wav"), "audio/x-wav");
            // Right-facing and left-facing frames are cut by four separate methods. OppL also
            // fills mTex_OJump, which Opp does not touch, so the opponent's jump frames are
            // mirrored hero jump frames.
            hero();
            OppL();

            Opp();
            HeroL();

            // Puts all per-round flags and counters in their starting state before the first
            // screen is drawn.
            reset();
            GameScreen = GameLogo;
        } catch (Exception e)
        {
            System.out.println("img not load________" + e);
        }
    }

    /**
     * Cuts the opponent's left-facing frames from horizontally mirrored sheets loaded with add1.
     * Mirroring reverses the order of the cells: with 3 cells, mirrored cell 0 is original cell 2,
     * flipped. So indexing the mirrored sheet in reverse, as the kick and death loops do with j,
     * keeps the frame order of the right-facing arrays in Opp. A forward loop, as for standing and
     * walking, gives the reverse order.
     */
    void OppL()
    {
        mTex_OppStillL = new Image[2]; // standing
        Image OStill = add1("/oppstand.png");
        for (int i = 0; i < mTex_OppStillL.length; i++)
        {
            mTex_OppStillL[i] = Image.createImage(OStill, i * OStill.getWidth() / mTex_OppStillL.length, 0,
                    OStill.getWidth() / mTex_OppStillL.length, OStill.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_OpunchL = new Image[2]; // punch
        Image OPunch = add1("/punch.png");
        for (int i = 0; i < mTex_OpunchL.length; i++)
        {
            // The punch sheet is divided into thirds but only two cells are taken. On the mirrored
            // sheet, cells 0 and 1 are original cells 2 and 1, which matches Opp taking cells 2
            // then 1 of the unmirrored sheet.
            mTex_OpunchL[i] = Image.createImage(OPunch, i * OPunch.getWidth() / 3, 0,
                    OPunch.getWidth() / 3, OPunch.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_OKickL = new Image[3];
        // j counts down from 2 to 0 while i counts up, so OKickL[i] is the mirror of the same
        // original cell as OKick[i].
        int j = mTex_OKickL.length - 1;
        Image OKick = add1("/okick.png");
        for (int i = 0; i < mTex_OKickL.length; i++)
        {
            mTex_OKickL[i] = Image.createImage(OKick, j * OKick.getWidth() / mTex_OKickL.length, 0,
                    OKick.getWidth() / mTex_OKickL.length, OKick.getHeight(), Sprite.TRANS_NONE);
            j--;
        }

        // Fills the opponent's jump array from the mirrored hero jump sheet, cut into 7 equal
        // cells.
        mTex_OJump = new Image[7]; // jump
        Image HJump = add1("/hjump.png");
        for (int i = 0; i < mTex_OJump.length; i++)
        {
            mTex_OJump[i] = Image.createImage(HJump, i * HJump.getWidth() / mTex_OJump.length, 0,
                    HJump.getWidth() / mTex_OJump.length, HJump.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_OWalkL = new Image[6]; // walking 
        Image OWalk = add1("/opw.png");
        for (int i = 0; i < mTex_OWalkL.length; i++)
        {
            mTex_OWalkL[i] = Image.createImage(OWalk, i * OWalk.getWidth() / mTex_OWalkL.length, 0,
                    OWalk.getWidth() / mTex_OWalkL.length, OWalk.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_OppDeathL = new Image[3]; // death
        Image ODeath = add1("/opd.png");
        j = mTex_OppDeathL.length - 1;
        for (int i = 0; i < mTex_OppDeathL.length; i++)
        {
            mTex_OppDeathL[i] = Image.createImage(ODeath, j * ODeath.getWidth() / mTex_OppDeathL.length, 0,
                    ODeath.getWidth() / mTex_OppDeathL.length, ODeath.getHeight(), Sprite.TRANS_NONE);
            j--;
        }
    }

    /**
     * Cuts the hero's right-facing frames from the sheets as loaded. Each frame has width
     * sheetWidth / cellCount and starts at x = index * that width. For example, a 400-pixel sheet
     * with 4 cells gives cells at 0, 100, 200 and 300, each 100 wide. Integer division drops any
     * remainder, so pixels to the right of the last full cell are never used.
     */
    void hero()
    {
        mTex_HeroStill = new Image[2]; // standing
        Image HStill = add("/hstill.png");
        for (int i = 0; i < mTex_HeroStill.length; i++)
        {
            mTex_HeroStill[i] = Image.createImage(HStill, i * HStill.getWidth() / mTex_HeroStill.length, 0,
                    HStill.getWidth() / mTex_HeroStill.length, HStill.getHeight(), Sprite.TRANS_NONE);
        }

        // The punch sheet holds 5 cells; j = 4 then 3 takes the last two in reverse. For a
        // 500-pixel sheet that is x = 400, then x = 300, each 100 wide.
        int j = 4;
        mTex_Hpunch = new Image[2]; // punch
        Image HPunch = add("/hpunch.png");
        for (int i = 0; i < mTex_Hpunch.length; i++)
        {
            mTex_Hpunch[i] = Image.createImage(HPunch, j * HPunch.getWidth() / 5, 0,
                    HPunch.getWidth() / 5, HPunch.getHeight(), Sprite.TRANS_NONE);
            j--;
        }

        // Kick frames are taken from the last cell down to the first, so mTex_HKick[0] is the
        // sheet's rightmost cell.
        j = 3;
        mTex_HKick = new Image[4];
        Image HKick = add("/kick.png");
        for (int i = 0; i < mTex_HKick.length; i++)
        {
            mTex_HKick[i] = Image.createImage(HKick, j * HKick.getWidth() / mTex_HKick.length, 0,
                    HKick.getWidth() / mTex_HKick.length, HKick.getHeight(), Sprite.TRANS_NONE);
            j--;
        }

        mTex_HJump = new Image[7]; // jump
        Image HJump = add("/hjump.png");
        for (int i = 0; i < mTex_HJump.length; i++)
        {
            mTex_HJump[i] = Image.createImage(HJump, i * HJump.getWidth() / mTex_HJump.length, 0,
                    HJump.getWidth() / mTex_HJump.length, HJump.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_HWalk = new Image[4]; // walking
        Image HWalk = add("/hwalk.png");
        for (int i = 0; i < mTex_HWalk.length; i++)
        {
            mTex_HWalk[i] = Image.createImage(HWalk, i * HWalk.getWidth() / mTex_HWalk.length, 0,
                    HWalk.getWidth() / mTex_HWalk.length, HWalk.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_HeroDeath = new Image[4]; // death
        Image HD = add("/herodeath.png");
        // Death frames are also taken in reverse, from cell 3 down to cell 0.
        j = mTex_HeroDeath.length - 1;
        for (int i = 0; i < mTex_HeroDeath.length; i++)
        {
            mTex_HeroDeath[i] = Image.createImage(HD, j * HD.getWidth() / mTex_HeroDeath.length, 0,
                    HD.getWidth() / mTex_HeroDeath.length, HD.getHeight(), Sprite.TRANS_NONE);
            j--;
        }
    }

    /**
     * Cuts the opponent's right-facing frames from unmirrored sheets. This method has no jump
     * array, because OppL fills mTex_OJump.
     */
    void Opp()
    {
        mTex_OppStill = new Image[2]; // standing
        Image OStill = add("/oppstand.png");
        for (int i = 0; i < mTex_OppStill.length; i++)
        {
            mTex_OppStill[i] = Image.createImage(OStill, i * OStill.getWidth() / mTex_OppStill.length, 0,
                    OStill.getWidth() / mTex_OppStill.length, OStill.getHeight(), Sprite.TRANS_NONE);
        }

        // Punch uses cells 2 then 1 of a sheet divided into thirds, the same cells OppL reaches by
        // slicing the mirrored sheet forwards.
        int j = 2;
        mTex_Opunch = new Image[2]; // punch
        Image OPunch = add("/punch.png");
        for (int i = 0; i < mTex_Opunch.length; i++)
        {
            mTex_Opunch[i] = Image.createImage(OPunch, j * OPunch.getWidth() / 3, 0,
                    OPunch.getWidth() / 3, OPunch.getHeight(), Sprite.TRANS_NONE);
            j--;
        }

        mTex_OKick = new Image[3];
        Image OKick = add("/okick.png");
        for (int i = 0; i < mTex_OKick.length; i++)
        {
            mTex_OKick[i] = Image.createImage(OKick, i * OKick.getWidth() / mTex_OKick.length, 0,
                    OKick.getWidth() / mTex_OKick.length, OKick.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_OWalk = new Image[6]; // walking 
        Image OWalk = add("/opw.png");
        for (int i = 0; i < mTex_OWalk.length; i++)
        {
            mTex_OWalk[i] = Image.createImage(OWalk, i * OWalk.getWidth() / mTex_OWalk.length, 0,
                    OWalk.getWidth() / mTex_OWalk.length, OWalk.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_OppDeath = new Image[3]; // death
        Image ODeath = add("/opd.png");
        for (int i = 0; i < mTex_OppDeath.length; i++)
        {
            mTex_OppDeath[i] = Image.createImage(ODeath, i * ODeath.getWidth() / mTex_OppDeath.length, 0,
                    ODeath.getWidth() / mTex_OppDeath.length, ODeath.getHeight(), Sprite.TRANS_NONE);
        }
    }

    /**
     * Cuts the hero's left-facing frames from mirrored sheets. Punch, kick, jump and death are
     * indexed so that each L frame at index i mirrors the same original cell as the right-facing
     * frame at i. For punch, mirrored cells 0 and 1 of 5 are original cells 4 and 3. Standing and
     * walking are sliced forwards on both sides, so their L order is reversed.
     */
    void HeroL()
    {
        mTex_HeroStillL = new Image[2]; // standing
        Image HStill = add1("/hstill.png");
        for (int i = 0; i < mTex_HeroStillL.length; i++)
        {
            mTex_HeroStillL[i] = Image.createImage(HStill, i * HStill.getWidth() / mTex_HeroStillL.length, 0,
                    HStill.getWidth() / mTex_HeroStillL.length, HStill.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_HpunchL = new Image[2]; // punch
        Image HPunch = add1("/hpunch.png");
        for (int i = 0; i < mTex_HpunchL.length; i++)
        {
            mTex_HpunchL[i] = Image.createImage(HPunch, i * HPunch.getWidth() / 5, 0,
                    HPunch.getWidth() / 5, HPunch.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_HKickL = new Image[4];
        Image HKick = add1("/kick.png");
        for (int i = 0; i < mTex_HKickL.length; i++)
        {
            mTex_HKickL[i] = Image.createImage(HKick, i * HKick.getWidth() / mTex_HKickL.length, 0,
                    HKick.getWidth() / mTex_HKickL.length, HKick.getHeight(), Sprite.TRANS_NONE);
        }

        // j runs from 6 down to 0 across the mirrored 7-cell jump sheet, so HJumpL[i] mirrors the
        // same cell as HJump[i], which was sliced forwards.
        int j = 6;
        mTex_HJumpL = new Image[7]; // jump
        Image HJump = add1("/hjump.png");
        for (int i = 0; i < mTex_HJump.length; i++)
        {
            mTex_HJumpL[i] = Image.createImage(HJump, j * HJump.getWidth() / mTex_HJumpL.length, 0,
                    HJump.getWidth() / mTex_HJumpL.length, HJump.getHeight(), Sprite.TRANS_NONE);
            j--;
        }

        mTex_HWalkL = new Image[4]; // walking
        Image HWalk = add1("/hwalk.png");
        for (int i = 0; i < mTex_HWalk.length; i++)
        {
            mTex_HWalkL[i] = Image.createImage(HWalk, i * HWalk.getWidth() / mTex_HWalkL.length, 0,
                    HWalk.getWidth() / mTex_HWalkL.length, HWalk.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_HeroDeathL = new Image[4]; // death
        Image HD = add1("/herodeath.png");
        for (int i = 0; i < mTex_HeroDeathL.length; i++)
        {
            mTex_HeroDeathL[i] = Image.createImage(HD, i * HD.getWidth() / mTex_HeroDeathL.length, 0,
                    HD.getWidth() / mTex_HeroDeathL.length, HD.getHeight(), Sprite.TRANS_NONE);
        }
    }

    /**
     * Restores everything a round changes, so each level picked in the level menu starts the same
     * way. Besides load, only the level menu calls this, just before switching to GamePlay.
     */
    void reset()
    {
        // Both fighters get fixed start values: the hero's first two arguments are 0.3 and 0.68,
        // and the opponent's are 0.8 and 0.68.
        mPlayer.set(0.3f, 0.68f, 0.003f, 0f);
        Oplayer.set(0.8f, 0.68f, 0.004f, 0f);


        isHeroLeft = true;
        isOppLeft = true;
        isOppRight = false;
        isHeroRight = false;
        isOppBack = false;
        isReturn = false;
        isHeroDefece = false;
        Going2over = false;
        Going2Win = false;
        SLIDE_COUNTER = 20;
        KICK_COUNTER = 26;
        OPP_BACK = 20;
        HERO_BLOD = 10;
        OPP_BLOD = 13;
    }

    /**
     * Loads a resource image by path and returns null on any failure, such as a missing file,
     * instead of throwing. Callers that draw or slice the result receive that null.
     */
    Image add(String ID)
    {
        try
        {
            return Image.createImage(ID);
        } catch (Exception e)
        {
            return null;
        }
    }

    // Loads the image mirrored horizontally
    Image add1(String ID)
    {
        try
        {
            // If add returned null, the getWidth call throws a NullPointerException, which the
            // catch below turns into a null result.
            Image temp = add(ID);
            return Image.createImage(temp, 0, 0, temp.getWidth(), temp.getHeight(), Sprite.TRANS_MIRROR);
        } catch (Exception e)
        {
            return null;
        }

    }

    public void pointerReleased(int x1, int y1)
    {
    }

    protected void pointerDragged(int x1, int y1)
    {
    }

    public void pointerPressed(int x1, int y1)
    {
    }

    /**
     * Requests one repaint and then blocks the calling thread for one second; an interrupt is
     * passed on to the caller.
     */
    public void public_late() throws InterruptedException
    {
        repaint();
        Thread.sleep(1000);
    }

    /**
     * Menu navigation and screen changes happen on key release, not press. Cursor keys go through
     * getGameAction, while the soft keys are matched on their raw codes -7 and -6. Those raw-code
     * checks run after the cursor switch, so the same release can move the selection and still be
     * tested as a soft key.
     */
    protected void keyReleased(int key)
    {
        int gameKey = getGameAction(key);
        switch (GameScreen)
        {
            case GameMenu:
                switch (gameKey)
                {
                    // UP stops at the first row: from 1 it goes to 0 and is set back to 1.
                    case UP:
                        mMenuSel--;
                        if (mMenuSel == 0)
                        {
                            mMenuSel = 1;
                        }
                        break;

                    // DOWN wraps around: from 3 it goes to 4 and becomes 1, so repeated DOWN
                    // presses cycle 1, 2, 3, 1.
                    case DOWN:
                        mMenuSel++;
                        if (mMenuSel == 4)
                        {
                            mMenuSel = 1;
                        }
                        break;

                    case FIRE:
                        switch (mMenuSel)
                        {
                            case 1:
                                GameScreen = GameNewMenu;
                                break;
                            case 2:
                                GameScreen = GameHelp;
                                break;
                            case 3:
                                GameScreen = GameAboutus;
                                break;
                        }
                        // The selection goes back to row 1 after any FIRE, so the next menu opens
                        // on its first row.
                        mMenuSel = 1;
                        break;
                }
                // right soft key
                if (key == -7)
                {
                    mid.notifyDestroyed();
                }
                // left soft key
                if (key == -6)
                {
                    isSoundOn = !isSoundOn;
                }
                break;

            // On these info and end screens, any key release returns to the main menu.
            case GameHelp:
            case GameAboutus:
            case GameWin:
            case GameOver:
            case GameHightScore:
                GameScreen = GameMenu;
                break;

            case GamePlay:
                // A key release during play clears all three movement flags on mgame and zeroes
                // its ccount and HeroState, if any of the flags was set.
                if (mgame.isDown || mgame.isRight || mgame.isLeft)
                {
                    mgame.isDown = mgame.isRight = mgame.isLeft = false;
                    mgame.ccount = 0;
                    mgame.HeroState = 0;
                }
                if (key == -7)
                {
                    GameScreen = GamePause;
                }
                break;

            case GamePause:
                // On pause, the right soft key leaves for the main menu and FIRE resumes play.
                if (key == -7)
                {
                    GameScreen = GameMenu;
                }
                if (gameKey == FIRE)
                {
                    GameScreen = GamePlay;
                }
                break;

            case GameNewMenu:
                switch (gameKey)
                {
                    case UP:
                        mMenuSel--;
                        if (mMenuSel == 0)
                        {
                            mMenuSel = 1;
                        }
                        break;

                    case DOWN:
                        mMenuSel++;
                        if (mMenuSel == 4)
                        {
                            mMenuSel = 1;
                        }
                        break;

                    // Rows 1, 2 and 3 set mLevel to 1, 2 or 3. Each then calls reset before
                    // entering play, so a new round never keeps counters from the last one.
                    case FIRE:
                        switch (mMenuSel)
                        {
                            case 1:
                                mLevel = 1;
                                reset();
                                GameScreen = GamePlay;
                                break;
                            case 2:
                                mLevel = 2;
                                reset();
                                GameScreen = GamePlay;
                                break;
                            case 3:
                                mLevel = 3;
                                reset();
                                GameScreen = GamePlay;
                                break;
                        }
                        mMenuSel = 1;
                        break;
                }

                // The right soft key leaves the level menu for the main menu without starting a
                // game.
                if (key == -7)
                {
                    GameScreen = GameMenu;
                }
                break;

        }
    }

    /**
     * Only play, pause and three info screens react to presses. Play presses go straight to mgame.
     * Pause and info presses reach handlers that compute the game action and do nothing with it,
     * so their screen changes happen in keyReleased.
     */
    protected void keyPressed(int key)
    {
        switch (GameScreen)
        {
            case GamePlay:
                mgame.keyPressed(key);
                break;

            case GamePause:
                HandlePause(key);
                break;

            case GameOver:
            case GameHightScore:
            case GameHelp:
                HandleAbout(key);
                break;
        }
    }

    public void HandleMenu(int key)
    {
        getGameAction(key);
    }

    public void HandleAbout(int key)
    {
        getGameAction(key);
    }

    public void HandlePause(int key)
    {
        getGameAction(key);
    }

    /**
     * Clears the screen to white and draws the current screen. It then requests the next repaint
     * and sleeps 50 ms, which makes paint the game's frame loop, at no more than about 20 frames a
     * second. The logo and splash screens also change GameScreen from inside paint.
     */
    public void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        switch (GameScreen)
        {
            case GameLogo:
                g.drawImage(mTex_Logo, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The count is checked before it is increased. Counts 0 through 91 are each drawn
                // once, so the logo stays for 92 paints, about 4.6 seconds at 50 ms each, before
                // the splash screen.
                if (splash_check > 90)
                {
                    splash_check = 0;
                    GameScreen = GameADD;
                }
                splash_check++;
                break;
            case GameMenu:
                // With TX=320 and TY=240, the rows are at y = 100, 130 and 160, the exit icon is
                // at (288, 216) and the sound icon at (32, 216).
                g.drawImage(mTex_MenuBG, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                for (int i = 0; i < 4; i++)
                {
                    switch (i)
                    {
                        case 0:
                            g.drawImage(mTex_Play[0], (int) (TX / 2), (int) (TY / 2) - 20, Graphics.VCENTER | Graphics.HCENTER);
                            if (mMenuSel == 1)
                            {
                                // The highlighted image is drawn over the normal one at the same
                                // spot, so the selected row shows only the highlight.
                                g.drawImage(mTex_Play[1], (int) (TX / 2), (int) (TY / 2) - 20, Graphics.VCENTER | Graphics.HCENTER);
                            }
                            break;
                        case 1:
                            g.drawImage(mTex_More[0], (int) (TX / 2), (int) (TY / 2) + 10, Graphics.VCENTER | Graphics.HCENTER);
                            if (mMenuSel == 2)
                            {
                                g.drawImage(mTex_More[1], (int) (TX / 2), (int) (TY / 2) + 10, Graphics.VCENTER | Graphics.HCENTER);
                            }
                            break;
                        case 2:
                            g.drawImage(mTex_About[0], (int) (TX / 2), (int) (TY / 2) + 40, Graphics.VCENTER | Graphics.HCENTER);
                            if (mMenuSel == 3)
                            {
                                g.drawImage(mTex_About[1], (int) (TX / 2), (int) (TY / 2) + 40, Graphics.VCENTER | Graphics.HCENTER);
                            }
                            break;
                    }
                }
                // The exit icon is drawn highlighted only when mMenuSel is 5.
                g.drawImage(mTex_Exit[0], (int) (0.9 * TX), (int) (0.9 * TY), Graphics.VCENTER | Graphics.HCENTER);
                if (mMenuSel == 5)
                {
                    g.drawImage(mTex_Exit[1], (int) (0.9 * TX), (int) (0.9 * TY), Graphics.VCENTER | Graphics.HCENTER);
                }
                if (isSoundOn)
                {
                    g.drawImage(mTex_Sound[0], (int) (0.1 * TX), (int) (0.9 * TY), Graphics.VCENTER | Graphics.HCENTER);
                } else
                {
                    g.drawImage(mTex_Sound[1], (int) (0.1 * TX), (int) (0.9 * TY), Graphics.VCENTER | Graphics.HCENTER);
                }
                break;

            case GameOver:
                g.drawImage(mTex_MenuBG, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_GameOver, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_Exit[1], (int) (0.9f * TX), (int) (0.9f * TY), Graphics.VCENTER | Graphics.HCENTER);
                break;

            case GamePause:
                g.drawImage(mTex_MenuBG, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_Reume[0], (int) (TX / 2), (int) (TY / 2) - 20, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_Exit[1], (int) (0.9f * TX), (int) (0.9f * TY), Graphics.VCENTER | Graphics.HCENTER);
                break;

            case GamePlay:
                mgame.paint(g);
                break;

            case GameHelp:
                g.drawImage(mTex_MenuBG, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_Ht, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_Exit[1], (int) (0.9f * TX), (int) (0.9f * TY), Graphics.VCENTER | Graphics.HCENTER);
                break;

            case GameNewMenu:
                DrawNewMenu(g);
                break;

            case GameADD:
                // Here the count is increased before the check, so the splash shows for 51 paints.
                // The game object is created in that last frame, and then the menu takes over.
                splash_check++;
                g.drawImage(mTex_Splash, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (splash_check > 50)
                {
                    try
                    {
                        // The game object gets this canvas, which is also how it can reach the
                        // shared textures and state.
                        mgame = new game(this);
                    } catch (IOException ex)
                    {
                    }
                    GameScreen = GameMenu;
                    splash_check = 0;
                }
                break;

            case GameAboutus:
                g.drawImage(mTex_MenuBG, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_At, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_Exit[1], (int) (0.9f * TX), (int) (0.9f * TY), Graphics.VCENTER | Graphics.HCENTER);
                break;

            case GameWin:
                g.drawImage(mTex_MenuBG, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_Win, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(mTex_Exit[1], (int) (0.9f * TX), (int) (0.9f * TY), Graphics.VCENTER | Graphics.HCENTER);
                break;
        }
        // Asks for the next frame right away; together with the sleep below, this keeps the
        // screens animating with no separate game thread.
        repaint();
        try
        {
            Thread.sleep(50);
        } catch (InterruptedException ex)
        {
        }
    }

    /**
     * Draws the level menu with the same three row heights as the main menu. The selected row is
     * marked by two arrow images at x = 100 and x = 245 (30 and 175 plus the offset of 70), on
     * either side of its centred label.
     */
    void DrawNewMenu(Graphics g)
    {
        int add0 = 70;
        g.drawImage(mTex_MenuBG, (int) (TX / 2), (int) (TY / 2), Graphics.VCENTER | Graphics.HCENTER);
        for (int i = 0; i < 3; i++)
        {
            switch (i)
            {
                case 0:
                    g.drawImage(mTex_easy, (int) (TX / 2), (int) (TY / 2) - 20, Graphics.VCENTER | Graphics.HCENTER);
                    if (mMenuSel == 1)
                    {
                        g.drawImage(mTex_RArrow, 30 + add0, (int) (TY / 2) - 20, Graphics.VCENTER | Graphics.HCENTER);
                        g.drawImage(mTex_LArrow, 175 + add0, (int) (TY / 2) - 20, Graphics.VCENTER | Graphics.HCENTER);
                    }
                    break;
                case 1:
                    g.drawImage(mTex_medium, (int) (TX / 2), (int) (TY / 2) + 10, Graphics.VCENTER | Graphics.HCENTER);
                    if (mMenuSel == 2)
                    {
                        g.drawImage(mTex_RArrow, 30 + add0, (int) (TY / 2) + 10, Graphics.VCENTER | Graphics.HCENTER);
                        g.drawImage(mTex_LArrow, 175 + add0, (int) (TY / 2) + 10, Graphics.VCENTER | Graphics.HCENTER);
                    }
                    break;
                case 2:
                    g.drawImage(mTex_hard, (int) (TX / 2), (int) (TY / 2) + 40, Graphics.VCENTER | Graphics.HCENTER);
                    if (mMenuSel == 3)
                    {
                        g.drawImage(mTex_RArrow, 30 + add0, (int) (TY / 2) + 40, Graphics.VCENTER | Graphics.HCENTER);
                        g.drawImage(mTex_LArrow, 175 + add0, (int) (TY / 2) + 40, Graphics.VCENTER | Graphics.HCENTER);
                    }
                    break;
            }
        }
        g.drawImage(mTex_Exit[0], (int) (0.9 * TX), (int) (0.9 * TY), Graphics.VCENTER | Graphics.HCENTER);
    }

    /**
     * Waits 50 ms and asks for one repaint, then returns. Continuous redrawing comes from paint
     * calling repaint, not from this method.
     */
    public void run()
    {
        try
        {
            Thread.sleep(50);
            repaint();
        } catch (InterruptedException ex)
        {
        }
    }

    /**
     * Treats (CRX, CRY) as the centre of a rectangle with half-widths CRDX and CRDY, and tests
     * each axis against the half-width plus the radius. For example, a rectangle centred at (100,
     * 100) with half-sizes 10 and 20 and a circle at (115, 100) of radius 6 gives dx = 15 ≤ 16 and
     * dy = 0 ≤ 26, so the result is true. Near corners it answers as if the circle were a square
     * of side 2 × radius.
     */
    boolean CircRectsOverlap(float CRX, float CRY, float CRDX, float CRDY, float centerX, float centerY, float radius)
    {
        if (Math.abs(centerX - CRX) > (CRDX + radius) || Math.abs(centerY - CRY) > (CRDY + radius))
        {
            return false;
        }
        return true;
    }

    public void DrawMenu(Graphics g)
    {
    }

    boolean HandleMenu(int event, int x, int y)
    {
        return true;
    }

    void DrawPause(Graphics g)
    {
    }

    boolean HandlePause(int event, int x, int y)
    {
        return true;
    }

    void DrawHS(Graphics g)
    {
    }

    void GameOver(Graphics g)
    {
    }

    void DrawAbute(Graphics g)
    {
    }

    void DrawHelp(Graphics g)
    {
    }

    boolean HandleAbout(int event, int x, int y)
    {
        return true;
    }

    /**
     * Starts sound slot i only while sound is enabled. When sound is disabled, it stops slots 0
     * and 2 whatever i is. A MediaException from the player is passed on to the caller.
     */
    public void mp3play(int i) throws MediaException
    {
        if (isSoundOn)
        {
            soundplay[i].start();
        }
        if (!isSoundOn)
        {
            soundplay[0].stop();
            soundplay[2].stop();
        }

    }
}
