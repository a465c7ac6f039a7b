/*
 * Reads user settings for several OpenGL visuals and for the background radio out of Android's
 * default SharedPreferences, and copies them into public static fields that other classes read.
 * valuesOnCreate and valuesOnChange choose which group to load from the static currentActivity
 * code and then, depending on it, from FirstScreenPresentation.choosenVisual or from the runtime
 * type of GLActivity.currentTVisual. Each group has an onChange loader that parses the stored
 * strings, a set of one-field setters, and a static setDefaultValues method that turns marker
 * values back into real defaults; most markers are the parse defaults used for missing keys. Radio
 * settings go through setchannel, which maps a channel index to a stream link, asks the radio
 * player to switch and logs the change to Firebase Analytics. Because the settings are static,
 * every instance and every caller shares a single copy of them.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.activities.RadioActivity;
import astral.worldstriall.audio.MusicHandlerRadio;
import astral.worldstriall.chromecast.FirstScreenPresentation;
import astral.worldstriall.utilities.RestAPI;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Each instance is bound to a Context and a startMusic flag. The Context serves the preference
 * files, the Firebase Analytics instance and the test toasts, while startMusic decides whether a
 * new channel is passed on to the radio player. All settings live in static fields, so a value
 * written through one instance is seen through any other instance and through direct static access
 * from other classes.
 */
public class SettingsHandlerAlien {
    // Share Prefs
    private static final String PREFERENCE_mcolors = "mcolors";
    private static final String PREFERENCE_mcolorsinter = "mcolorsinter";
    private static final String PREFERENCE_mcolorsmt = "mcolorsmt";

    /**
     * Keys under which the visuals' options are stored as strings. The onChange loaders parse them
     * with Integer.parseInt, and a few loaders read the same key by its literal string instead of
     * by the constant, so renaming a constant alone does not move every reader.
     */
    private static final String PREFERENCE_textureDetail = "textureDetail";
    private static final String PREFERENCE_textureDetailinter = "textureDetailinter";
    private static final String PREFERENCE_textureDetailmt = "textureDetailmt";
    private static final String PREFERENCE_textureDetailsh = "textureDetailsh";

    private static final String PREFERENCE_foginter = "foginter";
    private static final String PREFERENCE_fogmt = "fogmt";
    private static final String PREFERENCE_fog = "fog";

    private static final String PREFERENCE_musiccolor = "musiccolor";
    private static final String PREFERENCE_musiccolorif = "musiccolorif";
    private static final String PREFERENCE_musiccolormg = "musiccolormg";
    private static final String PREFERENCE_musiccolorsh = "musiccolorsh";

    private static final String PREFERENCE_color = "color";
    private static final String PREFERENCE_distanceif = "distanceif";

    private static final String PREFERENCE_background_lotust = "background_lotust";
    private static final String PREFERENCE_background = "background";
    private static final String PREFERENCE_backgroundif = "backgroundif";
    /**
     * Public, unlike most keys here. valuesOnCreate and valuesOnChange parse the string under this
     * key into the channel index, using "100" when the key is missing.
     */
    public static final String PREFERENCE_channel = "channel";
    /**
     * Only written in this class: valuesOnChange stores the channel under this key as an int once
     * setchannel has resolved it.
     */
    private static final String PREFERENCE_channelint = "channelint";
    private static final String PREFERENCE_shape = "shape";
    private static final String PREFERENCE_shapeif = "shapeif";
    private static final String PREFERENCE_tranceCore = "tranceCore";
    private static final String PREFERENCE_mcolors_alien = "mcolors_alien";

    private static final String PREFERENCE_core = "core";
    private static final String PREFERENCE_coreif = "coreif";

    private static final String PREFERENCE_alienHeads = "alienHeads";
    private static final String PREFERENCE_alienalienHeads = "alienalienHeads";

    private static final String PREFERENCE_cycleLength = "cycleLength";
    private static final String PREFERENCE_fade = "fade";

    private static final String PREFERENCE_mcolors_rufo = "mcolors_rufo";
    private static final String PREFERENCE_colordens_rufo = "colordens_rufo";
    private static final String PREFERENCE_colordens_alien = "colordens_alien";

    private static final String PREFERENCE_Transparens = "Transparens";
    private static final String PREFERENCE_Transparensalien = "Transparensalien";
    /**
     * Public and not read in this class. Changing the string would leave any value already stored
     * under the old key out of reach.
     */
    public static final String PREFERENCE_LW_USED = "WALLPAPER_in_the_hood";

    private static final String PREFERENCE_texture = "texture";
    private static final String PREFERENCE_texture_rufo = "texture_rufo";
    private static final String PREFERENCE_texture_alien = "texture_alien";


    private static final String FogColorChange = "colorChange";
    private static final String ThinnessAdjuster = "thinness";
    private static final String ThinnessAdjusterinter = "thinnessinter";
    private static final String ThinnessAdjustermt = "thinnessmt";

    private static final String PREFERENCE_colordens = "colordens";
    private static final String PREFERENCE_shape_rufo = "shape_rufo";
    private static final String PREFERENCE_shape_alien = "shape_alien";

    private static final String PREFERENCE_particleSizeCore = "particleSizeCore";
    private static final String PREFERENCE_particleSizeif = "particleSizeif";
    private static final String PREFERENCE_trance = "tranceHalo";
    private static final String PREFERENCE_tranceif = "tranceif";
    private static final String PREFERENCE_bgtranceif = "bgtranceif";
    private static final String PREFERENCE_btrance = "btrance";

    private static final String PREFERENCE_backgroundSpeed = "backgroundSpeed";
    private static final String PREFERENCE_star = "star";

    private static final String PREFERENCE_persp = "persp";

    private static final String PREFERENCE_mtheme = "mtheme";

    private static final String PREFERENCE_particleSize = "size";

    private static final String PREFERENCE_size_Adjust = "sizeAdjust";

    private static final String PREFERENCE_backgroundmg = "backgroundmg";

    public static final String PREFERENCE_ALIEN_HYPNO_USED = "interstellardd";
    public static final String FILE_PLAYER_IN_THE_HOOD = "fileplagdskevgf";

    private static final String PREFERENCE_distatt3 = "distatt3";
    private static final String PREFERENCE_radioOn = "radioOn";
    private static final String PREFERENCE_TransparensAdjuster = "TransparensAdjuster";
    private static final String PREFERENCE_shift = "shift";
    private static final String PREFERENCE_backgroundA = "backgroundA";
    private static final String PREFERENCE_backgroundB = "backgroundB";
    private static final String PREFERENCE_bgalpha = "bgalpha";
    private static final String PREFERENCE_pointSizeCore = "pointSizeCore";
    private static final String PREFERENCE_pointSize = "pointSize";
    private static final String PREFERENCE_visdens = "visdens";
    private static final String PREFERENCE_cycleLengthsh = "cycleLengthsh";
    private static final String PREFERENCE_fadesh = "fadesh";
    private static final String PREFERENCE_changeLimit = "changeLimit";
    private static final String PREFERENCE_changeLimitmg = "changeLimitmg";
    /**
     * Public keys for one-off usage flags; this class reads none of them.
     */
    public static final String RADIO_USED_ONLY_4_STATISTICS = "radio_usedzfd";
    public static final String CAST_USED_ONLY_4_STATISTICS = "cast_usedd";
    public static final String GYRO_CHANGED_ONLY_4_STATISTICS = "gyro_changedd";
    public static final String GYRO_USED_ONLY_4_STATISTICS = "gyro_usedd";
    public static final String HELP_USED_ONLY_4_STATISTICS = "help_usedd";
    public static final String PREFERENCE_RADIO_CHOSEN = "radio_chosen_in_the_hood";

    public static final String PREFERENCE_FULL = "PREFERENCE_FULL";
    /**
     * Read and set only by sharedprefHasChangedChannel, in the private preference file rather than
     * the default one. This is what limits the "Has changed channel" event to one log per stored
     * file.
     */
    public static final String PREFERENCE_CHANGED_CHANNEL = "CHANGED_CHANNEL";
    public static final String PREFERENCE_ALLOW = "PREFERENCE_ALLOW";

