/*
 * Loads the app's visual and radio settings from the default SharedPreferences into static fields
 * that every instance and other classes share. Each on-change method reads one group of
 * string-valued keys, parses them to ints and passes them to setters. Each setter stores its value
 * and then runs that group's default resolver, which turns the placeholder defaults read for
 * missing keys into the real defaults. Some setters also derive float values or push changes into
 * MagicLotusJourneyGL2. valuesOnCreate registers the listener and does the first load;
 * valuesOnChange reloads on every change and also starts or stops the radio and writes three keys
 * back.
 */
package astral.worldstriall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

/**
 * All settings live in static fields, so every instance and every class that reads them sees one
 * shared copy. The instance itself holds only the listener, the context, the music flag, the
 * previous radio state and the analytics handle.
 */
public class SettingsHandlerAlien {
	//CONSTANTS FOR PREFERENCES
	static final String FogColorChange="colorChange";
	public static final String PREFERENCES="net.example.android.glwallpaperexample";
	static final String PREFERENCE_ALLOW="PREFERENCE_ALLOW";
	public static final String PREFERENCE_DISTATT3="distatt3";
	static final String PREFERENCE_GYROSCOPE="gyroscope";
	static final String PREFERENCE_Rotspeed="rotspeed";
	public static final String PREFERENCE_Transparens="Transparens";
	public static final String PREFERENCE_Transparensalien="Transparensalien";
	static final String PREFERENCE_VISUALIZE="visualize";
	public static final String PREFERENCE_alienHeads="alienHeads";
	public static final String PREFERENCE_alienalienHeads="alienalienHeads";
	public static final String PREFERENCE_background="background";
	public static final String PREFERENCE_backgroundA="backgroundA";
	public static final String PREFERENCE_backgroundB="backgroundB";
	public static final String PREFERENCE_backgroundSpeed="backgroundSpeed";
	static final String PREFERENCE_background_lotust="background_lotust";
	static final String PREFERENCE_backgroundif="backgroundif";
	public static final String PREFERENCE_backgroundmg="backgroundmg";
	public static final String PREFERENCE_bgalpha="bgalpha";
	static final String PREFERENCE_bgtranceif="bgtranceif";
	public static final String PREFERENCE_btrance="btrance";
	public static final String PREFERENCE_changeLimit="changeLimit";
	public static final String PREFERENCE_changeLimitmg="changeLimitmg";
	static final String PREFERENCE_channel="channel";
	static final String PREFERENCE_channelint="channelint";
	public static final String PREFERENCE_color="color";
	static final String PREFERENCE_colordens="colordens";
	static final String PREFERENCE_colordens_alien="colordens_alien";
	static final String PREFERENCE_colordens_rufo="colordens_rufo";
	public static final String PREFERENCE_core="core";
	static final String PREFERENCE_coreif="coreif";
	static final String PREFERENCE_cycleLength="cycleLength";
	public static final String PREFERENCE_cycleLengthsh="cycleLengthsh";
	static final String PREFERENCE_distanceif="distanceif";
	static final String PREFERENCE_fade="fade";
	public static final String PREFERENCE_fadesh="fadesh";
	static final String PREFERENCE_fog="fog";
	static final String PREFERENCE_foginter="foginter";
	static final String PREFERENCE_fogmt="fogmt";
	static final String PREFERENCE_mcolors="mcolors";
	static final String PREFERENCE_mcolors_alien="mcolors_alien";
	static final String PREFERENCE_mcolors_rufo="mcolors_rufo";
	static final String PREFERENCE_mcolorsinter="mcolorsinter";
	static final String PREFERENCE_mcolorsmt="mcolorsmt";
	public static final String PREFERENCE_mtheme="mtheme";
	public static final String PREFERENCE_musiccolor="musiccolor";
	static final String PREFERENCE_musiccolorif="musiccolorif";
	public static final String PREFERENCE_musiccolormg="musiccolormg";
	public static final String PREFERENCE_musiccolorsh="musiccolorsh";
	/**
	 * The stored key for the halo particle size is "size", not the constant's name.
	 */
	public static final String PREFERENCE_particleSize="size";
	public static final String PREFERENCE_particleSizeCore="particleSizeCore";
	static final String PREFERENCE_particleSizeif="particleSizeif";
	public static final String PREFERENCE_persp="persp";
	public static final String PREFERENCE_pointSize="pointSize";
	public static final String PREFERENCE_pointSizeCore="pointSizeCore";
	static final String PREFERENCE_radioOn="radioOn";
	public static final String PREFERENCE_shape="shape";
	public static final String PREFERENCE_shape_alien="shape_alien";
	public static final String PREFERENCE_shape_rufo="shape_rufo";
	static final String PREFERENCE_shapeif="shapeif";
	public static final String PREFERENCE_shift="shift";
	public static final String PREFERENCE_sizeAdjust="sizeAdjust";
	public static final String PREFERENCE_star="star";
	static final String PREFERENCE_texture="texture";
	static final String PREFERENCE_textureDetail="textureDetail";
	static final String PREFERENCE_textureDetailinter="textureDetailinter";
	static final String PREFERENCE_textureDetailmt="textureDetailmt";
	public static final String PREFERENCE_textureDetailsh="textureDetailsh";
	public static final String PREFERENCE_texture_alien="texture_alien";
	public static final String PREFERENCE_texture_rufo="texture_rufo";
	/**
	 * The key for the halo trance value is "tranceHalo".
	 */
	public static final String PREFERENCE_trance="tranceHalo";
	public static final String PREFERENCE_tranceCore="tranceCore";
	static final String PREFERENCE_tranceif="tranceif";
	static final String PREFERENCE_visdens="visdens";
	static final String ThinnessAdjuster="thinness";
	static final String ThinnessAdjusterinter="thinnessinter";
	static final String ThinnessAdjustermt="thinnessmt";
	public static final String TransparensAdjuster="TransparensAdjuster";

