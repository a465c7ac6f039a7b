/*
 * Runs a full-screen OpenGL music visual with a control overlay, and on unpaid builds walks new
 * users through a timed first-run tutorial. onStart calls work, which first builds a fresh
 * GLSurfaceView with an AstralRenderer, then adds the overlay and finds its controls, then shows
 * the tutorial step named by currentFtueState. onResume hands the shared static currentTVisual to
 * the renderer and feeds music data through a VisualizerHandler. The buttons drive the shared
 * static musicHandlerRadio. The flags pressedPause, backChosen and startingNewActivities decide
 * whether onPause and onResume pause and resume playback. The overlay hides itself 5000 ms after
 * the last interaction once no tutorial step is showing.
 */
package astral.worldstriall.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import astral.worldstriall.R;
import astral.worldstriall.animations.*;
import astral.worldstriall.audio.ExoPlayerHandler;
import astral.worldstriall.audio.MusicHandlerRadio;
import astral.worldstriall.chromecast.MainMenuView;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.IBaseActivity;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.utilities.SensorHandlerGL2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zallazo.libiap.billing.InappHandler;

import java.util.Random;

import static astral.worldstriall.activities.ExtraSettings.settingsStarted;
import static astral.worldstriall.activities.MainMenuActivity.currentFtueState;
import static astral.worldstriall.activities.MainMenuActivity.editor;
import static astral.worldstriall.activities.MainMenuActivity.musicHandlerRadio;
import static astral.worldstriall.activities.MainMenuActivity.paid;
import static astral.worldstriall.activities.MainMenuActivity.showCommercial;
import static astral.worldstriall.activities.MainMenuActivity.startOtherActivities;
import static astral.worldstriall.activities.MainMenuActivity.visualStarted;
import static astral.worldstriall.animations.SettingsHandlerAlien.musicAllowed;

/**
 * The activity is both the touch and key listener of its GL surface, and it listens to
 * default-preference changes so it can pass them to settingsHandler.
 */