    public static final String PREFERENCE_RADIO_USED = "radio_used";
    public static final String PREFERENCE_VIDEOADS_USED = "videoads_in_the_hood";
    public static final String PREFERENCE_RADIO_BACKGROUND = "radio_bg5";
    public static final String PREFERENCE_BGRADIO_USED = "bgradio_used";
    public static final String PREFERENCE_TELEPATHIC_USED = "fractalsdf3";
    public static final String PREFERENCE_GYROSCOPE = "gyroscope";
    public static final String PREFERENCE_EXTERNAL = "external";
    public static final String PREFERENCE_VISUALIZE = "visualize";
    public static final String PREFERENCE_ARTISTS = "artists";

    public static final int starColor = 26;
    private static final String PREFERENCE_Rotspeed = "rotspeed";



    /**
     * Keys for the DS, TP, LM and PG groups. Each key is parsed with "100" as the missing-value
     * default, and that group's setDefaultValues method replaces 100 with the real default.
     */
    private static final String PREFERENCE_TP_color = "tpcolor";
    private static final String PREFERENCE_TP_persp = "tppersp";
    private static final String PREFERENCE_TP_tunnel = "tptunnel";
    private static final String PREFERENCE_DS_color = "dscolor";
    private static final String PREFERENCE_DS_persp = "dspersp";
    private static final String PREFERENCE_DS_tunnel = "dstunnel";
    private static final String PREFERENCE_LM_color = "lmcolor";
    private static final String PREFERENCE_LM_persp = "lmpersp";
    private static final String PREFERENCE_LM_tunnel = "lmtunnel";
    private static final String PREFERENCE_PGmv = "pgmv";
    private static final String PREFERENCE_PGpersp = "pgpersp";
    private static final String PREFERENCE_PG_size = "pgsize";
    private static final String PREFERENCE_PG_bright = "pgbright";


    /**
     * Serves the default SharedPreferences, the private preference file, Firebase Analytics and
     * the test toasts. The toasts and sharedprefHasChangedChannel skip their work when it is null.
     */
    private final Context context;
    public static boolean cast;
    /**
     * Code of the screen whose settings should be loaded. valuesOnCreate handles 1 to 4 and
     * valuesOnChange handles 2, 3, 4, 8, 9 and 10; any other value loads nothing.
     */
    public static int currentActivity;

    // Shared Preferences for MagicLotus Journey
    public static int rotSpeed = 4;
    /**
     * The start values equal what setDefaultValuesMLJ restores, so reading them before any load
     * gives the same numbers as loading from empty preferences. For example, a missing "fog" key
     * is parsed as 10, which the fixup turns into 0, the same as the start value.
     */
    public static int fog = 0;
    public static int fogMode = 4;
    private static int colChange = 0;
    public static int texture = 0;
    public static int textureDetail = 20;
    public static int mcolors = 99;
    public static int colordens = 15;
    public static int mtheme = 5;
    public static int star = 3;

    public static boolean musicAllowed;

    // Shared Preferences for Cosmic Journey
    public static int moveCounter = -1;
    /**
     * The start values of this group equal what setDefaultValuesCj restores. A load from empty
     * preferences therefore leaves them unchanged: for example, a missing "color" key parses as 10
     * and is turned back into 1.
     */
    public static int color = 1;
    private static int colorsh = 6;
    public static int core = 0;
    public static int tranceHalo = 9;
    public static int tranceCore = 9;
    public static int btrance = 10;
    public static int background = 3;
    public static int shape = 0;
    public static int particleSizeHalo = 60;
    public static int particleSizeCore = 60;
    public static int sizeAdjust = 0;
    private static int changeLimit = 120;
    public static int changeLimitmg = 120;
    public static int changeLimitsh = 160;
    public static int musiccolor = 71;
    /**
     * Read as booleans with default true and assigned directly by onChange_rufo and
     * onChange_alien, with no marker fixup.
     */
    private static boolean alienHeads = true;
    static boolean alienalienHeads = true;
    static int fade = 50;
    public static int fadesh = 25;
    /**
     * Shared with the lotust loader. fade starts at 50, while setDefaultValues_lotust maps a
     * missing value (parsed from "10") to 25, so the value before and after the first load can
     * differ.
     */
    static int cycleLength = 1000;
    public static int cycleLengthsh = 2000;
    public static int mcolors_rufo = 0;
    public static int mcolors_alien = 0;
    public static int colordens_rufo = 0;
    public static int colordens_alien = 0;
    public static int transparens = 3;
    public static int transparensalien = 3;
    /**
     * Derived rather than stored. setTranparens and setTranparensalien map the transparency choice
     * 0 to 9 to these multipliers, and 3 gives the start value 1.0.
     */
    public static float transparensAdjuster = 1.0f;
    public static float transparensalienAdjuster = 1.0f;
    public static int shape_rufo = 0;
    public static int shape_alien = 0;
    public static int texture_rufo = 10;
    public static int texture_alien = 10;
    private static int color_lotust = 6;
    public static int backgroundA = 100;
    public static int backgroundB = 100;
    static int background_lotust = 100;
    public static int textureDetailsh = 1;
    public static int musicColorsh = 82;
    public static int bgalpha = 80;
    static int particleSizeif = 25000;
    private static int bgtranceif = 19;
    private static int musiccolorif = 60;
    public static int musiccolormg = 116;
    static float frameIncr = .5f;
    static float frameIncrIf = 500;
    static float zspeed = .1f;
    static float zspeedC = .06f;
    static final float speedIncr = .45f;
    static final float speedIncrInter = .195f;
    static float musicFrameIncr = 500;
    /**
     * Raised to true on every Cj load, by setMovecount and again by setFirst; nothing in this
     * class sets it back to false.
     */
    static boolean first = true;
    static int tranceif = 18;
    static int distanceif = 200000;
    static int coreif = 6;
    private static int backgroundif = 3;
    static int shapeif;
    public static int backgroundSpeed = 2;
    public static int speedMode = 3;
    static int persp = 35;
    public static int ttransparensAdjuster = 10;
    public static final int verticesmg = 1800;
    public static int backgroundmg = 2;
    public static float pointSizeAdjuster = 6000;
    public static int pointSizeCore = 1000;
    public static int shift = 100;
    /**
     * A float, unlike the other PG fields. setpgpersp widens the parsed int, and
     * setDefaultValuesPG compares it with 100 as 100.0 and replaces that value with -1.
     */
    public static float pgpersp = -1;
    public static int pgmv = 102;
    public static int pgsize = 1400;
    public static int pgbright = 11;


    public static int dscolor = 6;
    public static int dspersp = 500;
    public static int dstunnel = 101;
    public static int tpcolor = 5;
    public static int tppersp = 45;
    public static int tptunnel = 101;

    public static int lmcolor = 1;
    public static int lmpersp = 45;
    public static int lmtunnel = 101;

    // Morphing tunnel and interdimensional tunnel
    static int fogmt = 1;
    /**
     * Derived from fogmt by setFogmt. Its start value is the density that fogmt 3 selects, not the
     * one for fogmt's start value 1, so a load can change it even when fogmt keeps its start
     * value.
     */
    static float fogDens = .004f;
    static int fogModemt = 4;
    static int textureDetailmt = 1;
    static int mcolorsmt = 5;
    static int visdens = 40;
    /**
     * No initializer, so it starts at 0; setDefaultValues_inter is the only code here that changes
     * it, mapping 10 to 0.
     */
    private static int foginter;
    private static int fogModeinter = 4;
    static int textureDetailinter = 1;
    static int mcolorsinter = 1;


    // radio background related stuff
    public static String radioLink = "http://203.0.113.10:8193/stream";
    /**
     * Starts at 18, and the start value of radioLink is the link that chooseChannel(18) sets, so
     * the two agree before any load. The value 100 marks a missing preference, and
     * setDefaultValues replaces it with 18.
     */
    private static int channel = 18;
    static boolean callChangeChannel;
    private boolean oldradioOn = true;
    /**
     * Fetched once per instance in the constructor; setchannel and sharedprefHasChangedChannel
     * still check it for null before logging.
     */
    private final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * When false, setchannel still updates channel and radioLink but never asks the player to
     * switch and never logs the change.
     */
    public boolean startMusic;
    /**
     * Time of the previous valuesOnChange call in epoch milliseconds. Both timestamps start at 0,
     * so the first call always passes the 100 ms check.
     */
    private long timeCalledLastTime;
    // dont listen to extremely fast calls of onChange()
    private long timeCalled;