	/**
	 * The field initialisers below are the real defaults. Loading can also give a field its
	 * placeholder value, such as 10, 100, 30, 99 or 11, until the matching resolver replaces it.
	 */
	static boolean alienHeads=true;
	static boolean alienalienHeads=true;
	public static int background=3;
	public static int backgroundA=100;
	public static int backgroundB=100;
	public static int backgroundSpeed=2;
	static int background_lotust=100;
	static int backgroundif=3;
	public static int backgroundmg=7;
	public static int bgalpha=80;
	static int bgtranceif=19;
	public static int btrance=10;
	/**
	 * Recomputed on every setchannel call. It is true only when that call asks for a switch to a
	 * different channel.
	 */
	static boolean callChangeChannel;
	/**
	 * Read by valuesOnChange to decide whether FirstScreenPresentation.gyroChange runs; nothing in
	 * this class sets it.
	 */
	static boolean cast;
	public static int changeLimit=120;
	public static int changeLimitmg =120;
	public static int changeLimitsh=160;
	static int channel=18;
	static int colChange;
	public static int color=1;
	static int color_lotust=6;
	static int colordens = 15;
	static int colordens_alien;
	static int colordens_rufo;
	public static int colorsh=6;
	public static int core;
	static int coreif=10;
	static int currentActivity;
	static int cycleLength =1000;
	public static int cycleLengthsh=2000;
	static int distanceif=150000;
	static int fade=50;
	public static int fadesh=25;
	/**
	 * Set to true whenever the move counter is set, including on every load through onChangeCj.
	 */
	static boolean first=true;
	static int fog;
	static float fogDens=0.004f;
	static float fogDensinter=0.004f;
	static int fogMode=4;
	static int fogModeinter=4;
	static int fogModemt=4;
	static int foginter;
	static int fogmt=1;
	static float frameIncr = 0.5f;
	static float frameIncrIf=500.0f;
	static int mcolors=101;
	static int mcolors_alien;
	static int mcolors_rufo;
	static int mcolorsinter=1;
	static int mcolorsmt=5;
	/**
	 * Starts at -1. A missing preference is read as 10, and setDefaultValuesCj maps that back to
	 * -1.
	 */
	public static int moveCounter=-1;
	static int mtheme=100;
	static boolean musicAllowed;
	public static int musicColorsh=82;
	static float musicFrameIncr=500.0f;
	public static int musiccolor=71;
	static int musiccolorif=60;
	public static int musiccolormg=102;
	public static int particleSizeCore=60;
	public static int particleSizeHalo=60;
	static int particleSizeif=25000;
	static int persp=45;
	/**
	 * A float fed from an int preference. Its resolver therefore compares it with 10.0f, and 10
	 * becomes 6000.0f.
	 */
	public static float pointSizeAdjuster=6000f;
	public static int pointSizeCore=1250;
	/**
	 * Starts as the same link that chooseChannel assigns for channel 18, the default channel. It
	 * is overwritten whenever a channel from 0 to 49 is chosen.
	 */
	static String radioLink="http://203.0.113.10:8193/stream";
	static boolean radioOn=true;
	static int rotSpeed=4;
	public static int shape;
	public static int shape_alien;
	public static int shape_rufo;
	static int shapeif;
	public static int shift=100;
	public static int sizeAdjust;
	static float speedIncr=0.45f;
	public static int speedMode=3;
	public static int star=3;
	public static int starColor=26;
	static int texture;
	static int textureDetail=20;
	static int textureDetailinter=1;
	static int textureDetailmt=1;
	public static int textureDetailsh=1;
	public static int texture_alien=10;
	public static int texture_rufo=10;
	public static int tranceCore=9;
	public static int tranceHalo=9;
	static int tranceif=18;
	public static int transparens=3;
	/**
	 * Derived in setTranparens from transparens. The mapping runs from 2.0f at level 0 to 0.1f at
	 * level 9, so level 3 gives 1.0f.
	 */
	public static float transparensAdjuster=1.0f;
	public static int transparensalien=3;
	public static float transparensalienAdjuster=1.0f;
	/**
	 * Holds the raw transparency-adjuster level read in onChangemg. Its placeholder is 11, and the
	 * resolver maps that to 10.
	 */
	public static int ttransparensAdjuster=10;
	public static int verticesmg=1200;
	static int visdens=40;
	static float zspeed=0.1f;
	static float zspeedC=0.06f;

	/**
	 * Holds the radio state seen on the previous valuesOnChange call, so that only a real on/off
	 * flip starts or stops the radio. valuesOnCreate does not update it.
	 */
	boolean oldradioOn=true;
	/**
	 * Given at construction. setchannel switches the radio and logs analytics only when this is
	 * true.
	 */
	boolean startMusic=false;

	/**
	 * The listener that valuesOnCreate registers with the default preferences. The change callback
	 * that calls valuesOnChange lives in the owning listener, not here.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener listener;

	Context context;

	Random rand;

	/**
	 * Taken from the context in the constructor. setchannel uses it to log channel-change events.
	 */
	FirebaseAnalytics mFirebaseAnalytics;


