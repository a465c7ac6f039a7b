/*
 * Runs the app's main menu. It builds the screen and a carousel surface, and it acts as the
 * carousel's scene by answering its queries. When an item is picked, it creates that visual,
 * stores the index and checks permissions on the UI thread. It then opens either the GL visualizer
 * or the cast screen, depending on whether a cast route was chosen through the media router
 * callback. In the free build it also reads the saved tutorial step to trim a static queue and
 * lock the logo buttons, sets up billing and a rewarded ad, and sometimes shows a promoter dialog.
 * Pause and resume of the shared player go through the static MusicHandlerRadio.state.
 */
package astral.worldstriall.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import astral.worldstriall.R;
import astral.worldstriall.RaterFragment;
import astral.worldstriall.animations.*;
import astral.worldstriall.audio.ExoPlayerHandler;
import astral.worldstriall.audio.MusicHandlerRadio;
import astral.worldstriall.chromecast.CastRemoteDisplayActivity;
import astral.worldstriall.utilities.IBaseActivity;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.PermissionHandler;
import astral.worldstriall.utilities.Promoter;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.utilities.SocialHandler;

import com.zallazo.libcarouesel.CaroueselSurfaceView;
import com.zallazo.libcarouesel.ICaroueselScene;
import com.zallazo.libcarouesel.NativeInterface;
import com.zallazo.libcarouesel.Util;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zallazo.libiap.billing.InappHandler;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.PriorityQueue;
import java.util.Random;

/**
 * The native carousel library gets this activity as its scene through
 * NativeInterface.SetCaroueselScene in adjustScreenLayout. Most state is static, so it outlives a
 * recreated instance and is visible to other activities in the process.
 */
public class MainMenuActivity extends InAppActivity implements View.OnKeyListener, ICaroueselScene
{
	public static int factor = 10;
	public static int appstore;
	/**
	 * Set to true for the free build by paidOrFreeVersion and by showFullvAd after a promoter is
	 * shown; no code in this class sets it back to false.
	 */
	public static boolean showingFullDialog;
	
	static final int colorWhite=0xFFFFFFFF; // foreground
	static final int colorBlack = 0xFF000000; // background

	/**
	 * Activity-private preferences from getPreferences that hold the tutorial step; the editor is
	 * handed to GLActivity.tutorialNextStep so the next step can be saved.
	 */
	static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor editor;
	
	/**
	 * Key under which the name of the current FTUEStates step is stored.
	 */
	static final String sharedPrefName = "Ftue139";
	/**
	 * Assigned only in SharedPrefsInit, which runs only for the free build. Every read in this
	 * class sits behind a !paid check, so a paid build never dereferences it.
	 */
	public static String currentFtueState;
	
	public static AudioManager audiomanager;
	/**
	 * Loaded from the "visualize" preference with a default of true; onBackPressed releases the
	 * player only while this is true.
	 */
	public static boolean enableMusic = true;

	protected static final String INTENT_EXTRA_CAST_DEVICE = "CastDevice";
	FirebaseAnalytics mFirebaseAnalytics;
	
	/**
	 * Decides the layout, the options menu, the tutorial, the ads and whether billing runs;
	 * computed once per onCreate by paidOrFreeVersion.
	 */
	public static boolean paid;
	
	PermissionHandler permissionHandler;
	public static boolean rated;
	public static boolean visualStarted;
	/**
	 * Set before launching the visualizer or a settings screen so onPause leaves playback running
	 * while another screen of the app covers this one; no code here resets it.
	 */
	public static boolean startOtherActivities;
	/**
	 * This flag and xendex each make paidOrFreeVersion treat the app as paid when true.
	 */
	public static boolean video;
	static boolean xendex;
	/**
	 * When true, the full-version menu item calls simulatePurchase instead of purchaseRequest.
	 */
	static boolean test;
	
	/**
	 * Returned to the carousel by GetMiddleIndex and overwritten by each pick below 13; it starts
	 * at 7, the case marked as center in StartVisualizerController.
	 */
	public static int mCurrentCaroueselIndex = 7;

	private CastDevice castDevice;
	private MediaRouteSelector mMediaRouteSelector;
	private MediaRouter mMediaRouter;
	ImageButton imgBtnFB;
	ImageButton imgBtnYT;
	ImageButton imgBtnGP;
	ImageButton imgBtnRate;
	ImageButton imgBtnShare;
	ImageButton imgBtnTw;
	ImageButton imgBtnVid;
	ImageButton imgBtnbrows; 
	ImageButton checkoutBanner;
	CaroueselSurfaceView mGLView;
	ImageView carouselTutorial;
	/**
	 * Gates the promoter count in onStart together with !paid.
	 */
	public static boolean showCommercial = true;
	public static Boolean adMG = false;
	public static Boolean adMLJ = false;
	public static Boolean adSH = false;
	public static Boolean adMT = false;
	public static Boolean adCJ = false;
	public static Boolean adRW = false;
	public static Boolean adIT = false;
	public static Boolean adRUFO = false;
	public static Boolean adAlien = false;
	public static Boolean adDS = false, adPG = false, adLM = false, adTP = false;
	private List<AdRequest> adRequest;
	
