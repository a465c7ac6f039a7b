/*
 * Shows a chosen OpenGL ES 2 visual on a Cast remote display, with a strip of two text lines laid
 * over it. onCreate turns MainMenuActivity.mCurrentCaroueselIndex into a visual number and passes
 * it to changeVisual. changeVisual builds a fresh GLSurfaceView, creates or reuses the visual and
 * its AstralRenderer, attaches a new sensor handler, reloads settings and rebuilds the text
 * overlay. The sensor handler and overlay layout are static so the static gyroChange and
 * artistChange can toggle them from elsewhere once changeVisual has run. onStart and onStop create
 * and release the music visualizer handler. The back key either moves the phone side to
 * CastRemoteDisplayActivity or tears that activity down.
 */
package astral.worldstriall.chromecast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.animations.Alien_Hypnotizer_GL2;
import astral.worldstriall.animations.AstralRenderer;
import astral.worldstriall.animations.Cosmic_Journey_GL2;
import astral.worldstriall.animations.Dimension_Shift_GL2;
import astral.worldstriall.animations.GL2Visual;
import astral.worldstriall.animations.GL2VisualAFX;
import astral.worldstriall.animations.GL2VisualAlien;
import astral.worldstriall.animations.InterdimensionalTunnel_GL2;
import astral.worldstriall.animations.Leaf_Morph_GL2;
import astral.worldstriall.animations.MagicLotusJourneyGL2;
import astral.worldstriall.animations.MorphingTunnelVisualizer;
import astral.worldstriall.animations.Morphing_Galaxy_GL2;
import astral.worldstriall.animations.Pulsating_Galaxy_GL2;
import astral.worldstriall.animations.Radio_Wave_Flight_GL2;
import astral.worldstriall.animations.Runner_In_The_UFO_GL2;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.animations.ShapeshiftingBlob;
import astral.worldstriall.animations.Telepathic_Propeller_GL2;
import astral.worldstriall.animations.ThreeDVisualAFX;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.SensorHandlerGL2;

import com.google.android.gms.cast.CastPresentation;

public class FirstScreenPresentation extends CastPresentation {

    /**
     * Number of the visual last passed to changeVisual, stored even when it matches none of the 0
     * to 12 cases.
     */
    public static int choosenVisual;
    /**
     * Overlay holding the two text lines; every changeVisual call rebuilds it, and artistChange
     * reads it, so artistChange needs at least one changeVisual to have run first.
     */
    static LinearLayout textViewsLayout;
    /**
     * Shared across instances so the static gyroChange can reach it; each visual switch replaces
     * it after unregistering the old one's listeners.
     */
    private static SensorHandlerGL2 sensorHandlerGL2;
    private final Context context;
    /**
     * Each visual and its renderer are cached for the life of this presentation, so switching back
     * to a visual reuses the same object instead of building and initializing it again.
     */
    private GL2VisualAFX leafMorphVisual;
    private GL2Visual magicLotusVisual;
    private GL2Visual shapeshiftingVisual;
    private GL2Visual runnerVisual;
    private GL2VisualAlien morphingGalaxyVisual;
    private GL2VisualAFX interdimensionalVisual;
    private GL2Visual alienHypnotizerVisual;
    private GL2VisualAlien pulsatingVisual;
    private GL2VisualAlien cosmicJourneyVisual;
    private GL2VisualAFX telepathicVisual;
    private GL2Visual radioWaveVisual;
    private GL2VisualAFX dimensionShiftVisual;
    private GL2VisualAFX morphingTunnelVisual;
    private SettingsHandlerAlien settingsHandler;
    private AstralRenderer shapeshiftingRenderer;
    private AstralRenderer leafMorphRenderer;
    private AstralRenderer magicLotusRenderer;
    private AstralRenderer runnerRenderer;
    private AstralRenderer morphingGalaxyRenderer;
    private AstralRenderer interdimensionalRenderer;
    private AstralRenderer alienHypnotizerRenderer;
    private AstralRenderer pulsatingRenderer;
    private AstralRenderer cosmicJourneyRenderer;
    private AstralRenderer telepathicRenderer;
    private AstralRenderer radioWaveRenderer;
    private AstralRenderer dimensionShiftRenderer;
    private AstralRenderer morphingTunnelRenderer;
    private VisualizerHandler visualizerHandler;
    /**
     * Visual currently attached to the surface, exposed through getChoosenTVisual.
     */
    private ThreeDVisualAFX choosenTVisual;