public class GLActivity extends AppCompatActivity implements View.OnKeyListener, View.OnTouchListener,
        SharedPreferences.OnSharedPreferenceChangeListener, IBaseActivity {

    /**
     * Static and shared with the screens that pick a visual. onResume initializes it once, using
     * its inited flag, and passes it to the renderer. The plus and minus buttons change its speed.
     */
    public static ThreeDVisualAFX currentTVisual;
    public static boolean newFile;
    /**
     * Static so that delayed runnables and the static play state can reach it. onDestroy clears it
     * only when the button belongs to this instance, so a newer instance's button is kept.
     */
    public static ImageButton imgBtnPlay;
    /**
     * One-shot request: setListeners shows the play icon when this is true and then resets it to
     * false.
     */
    public static boolean setPlay;
    /**
     * Counts back-key presses across every instance; onKeyDown uses its parity to set
     * showCommercial.
     */
    static int starts;
    /**
     * Set when the user pauses through the play button and cleared when they start a file. While
     * it is true, onPause and onResume leave playback alone.
     */
    public static boolean pressedPause=false;
    /**
     * Read only in onResume: true registers the gyro sensor listeners, false unregisters them.
     */
    public static boolean enableGyroscope=false;
    SettingsHandlerAlien settingsHandler;
    Random rand;
    GLSurfaceView glSurfaceView;
    AstralRenderer renderer;
    VisualizerHandler visualizerHandler;
    private static int currentFullvAd;
    private static int oldFullvAd = 4;
    private static boolean istouched = true;
    /**
     * Acquired in onResume and released in onPause, so the screen stays bright only while this
     * screen is in front.
     */
    protected PowerManager.WakeLock mWakeLock;
    SharedPreferences settingsreal;
    Handler handler;
    private ImageButton imgBtnPrev, imgBtnNext,imgBtnPlist,
            imgBtnPlus, imgBtnMinus, imgBtnSettings, imgBtnBack, imgBtnGyro,imgBtnRadio;
        InappHandler inappHandlerG;

    private View secondLayerView;
    private ImageView viewTouchTutorial,viewRadioTutorial,viewSpeedTutorial,
            viewFileTutorial,viewExternalTutorial,viewSettingsTutorial,viewPaidTutorial;

    /**
     * Schedules mUpdateLayoutVisibility, the overlay auto-hide. Callers remove any pending run
     * before posting, so at most one hide is queued.
     */
    private Handler mHandler = new Handler();
    /**
     * Carries the timed tutorial chain. onStop drops everything queued on it, so no tutorial step
     * fires after the screen is stopped.
     */
    private final Handler tutorialHandler = new Handler();
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created only on paid builds in chooseGL; every use checks paid and null first.
     */
    private SensorHandlerGL2 sensorHandlerGL2=null;
    Animation animation;
    boolean playButtonPressed=false;
    ConstraintLayout constr2,constr3 ;
    final int requestCode = 47;
    /**
     * Set just before this screen is left through back or another screen of the app, so onPause
     * does not pause the music. onResume clears both.
     */
    boolean backChosen=false,startingNewActivities=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared SettingsHandlerAlien.currentActivity to 1 before the settings handler
        // for this screen is built below.
        SettingsHandlerAlien.currentActivity=1;

        // Time-seeded generator whose only user here is getChooser.
        rand=new Random(System.currentTimeMillis());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The settings screens keep their values in the default preferences.
        settingsreal = PreferenceManager.getDefaultSharedPreferences(this);
        // Unregistered in onDestroy. Each change is forwarded to settingsHandler.valuesOnChange.
        settingsreal.registerOnSharedPreferenceChangeListener(this);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held. It is held
        // without a timeout, so each acquire in onResume needs the release in onPause.
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        // Must be created before the resetPlayButton calls below, because they post on it.
        handler = new Handler();

        // Two delayed icon refreshes, at 300 ms and 1000 ms. Each reads the playback state at the
        // moment it runs. The button does not exist until onStart runs setListeners, and the null
        // check skips any refresh that comes before that.
        resetPlayButton(300);
        resetPlayButton(1000);

        // The in-app billing handler exists only on unpaid builds; onDestroy cleans it up when it
        // is non-null.
        if(!paid){
            inappHandlerG=new InappHandler(this);
        }

        settingsHandler = new SettingsHandlerAlien(this,true);
        // Applies the stored settings once. Later changes arrive through
        // onSharedPreferenceChanged.
        settingsHandler.valuesOnCreate();

        startOtherActivities=false;
        // File playback is set up only when music is allowed, no visual has been started yet and
        // the shared handler exists.
        if(musicAllowed && !visualStarted && musicHandlerRadio!=null){
            musicHandlerRadio.initializeFilePlaying();
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if(!paid){
            animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translation);
        }


    }

    /**
     * Shows the hint for currentFtueState, which holds a MainMenuActivity.FTUEStates name. It runs
     * from work after setListeners, so the button and hint fields are already set. A null state
     * shows nothing. Some states wait for the user: the touch step ends in onTouch and the radio
     * step ends when the radio button is clicked. From FILE_PLAYING on, each step is a timed call
     * on tutorialHandler that advances the queue and calls the next step, so entering at a later
     * state joins the chain at that point.
     */
    private void initTutorial(){
        if(currentFtueState==null){
            return;
        }
        // The controls are hidden (GONE), not just disabled, so only the touch hint shows. The
        // first ACTION_DOWN in onTouch brings them back.
        if (currentFtueState.equals(MainMenuActivity.FTUEStates.TOUCHSCREEN_TUTORIAL.name())) {
            if (secondLayerView != null) {
                secondLayerView.setVisibility(View.VISIBLE);
                imgBtnSettings.setVisibility(View.GONE);
                imgBtnBack.setVisibility(View.GONE);
                imgBtnPrev.setVisibility(View.GONE);
                imgBtnNext.setVisibility(View.GONE);
                imgBtnPlus.setVisibility(View.GONE);
                imgBtnMinus.setVisibility(View.GONE);
                imgBtnPlist.setVisibility(View.GONE);
                imgBtnSettings.setVisibility(View.GONE);
                imgBtnGyro.setVisibility(View.GONE);
                imgBtnRadio.setVisibility(View.GONE);
                imgBtnPlay.setVisibility(View.GONE);
                constr2.setVisibility(View.GONE);
                constr3.setVisibility(View.GONE);

                viewTouchTutorial.setVisibility(View.VISIBLE);
                viewFileTutorial.setVisibility(View.GONE);
                viewRadioTutorial.setVisibility(View.GONE);
                viewSpeedTutorial.setVisibility(View.GONE);
                viewExternalTutorial.setVisibility(View.GONE);
                viewSettingsTutorial.setVisibility(View.GONE);
                viewPaidTutorial.setVisibility(View.GONE);
            }
        } else if (currentFtueState.equals(MainMenuActivity.FTUEStates.RADIO_TUTORIAL.name())) {
            imgBtnSettings.setEnabled(false);
            imgBtnBack.setEnabled(false);
            imgBtnPlus.setEnabled(false);
            imgBtnMinus.setEnabled(false);
            imgBtnSettings.setEnabled(false);
            imgBtnGyro.setEnabled(false);
            imgBtnRadio.setEnabled(true);

            viewTouchTutorial.setVisibility(View.GONE);
            viewFileTutorial.setVisibility(View.GONE);
            viewRadioTutorial.setVisibility(View.VISIBLE);
            viewSpeedTutorial.setVisibility(View.GONE);
            viewExternalTutorial.setVisibility(View.GONE);
            viewSettingsTutorial.setVisibility(View.GONE);
            viewPaidTutorial.setVisibility(View.GONE);
        }
        else if (currentFtueState.equals(MainMenuActivity.FTUEStates.RADIO_ACTIVITY.name())) {
            secondLayerView.setVisibility(View.VISIBLE);
            imgBtnSettings.setEnabled(false);
            imgBtnBack.setEnabled(false);
            imgBtnPlus.setEnabled(false);
            imgBtnMinus.setEnabled(false);
            imgBtnSettings.setEnabled(false);
            imgBtnGyro.setEnabled(false);
            imgBtnRadio.setEnabled(true);

            viewTouchTutorial.setVisibility(View.GONE);
            viewFileTutorial.setVisibility(View.GONE);
            viewRadioTutorial.setVisibility(View.VISIBLE);
            viewSpeedTutorial.setVisibility(View.GONE);
            viewExternalTutorial.setVisibility(View.GONE);
            viewSettingsTutorial.setVisibility(View.GONE);
            viewPaidTutorial.setVisibility(View.GONE);
        }
        else if (currentFtueState.equals(MainMenuActivity.FTUEStates.FILE_PLAYING.name())) {
            if(secondLayerView!=null){
                secondLayerView.setVisibility(View.VISIBLE);
                imgBtnSettings.setEnabled(false);
                imgBtnBack.setEnabled(false);
                imgBtnPlus.setEnabled(false);
                imgBtnMinus.setEnabled(false);
                imgBtnSettings.setEnabled(false);
                imgBtnGyro.setEnabled(false);
                imgBtnRadio.setEnabled(false);

                viewTouchTutorial.setVisibility(View.GONE);
                viewRadioTutorial.setVisibility(View.GONE);
                viewFileTutorial.setVisibility(View.VISIBLE);
                viewSpeedTutorial.setVisibility(View.GONE);
                viewExternalTutorial.setVisibility(View.GONE);
                viewSettingsTutorial.setVisibility(View.GONE);
                viewPaidTutorial.setVisibility(View.GONE);
                // After 4500 ms the file hint is hidden, the queue moves one step on and the speed
                // step starts.
                tutorialHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewFileTutorial.setVisibility(View.GONE);
                        tutorialNextStep(viewFileTutorial,editor);
                        speedStep();
                    }
                }, 4500);
            }
        }else if (currentFtueState.equals(MainMenuActivity.FTUEStates.SPEED.name())) {
            speedStep();
        }else if (currentFtueState.equals(MainMenuActivity.FTUEStates.EXTERNAL.name())) {
            externalStep();
        }else if (currentFtueState.equals(MainMenuActivity.FTUEStates.SETTINGS.name())) {
            settingsStep();
        }else if (currentFtueState.equals(MainMenuActivity.FTUEStates.PAID.name())) {
            paidStep();
        }else if (currentFtueState.equals(MainMenuActivity.FTUEStates.END_TUTORIAL.name())) {
            // Each hint is hidden behind a null check, because findViewById returns null for ids
            // absent from the inflated layout.
            if (viewTouchTutorial != null)
                viewTouchTutorial.setVisibility(View.GONE);
            if (viewRadioTutorial != null)
                viewRadioTutorial.setVisibility(View.GONE);
            if (viewFileTutorial != null)
                viewFileTutorial.setVisibility(View.GONE);
            if (viewSpeedTutorial != null)
                viewSpeedTutorial.setVisibility(View.GONE);
            if (viewExternalTutorial != null)
                viewExternalTutorial.setVisibility(View.GONE);
            if (viewSettingsTutorial != null)
                viewSettingsTutorial.setVisibility(View.GONE);
            if (viewPaidTutorial != null)
                viewPaidTutorial.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves only plus and minus enabled so the speed controls can be tried. After 4000 ms the
     * queue advances and externalStep follows. Without the overlay the whole step is skipped and
     * the chain stops here.
     */
    private void speedStep() {
        if (secondLayerView != null) {
            secondLayerView.setVisibility(View.VISIBLE);

            imgBtnSettings.setEnabled(false);
            imgBtnBack.setEnabled(false);
            imgBtnPrev.setEnabled(false);
            imgBtnNext.setEnabled(false);
            imgBtnPlus.setEnabled(true);
            imgBtnMinus.setEnabled(true);
            imgBtnPlist.setEnabled(false);
            imgBtnSettings.setEnabled(false);
            imgBtnGyro.setEnabled(false);
            imgBtnRadio.setEnabled(false);
            imgBtnPlay.setEnabled(false);

            viewTouchTutorial.setVisibility(View.GONE);
            viewRadioTutorial.setVisibility(View.GONE);
            viewFileTutorial.setVisibility(View.GONE);
            viewSpeedTutorial.setVisibility(View.VISIBLE);
            viewExternalTutorial.setVisibility(View.GONE);
            viewSettingsTutorial.setVisibility(View.GONE);
            viewPaidTutorial.setVisibility(View.GONE);
            viewPaidTutorial.setVisibility(View.GONE);
            tutorialHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewSpeedTutorial.setVisibility(View.GONE);
                    tutorialNextStep(viewSpeedTutorial, editor);
                    externalStep();
                }
            }, 4000);
        }
    }

    /**
     * Enables every control again and shows the external hint for 9000 ms. The queue then advances
     * with viewExternalTutorial and settingsStep follows.
     */
    private void externalStep() {
            if (secondLayerView != null) {
                secondLayerView.setVisibility(View.VISIBLE);

                imgBtnSettings.setEnabled(true);
                imgBtnBack.setEnabled(true);
                imgBtnPrev.setEnabled(true);
                imgBtnNext.setEnabled(true);
                imgBtnPlus.setEnabled(true);
                imgBtnMinus.setEnabled(true);
                imgBtnPlist.setEnabled(true);
                imgBtnSettings.setEnabled(true);
                imgBtnGyro.setEnabled(true);
                imgBtnRadio.setEnabled(true);
                imgBtnPlay.setEnabled(true);

                viewTouchTutorial.setVisibility(View.GONE);
                viewRadioTutorial.setVisibility(View.GONE);
                viewFileTutorial.setVisibility(View.GONE);
                viewSpeedTutorial.setVisibility(View.GONE);
                viewExternalTutorial.setVisibility(View.VISIBLE);
                viewSettingsTutorial.setVisibility(View.GONE);
                viewPaidTutorial.setVisibility(View.GONE);
                tutorialHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewSpeedTutorial.setVisibility(View.GONE);
                        tutorialNextStep(viewExternalTutorial,editor);
                        settingsStep();
                    }
                }, 9000);
            }


    }

    /**
     * Only swaps the visible hint; controls keep the enabled state that externalStep left. After
     * 5000 ms the queue advances and paidStep follows.
     */
    private void settingsStep() {
        if (secondLayerView != null) {
            secondLayerView.setVisibility(View.VISIBLE);

            viewTouchTutorial.setVisibility(View.GONE);
            viewRadioTutorial.setVisibility(View.GONE);
            viewFileTutorial.setVisibility(View.GONE);
            viewSpeedTutorial.setVisibility(View.GONE);
            viewExternalTutorial.setVisibility(View.GONE);
            viewSettingsTutorial.setVisibility(View.VISIBLE);
            viewPaidTutorial.setVisibility(View.GONE);
            tutorialHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewSpeedTutorial.setVisibility(View.GONE);
                    tutorialNextStep(viewSettingsTutorial,editor);
                    paidStep();
                }
            }, 5000);
        }
    }

    /**
     * If settingsStarted is true when the 5500 ms timer fires, the step neither advances nor ends.
     * currentFtueState then stays PAID, so the next onStart runs this step again through
     * initTutorial.
     */
    private void paidStep() {
        if (secondLayerView != null) {
            secondLayerView.setVisibility(View.VISIBLE);

            viewTouchTutorial.setVisibility(View.GONE);
            viewRadioTutorial.setVisibility(View.GONE);
            viewFileTutorial.setVisibility(View.GONE);
            viewSpeedTutorial.setVisibility(View.GONE);
            viewExternalTutorial.setVisibility(View.GONE);
            viewSettingsTutorial.setVisibility(View.GONE);
            viewPaidTutorial.setVisibility(View.VISIBLE);
            tutorialHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!settingsStarted){
                        viewPaidTutorial.setVisibility(View.GONE);
                        tutorialNextStep(viewPaidTutorial,editor);
                        endStep();
                    }
                }
            }, 5500);
        }
    }

    /**
     * Closes the tutorial: hides the overlay and the paid hint, and makes every control visible
     * and enabled again. Back is disabled first and enabled again only inside the overlay branch.
     */
    private void endStep() {

        imgBtnBack.setEnabled(false);
        if(secondLayerView!=null){
            secondLayerView.setVisibility(View.GONE);
            viewPaidTutorial.setVisibility(View.GONE);

            imgBtnSettings.setVisibility(View.VISIBLE);
            imgBtnBack.setVisibility(View.VISIBLE);
            imgBtnPrev.setVisibility(View.VISIBLE);
            imgBtnNext.setVisibility(View.VISIBLE);
            imgBtnPlus.setVisibility(View.VISIBLE);
            imgBtnMinus.setVisibility(View.VISIBLE);
            imgBtnPlist.setVisibility(View.VISIBLE);
            imgBtnSettings.setVisibility(View.VISIBLE);
            imgBtnGyro.setVisibility(View.VISIBLE);
            imgBtnRadio.setVisibility(View.VISIBLE);
            imgBtnPlay.setVisibility(View.VISIBLE);
            constr2.setVisibility(View.VISIBLE);
            constr3.setVisibility(View.VISIBLE);

            imgBtnBack.setEnabled(true);
            imgBtnPrev.setEnabled(true);
            imgBtnNext.setEnabled(true);
            imgBtnPlus.setEnabled(true);
            imgBtnMinus.setEnabled(true);
            imgBtnPlist.setEnabled(true);
            imgBtnSettings.setEnabled(true);
            imgBtnGyro.setEnabled(true);
            imgBtnRadio.setEnabled(true);
            imgBtnPlay.setEnabled(true);
        }
    }

    /**
     * Advances the first-run queue. It clears the animation on the given hint and makes it
     * INVISIBLE, removes the head of MainMenuActivity.statesQueue, and stores the new head's name
     * under sharedPrefName so the step survives a restart. For example, with the queue
     * [FILE_PLAYING, SPEED, EXTERNAL], FILE_PLAYING is removed, and "SPEED" is both stored and
     * returned. When nothing follows, the editor is still applied but neither the stored value nor
     * currentFtueState changes.
     */
    static String tutorialNextStep(ImageView view, SharedPreferences.Editor editor) {
        String nextTutorialString="";
        if(view!=null){
            view.clearAnimation();
            view.setVisibility(View.INVISIBLE);
        }

        // peek followed by remove(Object) takes out the head, because remove deletes the first
        // element equal to it.
        MainMenuActivity.FTUEStates removedState = MainMenuActivity.statesQueue.peek();
        MainMenuActivity.statesQueue.remove(removedState);

        MainMenuActivity.FTUEStates nextState = MainMenuActivity.statesQueue.peek();
        if(nextState!=null) {
            nextTutorialString = nextState.name();
            if (nextTutorialString != null) {
                editor.putString(MainMenuActivity.sharedPrefName, nextTutorialString);
            }
        }
        // apply writes asynchronously, so the in-memory currentFtueState set below is what this
        // screen reads next.
        editor.apply();
        if(nextState!=null)
            currentFtueState = nextTutorialString;

        return currentFtueState;

    }

    /**
     * Posts a one-off refresh of the play icon after time ms: pause icon while a file plays in
     * STARTED, play icon otherwise. The null check covers runs before setListeners has found
     * imgBtnPlay.
     */
    private void resetPlayButton(long time) {

        Runnable updatePlayButton = new Runnable() {
            @Override
            public void run() {
                if(imgBtnPlay!=null && musicHandlerRadio!=null){
                    if(!RadioActivity.radioChosen && MusicHandlerRadio.state==MusicHandlerRadio.STARTED){
                        imgBtnPlay.setImageResource(R.drawable.btn_pause);
                    }
                    else{
                        imgBtnPlay.setImageResource(R.drawable.btn_play);
                    }
                }
            }
        };
        // Posted on the main-thread handler, so the icon is changed on the UI thread.
        handler.postDelayed(updatePlayButton, time);
    }

    /**
     * Draws with RandomLibrary.Intervall on rand between 0 and 50 and divides by 10 using integer
     * division, so a draw of 37 gives 3. If the result equals a, it draws again, so the value
     * returned always differs from a.
     */
    private int getChooser(int a){
        int g=RandomLibrary.Intervall(rand,0,50);
        g/=10;
        if(g==a){
            return getChooser(g);
        }
        else{
            return g;
        }
    }

    /**
     * Pausing from STARTED moves to PAUSED and sets pressedPause, so onResume will not restart
     * playback. If MediaPlayer.pause throws IllegalStateException, state becomes 8. Any other
     * state starts the first song (index 0) rather than resuming.
     */
    void playOrPause(){
        // While the radio is chosen, this branch is skipped even in STARTED. A tap then goes to
        // the else branch and starts file song 0.
        if(!RadioActivity.radioChosen && MusicHandlerRadio.state==MusicHandlerRadio.STARTED){
            try{
                MyService.instance.PauseExoplayer();
                MusicHandlerRadio.state=MusicHandlerRadio.PAUSED;
                imgBtnPlay.setImageResource(R.drawable.btn_play);
                pressedPause=true;
            }
            catch(IllegalStateException e){
                // The state is set to ERROR; pressedPause and the icon are left as they were.
                MusicHandlerRadio.state=MusicHandlerRadio.ERROR;
            }
        }
        else{
            // The first song restarts with the pause icon shown. pressedPause is cleared so that
            // later onPause and onResume calls handle playback again.
            musicHandlerRadio.prepareFilePlaying(0, true);
            pressedPause=false;
            imgBtnPlay.setImageResource(R.drawable.btn_pause);
        }
    }

    /**
     * Finds every control in the overlay that chooseGL added, so it must run after chooseGL;
     * findViewById searches the whole content, including the added overlay. Listeners that open
     * other screens set startingNewActivities first, so onPause keeps the music playing. The
     * single bundle is shared by plus and minus, and each tap overwrites CONTENT_TYPE before
     * logging.
     */
    private void setListeners() {
        final Bundle bundle = new Bundle();

        imgBtnPlay = findViewById(R.id.imgBtnPlay);
        imgBtnNext = findViewById(R.id.imgBtnNext);
        imgBtnPrev = findViewById(R.id.imgBtnPrev);
        imgBtnMinus = findViewById(R.id.imageButtonMinus);
        imgBtnPlus = findViewById(R.id.imageButtonPlus);
        imgBtnPlist = findViewById(R.id.imgBtnPlist);
        imgBtnSettings = findViewById(R.id.imgBtnSettings);
        imgBtnSettings.setImageResource(R.drawable.ic_settings);
        imgBtnBack = findViewById(R.id.imgBtnBack);
        imgBtnGyro = findViewById(R.id.imageButton);
        imgBtnRadio = findViewById(R.id.imageButtonRadio);

        viewTouchTutorial = findViewById(R.id.touchtutorialView);
        viewRadioTutorial = findViewById(R.id.radioTut);
        viewSpeedTutorial = findViewById(R.id.speedtut);
        viewFileTutorial = findViewById(R.id.filetutor);
        viewExternalTutorial = findViewById(R.id.externaltut);
        viewSettingsTutorial = findViewById(R.id.settut);
        viewPaidTutorial = findViewById(R.id.paidtut);

        constr2 = findViewById(R.id.constraintLayout2);
        constr3 = findViewById(R.id.constraintLayout3);

        // Sets only the play icon. In STARTED the icon is left as it is, and the delayed
        // resetPlayButton runs switch it to pause.
        if(MusicHandlerRadio.state!=MusicHandlerRadio.STARTED)
            imgBtnPlay.setImageResource(R.drawable.btn_play);

        if (imgBtnGyro != null) {
            imgBtnGyro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startingNewActivities=true;
                    Intent intent = new Intent(getBaseContext(), GyroSettings.class);
                    startActivity(intent);

                }
            });
        }
        if (imgBtnRadio != null) {
            imgBtnRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On unpaid builds, a radio tap during RADIO_TUTORIAL advances the queue
                    // before RadioActivity opens.
                    if(!paid){
                        if (currentFtueState != null) {
                            if (currentFtueState.equals(MainMenuActivity.FTUEStates.RADIO_TUTORIAL.name())) {
                                tutorialNextStep(viewRadioTutorial,editor);
                            }
                        }
                    }
                    startingNewActivities=true;
                    Intent intent;
                    intent = new Intent(getApplicationContext(), RadioActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (imgBtnPlay!= null) {
            imgBtnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When there is no handler or song list, the tap only restarts the overlay
                    // hide timer below.
                    if (musicHandlerRadio != null && musicHandlerRadio.songsList != null){
                        if(musicHandlerRadio.songsList.size()!= 0){
                            playOrPause();
                        }
                        else {
                            Toast.makeText(getApplicationContext(),
                                    "No music files in sdcard", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Keeps the overlay on screen for another 5000 ms after each tap.
                    setLayout();
                }
            });
        }

        if (imgBtnNext != null) {
            imgBtnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (musicHandlerRadio != null && musicHandlerRadio.songsList != null){
                        if(musicHandlerRadio.songsList.size()!= 0){
                            // check if next song is there or not
                            if(musicHandlerRadio.currentSongIndex < (musicHandlerRadio.songsList.size() - 1)){
                                musicHandlerRadio.prepareFilePlaying(musicHandlerRadio.currentSongIndex + 1, true);
                                musicHandlerRadio.currentSongIndex = musicHandlerRadio.currentSongIndex + 1;
                            }else{
                                // play first song
                                musicHandlerRadio.prepareFilePlaying(0, true);
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(),
                                    "No music files in sdcard", Toast.LENGTH_SHORT).show();
                        }
                    }
                    setLayout();
                }

            });
        }

        if (imgBtnPrev != null) {
            imgBtnPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (musicHandlerRadio != null && musicHandlerRadio.songsList != null){
                        if(musicHandlerRadio.songsList.size()!= 0) {
                            // check if previous song is there or not
                            if(musicHandlerRadio.currentSongIndex > 0){
                                musicHandlerRadio.prepareFilePlaying(musicHandlerRadio.currentSongIndex - 1, true);
                                musicHandlerRadio.currentSongIndex = musicHandlerRadio.currentSongIndex - 1;
                            }else{
                                // play last song
                                musicHandlerRadio.prepareFilePlaying(musicHandlerRadio.songsList.size() - 1, true);
                            }
                            // Only the previous button sets the pause icon after changing songs.
                            imgBtnPlay.setImageResource(R.drawable.btn_pause);
                        }
                        else {
                            Toast.makeText(getApplicationContext(),
                                    "No music files in sdcard", Toast.LENGTH_SHORT).show();
                        }
                    }
                    setLayout();
                }
            });
        }


        if (imgBtnPlist != null) {
            imgBtnPlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels the pending hide so the overlay stays visible while the playlist is
                    // open. No new hide is posted here.
                    mHandler.removeCallbacks(mUpdateLayoutVisibility);
                    if (musicHandlerRadio != null && musicHandlerRadio.songsList != null){
                        if(musicHandlerRadio.songsList.size()!= 0) {
                            // Launch Song List
                            Intent myIntent = new Intent(getApplicationContext()
                                    , PlayListActivity.class);
                            try {
                                // The chosen song comes back through onActivityResult, which looks
                                // at the result code rather than this request code.
                                startActivityForResult(myIntent, 999);
                            } catch (ActivityNotFoundException e) {

                                e.printStackTrace();
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(),
                                    "No music files in sdcard", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the exit as a back press so onPause keeps the music playing. onBackPressed
                // sets the same flag.
                backChosen=true;
                onBackPressed();
            }
        });

        // Each tap keeps the overlay up, speeds up the current visual if one exists, and logs a
        // SELECT_CONTENT event with CONTENT_TYPE "Speed up".
        imgBtnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayout();
                if(currentTVisual !=null)
                    currentTVisual.increaseSpeed();

                if(bundle!=null)
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Speed up");

                if(mFirebaseAnalytics!=null && bundle!=null)
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });


        // Mirrors the plus button, with decreaseSpeed and the label "Speed down".
        imgBtnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLayout();
                if(currentTVisual !=null)
                    currentTVisual.decreaseSpeed();
                if(bundle!=null)
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Speed down");
                if(mFirebaseAnalytics!=null && bundle!=null)
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            }
        });

        imgBtnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSettings();
            }
        });



        if(setPlay){
            imgBtnPlay.setImageResource(R.drawable.btn_play);
            setPlay=false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so each return from a stopped state builds a new GL surface and
        // overlay and sets the listeners again.
        work();

    }

    /**
     * The order matters: chooseGL creates the views, setListeners finds them, and only then can
     * the tutorial code touch them. Paid builds hide every hint instead of running the tutorial.
     */
    private void work() {

        chooseGL();
        setListeners();


        if(!paid){
            initTutorial();
        }else{
            viewTouchTutorial.setVisibility(View.GONE);
            viewFileTutorial.setVisibility(View.GONE);
            viewRadioTutorial.setVisibility(View.GONE);
            viewSpeedTutorial.setVisibility(View.GONE);
            viewExternalTutorial.setVisibility(View.GONE);
            viewSettingsTutorial.setVisibility(View.GONE);
            viewPaidTutorial.setVisibility(View.GONE);

        }
    }

    /**
     * The visuals listed here get an OpenGL ES 2.0 context with an RGBA 8-8-8-8 config, 16-bit
     * depth and no stencil. Any other visual gets an ES 1.x context with the default config. Both
     * branches keep the EGL context on pause, route touch and keys to this activity, and use a new
     * AstralRenderer. The visual itself is attached later, in onResume.
     */
    private void chooseGL() {
        if(currentTVisual instanceof ShapeshiftingBlob ||
                currentTVisual instanceof MorphingTunnelVisualizer ||
                currentTVisual instanceof Runner_In_The_UFO_GL2 ||
                currentTVisual instanceof InterdimensionalTunnel_GL2 ||
                currentTVisual instanceof Morphing_Galaxy_GL2 ||
                currentTVisual instanceof Leaf_Morph_GL2 ||
                currentTVisual instanceof Dimension_Shift_GL2 ||
                currentTVisual instanceof Telepathic_Propeller_GL2 ||
                currentTVisual instanceof Pulsating_Galaxy_GL2 ||
                currentTVisual instanceof Alien_Hypnotizer_GL2 ||
                currentTVisual instanceof Pulsating_Galaxy_GL2 ||
                currentTVisual instanceof Radio_Wave_Flight_GL2||
                currentTVisual instanceof MagicLotusJourneyGL2 ||
                currentTVisual instanceof Cosmic_Journey_GL2){
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setPreserveEGLContextOnPause(true);
            glSurfaceView.setOnTouchListener(this);
            glSurfaceView.setOnKeyListener(this);

            renderer = new AstralRenderer();

            // GLSurfaceView needs the client version and config chooser set before setRenderer,
            // which starts the render thread.
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

            glSurfaceView.setRenderer(renderer);

            setContentView(glSurfaceView);
        } else {


            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setEGLContextClientVersion(1);
            glSurfaceView.setPreserveEGLContextOnPause(true);
            glSurfaceView.setOnTouchListener(this);
            glSurfaceView.setOnKeyListener(this);

            renderer = new AstralRenderer();

            glSurfaceView.setRenderer(renderer);

            setContentView(glSurfaceView);
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Inflated with no parent and added on top of the GL surface at full size, so the controls
        // draw over the visual.
        secondLayerView = LayoutInflater.from(this).inflate(R.layout.gl_layout_free, null, false);
        addContentView(secondLayerView, params);

        // The overlay starts hidden on paid builds, when there is no tutorial state, and at
        // END_TUTORIAL. It stays visible while a tutorial step is running.
        if(!paid){
            if (currentFtueState != null) {
                if (currentFtueState.equals(MainMenuActivity.FTUEStates.END_TUTORIAL.name())) {
                    secondLayerView.setVisibility(View.GONE);
                }
            }
            else{
                secondLayerView.setVisibility(View.GONE);
            }
        }
        else if (paid){
            secondLayerView.setVisibility(View.GONE);
        }

        // Paid builds only. Every visual base (GL2Visual, GL2VisualAFX, GL2VisualAlien) takes the
        // handler through ThreeDVisualAFX.
        if (paid) {
            sensorHandlerGL2 = new SensorHandlerGL2(getPackageManager(), (SensorManager) getSystemService(Context.SENSOR_SERVICE));
            currentTVisual.setSensorHandlerGL2(sensorHandlerGL2);
        }

    }

    public void goToSettings() {
        startingNewActivities=true;
        startActivity(new Intent(GLActivity.this, ExtraSettings.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops queued tutorial steps. The next onStart resumes the chain at the stored
        // currentFtueState through initTutorial.
        tutorialHandler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Thread.yield();
        // On paid builds, sensor listeners are released whenever the screen pauses; onResume
        // registers them again if the gyroscope is enabled.
        if (paid)
            if (sensorHandlerGL2 != null) {
                sensorHandlerGL2.unRegisterSensorListeners();
            }

        // Pairs with the acquire in onResume.
        mWakeLock.release();
        // Pauses the GL render thread; onResume restarts it.
        glSurfaceView.onPause();
        // The visualizer is released on every pause and created again in onResume.
        if(visualizerHandler != null){
            visualizerHandler.release();
            visualizerHandler = null;
        }

        // Auto-pauses only when the user has not paused and the screen is not being left through
        // back or another screen of the app. For example, pressing Home during a STARTED file
        // pauses it, and onResume then resumes it.
        if(musicHandlerRadio != null && !pressedPause && !backChosen && !startingNewActivities){
            if(MusicHandlerRadio.state == MusicHandlerRadio.STARTED && ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null){
                try{
                    MyService.instance.PauseExoplayer();
                    MusicHandlerRadio.state=MusicHandlerRadio.PAUSED;
                    imgBtnPlay.setImageResource(R.drawable.btn_play);
                }
                catch(IllegalStateException e){
                    MusicHandlerRadio.state=MusicHandlerRadio.ERROR;
                }
            }
        }

    }

    /**
     * Clears the leave flags set before onPause. Music that onPause paused is restarted
     * unless the user paused it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        backChosen=false;
        startingNewActivities=false;
        // Released again in onPause, so each resume holds the lock exactly once.
        mWakeLock.acquire();
        glSurfaceView.onResume();
        // Publishes this activity as the shared base activity, through its IBaseActivity methods
        // such as getContext.
        MainMenuActivity.g_BaseActivity = this;
        // Nothing else feeds the visual with the FFT of what plays (output mix) on this screen.
        if(musicAllowed) visualizerHandler = new VisualizerHandler(this);

        // Resumes only a PAUSED player that has an ExoPlayer instance and that the user did not
        // pause. After a tap on pause, pressedPause is true and playback stays paused.
        if(musicHandlerRadio != null && !pressedPause){
            if(MusicHandlerRadio.state == MusicHandlerRadio.PAUSED && ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null){
                try{
                    MyService.instance.ResumeExoplayer();
                    MusicHandlerRadio.state=MusicHandlerRadio.STARTED;
                    // While the radio is chosen, the file play icon is left unchanged.
                    if(!RadioActivity.radioChosen)
                        imgBtnPlay.setImageResource(R.drawable.btn_pause);
                }
                catch(IllegalStateException e){
                    MusicHandlerRadio.state = MusicHandlerRadio.ERROR;
                }
            }
        }

        Thread.yield();
        // renderer always exists here, because onStart ran chooseGL. initialize runs only while
        // inited is false, so a visual already set up is not initialized again.
        if (currentTVisual != null) {
            if (!currentTVisual.inited) {
                currentTVisual.initialize();
            }
            renderer.setCurrentVisual(currentTVisual);
        }

        // The hide timer is always posted, so the overlay hides 5000 ms after a resume, subject to
        // the tutorial rules in mUpdateLayoutVisibility.
        if (MainMenuView.visuals != null )
            mHandler.removeCallbacks(mUpdateLayoutVisibility);
        mHandler.postDelayed(mUpdateLayoutVisibility, 5000);

        // Applies the gyroscope preference on each resume of a paid build.
        if (paid)
            if (sensorHandlerGL2 != null) {
                if (enableGyroscope)
                    sensorHandlerGL2.registerSensorListeners();
                else
                    sensorHandlerGL2.unRegisterSensorListeners();
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (paid)
            if (sensorHandlerGL2 != null) {
                sensorHandlerGL2.destroyThis();
                sensorHandlerGL2 = null;
            }
        if(inappHandlerG!=null)
            inappHandlerG.cleanUp();
        settingsreal.unregisterOnSharedPreferenceChangeListener(this);
        // Clears the static reference only if the button belongs to this instance, so this
        // destroyed screen's views are not kept alive and a newer instance's button is left alone.
        if (imgBtnPlay != null && imgBtnPlay.getContext() == this)
            imgBtnPlay = null;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a resultCode of 999 is acted on. The songIndex extra becomes the current index, the
        // pause icon is shown and that song is started.
        if(resultCode == 999){
            musicHandlerRadio.currentSongIndex = data.getExtras().getInt("songIndex");
            imgBtnPlay.setImageResource(R.drawable.btn_pause);

            musicHandlerRadio.prepareFilePlaying(musicHandlerRadio.currentSongIndex, true);
        }
    }

    /**
     * Shows the overlay and restarts the 5000 ms hide timer. Removing the pending hide before
     * posting keeps at most one queued.
     */
    private void setLayout() {
        if (secondLayerView != null) {
            secondLayerView.setVisibility(View.VISIBLE);
        }
        if(mHandler != null && mUpdateLayoutVisibility != null){
            mHandler.removeCallbacks(mUpdateLayoutVisibility);
            mHandler.postDelayed(mUpdateLayoutVisibility, 5000);
        }
    }
    /**
     * The same rule as in chooseGL: on unpaid builds the overlay is hidden only at END_TUTORIAL or
     * when there is no tutorial state, so it stays up during a running tutorial.
     */
    private Runnable mUpdateLayoutVisibility = new Runnable() {
        public void run() {
            if(!paid){
                if (currentFtueState != null) {
                    if (currentFtueState.equals(MainMenuActivity.FTUEStates.END_TUTORIAL.name())) {
                        secondLayerView.setVisibility(View.GONE);
                    }
                }
                else{
                    secondLayerView.setVisibility(View.GONE);
                }
            }
            else if (paid){
                secondLayerView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Returning false leaves every key unhandled by the surface, so back still reaches
        // onKeyDown and onBackPressed.
        return false;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {

        // The mask strips the pointer index, so a second finger's ACTION_POINTER_DOWN does not
        // count as ACTION_DOWN; only the first press acts. A pending hide is cancelled first.
        // Outside a tutorial, a press toggles the overlay, and showing it posts a new 5000 ms
        // hide.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeCallbacks(mUpdateLayoutVisibility);
                if(!paid){
                    if (currentFtueState != null) {
                        if (currentFtueState.equals(MainMenuActivity.FTUEStates.END_TUTORIAL.name())) {
                            if (secondLayerView.getVisibility() == View.GONE) {
                                secondLayerView.setVisibility(View.VISIBLE);
                                mHandler.postDelayed(mUpdateLayoutVisibility, 5000);
                            } else {
                                secondLayerView.setVisibility(View.GONE);
                            }
                        }
                        else if (currentFtueState.equals(MainMenuActivity.FTUEStates.TOUCHSCREEN_TUTORIAL.name())) {
                            imgBtnSettings.setVisibility(View.VISIBLE);
                            imgBtnBack.setVisibility(View.VISIBLE);
                            imgBtnPrev.setVisibility(View.VISIBLE);
                            imgBtnNext.setVisibility(View.VISIBLE);
                            imgBtnPlus.setVisibility(View.VISIBLE);
                            imgBtnMinus.setVisibility(View.VISIBLE);
                            imgBtnPlist.setVisibility(View.VISIBLE);
                            imgBtnSettings.setVisibility(View.VISIBLE);
                            imgBtnGyro.setVisibility(View.VISIBLE);
                            imgBtnRadio.setVisibility(View.VISIBLE);
                            imgBtnPlay.setVisibility(View.VISIBLE);
                            constr2.setVisibility(View.VISIBLE);
                            constr3.setVisibility(View.VISIBLE);
                            viewTouchTutorial.setVisibility(View.GONE);
                            viewRadioTutorial.setVisibility(View.VISIBLE);

                            imgBtnSettings.setEnabled(false);
                            imgBtnBack.setEnabled(false);
                            imgBtnPrev.setEnabled(false);
                            imgBtnNext.setEnabled(false);
                            imgBtnPlus.setEnabled(false);
                            imgBtnMinus.setEnabled(false);
                            imgBtnPlist.setEnabled(false);
                            imgBtnSettings.setEnabled(false);
                            imgBtnGyro.setEnabled(false);

                            tutorialNextStep(viewTouchTutorial, editor);

                            imgBtnPlay.setEnabled(false);
                        }
                    }else{
                        if (secondLayerView.getVisibility() == View.GONE) {
                            secondLayerView.setVisibility(View.VISIBLE);
                            mHandler.postDelayed(mUpdateLayoutVisibility, 5000);
                        } else {
                            secondLayerView.setVisibility(View.GONE);
                        }
                    }
                }else{
                    if (secondLayerView.getVisibility() == View.GONE) {
                        secondLayerView.setVisibility(View.VISIBLE);
                        mHandler.postDelayed(mUpdateLayoutVisibility, 5000);
                    } else {
                        secondLayerView.setVisibility(View.GONE);
                    }
                }

                break;
            default:
                break;
        }


        // Returning true for every event makes the surface consume the whole gesture stream.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every second back press sets showCommercial. For example, starts goes from 0 to 1
            // with no change, then the next press sees 1, which is odd, and starts becomes 2.
            if (starts % 2 == 1) {
                showCommercial = true;
            }
            starts++;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        // Gives IBaseActivity users this activity as a Context.
        return this;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Fires for each default-preference change while the listener registered in onCreate is
        // active.
        settingsHandler.valuesOnChange(prefs);
    }

    @Override
    public void onBackPressed() {
        // On unpaid builds back only leaves when there is no tutorial state or the tutorial has
        // reached END_TUTORIAL; during a tutorial the press only sets backChosen.
        backChosen=true;
        if(!paid){
            if (currentFtueState != null) {
                if (currentFtueState.equals(MainMenuActivity.FTUEStates.END_TUTORIAL.name())) {
                    super.onBackPressed();
                }
            }
            else{
                super.onBackPressed();
            }
        }
        else{
            super.onBackPressed();
        }
    }
}