	/**
	 * Named preferences file holding PREFERENCE_PAID, PREFERENCE_ALLOW and visualize; it must be
	 * assigned before paidOrFreeVersion reads it.
	 */
	SharedPreferences settingsreal;

	boolean first = true;
	
	/**
	 * Static start count for mediate, beginning at -2. In Java, -2 % 5 is -2, so the first
	 * promoter appears on the sixth onStart, when the counter is 3, and then on every fifth one
	 * after that (counter 8, 13 and so on), across instances in the same process.
	 */
	static int mediateCounter=-2;
	static final String URL_VIDEO =	"https://www.youtube.com/user/SampleChannel/videos";
	private AppRaterTime appRaterTime;
	public static MusicHandlerRadio musicHandlerRadio;
	public static IBaseActivity g_BaseActivity;
	private Random rand;

	private int currentFullvAd;
	/**
	 * The last promoter ad index; getChooser rejects a pick equal to it, so two promoters in a row
	 * show different ads.
	 */
	private int oldFullvAd=4;

	static final String APP_FULL = "astral.worldstriall";
	String MY_INTERSTITIAL_UNIT_ID="YOUR_INTERSTITIAL_UNIT_ID";
	
	/**
	 * Registered with discovery in onStart and removed in onStop, so routes are tracked only while
	 * the menu is visible.
	 */
	private final MediaRouter.Callback mMediaRouterCallback = new MediaRouter.Callback() 
	{
		@Override
		public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) 
		{
			// getFromBundle gives null for a route that is not a cast device; that case leaves the
			// cast flag and the screen unchanged.
			castDevice = CastDevice.getFromBundle(info.getExtras());
			if (castDevice != null) 
			{
				// The flag makes preparePermissions, and later onRequestPermissionsResult, choose
				// startCastA over startGL.
				SettingsHandlerAlien.cast = true;
				preparePermissions();
			}
		}
        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info)
        {
        	castDevice = null;
	        // Dropping the route also stops the remote display service that the cast screen runs.
	        CastRemoteDisplayLocalService.stopService();
        }

    };
	public static String videoadID = "YOUR_REWARDED_AD_UNIT_ID";
	/**
	 * Static and loaded 600 ms after onCreate, only in the free build.
	 */
	public static RewardedVideoAd mAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SettingsHandlerAlien.currentActivity = 0;
		Fabric.with(this, new Crashlytics());
		mSocialHandler = new SocialHandler(this);
		mActivity = this;
		// Set before adjustScreenLayout calls setContentView, so the menu is fullscreen from its
		// first frame.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Cleared at every creation so a flag left from an earlier cast session does not send the
		// next carousel pick to the cast screen.
		SettingsHandlerAlien.cast = false;
		settingsreal = getSharedPreferences( "net.example.android.glwallpaperexample" , MODE_PRIVATE );
		
		// Must run before adjustScreenLayout, which picks the layout from paid, and after
		// settingsreal is assigned.
		paidOrFreeVersion();		
		adjustScreenLayout();
		
		// The channel is stored as a string with "100" as the default; a non-numeric stored value
		// makes parseInt throw NumberFormatException here.
		int savedChannel = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("channel", "100")); 
		SettingsHandlerAlien.musicAllowed = settingsreal.getBoolean("PREFERENCE_ALLOW", false); // default = false
		SettingsHandlerAlien.chooseChannel(savedChannel);
		
		GLActivity.enableGyroscope = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gyroscope", false);
		enableMusic = settingsreal.getBoolean("visualize", true); 
		
		musicHandlerRadio = MusicHandlerRadio.getMusicHandlerRadio(MainMenuActivity.this);
		// The player lives in MyService, whose ExoPlayerHandler needs g_BaseActivity set first.
		g_BaseActivity = this;
		startService(new Intent(this, MyService.class));
		// The player is set up now only if permission was granted on an earlier run; otherwise
		// onRequestPermissionsResult calls initializeFromMain once both permissions are granted.
		if(SettingsHandlerAlien.musicAllowed) musicHandlerRadio.initializeFromMain();
		if(SettingsHandlerAlien.musicAllowed) musicHandlerRadio.initializeFilePlaying();
		
		permissionHandler = new PermissionHandler(this);
		
		// Seeded from the clock; getChooser draws from it.
		rand = new Random(System.currentTimeMillis());
		// The free build defers billing by 300 ms and ads by 600 ms on the main thread.
		// inappHandler stays null until the first task runs, which is why the menu,
		// onActivityResult and onDestroy all check it for null.
		if(!paid)
		{
			Handler handler = new Handler();
			final MainMenuActivity context = this;
			handler.postDelayed(
			new Runnable() 
			{ 
				public void run() 
				{
					inappHandler = new InappHandler(context);
					inappHandler.SetPurchaseListener(context);
				}
			}, 300 );
			handler.postDelayed(new Runnable()
			{ public void run()
			{MobileAds.initialize(MainMenuActivity.this, "YOUR_ADMOB_APP_ID"); // admob id
				mAd = MobileAds.getRewardedVideoAdInstance(MainMenuActivity.this);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAd.loadAd(videoadID, adRequest);		
			} 
			}, 600); 
		}

		audiomanager=(AudioManager)getApplicationContext().getSystemService(AUDIO_SERVICE);
		
		// The selector matches Google Cast routes for the receiver app; onStart uses it for
		// discovery and onCreateOptionsMenu hands it to the route button.
		mMediaRouter = MediaRouter.getInstance(getApplicationContext());
		mMediaRouteSelector = new MediaRouteSelector.Builder()
			.addControlCategory(CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID")).build();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		// These lookups only work after adjustScreenLayout has set the content view.
		imgBtnFB = findViewById(R.id.btnFB);
		imgBtnYT = findViewById(R.id.btnYT);
		imgBtnGP = findViewById(R.id.btnGplus);
		imgBtnRate = findViewById(R.id.btnRate);
		imgBtnShare = findViewById(R.id.btnShare);
		imgBtnTw = findViewById(R.id.btnTwitt);
		imgBtnVid = findViewById(R.id.btnVideo);
		imgBtnbrows = findViewById(R.id.browserbtn); 
		checkoutBanner = findViewById(R.id.checkout);
		
		if(!paid)
		{
			// initTutorial must come first: it sets currentFtueState through SharedPrefsInit, and
			// handleButtons reads that value.
			initTutorial();
			handleButtons();
		}
		else
		{
			// A paid build has no tutorial, so every logo and banner button is enabled outright.
			imgBtnFB.setEnabled(true);
			imgBtnYT.setEnabled(true);
			imgBtnGP.setEnabled(true);
			imgBtnRate.setEnabled(true);
			imgBtnShare.setEnabled(true);
			imgBtnTw.setEnabled(true);
			imgBtnVid.setEnabled(true);
			imgBtnbrows.setEnabled(true);
			checkoutBanner.setEnabled(true);
		}
			
		appRaterTime = new AppRaterTime(this);
		// Starts the launch tracking that rate_Click later reads through appRaterTime.editor.
		if(appRaterTime != null) appRaterTime.app_launched(); 
	}

	/**
	 * While the tutorial is at its carousel step, all nine logo and banner buttons are disabled so
	 * the first touch goes to the carousel; any other step enables all of them.
	 */
	void handleButtons() // logo buttons
	{
		if(currentFtueState.equals(FTUEStates.CAROUSEL_TUTORIAL.name()))
		{
			imgBtnFB.setEnabled(false);
			imgBtnYT.setEnabled(false);
			imgBtnGP.setEnabled(false);
			imgBtnRate.setEnabled(false);
			imgBtnShare.setEnabled(false);
			imgBtnTw.setEnabled(false);
			imgBtnVid.setEnabled(false);
			imgBtnbrows.setEnabled(false);
			checkoutBanner.setEnabled(false);
		}
		else
		{
			imgBtnFB.setEnabled(true);
			imgBtnYT.setEnabled(true);
			imgBtnGP.setEnabled(true);
			imgBtnRate.setEnabled(true);
			imgBtnShare.setEnabled(true);
			imgBtnTw.setEnabled(true);
			imgBtnVid.setEnabled(true);
			imgBtnbrows.setEnabled(true);
			checkoutBanner.setEnabled(true);
		}
	}
	
	/**
	 * Rebuilds the step queue and loads the hint animation, then calls SharedPrefsInit.
	 * SharedPrefsInit needs carouselTutorial and the animation assigned because its default branch
	 * starts the animation on that image.
	 */
	public void initTutorial()
	{
		carouselTutorial = findViewById(R.id.tutorialImg1);
		
		// statesQueue is static, so it survives a recreated activity in the same process. It is
		// emptied before it is filled, because PriorityQueue accepts duplicates and SharedPrefsInit
		// drops the steps already done from the whole queue.
		statesQueue.clear(); // onrestart
        {
        	// PriorityQueue orders the enum by ordinal, not by insertion, so the order of these
        	// adds does not matter.
        	statesQueue.add(FTUEStates.CAROUSEL_TUTORIAL);
			statesQueue.add(FTUEStates.TOUCHSCREEN_TUTORIAL);
			statesQueue.add(FTUEStates.RADIO_TUTORIAL);
			statesQueue.add(FTUEStates.RADIO_ACTIVITY);
			statesQueue.add(FTUEStates.FILE_PLAYING);
			statesQueue.add(FTUEStates.SPEED);
			statesQueue.add(FTUEStates.EXTERNAL);
			statesQueue.add(FTUEStates.SETTINGS);
			statesQueue.add(FTUEStates.PAID);
			statesQueue.add(FTUEStates.END_TUTORIAL);
        }
		
    	animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translation);
		
		SharedPrefsInit();
	}
	
	Animation animation;
	
	/**
	 * <p>Initializes shared prefs and changes variables accordingly</p>
	 */
	private void SharedPrefsInit()
    {
    	// getPreferences keys the file by this activity's class, so the step saved here is
    	// separate from the settingsreal file.
    	sharedPreferences = getPreferences(MODE_PRIVATE);
    	editor = sharedPreferences.edit();
    	// on restart looks up the string, check, delete Peek() if it exist
    	currentFtueState = sharedPreferences.getString(sharedPrefName, FTUEStates.CAROUSEL_TUTORIAL.name());
    	// Each saved step removes the queue head as many times as its ordinal, so the saved step
    	// ends up at the head. For example, SPEED (ordinal 5) removes CAROUSEL_TUTORIAL,
    	// TOUCHSCREEN_TUTORIAL, RADIO_TUTORIAL, RADIO_ACTIVITY and FILE_PLAYING, and peek then
    	// returns SPEED. These counts must change if the enum order changes.
    	if(currentFtueState.equals(FTUEStates.END_TUTORIAL.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		// The carousel hint image is hidden for every step after the carousel.
    		carouselTutorial.setVisibility(View.INVISIBLE);
    	}
    	else if(currentFtueState.equals(FTUEStates.PAID.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		carouselTutorial.setVisibility(View.INVISIBLE);
    	}
    	else if(currentFtueState.equals(FTUEStates.SETTINGS.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		carouselTutorial.setVisibility(View.INVISIBLE);
    	}
    	else if(currentFtueState.equals(FTUEStates.EXTERNAL.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		carouselTutorial.setVisibility(View.INVISIBLE);
    	}
    	else if(currentFtueState.equals(FTUEStates.SPEED.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		carouselTutorial.setVisibility(View.INVISIBLE);
    	}
    	else if(currentFtueState.equals(FTUEStates.FILE_PLAYING.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		carouselTutorial.setVisibility(View.INVISIBLE);
    	}
    	else if(currentFtueState.equals(FTUEStates.RADIO_ACTIVITY.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		carouselTutorial.setVisibility(View.INVISIBLE);
    	}	
    	else if(currentFtueState.equals(FTUEStates.RADIO_TUTORIAL.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		statesQueue.remove(statesQueue.peek());
    		carouselTutorial.setVisibility(View.INVISIBLE);  		
    	}
    	else if(currentFtueState.equals(FTUEStates.TOUCHSCREEN_TUTORIAL.name()))
    	{
    		statesQueue.remove(statesQueue.peek());
    		if(carouselTutorial != null) carouselTutorial.setVisibility(View.INVISIBLE);
    	}
    	else
    	{
    		// run to start
    		if(animation != null)
    		{
    			if(carouselTutorial != null)
    			{
    				carouselTutorial.startAnimation(animation);
    			}
    		}
    	}
    	
    }
	
	/**
	 * Runs on every touch of the carousel in the free build but acts only at the carousel step; it
	 * hands the hint image and the editor to GLActivity.tutorialNextStep and enables the surface
	 * view.
	 */
	private void afterCarouselTurn()
	{
		if(currentFtueState.equals(FTUEStates.CAROUSEL_TUTORIAL.name()))
		{
			GLActivity.tutorialNextStep(carouselTutorial,editor);
			mGLView.setEnabled(true);
		}
	}
	
	/**
	 * Sets startOtherActivities so onPause keeps the music running, allows music and clears cast
	 * before opening the visualizer.
	 */
	void startGL()
	{
		startOtherActivities = true;
		SettingsHandlerAlien.musicAllowed = true;
		SettingsHandlerAlien.cast  = false;
		Intent toVisualizer = new Intent(this,GLActivity.class);
		startActivity(toVisualizer);
	}
	
	/**
	 * Picks the layout from paid and then attaches the carousel. The scene, context and drawable
	 * class are registered before the CaroueselSurfaceView is created.
	 */
	private void adjustScreenLayout()
	{
		if(paid)
		{
			setContentView(R.layout.main_normalp);
		}
		else 
		{
			setContentView(R.layout.main_normal);
		}
		
		NativeInterface.SetCaroueselScene(this);
    	Util.g_context = this;
		Util.gDrawablesClass = R.drawable.class;
		
		mGLView = new CaroueselSurfaceView(this);
		mGLView.setOnTouchListener(new View.OnTouchListener()
		{	
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				if(!paid)
				{
					afterCarouselTurn(); // check user swipe
					// tutorial is starting
				}
				// Returning false leaves the touch unconsumed, so the surface view still handles
				// the swipe after the tutorial check.
				return false;
			}
		});
		
		((ViewGroup)findViewById(android.R.id.content).getRootView()).addView(mGLView, 0);
	}
	
	@Override
	public String[] GetButtonImages()
	{
		// Holds 26 slots as 13 pairs, the same count as cases 0 to 12 in
		// StartVisualizerController. Each even index holds a name and the next odd index holds
		// that name with _click. The slots are written out of order, so check the index before
		// moving a name.
		String[] imageNames = new String[26];
		imageNames[12] = "mg";
		imageNames[13] = "mg_click";
		imageNames[4] = "mlj";
		imageNames[5] = "mlj_click";
		imageNames[16] = "cj";
		imageNames[17] = "cj_click";
		imageNames[2] = "sh";
		imageNames[3] = "sh_click";
		imageNames[18] = "lm";
		imageNames[19] = "lm_click";
		imageNames[20] = "mt";
		imageNames[21] = "mt_click";
		imageNames[6] = "ah";
		imageNames[7] = "ah_click";
		imageNames[14] = "rufo";
		imageNames[15] = "rufo_click";
		imageNames[8] = "tp";
		imageNames[9] = "tp_click";
		imageNames[22] = "pg";
		imageNames[23] = "pg_click";
		imageNames[10] = "rw";
		imageNames[11] = "rw_click";
		imageNames[0] = "ds";
		imageNames[1] = "ds_click";
		imageNames[24] = "inter";
		imageNames[25] = "inter_click";
		return imageNames;
	}

	@Override
	public int GetMiddleIndex() 
	{
		return mCurrentCaroueselIndex;
	}

	@Override
	public void StartVisualizerController(int item) 
	{
		// Cleared first so that an item with no case leaves it null, and the analytics event then
		// leaves out ITEM_NAME.
		GLActivity.currentTVisual=null;		
		try
		{
			switch (item) 
			{
				// The order of the cast code's setStartVisual (chromecast.FirstScreenPresentation).
				case 0 :GLActivity.currentTVisual=new Dimension_Shift_GL2(this);break;
				case 1 :GLActivity.currentTVisual=new ShapeshiftingBlob (this);break;
				case 2 :GLActivity.currentTVisual=new MagicLotusJourneyGL2(this);break;
				case 3 :GLActivity.currentTVisual=new Alien_Hypnotizer_GL2(this);break;
				case 4 :GLActivity.currentTVisual=new Telepathic_Propeller_GL2(this);break;
				case 5 :GLActivity.currentTVisual=new Radio_Wave_Flight_GL2(this);break;
				// This visual alone gets a speed set, 2, right after construction.
				case 6 :GLActivity.currentTVisual=new Morphing_Galaxy_GL2(this);((Morphing_Galaxy_GL2) GLActivity.currentTVisual).setSpeed(2);break;
				case 7 :GLActivity.currentTVisual=new Runner_In_The_UFO_GL2(this);break;	// center
				case 8 :GLActivity.currentTVisual=new Cosmic_Journey_GL2(this);break;
				case 9 :GLActivity.currentTVisual=new Leaf_Morph_GL2(this);break;
				case 10 :GLActivity.currentTVisual=new MorphingTunnelVisualizer(this);break;
				case 11 :GLActivity.currentTVisual=new Pulsating_Galaxy_GL2(this);break;
				case 12 :GLActivity.currentTVisual=new InterdimensionalTunnel_GL2(this);break;		
			}

			// Items below 13 record the index and go on to permissions; larger items only log
			// analytics. An exception from a constructor is printed and skips both steps, but the
			// event below is still logged.
			if(item<13)
			{
				mCurrentCaroueselIndex = item;	
				// Called on the GL thread: permissions and activities belong on the UI thread.
				runOnUiThread(new Runnable() { public void run() { preparePermissions(); } }); // start visuals when permissions is given
			}	
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		Bundle mBundle = new Bundle();
		// The item is logged as a decimal string, for example "7".
		mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, item+"");
		if(GLActivity.currentTVisual != null)
		{
			mBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, GLActivity.currentTVisual.getClass().getName());
		}
		mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Visualization");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}

	/** chromecast.MainMenuView's row tap when not casting. */
	public void choosingVisual()
	{
		preparePermissions();
	}

	/**
	 * These methods give the carousel scene fixed values; none of them reads activity state, so a
	 * change here changes the carousel for every build.
	 */
	public boolean HaveBackground()
	{
		return false;
	}

	public float GetBackgroundSpeed()
	{
		return 0.25f;
	}

	public float GetAccelerationMultipler() 
	{
		return 0.10f;
	}

	public float GetVerticalLocation()
	{
		return 1.25f;
	}

	public int GetInitialDepth()
	{
		return 20;
	}

	public int GetXOffset()
	{
		return 7;
	}

	public int GetZOffset()
	{
		return 5;
	}
	
	/**
	 * <p>Object reference need to be castDevice for shared extra in CastTvIntent</p>
	 */
	void startCastA()
	{
		// The cast device goes in as a Parcelable extra under INTENT_EXTRA_CAST_DEVICE, the key
		// the cast screen reads.
		SettingsHandlerAlien.musicAllowed = true;
		Intent toTV = new Intent(this, CastRemoteDisplayActivity.class);
		// object reference need to be castDevice for shared extra in CastTvIntent
		toTV.putExtra(INTENT_EXTRA_CAST_DEVICE, castDevice);
		startActivity(toTV);
		Bundle mBundle = new Bundle();
		mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Casting");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
		// The menu closes after the cast screen is launched, so this instance is gone when the
		// user comes back.
		finish();
	}

	/**
	 * Shared by carousel picks, route selection and choosingVisual. On Android M and later it goes
	 * ahead only when checkPermissions returns true. Otherwise onRequestPermissionsResult makes
	 * the same cast-or-GL choice once a MY_REQUEST_CODE request comes back with both grants.
	 */
	void preparePermissions()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		{
			if (permissionHandler.checkPermissions())
			{
				if (SettingsHandlerAlien.cast) 
					startCastA();
				else 
					startGL();
			}
		} else // it is automatically enabled at earlier than M api
		{
			if (SettingsHandlerAlien.cast) 
				startCastA();
			else 
				startGL();
		}
	}

	private void paidOrFreeVersion()
	{
		// The stored purchase flag defaults to false, and either static override can force paid to
		// true afterward.
		paid = settingsreal.getBoolean("PREFERENCE_PAID", false);
		if(video)
		{
			paid = true;
		}
		if(xendex)
		{
			paid = true;
		}
		if(!paid)
		{
			showingFullDialog = true;
		}
	}
	
	/**
	 * Counts one onStart per call and shows a promoter when counter % 5 equals 3; the increment
	 * comes after the test, so the count that triggered a promoter is not seen twice.
	 */
	private void mediate()
	{
		if(mediateCounter %5 == 3)
		{
			showFullvAd();
		}
		mediateCounter++;
	}
	
	public void showFullvAd()
	{
		// Picks an ad index that differs from the last one and shows it as a support dialog
		// fragment tagged "promoter".
		currentFullvAd = getChooser(oldFullvAd);
		Promoter promoter = new Promoter();
		promoter.setCurrentAd(currentFullvAd);
		promoter.setActivity(this);
		promoter.show(getSupportFragmentManager(), "promoter");
		oldFullvAd=currentFullvAd;
		showingFullDialog = true;
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// On return, refreshes the button states unless the tutorial is still at the carousel;
		// !paid is tested first, so a paid build never reads the null step.
		if(!paid && !currentFtueState.equals(FTUEStates.CAROUSEL_TUTORIAL.name()))
		{
			handleButtons();	
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// The discovery request lasts from here to onStop, which removes the same callback.
		mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
		if(showCommercial & !paid)
		{
			mediate();
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		mMediaRouter.removeCallback(mMediaRouterCallback);
	}
	
	/**
	 * Integer division by 10 turns the random draw into a coarse ad index. A draw equal to old
	 * makes it call itself with a fresh draw until the two differ.
	 */
	private int getChooser(int old)
	{
		int current = RandomLibrary.Intervall(rand, 0, 30)/10;
		if(current == old) return getChooser(old);
		return current;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();	
		// Reclaims g_BaseActivity from any activity that set it while this one was covered.
		g_BaseActivity = this;
		if(musicHandlerRadio != null)
		{
			// A pause the user made in the visualizer is respected: playback is not resumed just
			// because the menu came back.
			if(GLActivity.pressedPause) return;
			// Resumes only a player that onPause moved from STARTED to PAUSED. If the player throws
			// IllegalStateException, state becomes 8 instead.
			if(MusicHandlerRadio.state == MusicHandlerRadio.PAUSED && ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null)
			{
				try 
				{
					MyService.instance.ResumeExoplayer();
					MusicHandlerRadio.state = MusicHandlerRadio.STARTED;
					if(!RadioActivity.radioChosen)
	    	 			{ if(GLActivity.imgBtnPlay != null)
	    	 				GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_pause);
	    	 			}
				} catch (IllegalStateException ignored) 
				{
					MusicHandlerRadio.state = MusicHandlerRadio.ERROR;
				}
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// During the carousel tutorial in the free build every menu item is ignored, before
		// analytics is logged.
		if(!paid && currentFtueState.equals(FTUEStates.CAROUSEL_TUTORIAL.name()))
		{
			return false;
		}
		
		Bundle mBundle = new Bundle();
		mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getItemId()+"");
		mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Menu selection");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
		
		switch(item.getItemId())
		{
			// The route button's action provider handles the click, so nothing more is done here.
			case R.id.media_route_menu_item :
				return true;
			case R.id.menu_FullVers: 
				if(!paid)
				{
					// Null until the 300 ms task in onCreate has run, so an early tap does
					// nothing.
					if(inappHandler != null)
					{
						if(test) 
						{
							inappHandler.simulatePurchase(MainMenuActivity.this);
						}
						else 
						{
							inappHandler.purchaseRequest(MainMenuActivity.this);
						}
					}
				}
		        return true;
			case R.id.menu_Instruction:
				launchDialog(0);
		        return true;
			case R.id.menu_Setting:
				// Marked before leaving so onPause does not pause the music for an in-app screen.
				startOtherActivities = true;
				try
				{
					startActivity(new Intent(MainMenuActivity.this,ExtraSettings.class));
				} catch (ActivityNotFoundException anfe) 
				{
					anfe.printStackTrace();
				}	
		        return true;
			case R.id.menu_gyro:
				startOtherActivities = true;
				try 
				{
					startActivity(new Intent(getBaseContext(), GyroSettings.class));
				} catch (ActivityNotFoundException anfe) 
				{
					anfe.printStackTrace();
				}
		        return true;
			case R.id.menu_rate: 
				try 
				{
					// The market URI needs a store app to open it; without one,
					// ActivityNotFoundException is caught and only printed.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APP_FULL)));
				} catch (ActivityNotFoundException anfe) 
				{
					anfe.printStackTrace();
				}
				return true;
			case R.id.menu_share: 
				shareIntent();
				return true;
			case R.id.menu_vidoes: 
				try 
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_VIDEO)));
				} catch (ActivityNotFoundException anfe) 
				{
					anfe.printStackTrace();
				}
				return true;
			case R.id.menu_menu_TV:
				launchDialog(2);
				return true;
			case R.id.menu_moreWallpaper:
				try 
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Publisher")));
				} catch (ActivityNotFoundException anfe) 
				{
					anfe.printStackTrace();
				}
				return true;
		    default:
		        return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Builds the dialog in code. msg 0 gives a fullscreen help dialog whose text depends on paid,
	 * and msg 2 a standard dialog with the TV text. Any other value leaves both the title and the
	 * text empty.
	 */
	private void launchDialog(int msg)
	{
		final Dialog d;
		if(msg==0)
		d = new Dialog(MainMenuActivity.this,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		else d = new Dialog(MainMenuActivity.this);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.BLACK);
		TextView tv = new TextView(this);
		tv.setTextColor(colorWhite);
		tv.setBackgroundColor(colorBlack);
		// White on black with a bottom padding of 10 px above the close button.
		tv.setPadding(4, 0, 4, 10);
		
		switch(msg)
		{
			case 0: d.setTitle(getResources().getString(R.string.menu_Instruc));
					if(paid)
					tv.setText(getResources().getString(R.string.helppaid));
					else tv.setText(getResources().getString(R.string.help));
			break;
			case 2:	d.setTitle(getResources().getString(R.string.menu_TV));
					tv.setText(getResources().getString(R.string.TV));
			break;
		}	
		
		ll.addView(tv);
		
		Button button = new Button(this);
		button.setTextColor(Color.BLACK);
		button.setText(getResources().getString(R.string.perm4));
		button.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {d.dismiss();}
		});
		ll.addView(button);
	
		d.setContentView(ll);
		d.show();
	}

	private void shareIntent()
	{
		Bundle mBundle = new Bundle();
		// Logged with the fixed ITEM_ID "733"; share_Click logs a second event after this one.
		mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "733");
		mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Sharing");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Alien Worlds Music Visualizer-3D Eye Candy" );
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+APP_FULL);
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Chooses from three menus by paid and xendex. Each of them must contain
		// media_route_menu_item backed by a MediaRouteActionProvider, since findItem returns null
		// otherwise and the lines below would throw.
		if(paid)
		{
			if(xendex)
				getMenuInflater().inflate(R.menu.flowmenupaidx, menu);
			else 
				getMenuInflater().inflate(R.menu.flowmenupaid, menu);
		}
		else // free
		{
			getMenuInflater().inflate(R.menu.flowmenu, menu);
		}
		final MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
		final MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider)MenuItemCompat.getActionProvider(mediaRouteMenuItem);
		mediaRouteActionProvider.setRouteSelector(mMediaRouteSelector);
		return true;
	}

	/**
	 * Removes the carousel surface from the root view and tears it down; no lifecycle method in
	 * this class calls it.
	 */
	public void Destroy()
	{
		((ViewGroup)findViewById(android.R.id.content).getRootView()).removeView(mGLView);
		mGLView.onDestroy();
	}

	@Override
	public void onDestroy()
	{	
		super.onDestroy();
		// Checked because the billing handler is created only in the free build, and only after
		// the 300 ms delay.
		if(inappHandler != null)
		inappHandler.cleanUp();
		if(inappHandler != null)
		inappHandler.SetPurchaseListener(null);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Nothing is paused when the user already paused in the visualizer or when another screen
		// of the app is being opened.
		if(GLActivity.pressedPause) return;
		if(startOtherActivities) return;
		if(musicHandlerRadio != null)
		{
			// Pauses only while STARTED and records PAUSED, the state onResume looks for.
			if( MusicHandlerRadio.state == MusicHandlerRadio.STARTED && ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null)
			{
				try
				{
					MyService.instance.PauseExoplayer();
					MusicHandlerRadio.state = MusicHandlerRadio.PAUSED;
					if(GLActivity.imgBtnPlay != null)
					GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_play);
				} catch (IllegalStateException ignored) 
				{
					MusicHandlerRadio.state = MusicHandlerRadio.ERROR;	
				}
			}
		}
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		super.onActivityResult(requestCode, resultCode, data);
		// The purchase result is passed to the billing handler so it can complete the purchase,
		// and only in the free build.
		if(!paid)
		if(inappHandler != null)
		inappHandler.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() 
	{
		if(musicHandlerRadio != null)
		{
    		// The player is released only when one exists and music visualization is on. The task
    		// then moves to the back, the radio choice is cleared and the activity finishes.
    		if(ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null && enableMusic)
    		{	
    			musicHandlerRadio.releasePlayer();
    		}
		}
		moveTaskToBack(true);
		RadioActivity.radioChosen=false;
		finish();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// The request expects storage read at index 0 and record audio at index 1. The length
		// checks treat a cancelled request, which returns empty arrays, as denied.
		if (requestCode == PermissionHandler.MY_REQUEST_CODE) 
		{
			// This local editor, for settingsreal, hides the static tutorial editor of the same
			// name.
			SharedPreferences.Editor editor = settingsreal.edit();
			boolean readStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			boolean recordAudio = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;

			if (readStorage && recordAudio) 
			{
				SettingsHandlerAlien.musicAllowed = true;
				editor.putBoolean("PREFERENCE_ALLOW", true);
				editor.commit();
				// Rereads the committed value, which is true at this point.
				SettingsHandlerAlien.musicAllowed = settingsreal.getBoolean("PREFERENCE_ALLOW", false); // default = false
				// Sets up the player now, because onCreate skipped it while permission was
				// missing.
				musicHandlerRadio.initializeFromMain();
				
				if (SettingsHandlerAlien.cast) 
					startCastA();
				else 
					startGL();
			}
			else 
			{
				// On denial the refusal is stored and nothing is started; the next pick asks again
				// through preparePermissions.
				SettingsHandlerAlien.musicAllowed = false;
				editor.putBoolean("PREFERENCE_ALLOW", false);
				editor.commit();
			}
		}
	}
	
	// ------ Social Handler -----	
	SocialHandler mSocialHandler;
	/**
	 * The click handlers below forward to SocialHandler or start an intent, and most then log a
	 * SELECT_CONTENT event whose content type names the button.
	 */
	public void youtube_Click(View v) 
	{
		mSocialHandler.youtube_Click();
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Youtube");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}
	public void email_Click(View v) 
	{
		mSocialHandler.email_Click();
	}
	public void twitter_Click(View v) 
	{
		mSocialHandler.twitter_Click();
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Twitter");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}
	public void fb_Click(View v)
	{
		mSocialHandler.fb_Click();
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FB");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}
	public void browser_Click(View v)
	{
		mSocialHandler.browser_Click();	
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Site");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}

	public void gplus_Click(View v)
	{
		mSocialHandler.gplus_Click();
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Gplus");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}
	
	public void rate_Click(View v)
	{
		// Create an instance of the dialog fragment and show it
        RaterFragment rateFragment = new RaterFragment();
        rateFragment.setContext(this);
        // AppRaterTime's editor is handed over when present so the dialog can save its result; the
        // fragment goes to the framework fragment manager, not the support one that showFullvAd
        // uses.
        if( appRaterTime.editor != null) rateFragment.setEditor(appRaterTime.editor);
    	rateFragment.show(getFragmentManager(), "promoter");
    	
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Rate");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}
	
	public void video_Click(View v)
	{
		try 
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_VIDEO)));
		} catch (ActivityNotFoundException anfe) 
		{
			anfe.printStackTrace();
		}
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Video");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}
	
	public void share_Click(View v)
	{
		shareIntent();
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Share button");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}

	public void banner_ClickPromote(View v)
	{
		// Opens the same settings screen as the menu item and sets startOtherActivities for the
		// same reason, but without catching ActivityNotFoundException.
		startOtherActivities = true;
		startActivity(new Intent(MainMenuActivity.this, ExtraSettings.class));
		Bundle mBundle = new Bundle(); mBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Promo bannner");
		if(mFirebaseAnalytics != null && mBundle != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mBundle);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Returns false, so key events are not consumed and go on to normal handling.
		return false;
	}
	
	private void admobInit()
	{
		
	}

	/**
	 * The declaration order is the tutorial order. statesQueue sorts by ordinal and
	 * SharedPrefsInit removes one head per earlier step, so reordering or inserting constants
	 * changes both.
	 */
	public enum FTUEStates
	{
		CAROUSEL_TUTORIAL,
		TOUCHSCREEN_TUTORIAL,
		RADIO_TUTORIAL,
		RADIO_ACTIVITY,
		FILE_PLAYING,
		SPEED,
		EXTERNAL,
		SETTINGS,
		PAID,
		END_TUTORIAL;	
	}
	
    /**
     * Public and static, so one queue is shared across instances; natural ordering puts the
     * lowest-ordinal step at the head.
     */
    public static PriorityQueue<FTUEStates> statesQueue = new PriorityQueue<FTUEStates>(); 
}