    public FirstScreenPresentation(Context context, Display display) {
        super(context, display);
        this.context = context;
        // The settings handler is created once here and reloaded through valuesOnCreate on every
        // visual switch.
        settingsHandler = new SettingsHandlerAlien(this.context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static cast flag is raised before changeVisual runs, so it is already set when
        // valuesOnCreate is called there.
        SettingsHandlerAlien.cast = true;
        int firstVis = setStartVisual();
        changeVisual(firstVis);
    }

    /**
     * Turns the main menu carousel position into the visual number that changeVisual expects. For
     * example, carousel index 0 gives 11, which changeVisual builds as Dimension_Shift_GL2, and
     * index 2 gives 1, the MagicLotusJourneyGL2 case. Index 9, and any index outside 0 to 12, hits
     * the default and returns 0, the Leaf_Morph_GL2 case.
     */
    private int setStartVisual() {
        int visual = 0;
        switch (MainMenuActivity.mCurrentCaroueselIndex) {
            case 0:
                visual = 11;
                break;
            case 1:
                visual = 2;
                break;
            case 2:
                visual = 1;
                break;
            case 3:
                visual = 7;
                break;
            case 4:
                visual = 10;
                break;
            case 5:
                visual = 8;
                break;
            case 6:
                visual = 4;
                break;
            case 7:
                visual = 3;
                break;
            case 8:
                visual = 9;
                break;
            case 10:
                visual = 12;
                break;
            case 11:
                visual = 6;
                break;
            case 12:
                visual = 5;
                break;
            default:
                break;
        }

        return visual;
    }

    public ThreeDVisualAFX getChoosenTVisual() {
        return choosenTVisual;
    }

    /**
     * Builds a vertical LinearLayout of two white, 10sp, single-line text views that end in an
     * ellipsis when too long, each centred with weight 0.5. addContentView stacks the layout over
     * the GL surface instead of replacing it, so this must run after setContentView, which would
     * otherwise remove it.
     */
    private LinearLayout CreateTextViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The views are built with the context of MainMenuActivity.g_BaseActivity, not the
        // presentation's own context.
        LinearLayout ll = new LinearLayout(MainMenuActivity.g_BaseActivity.getContext());
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView[] mTextViews = new TextView[2];
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i] = new TextView(MainMenuActivity.g_BaseActivity.getContext());
            mTextViews[i].setText("");