	/**
	 * The constructor only stores its arguments and creates the Random and analytics handles. No
	 * preference is read until valuesOnCreate or valuesOnChange runs.
	 */
	SettingsHandlerAlien(SharedPreferences.OnSharedPreferenceChangeListener listener, Context context, boolean startMusic){
		this.listener=listener;
		this.context=context;
		this.startMusic=startMusic;
		rand=new Random(System.currentTimeMillis());
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
	}
	/**
	 * Reads the general group. Every value is read as a string and parsed with Integer.parseInt,
	 * so a stored non-numeric string throws NumberFormatException. A key holding another type
	 * makes getString throw ClassCastException.
	 */
	void onChangeCj(SharedPreferences prefs){
		// The missing-key default "10" is a placeholder. setMovecount, called below, runs
		// setDefaultValuesCj, which turns it into -1.
		SettingsHandlerAlien.moveCounter=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_DISTATT3,"10"));
		int trance=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_trance,"10"));
		int tranceCore=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_tranceCore,"10"));
		int btrance=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_btrance,"100"));
		SettingsHandlerAlien.color=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_color,"10"));
		int core=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_core,"10"));
		SettingsHandlerAlien.background=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_background,"10"));
		int shape=SettingsHandlerAlien.shape;
		int particleSizeHalo=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_particleSize,"10"));
		int particleSizeCore=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_particleSizeCore,"10"));
		int changeLimit=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_changeLimit,"10"));
		int musiccolor=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_musiccolor,"10"));

		// The shape field is written here, after its old value has been copied into the local
		// shape above.
		SettingsHandlerAlien.shape=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_shape,"10"));


		// Each setter below runs setDefaultValuesCj again. As a result, any group field still
		// holding its placeholder is resolved, not only the one being set.
		this.setMovecount(SettingsHandlerAlien.moveCounter);
		this.setTranceHalo(trance);
		this.setTranceCore(tranceCore);
		this.setbTrance(btrance);
		this.setColor(SettingsHandlerAlien.color);
		this.setCore(core);
		this.setBackground(SettingsHandlerAlien.background);
		this.setShape(SettingsHandlerAlien.shape);
		this.setchangeLimit(changeLimit);
		this.setparticleSize(particleSizeHalo);
		this.setparticleSizeCore(particleSizeCore);
		this.setmusiccolor(musiccolor);
		// setMovecount already sets first to true, so this call keeps the flag true at the end of
		// the load.
		this.setFirst(true);
	}

	/**
	 * Reads the rotation, fog, texture and music-colour group. setRotSpeed, setColChange and
	 * setFog also forward their results to MagicLotusJourneyGL2.
	 */
	void onChangeMLJ(SharedPreferences prefs)
	{
		int rotSpd = Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_Rotspeed, "10"));
		int fog = Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_fog,"10"));
		int thinness=Integer.parseInt(prefs.getString(SettingsHandlerAlien.ThinnessAdjuster,"10"));
		int chc = Integer.parseInt(prefs.getString(SettingsHandlerAlien.FogColorChange,"10"));
		// The texture placeholder is "20", not "10". setDefaultValuesMLJ checks 20 for this field
		// and maps it to 0.
		int btd=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_texture,"20"));
		int textureDetail=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_textureDetail,"10"));
		int mcolors=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_mcolors,"10"));
		// colordens uses the placeholder 100. The resolver maps it to 15.
		int colordens=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_colordens,"100"));
		int mtheme=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_mtheme,"10"));

		this.setRotSpeed(rotSpd);
		this.setFog(fog);
		this.setMusicColors(mcolors);
		this.setfogMode(thinness);
		this.setColChange(chc);
		this.settexture(btd);
		this.settextureDetail(textureDetail);
		this.setcolordens(colordens);
		this.setMusictheme(mtheme);
	}

	/**
	 * Reads the group whose fields end in "if". Each setter runs setDefaultValuesRW, so, for
	 * example, a missing distanceif key gives 10 and becomes 150000.
	 */
	void onChangeRW(SharedPreferences prefs)
	{

		int tranceif=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_tranceif,"10"));
		int distanceif=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_distanceif,"10"));
		int backgroundif=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_backgroundif,"10"));
		int shapeif=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_shapeif,"10"));
		int particleSizeif=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_particleSizeif,"10"));
		// bgtranceif uses the placeholder 99, which the resolver maps to 19.
		int bgtranceif=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_bgtranceif,"99"));
		int coreif=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_coreif,"10"));
		int musiccolorif=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_musiccolorif,"10"));
		int shift=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_shift,"10"));
		int persp=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_persp,"10"));

		this.setTranceif(tranceif);
		this.setdistanceif(distanceif);
		this.setparticleSizeif(particleSizeif);
		this.setbgtranceif(bgtranceif);
		this.setBackgroundif(backgroundif);
		this.setShapeif(shapeif);
		this.setCoreif(coreif);
		this.setmusiccolorif(musiccolorif);
		this.setshift(shift);
		this.setPersp(persp);
	}

	/**
	 * Reads the group with the mt and lotust suffixes. setFogmt also derives fogDens from the
	 * resolved fog level.
	 */
	void onChangeLotust(SharedPreferences prefs)
	{
		// background_lotust uses the placeholder 30 and becomes 100 when the key is missing.
		int background_lotust=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_background_lotust,"30"));
		int fogmt=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_fogmt,"10"));
		int fogModemt=Integer.parseInt(prefs.getString(SettingsHandlerAlien.ThinnessAdjustermt,"10"));
		int textureDetailmt=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_textureDetailmt,"10"));
		int fade=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_fade,"10"));
		int cycleLength =Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_cycleLength,"10"));
		int mcolorsmt=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_mcolorsmt,"100"));
		int visdens=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_visdens,"100"));
		this.setBackground_lotust(background_lotust);
		this.setFogmt(fogmt);
		this.setfogModemt(fogModemt);
		this.settextureDetailmt(textureDetailmt);
		this.setFade(fade);
		this.setCycleLength(cycleLength);
		this.setMusicColorsmt(mcolorsmt);
		this.setvisdens(visdens);
	}

	/**
	 * Reads the inter group. setFoginter also derives fogDensinter from the resolved level.
	 */
	void onChangeInter(SharedPreferences prefs)
	{
		int foginter=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_foginter,"10"));
		int fogModeinter=Integer.parseInt(prefs.getString(SettingsHandlerAlien.ThinnessAdjusterinter,"10"));
		int textureDetailinter=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_textureDetailinter,"10"));
		int mcolorsinter=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_mcolorsinter,"100"));

		this.setFoginter(foginter);
		this.setfogModeinter(fogModeinter);
		this.settextureDetailinter(textureDetailinter);
		this.setMusicColorsinter(mcolorsinter);
	}

	/**
	 * Reads the sh group. backgroundA and backgroundB use the placeholder 30, and the fade and
	 * cycle-length keys use 10.
	 */
	void onChangesh(SharedPreferences prefs)
	{
		int backgroundA=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_backgroundA,"30"));
		int backgroundB=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_backgroundB,"30"));
			int musicColorsh=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_musiccolorsh,"10"));
		int textureDetailsh=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_textureDetailsh,"10"));
		int fadesh=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_fadesh,"10"));
		int cycleLengthsh=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_cycleLengthsh,"10"));

		this.setBackgroundA(backgroundA);
		this.setBackgroundB(backgroundB);
		this.setmusicColorsh(musicColorsh);
		this.settextureDetailsh(textureDetailsh);
		this.setFadesh(fadesh);
		this.setCycleLengthsh(cycleLengthsh);
	}

	/**
	 * Reads the group that ends in mg. The transparency-adjuster key uses the placeholder "11",
	 * which matches the 11 that setDefaultValuesmg checks.
	 */
	void onChangemg(SharedPreferences prefs)
	{
		int pointSizeAdjuster=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_pointSize,"10"));
		int TransparensAdjuster=Integer.parseInt(prefs.getString(SettingsHandlerAlien.TransparensAdjuster,"11"));
		int backgroundmg=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_backgroundmg,"10"));
		int backgroundSpeed=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_backgroundSpeed,"10"));
		int changeLimitmg=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_changeLimitmg,"10"));
		int pointSizeCore=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_pointSizeCore,"10"));
		int sizeAdjust=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_sizeAdjust,"10"));
		int star=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_star,"10"));
		int musiccolor=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_musiccolormg,"10"));
		int bgalpha=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_bgalpha,"10"));

		// The int read from the point-size key is widened into the float field pointSizeAdjuster.
		this.setParticleSize(pointSizeAdjuster);
		this.setTransparensAdjuster(TransparensAdjuster);
		this.setBackgroundmg(backgroundmg);
		this.setBackgroundSpeed(backgroundSpeed);
		this.setchangeLimitmg(changeLimitmg);
		this.setpointSizeCore(pointSizeCore);
		this.setsizeAdjust(sizeAdjust);
		this.setstar(star);
		this.setmusiccolormg(musiccolor);
		this.setbgalpha(bgalpha);
	}

	/**
	 * Reads the rufo group. The alienHeads boolean is read directly from its key with true as the
	 * default, and no setter is involved.
	 */
	void onChange_rufo(SharedPreferences prefs)
	{
		int mcolors_rufo=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_mcolors_rufo,"10"));
		int colordens_rufo=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_colordens_rufo,"100"));
		// The transparency placeholder is 50. Any value above 49 is reset to 3 by
		// setDefaultValues_rufo, which the later setters in this method run.
		int transparens=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_Transparens,"50"));
		int shape_rufo=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_shape_rufo,"10"));
		int texture_rufo=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_texture_rufo,"10"));
		alienHeads=prefs.getBoolean(SettingsHandlerAlien.PREFERENCE_alienHeads,true);


		this.setShape_rufo(shape_rufo);
			// setTranparens runs its switch on the raw value it receives. A missing key gives 50,
			// which matches no case and leaves transparensAdjuster unchanged. transparens itself
			// becomes 3 once settexture_rufo runs the rufo resolver.
			this.setTranparens(transparens);
			this.settexture_rufo(texture_rufo);
			this.setMusicColors_rufo(mcolors_rufo);
			this.setcolordens_rufo(colordens_rufo);
	}

	/**
	 * Mirrors onChange_rufo for the alien fields. The transparency level, derived adjuster and
	 * boolean here are separate from the rufo ones.
	 */
	void onChange_alien(SharedPreferences prefs)
	{
		int mcolors_alien=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_mcolors_alien,"10"));
		int colordens_alien=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_colordens_alien,"100"));
		int transparensalien=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_Transparensalien,"50"));

		int shape_alien=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_shape_alien,"10"));
		int texture_alien=Integer.parseInt(prefs.getString(SettingsHandlerAlien.PREFERENCE_texture_alien,"10"));
		alienalienHeads=prefs.getBoolean(SettingsHandlerAlien.PREFERENCE_alienalienHeads,true);

		this.setShape_alien(shape_alien);
		// The alien transparency level is reset from above 49 to 3 only when settexture_alien, the
		// next call, runs setDefaultValues_alien.
		this.setTranparensalien(transparensalien);
		this.settexture_alien(texture_alien);
		this.setMusicColors_alien(mcolors_alien);
		this.setcolordens_alien(colordens_alien);
	}

	// The setDefaultValues* methods replace the placeholder values read as preference defaults with the real defaults
	private void setDefaultValues(){
		// Channel 100 is the placeholder that setchannel reads for a missing key. It becomes 18
		// here before chooseChannel picks a link.
		if(channel==100)
			channel=18;
	}

	/**
	 * Each check replaces a placeholder with the real default. For example, a missing
	 * colour-density key reads as 100 and ends as 0.
	 */
	void setDefaultValues_rufo(){
		if(mcolors_rufo ==10)
			mcolors_rufo =0;
		if(colordens_rufo==100)
			colordens_rufo=0;
		// This check is a range, not an equality. Any level from 50 upward, not just the
		// placeholder 50, becomes 3.
		if(transparens >49)
			transparens =3;
		if(shape_rufo ==10)
			shape_rufo =0;
		if (texture_rufo ==10)
			texture_rufo=0;
	}

	void setDefaultValues_alien(){
		if(mcolors_alien ==10)
			mcolors_alien =0;
		if(colordens_alien ==100)
			colordens_alien=0;
		if(transparensalien >49)
			transparensalien =3;
		if(shape_alien ==10)
			shape_alien =0;
		if (texture_alien ==10)
			texture_alien=0;
	}

	/**
	 * Run after every general-group setter, so the whole group is checked each time. A stored
	 * value equal to a placeholder is treated as missing: a chosen background of 10 becomes 3.
	 */
	public void setDefaultValuesCj()
	{
        // Example: a missing distatt3 key reads "10", so moveCounter becomes -1, which matches the
        // field's initial value.
        if(SettingsHandlerAlien.moveCounter==10)
            SettingsHandlerAlien.moveCounter=-1;

        if(SettingsHandlerAlien.color==10)
            SettingsHandlerAlien.color=1;

        if(SettingsHandlerAlien.core==10)
            SettingsHandlerAlien.core=0;

        if(SettingsHandlerAlien.tranceHalo==10)
            SettingsHandlerAlien.tranceHalo=9;

        if(SettingsHandlerAlien.tranceCore==10)
            SettingsHandlerAlien.tranceCore=9;

        // btrance is read with the placeholder "100", not "10", so this group checks 100 for it.
        if(SettingsHandlerAlien.btrance==100)
            SettingsHandlerAlien.btrance=10;

        if(SettingsHandlerAlien.background==10)
            SettingsHandlerAlien.background=3;

        if(SettingsHandlerAlien.shape==10)
            SettingsHandlerAlien.shape=0;

        if(SettingsHandlerAlien.particleSizeHalo==10)
            SettingsHandlerAlien.particleSizeHalo=60;

        if(SettingsHandlerAlien.particleSizeCore==10)
            SettingsHandlerAlien.particleSizeCore=60;

        if(SettingsHandlerAlien.changeLimit==10)
            SettingsHandlerAlien.changeLimit=120;

        if(SettingsHandlerAlien.musiccolor==10)
            SettingsHandlerAlien.musiccolor=71;
    }

	/**
	 * The placeholders and real defaults for the rotation, fog, texture and music-colour group. A
	 * missing rotation key reads as 10 here and becomes 4 before setRotSpeed maps the level to a
	 * speed.
	 */
	void setDefaultValuesMLJ()
	{
		if(rotSpeed==10)
			rotSpeed=4;
		if(fog==10)
			fog=0;
		if(fogMode==10)
			fogMode=4;
		if(colChange ==10)
			colChange =0;
		// texture is the only field in this group whose placeholder is 20.
		if(texture==20)
			texture=0;
		if(textureDetail ==10)
			textureDetail=20;
		if(mcolors==10)
			mcolors=101;
		if(colordens ==100)
			colordens=15;
		if(mtheme==10)
			mtheme=100;
	}

	/**
	 * The placeholders for the group ending in "if". Most use 10, and bgtranceif uses 99. persp
	 * resolves to 60, while the field's initialiser is 45.
	 */
	private void setDefaultValuesRW()
	{
		if(coreif==10)
			coreif=0;
		if(tranceif==10)
			tranceif=18;
		if(distanceif==10)
			distanceif=150000;
		if(shapeif==10)
			shapeif=0;
		if(particleSizeif==10)
			particleSizeif=25000;
		if(bgtranceif==99)
			bgtranceif=19;
		if(backgroundif==10)
			backgroundif=3;
		if(musiccolorif==10)
			musiccolorif=60;
		if(persp==10)
			persp=60;
		if(shift==10)
			shift=100;
	}

	/**
	 * The placeholders for the lotust and mt group. background_lotust uses 30, while mcolorsmt and
	 * visdens use 100. fogmt resolves to 1, which setFogmt then maps to fog density 0.0f.
	 */
	private void setDefaultValues_lotust()
	{
		if(fade==10)
			fade=25;
		if(cycleLength ==10)
			cycleLength =1000;
		if(color_lotust==10)
			color_lotust=6;
		if(background_lotust==30)
			background_lotust=100;
		if(textureDetailmt==10)
			textureDetailmt=0;
		if(fogmt==10)
			fogmt=1;
		if(fogModemt==10)
			fogModemt=4;
		if(mcolorsmt==100)
			mcolorsmt=5;
		if(visdens==100)
			visdens=40;
	}

	/**
	 * The placeholders for the inter group. foginter resolves to 0, a level that setFoginter's
	 * switch does not map.
	 */
	private void setDefaultValues_inter()
	{
		if(textureDetailinter==10)
			textureDetailinter=1;
		if(foginter==10)
			foginter=0;
		if(fogModeinter==10)
			fogModeinter=4;
		if(mcolorsinter==100)
			mcolorsinter=1;
	}

	/**
	 * The placeholders for the sh group. backgroundA and backgroundB use 30 and become 100, and
	 * the others use 10.
	 */
	void setDefaultValuessh()
	{
		if(fadesh==10)
			fadesh=25;
		if(cycleLengthsh==10)
			cycleLengthsh=2000;
		if(colorsh==10)
			colorsh=6;
		if(backgroundA==30)
			backgroundA=100;
		if(backgroundB==30)
			backgroundB=100;
		if(textureDetailsh==10)
			textureDetailsh=1;
		if(musicColorsh==10)
			musicColorsh=82;

	}

	/**
	 * The placeholders for the mg group. pointSizeAdjuster is a float, so it is compared with
	 * 10.0f. ttransparensAdjuster uses 11, to match its read default.
	 */
	void setDefaultValuesmg()
	{
		if(backgroundmg==10)
			backgroundmg=7;
		if(pointSizeAdjuster==10.0f)
			pointSizeAdjuster=6000.0f;
		if(ttransparensAdjuster==11)
			ttransparensAdjuster=10;
		if(backgroundSpeed==10)
			backgroundSpeed=2;
		if(changeLimitmg==10)
			changeLimitmg=120;
		if(pointSizeCore==10)
			pointSizeCore=1250;
		if(sizeAdjust==10)
			sizeAdjust=0;
		if(star==10)
			star=3;
		if(musiccolormg==10)
			musiccolormg=102;
		if(bgalpha==10)
			bgalpha=80;
	}

	/**
	 * Each of the simple setters below follows one pattern: store the static field, then run its
	 * group's resolver. The value left in the field after the call may therefore differ from the
	 * argument when the argument equals a placeholder.
	 */
	void setmusiccolor(int musiccolor){
		SettingsHandlerAlien.musiccolor =musiccolor;
		setDefaultValuesCj();
	}

	public void setchangeLimit(int changeLimit) {
		SettingsHandlerAlien.changeLimit=changeLimit;
		setDefaultValuesCj();
	}

	public void setparticleSizeCore(int particleSizeCore) {
		SettingsHandlerAlien.particleSizeCore=particleSizeCore;
		setDefaultValuesCj();
	}

	public void setBackground(int background) {
		SettingsHandlerAlien.background=background;
		setDefaultValuesCj();
	}

	public void setTranceHalo(int trance) {
		SettingsHandlerAlien.tranceHalo =trance;
		setDefaultValuesCj();
	}

	public void setTranceCore(int tranceCore){
		SettingsHandlerAlien.tranceCore=tranceCore;
		setDefaultValuesCj();
	}

	public void setbTrance(int btrance){
		SettingsHandlerAlien.btrance=btrance;
		setDefaultValuesCj();
	}

	public void setColor(int color){
		SettingsHandlerAlien.color=color;
		setDefaultValuesCj();
	}

	public void setCore(int core){
		SettingsHandlerAlien.core=core;
		setDefaultValuesCj();
	}

	/**
	 * Besides storing and resolving, this sets first to true, so a new move count always raises
	 * the flag.
	 */
	public void setMovecount(int movecount){
		SettingsHandlerAlien.moveCounter=movecount;
		setDefaultValuesCj();
		first=true;
	}

	/**
	 * Sets the flag directly and runs no resolver.
	 */
	public void setFirst(boolean first){
		SettingsHandlerAlien.first =first;
	}

	public void setparticleSize(int particleSize) {
		SettingsHandlerAlien.particleSizeHalo =particleSize;
		setDefaultValuesCj();
	}

	public void setShape(int shape){
		SettingsHandlerAlien.shape=shape;
		setDefaultValuesCj();
	}

	public void setcolordens(int colordens) {
		SettingsHandlerAlien.colordens=colordens;
		setDefaultValuesMLJ();
	}

	void settextureDetail(int textureDetail) {
		SettingsHandlerAlien.textureDetail =textureDetail;
		setDefaultValuesMLJ();
	}

	/**
	 * The resolver runs before the switch, so a missing key gives 10, becomes 4 and maps to 0.72f.
	 * Level 0 sets changingRotation and leaves rotspeedReal as it was. Levels 1 to 13 clear the
	 * flag and set a fixed speed. Any other level only clears the flag.
	 */
	void setRotSpeed(int rotSpd) {
		SettingsHandlerAlien.rotSpeed =rotSpd;
		setDefaultValuesMLJ();
		MagicLotusJourneyGL2.changingRotation=false;
		switch(SettingsHandlerAlien.rotSpeed){
			case 0:MagicLotusJourneyGL2.changingRotation=true;break;
			case 1:MagicLotusJourneyGL2.rotspeedReal=0.0f;break;
			case 2:MagicLotusJourneyGL2.rotspeedReal=0.3f;break;
			case 3:MagicLotusJourneyGL2.rotspeedReal=0.6f;break;
			case 4:MagicLotusJourneyGL2.rotspeedReal=0.72f;break;
			case 5:MagicLotusJourneyGL2.rotspeedReal=1.5f;break;
			case 6:MagicLotusJourneyGL2.rotspeedReal=2.0f;break;
			case 7:MagicLotusJourneyGL2.rotspeedReal=3.0f;break;
			case 8:MagicLotusJourneyGL2.rotspeedReal=4.0f;break;
			case 9:MagicLotusJourneyGL2.rotspeedReal=5.5f;break;
			case 10:MagicLotusJourneyGL2.rotspeedReal=7.0f;break;
			case 11:MagicLotusJourneyGL2.rotspeedReal=8.0f;break;
			case 12:MagicLotusJourneyGL2.rotspeedReal=9.0f;break;
			case 13:MagicLotusJourneyGL2.rotspeedReal=11.0f;break;
		}
	}

	void setfogMode(int fogMode) {
		SettingsHandlerAlien.fogMode=fogMode;
		setDefaultValuesMLJ();
	}

	void settexture(int texture) {
		SettingsHandlerAlien.texture=texture;
		setDefaultValuesMLJ();
	}

	/**
	 * The colour-change level is resolved first, so MagicLotusJourneyGL2 receives 0 rather than
	 * the placeholder 10 when the key is missing.
	 */
	void setColChange(int colChange) {
		SettingsHandlerAlien.colChange =colChange;
		setDefaultValuesMLJ();
		MagicLotusJourneyGL2.setColChange(SettingsHandlerAlien.colChange);
	}

	/**
	 * As with the colour-change setting, the fog level is resolved before
	 * MagicLotusJourneyGL2.setFog is called, so a missing key forwards 0.
	 */
	void setFog(int fog) {
		SettingsHandlerAlien.fog =fog;
		setDefaultValuesMLJ();
		MagicLotusJourneyGL2.setFog(SettingsHandlerAlien.fog);
	}

	public void setMusicColors(int mcolors) {
		SettingsHandlerAlien.mcolors=mcolors;
		setDefaultValuesMLJ();
	}

	public void setMusictheme(int mtheme)
	{
		SettingsHandlerAlien.mtheme=mtheme;
		setDefaultValuesMLJ();
	}

	private void setmusiccolorif(int musiccolorif) {
		SettingsHandlerAlien.musiccolorif=musiccolorif;
		setDefaultValuesRW();
	}

	private void setPersp(int persp) {
		SettingsHandlerAlien.persp=persp;
		setDefaultValuesRW();
	}

	private void setCoreif(int coreif)
	{
		SettingsHandlerAlien.coreif=coreif;
		setDefaultValuesRW();
	}

	private void setShapeif(int shapeif)
	{
		SettingsHandlerAlien.shapeif=shapeif;
		setDefaultValuesRW();
	}

	private void setdistanceif(int distanceif)
	{
		SettingsHandlerAlien.distanceif=distanceif;
		setDefaultValuesRW();
	}

	private void setBackgroundif(int backgroundif)
	{
		SettingsHandlerAlien.backgroundif=backgroundif;
		setDefaultValuesRW();
	}

	private void setbgtranceif(int bgtranceif)
	{
		SettingsHandlerAlien.bgtranceif=bgtranceif;
		setDefaultValuesRW();
	}

	private void setTranceif(int tranceif)
	{
		SettingsHandlerAlien.tranceif=tranceif;
		setDefaultValuesRW();
	}

	private void setparticleSizeif(int particleSizeif)
	{
		SettingsHandlerAlien.particleSizeif=particleSizeif;
		setDefaultValuesRW();
	}

	public void setshift(int shift)
	{
		SettingsHandlerAlien.shift=shift;
		setDefaultValuesRW();
	}

	private void setvisdens(int visdens) {
		SettingsHandlerAlien.visdens=visdens;
		setDefaultValues_lotust();
	}

	private void setMusicColorsmt(int mcolorsmt) {
		SettingsHandlerAlien.mcolorsmt=mcolorsmt;
		setDefaultValues_lotust();
	}

	private void settextureDetailmt(int textureDetailmt) {
		SettingsHandlerAlien.textureDetailmt = textureDetailmt;
		setDefaultValues_lotust();
	}

	private void setfogModemt(int fogModemt) {
		SettingsHandlerAlien.fogModemt=fogModemt;
		setDefaultValues_lotust();
	}

	/**
	 * Levels 1 to 13 set fogDens; any other level leaves fogDens unchanged. The resolver runs
	 * first, so the placeholder 10 becomes level 1 and gives 0.0f, not the 0.025f that level 10
	 * would give.
	 */
	private void setFogmt(int fogmt) {
		SettingsHandlerAlien.fogmt =fogmt;
		setDefaultValues_lotust();
		switch(SettingsHandlerAlien.fogmt){
			case 1:fogDens=0.0f;break;
			case 2:fogDens=0.001f;break;
			case 3:fogDens=0.004f;break;
			case 4:fogDens=0.007f;break;
			case 5:fogDens=0.009f;break;
			case 6:fogDens=0.011f;break;
			case 7:fogDens=0.013f;break;
			case 8:fogDens=0.017f;break;
			case 9:fogDens=0.021f;break;
			case 10:fogDens=0.025f;break;
			case 11:fogDens=0.05f;break;
			case 12:fogDens=0.1f;break;
			case 13:fogDens=0.2f;break;
		}
	}

	private void setFade(int fade) {
        SettingsHandlerAlien.fade =fade;
        setDefaultValues_lotust();
    }

	private void setCycleLength(int cycleLength) {
        SettingsHandlerAlien.cycleLength =cycleLength;
        setDefaultValues_lotust();
    }

	private void setBackground_lotust(int background_lotust) {
		SettingsHandlerAlien.background_lotust =background_lotust;
		setDefaultValues_lotust();
	}

	private void setMusicColorsinter(int mcolorsinter) {
		SettingsHandlerAlien.mcolorsinter=mcolorsinter;
		setDefaultValues_inter();
	}

	private void settextureDetailinter(int textureDetailinter) {
		SettingsHandlerAlien.textureDetailinter = textureDetailinter;
		setDefaultValues_inter();
	}

	private void setfogModeinter(int fogModeinter) {
		SettingsHandlerAlien.fogModeinter=fogModeinter;
		setDefaultValues_inter();
	}

	/**
	 * Same table as setFogmt, applied to fogDensinter. Here the placeholder 10 resolves to 0,
	 * which has no case, so fogDensinter keeps its previous value. On a first load that value is
	 * the initial 0.004f.
	 */
	private void setFoginter(int foginter) {
		SettingsHandlerAlien.foginter =foginter;
		setDefaultValues_inter();
		switch(SettingsHandlerAlien.foginter){
			case 1:fogDensinter=0.0f;break;
			case 2:fogDensinter=0.001f;break;
			case 3:fogDensinter=0.004f;break;
			case 4:fogDensinter=0.007f;break;
			case 5:fogDensinter=0.009f;break;
			case 6:fogDensinter=0.011f;break;
			case 7:fogDensinter=0.013f;break;
			case 8:fogDensinter=0.017f;break;
			case 9:fogDensinter=0.021f;break;
			case 10:fogDensinter=0.025f;break;
			case 11:fogDensinter=0.05f;break;
			case 12:fogDensinter=0.1f;break;
			case 13:fogDensinter=0.2f;break;
		}
	}

	public void settextureDetailsh(int textureDetailsh)
	{
		SettingsHandlerAlien.textureDetailsh=textureDetailsh;
		setDefaultValuessh();
	}

	public void setmusicColorsh(int musicColorsh)
	{
		SettingsHandlerAlien.musicColorsh=musicColorsh;
		setDefaultValuessh();
	}

	public void setFadesh(int fadesh)
	{
		SettingsHandlerAlien.fadesh=fadesh;
		setDefaultValuessh();
	}

	public void setCycleLengthsh(int cycleLengthsh)
	{
		SettingsHandlerAlien.cycleLengthsh=cycleLengthsh;
		setDefaultValuessh();
	}

	public void setBackgroundA(int backgroundA){
		SettingsHandlerAlien.backgroundA=backgroundA;
		setDefaultValuessh();
	}

	/**
	 * Unlike the other sh-group setters, this one runs setDefaultValues, which checks only the
	 * channel. The placeholder check for backgroundB happens only when another sh setter runs
	 * setDefaultValuessh.
	 */
	public void setBackgroundB(int backgroundB){
		SettingsHandlerAlien.backgroundB=backgroundB;
		setDefaultValues();
	}

	public void setbgalpha(int bgalpha){
		SettingsHandlerAlien.bgalpha=bgalpha;
		setDefaultValuesmg();
	}

	public void setmusiccolormg(int musiccolor){
		SettingsHandlerAlien.musiccolormg=musiccolor;
		setDefaultValuesmg();
	}

	public void setstar(int star){
		SettingsHandlerAlien.star=star;
		setDefaultValuesmg();
	}

	public void setsizeAdjust(int sizeAdjust){
		SettingsHandlerAlien.sizeAdjust=sizeAdjust;
		setDefaultValuesmg();
	}

	public void setchangeLimitmg(int changeLimitmg) {
		SettingsHandlerAlien.changeLimitmg=changeLimitmg;
		setDefaultValuesmg();
	}

	public void setpointSizeCore(int pointSizeCore){
		SettingsHandlerAlien.pointSizeCore=pointSizeCore;
		setDefaultValuesmg();
	}

	public void setTransparensAdjuster(int TransparensAdjuster){
		SettingsHandlerAlien.ttransparensAdjuster=TransparensAdjuster;
		setDefaultValuesmg();
	}

	/**
	 * The int argument is widened into the float field, so the resolver's 10.0f check still
	 * matches a stored 10.
	 */
	public void setParticleSize(int pointSizeAdjuster){
		SettingsHandlerAlien.pointSizeAdjuster=pointSizeAdjuster;
		setDefaultValuesmg();
	}

	public void setBackgroundSpeed(int backgroundSpeed){
		SettingsHandlerAlien.backgroundSpeed=backgroundSpeed;
		setDefaultValuesmg();
	}

	public void setBackgroundmg(int backgroundmg){
		SettingsHandlerAlien.backgroundmg=backgroundmg;
		setDefaultValuesmg();
	}

	public void setShape_rufo(int shape_rufo)
	{
		SettingsHandlerAlien.shape_rufo=shape_rufo;
		setDefaultValues_rufo();
	}

	/**
	 * The switch reads the argument, not the field, and only levels 0 to 9 change
	 * transparensAdjuster. Example: level 5 gives 0.7f. A level of 50 leaves the adjuster as it
	 * was.
	 */
	public void setTranparens (int transparens)
	{
		SettingsHandlerAlien.transparens=transparens;
		setDefaultValues();
		switch (transparens){

			case 0: transparensAdjuster=2.0f;break;
			case 1: transparensAdjuster=1.3f;break;
			case 2: transparensAdjuster=1.15f;break;
			case 3: transparensAdjuster=1.0f;break;
			case 4: transparensAdjuster=0.85f;break;
			case 5: transparensAdjuster=0.7f;break;
			case 6: transparensAdjuster=0.55f;break;
			case 7: transparensAdjuster=0.4f;break;
			case 8: transparensAdjuster=0.25f;break;
			case 9: transparensAdjuster=0.1f;break;
		}
	}

	public void settexture_rufo(int texture_rufo)
	{
		SettingsHandlerAlien.texture_rufo =texture_rufo;
		setDefaultValues_rufo();
	}

	public void setcolordens_rufo(int colordens_rufo)
	{
		SettingsHandlerAlien.colordens_rufo=colordens_rufo;
		setDefaultValues_rufo();
	}

	public void setMusicColors_rufo(int mcolors_rufo)
	{
		SettingsHandlerAlien.mcolors_rufo=mcolors_rufo;
		setDefaultValues_rufo();
	}

	public void setShape_alien(int shape_alien)
	{
		SettingsHandlerAlien.shape_alien=shape_alien;
		setDefaultValues_alien();
	}

	/**
	 * Same mapping as setTranparens, written to transparensalienAdjuster. Only levels 0 to 9
	 * change it.
	 */
	public void setTranparensalien (int transparensalien)
	{
		SettingsHandlerAlien.transparensalien=transparensalien;
		setDefaultValues();
		switch (transparensalien){

			case 0: transparensalienAdjuster=2.0f;break;
			case 1: transparensalienAdjuster=1.3f;break;
			case 2: transparensalienAdjuster=1.15f;break;
			case 3: transparensalienAdjuster=1.0f;break;
			case 4: transparensalienAdjuster=0.85f;break;
			case 5: transparensalienAdjuster=0.7f;break;
			case 6: transparensalienAdjuster=0.55f;break;
			case 7: transparensalienAdjuster=0.4f;break;
			case 8: transparensalienAdjuster=0.25f;break;
			case 9: transparensalienAdjuster=0.1f;break;
		}
	}

	public void settexture_alien(int texture_alien)
	{
		SettingsHandlerAlien.texture_alien =texture_alien;
		setDefaultValues_alien();
	}

	public void setcolordens_alien(int colordens_alien)
	{
		SettingsHandlerAlien.colordens_alien=colordens_alien;
		setDefaultValues_alien();
	}

	public void setMusicColors_alien(int mcolors_alien)
	{
		SettingsHandlerAlien.mcolors_alien=mcolors_alien;
		setDefaultValues_alien();
	}

	//EVENT ON ONCREATE
	void valuesOnCreate(){
		
		// valuesOnCreate must run before any change events can arrive, because the listener is
		// registered only here. It loads every group once.
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		prefs.registerOnSharedPreferenceChangeListener(listener);

		// The gyroscope and music-visualizer flags go straight into static fields of other
		// activities, with false and true as their missing-key defaults.
		GLActivity.enableGyroscope=prefs.getBoolean(PREFERENCE_GYROSCOPE,false);
		MainMenuActivity.enableMusic=prefs.getBoolean(PREFERENCE_VISUALIZE,true);
		// Only the current radio state is read; oldradioOn keeps its value of true. As a result,
		// if the radio starts off, the first change event sees a flip from true to false.
		radioOn=prefs.getBoolean(PREFERENCE_radioOn,true);

		// The channel is read with the placeholder "100". setchannel maps it to 18 and treats it
		// as no request to switch.
		setchannel(Integer.parseInt(prefs.getString(PREFERENCE_channel,"100")));

		// The groups write separate fields, so the order of these calls does not change the
		// result.
		onChangeCj(prefs);
		onChangeMLJ(prefs);
		onChangeRW(prefs);
		onChangeLotust(prefs);
		onChangeInter(prefs);
		onChangesh(prefs);
		onChangemg(prefs);
		onChange_rufo(prefs);
		onChange_alien(prefs);
	}
	
	//EVENT ON CHANGE SETTINGS	
	void valuesOnChange(SharedPreferences prefs){
		
		// Runs on each preference change. It first re-reads the flags and the radio state, then
		// reloads every group, and finally writes three keys back.
		GLActivity.enableGyroscope=prefs.getBoolean(PREFERENCE_GYROSCOPE,false);
		MainMenuActivity.enableMusic=prefs.getBoolean(PREFERENCE_VISUALIZE,true);

		radioOn=prefs.getBoolean(PREFERENCE_radioOn,true);
		// Only a transition acts. Turning the radio off releases the player when
		// MusicHandlerRadio.state is 5. Turning it on starts the player on the current link if a
		// radio handler exists.
		if(oldradioOn!=radioOn&&!radioOn){
			if(MusicHandlerRadio.state == 5) {
				MainMenuActivity.musicHandlerRadio.releasePlayer();
			}
		}else if(oldradioOn!=radioOn&&radioOn){
			if(MainMenuActivity.musicHandlerRadio!=null)
				MainMenuActivity.musicHandlerRadio.startRadioLinkPlayer();
		}
		// Recorded after the comparison, so the next change compares against this event's state.
		oldradioOn=radioOn;
		// The channel is set before the groups are reloaded. A channel switch and its analytics
		// event therefore happen before the visual settings are applied.
		setchannel(Integer.parseInt(prefs.getString(PREFERENCE_channel,"100")));

		onChangeCj(prefs);
		onChangeMLJ(prefs);
		onChangeRW(prefs);
		onChangeLotust(prefs);
		onChangeInter(prefs);
		onChangesh(prefs);
		onChangemg(prefs);
		onChange_rufo(prefs);
		onChange_alien(prefs);

		// The presentation is told about a possible gyroscope change only while cast is true.
		if(cast)
			FirstScreenPresentation.gyroChange();

		// Writes the resolved channel as an int, along with both flags. commit writes
		// synchronously, so these values are stored before this method returns.
		SharedPreferences.Editor editor=prefs.edit();		
		editor.putInt(PREFERENCE_channelint, channel);
		editor.putBoolean(PREFERENCE_GYROSCOPE, GLActivity.enableGyroscope);
		editor.putBoolean(PREFERENCE_VISUALIZE, MainMenuActivity.enableMusic);
		editor.commit();
	}

	/**
	 * Sets radioLink for channels 0 to 49. Any other value, such as a placeholder that was never
	 * resolved, leaves radioLink unchanged. Channel 18 gives the same link as radioLink's initial
	 * value.
	 */
	static void chooseChannel(int channel){
		switch(channel){
			case 0:
				radioLink="http://203.0.113.10:8147/astra";
				break;
			case 1:
				radioLink="http://203.0.113.10:8998/stream";
				break;
			case 2:
				radioLink="http://203.0.113.10:8643/stream";
				break;
			case 3:
				radioLink="http://203.0.113.10:8088/stream";
				break;
			case 4:
				radioLink="http://203.0.113.10:8066/stream";
				break;
			case 5:
				radioLink="http://203.0.113.10:8994/stream";
				break;
			case 6:
				radioLink="http://203.0.113.10:8621/stream";
				break;
			case 7:
				radioLink="http://203.0.113.10:8922/stream";
				break;
			case 8:
				radioLink="http://203.0.113.10:8673/stream";
				break;
			case 9:
				radioLink="http://203.0.113.10:8231/stream";
				break;
			case 10:
				radioLink="http://203.0.113.10:8990/stream";
				break;
			case 11:
				radioLink="http://203.0.113.10:8986/stream";
				break;
			case 12:
				radioLink="http://203.0.113.10:8982/stream";
				break;
			case 13:
				radioLink="http://203.0.113.10:8978/stream";
				break;
			case 14:
				radioLink="http://203.0.113.10:8430/stream";
				break;
			case 15:
				radioLink="http://203.0.113.10:8110/stream";
				break;
			case 16:
				radioLink="http://203.0.113.10:8243/stream";
				break;
			case 17:
				radioLink="http://203.0.113.10:8114/stream";
				break;
			case 18:
				radioLink="http://203.0.113.10:8193/stream";
				break;
			case 19:
				radioLink="http://203.0.113.10:8405/stream";
				break;
			case 20:
				radioLink="http://203.0.113.10:8950/stream";
				break;
			case 21:
				radioLink="http://203.0.113.10:8554/stream";
				break;
			case 22:
				radioLink="http://203.0.113.10:8161/stream";
				break;
			case 23:
				radioLink="http://203.0.113.10:8165/stream";
				break;
			case 24:
				radioLink="http://203.0.113.10:8173/stream";
				break;
			case 25:
				radioLink="http://203.0.113.10:8157/stream";
				break;
			case 26:
				radioLink="http://203.0.113.10:8248/stream";
				break;
			case 27:
				radioLink="http://203.0.113.10:8223/stream";
				break;
			case 28:
				radioLink="http://203.0.113.10:8143/stream";
				break;
			case 29:
				radioLink="http://203.0.113.10:8506/stream";
				break;
			case 30:
				radioLink="http://203.0.113.10:8049/stream";
				break;
			case 31:
				radioLink="http://203.0.113.10:8946/stream";
				break;
			case 32:
				radioLink="http://203.0.113.10:8942/stream";
				break;
			case 33:
				radioLink="http://203.0.113.10:8938/stream";
				break;
			case 34:
				radioLink="http://203.0.113.10:8871/stream";
				break;
			case 35:
				radioLink="http://203.0.113.10:8699/stream";
				break;
			case 36:
				radioLink="http://203.0.113.10:8084/stream";
				break;
			case 37:
				radioLink="http://203.0.113.10:8227/stream";
				break;
			case 38:
				radioLink="http://203.0.113.10:8177/stream";
				break;
			case 39:
				radioLink="http://203.0.113.10:8635/stream";
				break;
			case 40:
				radioLink="http://203.0.113.10:8704/stream";
				break;
			case 41:
				radioLink="http://203.0.113.10:8364/stream";
				break;
			case 42:
				radioLink="http://203.0.113.10:8298/stream";
				break;
			case 43:
				radioLink="http://203.0.113.10:8746/stream";
				break;
			case 44:
				radioLink="http://203.0.113.10:8123/stream";
				break;
			case 45:
				radioLink="http://203.0.113.10:8774/stream";
				break;
			case 46:
				radioLink="http://203.0.113.10:8413/stream";
				break;
			case 47:
				radioLink="http://203.0.113.11:8148/";
				break;
			case 48:
				radioLink="http://uk5.internet-radio.com:8306";
				break;
			case 49:
				radioLink="http://203.0.113.12:8009/";
				break;
		}
	}

	/**
	 * Decides whether the request is a real switch, stores and resolves the channel, selects its
	 * link, and then optionally switches the radio and logs an event. Example: current channel 5
	 * with argument 100 gives no switch, yet the channel becomes 18 and the link becomes channel
	 * 18's.
	 */
	private void setchannel(int channel){
		// An argument equal to the current channel, or the placeholder 100, is not a switch.
		if ((SettingsHandlerAlien.channel !=channel)&&(channel!=100)) {
			callChangeChannel=true;
		}else{
			callChangeChannel=false;
		}
		// Channel 18 requests a switch only when it differs from the current channel.
		if(channel==18&&SettingsHandlerAlien.channel!=18)
			callChangeChannel=true;

		// The field is written before it is resolved. An argument of 100 is briefly stored and
		// then turned into 18 by setDefaultValues.
		SettingsHandlerAlien.channel =channel;
		setDefaultValues();
		chooseChannel(SettingsHandlerAlien.channel);

		// Only a real channel change acts here, and only when the handler was
		// built with startMusic. The radio switches only if a handler exists and
		// startOtherActivities is false. The analytics event is logged even when the radio is not
		// switched.
		if(callChangeChannel&& startMusic){
			if (MainMenuActivity.musicHandlerRadio != null && !MainMenuActivity.startOtherActivities) {
				MainMenuActivity.musicHandlerRadio.changeChannel();
			}
			Bundle params = new Bundle();
			// The item ID is the resolved channel number as a string, and the content type labels
			// the event as a channel change.
			params.putString(FirebaseAnalytics.Param.ITEM_ID, ""+ SettingsHandlerAlien.channel);
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Channel change");
			if(mFirebaseAnalytics!=null&&params!=null)
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		}
	}

	public void preparemovecount() {}
}