    /**
     * Needs a non-null Context: FirebaseAnalytics.getInstance is called with it right away, and
     * the preference loaders use it without a null check.
     */
    public SettingsHandlerAlien(Context context, boolean startMusic) {
        this.context = context;
        this.startMusic = startMusic;


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);

    }

    /**
     * Loads the group that matches the current screen, with no debounce and without writing
     * anything back, unlike valuesOnChange. Cases 1 and 2 load exactly one visual group, and cases
     * 3 and 4 load the radio channel, which may start a channel switch through setchannel. An
     * unknown currentActivity or visual id loads nothing and leaves the static fields as they are.
     * A stored string that is not a number makes Integer.parseInt throw NumberFormatException, and
     * nothing here catches it.
     */
    public void valuesOnCreate() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        switch (currentActivity) {
            case 2:
                // Visual ids 0 to 12 each map to one loader. The same table appears in
                // valuesOnChange, so a new visual needs an entry in both places to be loaded on
                // start and on change.
                switch (FirstScreenPresentation.choosenVisual) {
                    case 9:
                        onChangeCj(sharedPreferences);
                        break;
                    case 11:
                        onChange_DS(sharedPreferences);
                        break;
                    case 10:
                        onChange_TP(sharedPreferences);
                        break;
                    case 1:
                        onChangeMLJ(sharedPreferences);
                        break;
                    case 8:
                        onChangeRW(sharedPreferences);
                        break;
                    case 5:
                        onChangeInter(sharedPreferences);
                        break;
                    case 2:
                        onChangesh(sharedPreferences);
                        break;
                    case 4:
                        onChangemg(sharedPreferences);
                        break;
                    case 3:
                        onChange_rufo(sharedPreferences);
                        break;
                    case 6:
                        onChange_PG(sharedPreferences);
                        break;
                    case 12:
                        onChangeLotust(sharedPreferences);
                        break;
                    case 7:
                        onChange_alien(sharedPreferences);
                        break;
                    case 0:
                        onChange_LM(sharedPreferences);
                        break;

                }
                break;
            case 1:
                // The first matching instanceof wins. A null currentTVisual matches none of the
                // checks, since instanceof is false for null, and then nothing is loaded.
                if ((GLActivity.currentTVisual instanceof Cosmic_Journey_GL2)) {
                    onChangeCj(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof MagicLotusJourneyGL2)) {
                    onChangeMLJ(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof Radio_Wave_Flight_GL2)) {
                    onChangeRW(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof MorphingTunnelVisualizer)) {
                    onChangeLotust(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof InterdimensionalTunnel_GL2)) {
                    onChangeInter(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof ShapeshiftingBlob)) {
                    onChangesh(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof Morphing_Galaxy_GL2)) {
                    onChangemg(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof Runner_In_The_UFO_GL2)) {
                    onChange_rufo(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof Alien_Hypnotizer_GL2)) {
                    onChange_alien(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof Pulsating_Galaxy_GL2)) {
                    onChange_PG(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof Dimension_Shift_GL2)) {
                    onChange_DS(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof Leaf_Morph_GL2)) {
                    onChange_LM(sharedPreferences);
                } else if ((GLActivity.currentTVisual instanceof Telepathic_Propeller_GL2)) {
                    onChange_TP(sharedPreferences);
                }
                break;
            case 3:
            case 4:
                // A missing key gives "100", which setchannel resolves to channel 18 through
                // setDefaultValues, unless RadioActivity.bgChange is set at that moment.
                setchannel(Integer.parseInt(sharedPreferences.getString(PREFERENCE_channel, "100")));
                break;
        }
    }


    /**
     * Change handler for the default preferences. It drops calls that come within 100 ms of the
     * previous call and then reloads the group for currentActivity. Besides the visual cases, it
     * also saves the resolved channel for codes 3 and 4 and applies the gyroscope switch for codes
     * 9 and 10.
     */
    public void valuesOnChange(SharedPreferences sharedPreferences) {

        // timeCalled is updated even when the call is then dropped, so a steady stream of calls
        // less than 100 ms apart is dropped after its first call. Example: calls at 1000, 1050 and
        // 1120 ms give gaps of 1000, 50 and 70, so only the call at 1000 is handled.
        timeCalledLastTime = timeCalled;
        timeCalled = System.currentTimeMillis();

        if (timeCalled - timeCalledLastTime < 100) {
            return;
        }

        SharedPreferences sharedPref = sharedPreferences;
        // The editor is created on every call that passes the debounce, but it is only written and
        // applied in the radio and gyroscope branches.
        SharedPreferences.Editor editor = sharedPref.edit();

        switch (currentActivity) {
            // Code 8 reuses the visual table of code 2, while valuesOnCreate has no case for 8.
            case 2:
            case 8:
                switch (FirstScreenPresentation.choosenVisual) {
                    case 9:
                        onChangeCj(sharedPreferences);
                        break;
                    case 11:
                        onChange_DS(sharedPreferences);
                        break;
                    case 10:
                        onChange_TP(sharedPreferences);
                        break;
                    case 1:
                        onChangeMLJ(sharedPreferences);
                        break;
                    case 8:
                        onChangeRW(sharedPreferences);
                        break;
                    case 5:
                        onChangeInter(sharedPreferences);
                        break;
                    case 2:
                        onChangesh(sharedPreferences);
                        break;
                    case 4:
                        onChangemg(sharedPreferences);
                        break;
                    case 3:
                        onChange_rufo(sharedPreferences);
                        break;
                    case 12:
                        onChangeLotust(sharedPreferences);
                        break;
                    case 7:
                        onChange_alien(sharedPreferences);
                        break;
                    case 6:
                        onChange_PG(sharedPreferences);
                        break;
                    case 0:
                        onChange_LM(sharedPreferences);
                        break;
                }

                break;
            case 3:
            case 4:

                setchannel(Integer.parseInt(sharedPreferences.getString(PREFERENCE_channel, "100")));
                // Stores the channel after setchannel's fixup. A missing preference is therefore
                // saved as 18 rather than 100, unless bgChange kept the 100.
                editor.putInt(PREFERENCE_channelint, SettingsHandlerAlien.channel);
                editor.apply();
                break;
            case 9:
            case 10:

                // The literal "gyroscope" is the same string as PREFERENCE_GYROSCOPE. The flag is
                // set before FirstScreenPresentation.gyroChange is called, so anything that call
                // reads from GLActivity.enableGyroscope is already the new value.
                GLActivity.enableGyroscope = (sharedPreferences.getBoolean("gyroscope", false));

                FirstScreenPresentation.gyroChange();

                // Writes the value back under the same key it was just read from.
                editor.putBoolean(PREFERENCE_GYROSCOPE, GLActivity.enableGyroscope);
                editor.apply();

                break;
        }
    }

    /**
     * Replaces the missing-channel marker 100 with 18, except while RadioActivity.bgChange is set.
     * In that case channel stays 100, and chooseChannel then leaves radioLink unchanged because no
     * case matches 100.
     */
    private void setDefaultValues() {
        if (channel == 100) {
            if (!RadioActivity.bgChange) {

                channel = 18;
            }
        }
    }

    /**
     * Maps a channel index to a stream link by writing the static radioLink. Indices 0 to 49 are
     * handled, and any other value, including 100 or a negative index, leaves radioLink as it was.
     * It changes no other state, so calling it alone does not make the player switch.
     */
    public static void chooseChannel(int fromSpinner) {
        switch (fromSpinner) {

            case 0:
                radioLink = "http://203.0.113.10:8147/astra";
                break;
            case 1:
                radioLink = "http://203.0.113.10:8998/stream";
                break;
            case 2:
                radioLink = "http://203.0.113.10:8643/stream";
                break;
            case 3:
                radioLink = "http://203.0.113.10:8088/stream";
                break;
            case 4:
                radioLink = "http://203.0.113.10:8066/stream";
                break;
            case 5:
                radioLink = "http://203.0.113.10:8994/stream";
                break;
            case 6:
                radioLink = "http://203.0.113.10:8621/stream";
                break;
            case 7:
                radioLink = "http://203.0.113.10:8922/stream";
                break;
            case 8:
                radioLink = "http://203.0.113.10:8673/stream";
                break;
            case 9:
                radioLink = "http://203.0.113.10:8231/stream";
                break;
            case 10:
                radioLink = "http://203.0.113.10:8990/stream";
                break;
            case 11:
                radioLink = "http://203.0.113.10:8986/stream";
                break;
            case 12:
                radioLink = "http://203.0.113.10:8982/stream";
                break;
            case 13:
                radioLink = "http://203.0.113.10:8978/stream";
                break;
            case 14:
                radioLink = "http://203.0.113.10:8430/stream";
                break;
            case 15:
                radioLink = "http://203.0.113.10:8110/stream";
                break;
            case 16:
                radioLink = "http://203.0.113.10:8243/stream";
                break;
            case 17:
                radioLink = "http://203.0.113.10:8114/stream";
                break;
            case 18:
                radioLink = "http://203.0.113.10:8193/stream";
                break;
            case 19:
                radioLink = "http://203.0.113.10:8405/stream";
                break;
            case 20:
                radioLink = "http://203.0.113.10:8950/stream";
                break;
            case 21:
                radioLink = "http://203.0.113.10:8554/stream";
                break;
            case 22:
                radioLink = "http://203.0.113.10:8161/stream";
                break;
            case 23:
                radioLink = "http://203.0.113.10:8165/stream";
                break;
            case 24:
                radioLink = "http://203.0.113.10:8173/stream";
                break;
            case 25:
                radioLink = "http://203.0.113.10:8157/stream";
                break;
            case 26:
                radioLink = "http://203.0.113.10:8248/stream";
                break;
            case 27:
                radioLink = "http://203.0.113.10:8223/stream";
                break;
            case 28:
                radioLink = "http://203.0.113.10:8143/stream";
                break;
            case 29:
                radioLink = "http://203.0.113.10:8506/stream";
                break;
            case 30:
                radioLink = "http://203.0.113.10:8049/stream";
                break;
            case 31:
                radioLink = "http://203.0.113.10:8946/stream";
                break;
            case 32:
                radioLink = "http://203.0.113.10:8942/stream";
                break;
            case 33:
                radioLink = "http://203.0.113.10:8938/stream";
                break;
            case 34:
                radioLink = "http://203.0.113.10:8871/stream";
                break;
            case 35:
                radioLink = "http://203.0.113.10:8699/stream";
                break;
            case 36:
                radioLink = "http://203.0.113.10:8084/stream";
                break;
            case 37:
                radioLink = "http://203.0.113.10:8227/stream";
                break;
            case 38:
                radioLink = "http://203.0.113.10:8177/stream";
                break;
            case 39:
                radioLink = "http://203.0.113.10:8635/stream";
                break;
            case 40:
                radioLink = "http://203.0.113.10:8704/stream";
                break;
            case 41:
                radioLink = "http://203.0.113.10:8364/stream";
                break;
            case 42:
                radioLink = "http://203.0.113.10:8298/stream";
                break;
            case 43:
                radioLink = "http://203.0.113.10:8746/stream";
                break;
            case 44:
                radioLink = "http://203.0.113.10:8123/stream";
                break;
            case 45:
                radioLink = "http://203.0.113.10:8774/stream";
                break;
            case 46:
                radioLink = "http://203.0.113.10:8413/stream";
                break;
            case 47:
                radioLink = "http://203.0.113.20:8148/";
                break;
            case 48:
                radioLink = "http://uk5.internet-radio.com:8306";
                break;
            case 49:
                radioLink = "http://203.0.113.30:8009/";
                break;
        }
    }

    /**
     * Applies a new channel index. It resolves the marker 100, updates radioLink and, only for a
     * real change while startMusic is true, asks the running MusicHandlerRadio to switch, reports
     * the change over REST and logs it to analytics. Whatever path is taken, it ends by clearing
     * RadioActivity.bgChange.
     */
    private void setchannel(int newChannel) {
        // Computed before channel is overwritten and before bgChange is cleared: a switch is
        // wanted only for an index that differs from the current one, is not the marker and does
        // not come during a background change. Example: with channel 18, a stored "5" gives true,
        // a stored "18" gives false because nothing changed, and a missing key gives 100 and
        // false.
        boolean absolutelyNecessaryToCall = SettingsHandlerAlien.channel != newChannel && newChannel != 100 && !RadioActivity.bgChange;

        SettingsHandlerAlien.channel = newChannel;
        // The fixup runs before chooseChannel, so a marker 100 becomes 18 first and radioLink gets
        // the link for 18.
        setDefaultValues();
        chooseChannel(SettingsHandlerAlien.channel);
        if (absolutelyNecessaryToCall) {
            if (startMusic) {
                // The player is asked to switch only when MainMenuActivity holds a
                // MusicHandlerRadio and startOtherActivities is false. The REST report and the
                // changed-channel flag are tied to this same branch, so they are skipped when the
                // player is absent.
                if (MainMenuActivity.musicHandlerRadio != null && !MainMenuActivity.startOtherActivities) {
                    MainMenuActivity.musicHandlerRadio.changeChannel();

                    call_REST_RadioUsed(channel);

                    // 18 is the start channel, so a switch to it does not count toward the
                    // one-time "Has changed channel" event.
                    if (channel != 18) {
                        sharedprefHasChangedChannel();
                    }
                } else {
                    // Debug toasts appear only when MusicHandlerRadio.testToast is set and a
                    // Context exists.
                    if (MusicHandlerRadio.testToast) {
                        if (context != null)

                            Toast.makeText(context, "! musicHandlerRadio != null) " +
                                    "&& (!MainMenuActivity.startOtherActivities", Toast.LENGTH_SHORT).show();
                    }
                }
                // The analytics event is logged whenever startMusic is true and the channel really
                // changed, whether or not a player was there to switch.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + channel);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Channel change");

                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }
            } else {
                if (MusicHandlerRadio.testToast) {                                         // testing
                    if (context != null)
                        Toast.makeText(context, "startmusic false", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (MusicHandlerRadio.testToast) {                                              // testing
                if (context != null)
                    Toast.makeText(context, "callchangechannel false", Toast.LENGTH_SHORT).show();
            }
        }

        // Cleared on every call, so a set bgChange affects only the next setchannel call, both in
        // the change check and in setDefaultValues.
        RadioActivity.bgChange = false;
    }

    /**
     * Parses three DS options, each with "100" for a missing key, and applies them through setters
     * that each rerun setDefaultValuesDS. Example: with no color stored, dscolor is first set to
     * 100, and the fixup then turns it into 6.
     */
    public void onChange_DS(SharedPreferences sharedPreferences) {

        // Restore preferences
        int dscolor_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_DS_color, "100"));
        int dstunnel_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_DS_tunnel, "100"));
        int dsperspective_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_DS_persp, "100"));

        setdscolor(dscolor_temp);
        setdstunnel(dstunnel_temp);
        setdspersp(dsperspective_temp);
    }

    private void setdscolor(int valuefromPref) {
        dscolor = valuefromPref;
        setDefaultValuesDS();
    }

    private void setdstunnel(int valuefromPref) {
        dstunnel = valuefromPref;
        setDefaultValuesDS();
    }

    /**
     * Replaces the marker 100 in each DS field with its default. Running it after every single
     * assignment has no side effect, because none of the defaults is 100 itself, so a second run
     * changes nothing.
     */
    static void setDefaultValuesDS() {
        if (dstunnel == 100)
            dstunnel = 101;
        if (dscolor == 100)
            dscolor = 6;
        if (dspersp == 100)
            dspersp = 500;
    }

    private void setdspersp(int valuefromPref) {
        dspersp = valuefromPref;
        setDefaultValuesDS();
    }

    /**
     * Same scheme as onChange_DS for the TP group: every key defaults to "100", and each setter
     * reruns setDefaultValuesTP.
     */
    public void onChange_TP(SharedPreferences sharedPreferences) {

        // Restore preferences
        int tpcolor_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_TP_color, "100"));
        int tppersp_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_TP_persp, "100"));
        int tptunnel_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_TP_tunnel, "100"));

        settpcolor(tpcolor_temp);
        settppersp(tppersp_temp);
        settptunnel(tptunnel_temp);
    }

    private void settpcolor(int valuefromPref) {
        tpcolor = valuefromPref;
        setDefaultValuesTP();
    }

    private void settppersp(int valuefromPref) {
        tppersp = valuefromPref;
        setDefaultValuesTP();
    }

    private void settptunnel(int valuefromPref) {
        tptunnel = valuefromPref;
        setDefaultValuesTP();
    }

    /**
     * Static and public within the package, so other code can restore TP defaults without a
     * preference load; none of the defaults 101, 5 and 45 is the marker 100.
     */
    static void setDefaultValuesTP() {

        if (tptunnel == 100)
            tptunnel = 101;
        if (tpcolor == 100)
            tpcolor = 5;
        if (tppersp == 100)
            tppersp = 45;

    }

    // Leaf Morph
    public void onChange_LM(SharedPreferences sharedPreferences) {

        // Restore preferences
        int lmcolor_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_LM_color, "100"));
        int lmpersp_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_LM_persp, "100"));
        int lmtunnel_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_LM_tunnel, "100"));

        setlmcolor(lmcolor_temp);
        setlmpersp(lmpersp_temp);
        setlmtunnel(lmtunnel_temp);
    }


    private void setlmcolor(int valuefromPref) {
        lmcolor = valuefromPref;
        setDefaultValuesLM();
    }

    private void setlmpersp(int valuefromPref) {
        lmpersp = valuefromPref;
        setDefaultValuesLM();
    }

    private void setlmtunnel(int valuefromPref) {
        lmtunnel = valuefromPref;
        setDefaultValuesLM();
    }

    /**
     * None of the defaults 101, 1 and 45 equals the marker 100, so repeated runs leave the fields
     * stable.
     */
    static void setDefaultValuesLM() {
        if (lmtunnel == 100)
            lmtunnel = 101;
        if (lmcolor == 100)
            lmcolor = 1;
        if (lmpersp == 100)
            lmpersp = 45;
    }


    /**
     * The setters run in a different order from the reads, but each one writes a separate field
     * and then reruns the same fixup, so the order does not change the result.
     */
    public void onChange_PG(SharedPreferences sharedPreferences) {
        int temp3 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_PG_bright, "100"));
        int temp4 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_PG_size, "100"));
        int temp2 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_PGmv, "100"));
        int temp1 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_PGpersp, "100"));

        setpgpersp(temp1);
        setpgbright(temp3);
        setpgmv(temp2);
        setpgsize(temp4);

    }

    private void setpgpersp(int newValue) {
        pgpersp = newValue;
        setDefaultValuesPG();
    }

    private void setpgsize(int newValue) {
        pgsize = newValue;
        setDefaultValuesPG();
    }

    private void setpgmv(int newValue) {
        pgmv = newValue;
        setDefaultValuesPG();
    }

    private void setpgbright(int newValue) {
        pgbright = newValue;
        setDefaultValuesPG();
    }

    /**
     * Public and static, so it can be called with no instance. A stored value that happens to
     * equal 100 is treated as missing and replaced too.
     */
    public static void setDefaultValuesPG() {
        if (pgsize == 100)
            pgsize = 1400;
        if (pgbright == 100)
            pgbright = 11;
        if (pgmv == 100)
            pgmv = 102;
        if (pgpersp == 100)
            pgpersp = -1;
    }

    /**
     * moveCounter, color, background and shape are parsed straight into the static fields and then
     * passed through their setters, so until the first setter runs they can hold a marker such as
     * 10. The twelve setters each rerun the full setDefaultValuesCj, and setFirst ends the load by
     * raising first.
     */
    public void onChangeCj(SharedPreferences sharedPreferences) {
        moveCounter = Integer.parseInt(sharedPreferences.getString(PREFERENCE_distatt3, "10"));
        int temp2 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_trance, "10"));
        int temp5 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_tranceCore, "10"));
        // btrance alone uses "100" as its missing-value marker, matching the check in
        // setDefaultValuesCj; the other Cj keys use "10".
        int temp6 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_btrance, "100"));
        color = Integer.parseInt(sharedPreferences.getString(PREFERENCE_color, "10"));
        int temp7 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_core, "10"));
        background = Integer.parseInt(sharedPreferences.getString(PREFERENCE_background, "10"));
        // The literal "size" is the same string as PREFERENCE_particleSize, and its value ends up
        // in particleSizeHalo through setparticleSize.
        int temp12 = Integer.parseInt(sharedPreferences.getString("size", "10"));
        int temp17 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_particleSizeCore, "10"));
        int temp18 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_changeLimit, "10"));
        int temp19 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_musiccolor, "10"));
        int pref_shape_temp = shape;
        shape = Integer.parseInt(sharedPreferences.getString(PREFERENCE_shape, "10"));

        setMovecount(moveCounter);
        setTranceHalo(temp2);
        setTranceCore(temp5);
        setbTrance(temp6);
        setColor(color);
        setCore(temp7);
        setBackground(background);
        setShape(shape);
        setchangeLimit(temp18);
        setparticleSize(temp12);
        setparticleSizeCore(temp17);
        setmusiccolor(temp19);
        setFirst();

    }


    /**
     * Markers differ by key: texture uses "20" and colordens uses "1000", while the rest use "10";
     * setDefaultValuesMLJ checks exactly these values. The key "thinness" feeds fogMode, and the
     * colorChange key feeds colChange.
     */
    public void onChangeMLJ(SharedPreferences sharedPreferences) {
        int temp1 = Integer.parseInt(sharedPreferences.getString("rotspeed", "10"));
        int temp2 = Integer.parseInt(sharedPreferences.getString("fog", "10"));
        int temp3 = Integer.parseInt(sharedPreferences.getString("thinness", "10"));

        int temp4 = Integer.parseInt(sharedPreferences.getString(FogColorChange, "10"));
        int temp5 = Integer.parseInt(sharedPreferences.getString("texture", "20"));
        int temp6 = Integer.parseInt(sharedPreferences.getString("textureDetail", "10"));
        int temp8 = Integer.parseInt(sharedPreferences.getString("mcolors", "10"));
        int temp11 = Integer.parseInt(sharedPreferences.getString("colordens", "1000"));
        int temp12 = Integer.parseInt(sharedPreferences.getString("mtheme", "10"));

        // setMusicColors runs before setfogMode here. Each setter writes a separate field, so the
        // order has no effect on the final values.
        setRotSpeed(temp1);
        setFog(temp2);
        setMusicColors(temp8);
        setfogMode(temp3);
        setColChange(temp4);
        settexture(temp5);
        settextureDetail(temp6);
        setcolordens(temp11);
        setMusictheme(temp12);
    }

    /**
     * Parses ten RW options and applies each through a setter that reruns setDefaultValuesRW.
     * bgtranceif uses "99" as its marker, and all the others use "10".
     */
    public void onChangeRW(SharedPreferences sharedPreferences) {

        int tranceif_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_tranceif, "10"));
        int distanceif_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_distanceif, "10"));
        int backgroundif_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_backgroundif, "10"));
        int shapeif_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_shapeif, "10"));
        int particleif_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_particleSizeif, "10"));
        int bgtranceif_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_bgtranceif, "99"));
        int coreif_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_coreif, "10"));
        int musiccolorif_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_musiccolorif, "10"));
        int shift_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_shift, "10"));
        int persp_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_persp, "10"));

        setTranceif(tranceif_temp);
        setdistanceif(distanceif_temp);
        setparticleSizeif(particleif_temp);
        setbgtranceif(bgtranceif_temp);
        setBackgroundif(backgroundif_temp);
        setShapeif(shapeif_temp);
        setCoreif(coreif_temp);
        setmusiccolorif(musiccolorif_temp);
        setshift(shift_temp);
        setPersp(persp_temp);
    }

    /**
     * Parses the lotust options: background_lotust uses "30" as its marker, mcolorsmt and visdens
     * use "100", and the rest use "10". The keys "fade" and "cycleLength" fill the static fade and
     * cycleLength.
     */
    public void onChangeLotust(SharedPreferences sharedPreferences) {
        int temp11 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_background_lotust, "30"));
        int temp1 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_fogmt, "10"));
        int temp2 = Integer.parseInt(sharedPreferences.getString("thinnessmt", "10"));
        int temp4 = Integer.parseInt(sharedPreferences.getString("textureDetailmt", "10"));
        int temp5 = Integer.parseInt(sharedPreferences.getString("fade", "10"));
        int temp6 = Integer.parseInt(sharedPreferences.getString("cycleLength", "10"));
        int temp8 = Integer.parseInt(sharedPreferences.getString("mcolorsmt", "100"));
        int temp12 = Integer.parseInt(sharedPreferences.getString("visdens", "100"));

        setBackground_lotust(temp11);
        // Besides storing fogmt, setFogmt derives fogDens from it.
        setFogmt(temp1);
        setfogModemt(temp2);
        settextureDetailmt(temp4);
        setFade(temp5);
        setCycleLength(temp6);
        setMusicColorsmt(temp8);
        setvisdens(temp12);
    }

    /**
     * Loads the inter group. fogModeinter, textureDetailinter and mcolorsinter are applied through
     * setters that rerun setDefaultValues_inter, and mcolorsinter uses "100" as its marker.
     */
    public void onChangeInter(SharedPreferences sharedPreferences) {

        int foginter_temp = Integer.parseInt(sharedPreferences.getString(PREFERENCE_foginter, "10"));
        int fogModeinter_temp = Integer.parseInt(sharedPreferences.getString("thinnessinter", "10"));
        int textureDetailinter_temp = Integer.parseInt(sharedPreferences.getString("textureDetailinter", "10"));
        int MusicColorsinter_temp = Integer.parseInt(sharedPreferences.getString("mcolorsinter", "100"));

        setfogModeinter(fogModeinter_temp);
        settextureDetailinter(textureDetailinter_temp);
        setMusicColorsinter(MusicColorsinter_temp);
    }


    /**
     * Parses the sh options. backgroundA and backgroundB use "30" as their marker, which
     * setDefaultValuessh turns into 100, and the rest use "10".
     */
    public void onChangesh(SharedPreferences sharedPreferences) {
        int temp11 = Integer.parseInt(sharedPreferences.getString("backgroundA", "30"));
        int temp1 = Integer.parseInt(sharedPreferences.getString("backgroundB", "30"));
        int temp7 = Integer.parseInt(sharedPreferences.getString("musiccolorsh", "10"));
        int temp4 = Integer.parseInt(sharedPreferences.getString("textureDetailsh", "10"));
        int temp5 = Integer.parseInt(sharedPreferences.getString("fadesh", "10"));
        int temp6 = Integer.parseInt(sharedPreferences.getString("cycleLengthsh", "10"));

        setBackgroundA(temp11);
        setBackgroundB(temp1);
        setmusicColorsh(temp7);
        settextureDetailsh(temp4);
        setFadesh(temp5);
        setCycleLengthsh(temp6);
    }


    /**
     * The locals backgroundSpeed and changeLimitmg shadow the static fields of the same names, so
     * those fields change only through setBackgroundSpeed and setchangeLimitmg below. The
     * pointSize key feeds pointSizeAdjuster through setParticleSize.
     */
    public void onChangemg(SharedPreferences sharedPreferences) {
        int particleSize_tv = Integer.parseInt(sharedPreferences.getString(PREFERENCE_pointSize, "10"));
        int backgroundSpeed = Integer.parseInt(sharedPreferences.getString(PREFERENCE_backgroundSpeed, "10"));
        int backgroundmgTV = Integer.parseInt(sharedPreferences.getString(PREFERENCE_backgroundmg, "10"));
        // The transparency key uses "11" as its marker, which setDefaultValuesmg turns into 10.
        int transparency_toValue_tv = Integer.parseInt(sharedPreferences.getString(PREFERENCE_TransparensAdjuster, "11"));
        int changeLimitmg = Integer.parseInt(sharedPreferences.getString(PREFERENCE_changeLimitmg, "10"));
        int particleSizeCore_tv = Integer.parseInt(sharedPreferences.getString(PREFERENCE_pointSizeCore, "10"));
        int fade_mtv = Integer.parseInt(sharedPreferences.getString(PREFERENCE_size_Adjust, "10"));
        int star_portability_tv = Integer.parseInt(sharedPreferences.getString(PREFERENCE_star, "10"));
        int musiccolorth = Integer.parseInt(sharedPreferences.getString(PREFERENCE_musiccolormg, "10"));
        int bgalphath = Integer.parseInt(sharedPreferences.getString(PREFERENCE_bgalpha, "10"));


        setParticleSize(particleSize_tv);
        setTransparensAdjuster(transparency_toValue_tv);
        setBackgroundmg(backgroundmgTV);
        setBackgroundSpeed(backgroundSpeed);
        setchangeLimitmg(changeLimitmg);
        setpointSizeCore(particleSizeCore_tv);
        setsizeAdjust(fade_mtv);
        setstar(star_portability_tv);
        setmusiccolormg(musiccolorth);
        setbgalpha(bgalphath);
    }

    /**
     * alienHeads is read directly as a boolean. Every other option goes through a setter that
     * reruns setDefaultValues_rufo, and the transparency setter also derives transparensAdjuster.
     */
    public void onChange_rufo(SharedPreferences sharedPreferences) {
        int temp1 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_mcolors_rufo, "10"));
        int temp2 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_colordens_rufo, "100"));
        // A missing key parses as 50; since any value above 49 becomes 3, the multiplier ends up
        // 1.
        int temp3 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_Transparens, "50"));
        int temp4 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_shape_rufo, "10"));
        int temp5 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_texture_rufo, "10"));
        alienHeads = sharedPreferences.getBoolean(PREFERENCE_alienHeads, true);

        setShape_rufo(temp4);
        setTranparens(temp3);
        settexture_rufo(temp5);
        setMusicColors_rufo(temp1);
        setcolordens_rufo(temp2);

    }

    /**
     * Mirror of onChange_rufo for the alien fields, using separate keys, separate fields and
     * setDefaultValues_alien.
     */
    public void onChange_alien(SharedPreferences sharedPreferences) {
        int temp1 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_mcolors_alien, "10"));
        int temp2 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_colordens_alien, "100"));
        int temp3 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_Transparensalien, "50"));
        int temp4 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_shape_alien, "10"));
        int temp5 = Integer.parseInt(sharedPreferences.getString(PREFERENCE_texture_alien, "10"));
        alienalienHeads = sharedPreferences.getBoolean(PREFERENCE_alienalienHeads, true);

        setShape_alien(temp4);
        setTranparensalien(temp3);
        settexture_alien(temp5);
        setMusicColors_alien(temp1);
        setcolordens_alien(temp2);

    }



    /**
     * Unlike the other fixups, transparens is reset for every value above 49, not just for the
     * marker. texture_rufo starts at 10, so the first run of this method turns it into 0.
     */
    public static void setDefaultValues_rufo() {
        if (mcolors_rufo == 10)
            mcolors_rufo = 0;
        if (colordens_rufo == 100)
            colordens_rufo = 0;
        if (transparens > 49)
            transparens = 3;
        if (shape_rufo == 10)
            shape_rufo = 0;
        if (texture_rufo == 10)
            texture_rufo = 0;
    }

    /**
     * Same rules as setDefaultValues_rufo for the alien fields; texture_alien also starts at 10
     * and becomes 0 on the first run.
     */
    public static void setDefaultValues_alien() {
        if (mcolors_alien == 10)
            mcolors_alien = 0;
        if (colordens_alien == 100)
            colordens_alien = 0;
        if (transparensalien > 49)
            transparensalien = 3;
        if (shape_alien == 10)
            shape_alien = 0;
        if (texture_alien == 10)
            texture_alien = 0;
    }


    /**
     * Maps each Cj marker back to the start value of its field. Every check compares with 10,
     * except btrance, which compares with 100.
     */
    public static void setDefaultValuesCj() {
        if (moveCounter == 10)
            moveCounter = -1;
        if (color == 10)
            color = 1;
        if (core == 10)
            core = 0;
        if (tranceHalo == 10)
            tranceHalo = 9;
        if (tranceCore == 10)
            tranceCore = 9;
        if (btrance == 100)
            btrance = 10;
        if (background == 10)
            background = 3;
        if (shape == 10)
            shape = 0;
        if (particleSizeHalo == 10)
            particleSizeHalo = 60;
        if (particleSizeCore == 10)
            particleSizeCore = 60;
        if (changeLimit == 10)
            changeLimit = 120;
        if (musiccolor == 10)
            musiccolor = 71;
    }

    /**
     * rotSpeed is reset to 4 both for the marker 10 and for 0, so a stored 0 never remains.
     */
    public static void setDefaultValuesMLJ() {
        if (rotSpeed == 0)
            rotSpeed = 4;
        if (rotSpeed == 10)
            rotSpeed = 4;
        if (fog == 10)
            fog = 0;
        if (fogMode == 10)
            fogMode = 4;
        if (colChange == 10)
            colChange = 0;
        if (texture == 20)
            texture = 0;
        if (textureDetail == 10)
            textureDetail = 20;
        if (mcolors == 10)
            mcolors = 99;
        if (colordens == 1000)
            colordens = 15;
        if (mtheme == 10)
            mtheme = 5;
    }

    /**
     * shapeif has no initializer and starts at 0, which is also the value its marker 10 maps to.
     */
    public static void setDefaultValuesRW() {
        if (coreif == 10)
            coreif = 6;
        if (tranceif == 10)
            tranceif = 18;
        if (distanceif == 10)
            distanceif = 200000;
        if (shapeif == 10)
            shapeif = 0;
        if (particleSizeif == 10)
            particleSizeif = 25000;
        if (bgtranceif == 99)
            bgtranceif = 19;
        if (backgroundif == 10)
            backgroundif = 3;
        if (musiccolorif == 10) {
            musiccolorif = 60;
        }
        if (persp == 10)
            persp = 35;
        if (shift == 10)
            shift = 100;
    }

    /**
     * fade's marker maps to 25 and textureDetailmt's maps to 0, while those fields start at 50 and
     * 1.
     */
    public static void setDefaultValues_lotust() {
        if (fade == 10)
            fade = 25;
        if (cycleLength == 10)
            cycleLength = 1000;
        if (color_lotust == 10)
            color_lotust = 6;
        if (background_lotust == 30)
            background_lotust = 100;
        if (textureDetailmt == 10)
            textureDetailmt = 0;
        if (fogmt == 10)
            fogmt = 1;
        if (fogModemt == 10)
            fogModemt = 4;
        if (mcolorsmt == 100)
            mcolorsmt = 5;
        if (visdens == 100)
            visdens = 40;
    }

    /**
     * mcolorsinter uses the marker 100 and the other fields use 10, matching the parse defaults in
     * onChangeInter.
     */
    public static void setDefaultValues_inter() {
        if (textureDetailinter == 10)
            textureDetailinter = 1;
        if (foginter == 10)
            foginter = 0;
        if (fogModeinter == 10)
            fogModeinter = 4;
        if (mcolorsinter == 100)
            mcolorsinter = 1;
    }

    /**
     * backgroundA and backgroundB use 30 as their marker and the others use 10, matching the parse
     * defaults in onChangesh.
     */
    public static void setDefaultValuessh() {
        if (fadesh == 10)
            fadesh = 25;
        if (cycleLengthsh == 10)
            cycleLengthsh = 2000;
        if (colorsh == 10)
            colorsh = 6;
        if (backgroundA == 30)
            backgroundA = 100;
        if (backgroundB == 30)
            backgroundB = 100;
        if (textureDetailsh == 10)
            textureDetailsh = 1;
        if (musicColorsh == 10)
            musicColorsh = 82;
    }


    /**
     * pointSizeAdjuster is a float, so the int marker 10 is compared as 10.0. ttransparensAdjuster
     * uses the marker 11, matching its parse default.
     */
    public static void setDefaultValuesmg() {
        if (backgroundmg == 10)
            backgroundmg = 2;
        if (pointSizeAdjuster == 10)
            pointSizeAdjuster = 6000;
        if (ttransparensAdjuster == 11)
            ttransparensAdjuster = 10;
        if (backgroundSpeed == 10)
            backgroundSpeed = 2;
        if (changeLimitmg == 10)
            changeLimitmg = 120;
        if (pointSizeCore == 10)
            pointSizeCore = 1000;
        if (sizeAdjust == 10)
            sizeAdjust = 0;
        if (star == 10) {
            star = 3;
        }
        if (musiccolormg == 10) {
            musiccolormg = 116;
        }
        if (bgalpha == 10) {
            bgalpha = 80;
        }
    }

    /**
     * Each Cj setter writes one field and then reruns the whole setDefaultValuesCj. A marker left
     * in another Cj field by an earlier direct assignment is therefore replaced as well.
     */
    private void setmusiccolor(int newValue) {
        musiccolor = newValue;
        setDefaultValuesCj();
    }

    private void setchangeLimit(int newValue) {
        changeLimit = newValue;
        setDefaultValuesCj();
    }

    private void setparticleSizeCore(int newValue) {
        particleSizeCore = newValue;
        setDefaultValuesCj();
    }

    private void setBackground(int newValue) {
        background = newValue;
        setDefaultValuesCj();
    }

    private void setTranceHalo(int newValue) {
        tranceHalo = newValue;
        setDefaultValuesCj();
    }

    private void setTranceCore(int newValue) {
        tranceCore = newValue;
        setDefaultValuesCj();
    }

    private void setbTrance(int newValue) {
        btrance = newValue;
        setDefaultValuesCj();
    }

    private void setColor(int newValue) {
        color = newValue;
        setDefaultValuesCj();
    }

    private void setCore(int newValue) {
        core = newValue;
        setDefaultValuesCj();
    }

    /**
     * Also raises first, so every Cj load raises it, even before setFirst runs.
     */
    private void setMovecount(int distatt3) {
        moveCounter = distatt3;
        setDefaultValuesCj();
        first = true;
    }

    private void setFirst() {
        first = true;
    }

    private void setparticleSize(int newValue) {
        particleSizeHalo = newValue;
        setDefaultValuesCj();
    }

    private void setShape(int newValue) {
        shape = newValue;
        setDefaultValuesCj();
    }

    /**
     * MLJ setters: each writes one field and reruns the full setDefaultValuesMLJ.
     */
    private void setcolordens(int newValue) {
        colordens = newValue;
        setDefaultValuesMLJ();
    }

    private void settextureDetail(int newValue) {
        textureDetail = newValue;
        setDefaultValuesMLJ();
    }

    private void setRotSpeed(int newValue) {
        rotSpeed = newValue;
        setDefaultValuesMLJ();
    }

    private void setfogMode(int newValue) {
        fogMode = newValue;
        setDefaultValuesMLJ();
    }

    private void settexture(int newValue) {
        texture = newValue;
        setDefaultValuesMLJ();
    }

    private void setColChange(int newValue) {
        colChange = newValue;
        setDefaultValuesMLJ();
    }

    private void setFog(int newValue) {
        fog = newValue;
        setDefaultValuesMLJ();
    }

    private void setMusicColors(int newValue) {
        mcolors = newValue;
        setDefaultValuesMLJ();
    }

    private void setMusictheme(int newValue) {
        mtheme = newValue;
        setDefaultValuesMLJ();
    }

    /**
     * RW setters: each writes one field and reruns the full setDefaultValuesRW.
     */
    private void setmusiccolorif(int newValue) {

        musiccolorif = newValue;
        setDefaultValuesRW();
    }

    private void setPersp(int newValue) {
        persp = newValue;
        setDefaultValuesRW();
    }

    private void setCoreif(int newValue) {
        coreif = newValue;
        setDefaultValuesRW();
    }

    private void setShapeif(int newValue) {
        shapeif = newValue;
        setDefaultValuesRW();
    }

    private void setdistanceif(int newValue) {
        distanceif = newValue;
        setDefaultValuesRW();
    }

    private void setBackgroundif(int newValue) {
        backgroundif = newValue;
        setDefaultValuesRW();
    }

    private void setbgtranceif(int newValue) {
        bgtranceif = newValue;
        setDefaultValuesRW();
    }

    private void setTranceif(int newValue) {
        tranceif = newValue;
        setDefaultValuesRW();
    }

    private void setparticleSizeif(int newValue) {
        particleSizeif = newValue;
        setDefaultValuesRW();
    }

    private void setshift(int newValue) {
        shift = newValue;
        setDefaultValuesRW();
    }

    /**
     * Lotust setters: each writes one field and reruns the full setDefaultValues_lotust.
     */
    private void setvisdens(int newValue) {
        visdens = newValue;
        setDefaultValues_lotust();
    }

    private void setMusicColorsmt(int newValue) {
        mcolorsmt = newValue;
        setDefaultValues_lotust();
    }

    private void settextureDetailmt(int newValue) {
        textureDetailmt = newValue;
        setDefaultValues_lotust();
    }

    private void setfogModemt(int newValue) {
        fogModemt = newValue;
        setDefaultValues_lotust();
    }

    /**
     * The fixup runs before the switch, so a stored or missing 10 becomes 1 and selects density 0.
     * Otherwise values 1 to 13 pick a density that grows with the value, from 0 up to .2. Any
     * value outside 1 to 13 leaves fogDens unchanged from its previous value. Example: a stored
     * "4" gives .007.
     */
    private void setFogmt(int newValue) {
        fogmt = newValue;
        setDefaultValues_lotust();

        switch (fogmt) {
            case 1:
                fogDens = 0;
                break;
            case 2:
                fogDens = .001f;
                break;
            case 3:
                fogDens = .004f;
                break;
            case 4:
                fogDens = .007f;
                break;
            case 5:
                fogDens = .009f;
                break;
            case 6:
                fogDens = .011f;
                break;
            case 7:
                fogDens = .013f;
                break;
            case 8:
                fogDens = .017f;
                break;
            case 9:
                fogDens = .021f;
                break;
            case 10:
                fogDens = .025f;
                break;
            case 11:
                fogDens = .05f;
                break;
            case 12:
                fogDens = .1f;
                break;
            case 13:
                fogDens = .2f;
                break;
        }
    }

    private void setFade(int newValue) {
        fade = newValue;
        setDefaultValues_lotust();
    }

    private void setCycleLength(int newValue) {
        cycleLength = newValue;
        setDefaultValues_lotust();
    }

    private void setBackground_lotust(int newValue) {
        background_lotust = newValue;
        setDefaultValues_lotust();
    }

    /**
     * Inter setters: each writes one field and reruns setDefaultValues_inter.
     */
    private void setMusicColorsinter(int newValue) {
        mcolorsinter = newValue;
        setDefaultValues_inter();
    }

    private void settextureDetailinter(int newValue) {
        textureDetailinter = newValue;
        setDefaultValues_inter();
    }

    private void setfogModeinter(int newValue) {
        fogModeinter = newValue;
        setDefaultValues_inter();
    }

    /**
     * sh setters: each writes one field and reruns setDefaultValuessh.
     */
    private void settextureDetailsh(int newValue) {
        textureDetailsh = newValue;
        setDefaultValuessh();
    }

    private void setmusicColorsh(int newValue) {
        musicColorsh = newValue;
        setDefaultValuessh();
    }

    private void setFadesh(int newValue) {
        fadesh = newValue;
        setDefaultValuessh();
    }

    private void setCycleLengthsh(int newValue) {
        cycleLengthsh = newValue;
        setDefaultValuessh();
    }

    private void setBackgroundA(int newValue) {
        backgroundA = newValue;
        setDefaultValuessh();
    }

    private void setBackgroundB(int newValue) {
        backgroundB = newValue;
        setDefaultValuessh();
    }

    /**
     * mg setters: each writes one field and reruns the full setDefaultValuesmg.
     */
    private void setbgalpha(int newValue) {
        bgalpha = newValue;
        setDefaultValuesmg();
    }


    private void setmusiccolormg(int newValue) {
        musiccolormg = newValue;
        setDefaultValuesmg();
    }

    private void setstar(int newValue) {
        star = newValue;
        setDefaultValuesmg();
    }

    private void setsizeAdjust(int newValue) {
        sizeAdjust = newValue;
        setDefaultValuesmg();
    }

    private void setchangeLimitmg(int newValue) {
        changeLimitmg = newValue;
        setDefaultValuesmg();
    }

    private void setpointSizeCore(int newValue) {
        pointSizeCore = newValue;
        setDefaultValuesmg();
    }

    /**
     * Stores into ttransparensAdjuster, the int field with the marker 11, not into the float
     * transparensAdjuster that the rufo group uses.
     */
    private void setTransparensAdjuster(int newValue) {
        ttransparensAdjuster = newValue;
        setDefaultValuesmg();
    }

    /**
     * The parsed int is widened into the float pointSizeAdjuster.
     */
    private void setParticleSize(int newValue) {
        pointSizeAdjuster = newValue;
        setDefaultValuesmg();
    }

    private void setBackgroundSpeed(int newValue) {
        backgroundSpeed = newValue;
        setDefaultValuesmg();
    }

    private void setBackgroundmg(int newValue) {
        backgroundmg = newValue;
        setDefaultValuesmg();
    }

    /**
     * rufo setters: each writes one field and reruns setDefaultValues_rufo.
     */
    private void setShape_rufo(int shape_rufo2) {
        shape_rufo = shape_rufo2;
        setDefaultValues_rufo();
    }

    /**
     * Values over 49 become 3 before the switch, so a missing key (parsed as 50) gives multiplier
     * 1. Choices 0 to 9 run from 2 down to .1, stepping down by .15 from choice 1 onward. Values
     * 10 to 49 and negative values keep the previous multiplier. Example: a stored "7" gives .40.
     */
    private void setTranparens(int transparens2) {
        transparens = transparens2;
        setDefaultValues_rufo();
        switch (transparens) {
            case 0:
                transparensAdjuster = 2;
                break;
            case 1:
                transparensAdjuster = 1.3f;
                break;
            case 2:
                transparensAdjuster = 1.15f;
                break;
            case 3:
                transparensAdjuster = 1;
                break;
            case 4:
                transparensAdjuster = .85f;
                break;
            case 5:
                transparensAdjuster = .70f;
                break;
            case 6:
                transparensAdjuster = .55f;
                break;
            case 7:
                transparensAdjuster = .40f;
                break;
            case 8:
                transparensAdjuster = .25f;
                break;
            case 9:
                transparensAdjuster = .1f;
                break;
        }
    }

    private void settexture_rufo(int texture_rufo2) {
        texture_rufo = texture_rufo2;
        setDefaultValues_rufo();

    }

    private void setcolordens_rufo(int colordens_rufo2) {
        colordens_rufo = colordens_rufo2;
        setDefaultValues_rufo();

    }


    private void setMusicColors_rufo(int mcolors_rufo2) {
        mcolors_rufo = mcolors_rufo2;
        setDefaultValues_rufo();

    }

    /**
     * alien setters: each writes one field and reruns setDefaultValues_alien.
     */
    private void setShape_alien(int shape_alien2) {
        shape_alien = shape_alien2;
        setDefaultValues_alien();
    }

    /**
     * Same mapping as setTranparens, but for the alien fields: a missing key gives 50, which
     * becomes 3 and multiplier 1, and a stored "8" gives .25.
     */
    private void setTranparensalien(int newValue) {
        transparensalien = newValue;
        setDefaultValues_alien();
        switch (transparensalien) {
            case 0:
                transparensalienAdjuster = 2;
                break;
            case 1:
                transparensalienAdjuster = 1.3f;
                break;
            case 2:
                transparensalienAdjuster = 1.15f;
                break;
            case 3:
                transparensalienAdjuster = 1;
                break;
            case 4:
                transparensalienAdjuster = .85f;
                break;
            case 5:
                transparensalienAdjuster = .70f;
                break;
            case 6:
                transparensalienAdjuster = .55f;
                break;
            case 7:
                transparensalienAdjuster = .40f;
                break;
            case 8:
                transparensalienAdjuster = .25f;
                break;
            case 9:
                transparensalienAdjuster = .1f;
                break;
        }
    }

    private void settexture_alien(int newValue) {
        texture_alien = newValue;
        setDefaultValues_alien();

    }

    private void setcolordens_alien(int newValue) {
        colordens_alien = newValue;
        setDefaultValues_alien();

    }


    private void setMusicColors_alien(int newValue) {
        mcolors_alien = newValue;
        setDefaultValues_alien();

    }

    /**
     * Builds a new RestAPI for each report and passes it the stored token together with the
     * channel index. setchannel calls it only after the player has been asked to switch.
     */
    public void call_REST_RadioUsed(int currentIndex) {
        RestAPI restAPI = new RestAPI();
        String token = GetToken();
        restAPI.isWatchedAllAnimVarEnable(token, currentIndex);
    }

    /**
     * Reads the token from the app's private preference file, the same file that
     * sharedprefHasChangedChannel uses. context must be non-null, since it is dereferenced without
     * a check.
     */
    public String GetToken() {
        SharedPreferences sp = context.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        String token = sp.getString("FireBaseToken", "");
        return token;
    }

    /**
     * Logs the "Has changed channel" event only once per stored file. The flag is false until this
     * method sets it, and every later call finds it true and does nothing.
     */
    private void sharedprefHasChangedChannel() {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (sp != null && editor != null) {
            // This local shadows the static field first, which is unaffected.
            boolean first = !sp.getBoolean(PREFERENCE_CHANGED_CHANNEL, false);

            if (first) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + channel);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Has changed channel");

                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }

                // apply writes to disk in the background but updates the in-memory value at once,
                // so a second call right after this one already sees true and logs nothing.
                editor.putBoolean(PREFERENCE_CHANGED_CHANNEL, true);
                editor.apply();
            }
        }
    }


}