            mTextViews[i].setTextColor(Color.parseColor("#FFFFFF"));
            mTextViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mTextViews[i].setSingleLine(true);
            mTextViews[i].setEllipsize(TextUtils.TruncateAt.END);
            mTextViews[i].setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsText.weight = 0.5f;
            paramsText.gravity = Gravity.CENTER;
            mTextViews[i].setLayoutParams(paramsText);
            ll.addView(mTextViews[i]);
        }

        addContentView(ll, params);

        // The views are handed to the running service so it can fill them; with no service
        // instance both lines stay blank.
        if (MyService.instance != null) {
            MyService.instance.SetTextViews(mTextViews[0], mTextViews[1]);
        }

        return ll;
    }

    /**
     * Switches the cast screen to visual num (0 to 12). A fresh GLSurfaceView is made on each call
     * because a GLSurfaceView accepts setRenderer only once, and the client version and config
     * chooser must be set before setRenderer. In each case the visual is created if null,
     * initialized if its inited flag is false, wrapped in a cached AstralRenderer and given a new
     * SensorHandlerGL2. A number outside 0 to 12 matches no case, so no renderer is attached and
     * choosenTVisual keeps the previous visual.
     */
    public void changeVisual(int num) {
        GLSurfaceView view = new GLSurfaceView(context);
        setContentView(view);
        // Keeps the EGL context, and with it the loaded GL resources, across a pause of the
        // surface where the device allows it.
        view.setPreserveEGLContextOnPause(true);
        view.setEGLContextClientVersion(2);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer.
        view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        choosenVisual = num;
        // The previous handler is about to be replaced, so its listeners are removed first;
        // otherwise they would stay registered with no reference left to stop them.
        if (sensorHandlerGL2 != null)
            sensorHandlerGL2.unRegisterSensorListeners();

        switch (num) {
            case 0:
                if (leafMorphVisual == null)
                    leafMorphVisual = new Leaf_Morph_GL2(context);
                if (!leafMorphVisual.inited)
                    leafMorphVisual.initialize();
                if (leafMorphRenderer == null)
                    leafMorphRenderer = new AstralRenderer(leafMorphVisual);
                view.setRenderer(leafMorphRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                leafMorphVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = leafMorphVisual;
                break;
            case 1:
                if (magicLotusVisual == null)
                    magicLotusVisual = new MagicLotusJourneyGL2(context);
                if (!magicLotusVisual.inited)
                    magicLotusVisual.initialize();
                if (magicLotusRenderer == null)
                    magicLotusRenderer = new AstralRenderer(magicLotusVisual);
                view.setRenderer(magicLotusRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                magicLotusVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = magicLotusVisual;
                break;
            case 2:
                if (shapeshiftingVisual == null)
                    shapeshiftingVisual = new ShapeshiftingBlob(context);
                if (!shapeshiftingVisual.inited)
                    shapeshiftingVisual.initialize();
                if (shapeshiftingRenderer == null)
                    shapeshiftingRenderer = new AstralRenderer(shapeshiftingVisual);
                view.setRenderer(shapeshiftingRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                shapeshiftingVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = shapeshiftingVisual;
                break;
            case 3:
                if (runnerVisual == null)
                    runnerVisual = new Runner_In_The_UFO_GL2(context);
                if (!runnerVisual.inited)
                    runnerVisual.initialize();
                if (runnerRenderer == null)
                    runnerRenderer = new AstralRenderer(runnerVisual);
                view.setRenderer(runnerRenderer);
                // The runner, interdimensional tunnel, radio wave, cosmic journey and dimension
                // shift cases lock their visual to landscape; the other cases do not call
                // setAlwaysLandscape.
                runnerVisual.setAlwaysLandscape(true);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                runnerVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = runnerVisual;
                break;
            case 4:
                if (morphingGalaxyVisual == null)
                    morphingGalaxyVisual = new Morphing_Galaxy_GL2(context);
                if (!morphingGalaxyVisual.inited)
                    morphingGalaxyVisual.initialize();
                if (morphingGalaxyRenderer == null)
                    morphingGalaxyRenderer = new AstralRenderer(morphingGalaxyVisual);
                view.setRenderer(morphingGalaxyRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                morphingGalaxyVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = morphingGalaxyVisual;
                break;
            case 5:
                if (interdimensionalVisual == null)
                    interdimensionalVisual = new InterdimensionalTunnel_GL2(context);
                if (!interdimensionalVisual.inited)
                    interdimensionalVisual.initialize();
                if (interdimensionalRenderer == null)
                    interdimensionalRenderer = new AstralRenderer(interdimensionalVisual);
                view.setRenderer(interdimensionalRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                interdimensionalVisual.setSensorHandlerGL2(sensorHandlerGL2);
                interdimensionalVisual.setAlwaysLandscape(true);
                choosenTVisual = interdimensionalVisual;
                break;
            case 6:
                if (pulsatingVisual == null)
                    pulsatingVisual = new Pulsating_Galaxy_GL2(context);
                if (!pulsatingVisual.inited)
                    pulsatingVisual.initialize();
                if (pulsatingRenderer == null)
                    pulsatingRenderer = new AstralRenderer(pulsatingVisual);
                view.setRenderer(pulsatingRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                pulsatingVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = pulsatingVisual;
                break;
            case 7:
                if (alienHypnotizerVisual == null)
                    alienHypnotizerVisual = new Alien_Hypnotizer_GL2(context);
                if (!alienHypnotizerVisual.inited)
                    alienHypnotizerVisual.initialize();
                if (alienHypnotizerRenderer == null)
                    alienHypnotizerRenderer = new AstralRenderer(alienHypnotizerVisual);
                view.setRenderer(alienHypnotizerRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                alienHypnotizerVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = alienHypnotizerVisual;
                break;
            case 8:
                if (radioWaveVisual == null)
                    radioWaveVisual = new Radio_Wave_Flight_GL2(context);
                if (!radioWaveVisual.inited)
                    radioWaveVisual.initialize();
                if (radioWaveRenderer == null)
                    radioWaveRenderer = new AstralRenderer(radioWaveVisual);
                view.setRenderer(radioWaveRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                radioWaveVisual.setSensorHandlerGL2(sensorHandlerGL2);
                radioWaveVisual.setAlwaysLandscape(true);
                choosenTVisual = radioWaveVisual;
                break;
            case 9:
                if (cosmicJourneyVisual == null)
                    cosmicJourneyVisual = new Cosmic_Journey_GL2(context);
                if (!cosmicJourneyVisual.inited)
                    cosmicJourneyVisual.initialize();
                if (cosmicJourneyRenderer == null)
                    cosmicJourneyRenderer = new AstralRenderer(cosmicJourneyVisual);
                view.setRenderer(cosmicJourneyRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                cosmicJourneyVisual.setSensorHandlerGL2(sensorHandlerGL2);
                cosmicJourneyVisual.setAlwaysLandscape(true);
                choosenTVisual = cosmicJourneyVisual;
                break;
            case 10:
                if (telepathicVisual == null)
                    telepathicVisual = new Telepathic_Propeller_GL2(context);
                if (!telepathicVisual.inited)
                    telepathicVisual.initialize();
                if (telepathicRenderer == null)
                    telepathicRenderer = new AstralRenderer(telepathicVisual);
                view.setRenderer(telepathicRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                telepathicVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = telepathicVisual;
                break;
            case 11:
                if (dimensionShiftVisual == null)
                    dimensionShiftVisual = new Dimension_Shift_GL2(context);
                if (!dimensionShiftVisual.inited)
                    dimensionShiftVisual.initialize();
                if (dimensionShiftRenderer == null)
                    dimensionShiftRenderer = new AstralRenderer(dimensionShiftVisual);
                view.setRenderer(dimensionShiftRenderer);
                dimensionShiftVisual.setAlwaysLandscape(true);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                dimensionShiftVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = dimensionShiftVisual;
                break;
            case 12:
                if (morphingTunnelVisual == null)
                    morphingTunnelVisual = new MorphingTunnelVisualizer(context);
                if (!morphingTunnelVisual.inited)
                    morphingTunnelVisual.initialize();
                if (morphingTunnelRenderer == null)
                    morphingTunnelRenderer = new AstralRenderer(morphingTunnelVisual);
                view.setRenderer(morphingTunnelRenderer);
                sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(), (SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
                morphingTunnelVisual.setSensorHandlerGL2(sensorHandlerGL2);
                choosenTVisual = morphingTunnelVisual;
                break;
        }

        // Reloads the stored settings on every switch, after the visual for this switch has been
        // chosen.
        settingsHandler.valuesOnCreate();
        // Sets the same view again after the renderer is attached. The text overlay has to be
        // added after this call, since setContentView replaces everything in the content area.
        setContentView(view);
        // Registers or unregisters the new sensor handler according to the current gyroscope
        // setting.
        gyroChange();
        textViewsLayout = CreateTextViews();
        // Applies the show-artist setting to the overlay just created.
        artistChange();
    }

    /**
     * Shows or hides the text overlay according to CastRemoteDisplayActivity.showArtist411;
     * INVISIBLE keeps the layout's space instead of removing it. The method is static so other
     * screens can call it, but it relies on changeVisual having set textViewsLayout.
     */
    public static void artistChange() {
        if (CastRemoteDisplayActivity.showArtist411)
            textViewsLayout.setVisibility(View.VISIBLE);
        else
            textViewsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies GLActivity.enableGyroscope to the current sensor handler; it does nothing before the
     * first visual has created one.
     */
    public static void gyroChange() {
        if (sensorHandlerGL2 != null) {
            if (GLActivity.enableGyroscope)
                sensorHandlerGL2.registerSensorListeners();
            else
                sensorHandlerGL2.unRegisterSensorListeners();
        }
    }

    /**
     * Only the back key is treated specially. When the phone is not already on
     * CastRemoteDisplayActivity, that activity is started and the key is consumed, so the
     * presentation stays up. When it is, DestroyActivity runs and the key falls through to the
     * default handling. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (MainMenuActivity.g_BaseActivity.getClass() != CastRemoteDisplayActivity.class) {
                // The activity start is posted to the handler's looper, so it runs after this key
                // callback returns; activityChanging is raised just before the start.
                Handler handler = new Handler();
                handler.post(() -> {
                    Intent intent = new Intent((Context) MainMenuActivity.g_BaseActivity, CastRemoteDisplayActivity.class);
                    Log.i("Check", "On back radio");
                    MyService.activityChanging = true;
                    ((Context) MainMenuActivity.g_BaseActivity).startActivity(intent);
                });
                return true;
            }
            else {
                // DestroyActivity is called on a newly constructed CastRemoteDisplayActivity, not
                // on a running instance.
                new CastRemoteDisplayActivity().DestroyActivity();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A visualizer handler is created on each start, bound to the current base activity, only when
     * music is allowed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (SettingsHandlerAlien.musicAllowed)
            visualizerHandler = new VisualizerHandler((Activity) MainMenuActivity.g_BaseActivity);
    }

    /**
     * Releases the visualizer handler if one was created and stops sensor listening, so nothing
     * keeps listening while the presentation is stopped.
     */
    @Override
    protected void onStop() {
        Log.i("Check", "FirstScreenRepresentation stop");
        if (visualizerHandler != null) {
            visualizerHandler.release();
        }

        super.onStop();
        if (sensorHandlerGL2 != null)
            sensorHandlerGL2.unRegisterSensorListeners();
    }
}
