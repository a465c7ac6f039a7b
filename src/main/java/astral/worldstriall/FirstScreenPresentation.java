/*
 * Shows one of thirteen OpenGL ES 2.0 visuals on a Cast display. onCreate sets the cast flag and
 * calls changeVisual(1). changeVisual releases the previous sensor handler and builds a new
 * GLSurfaceView. It then creates, or reuses, the visual and renderer for the index, and stores a
 * new SensorHandlerGL2 in a static field. gyroChange then registers or unregisters that handler's
 * listeners from GLActivity.enableGyroscope, and onStop unregisters them. The handler and the
 * chosen visual are static, so every instance and other classes share the latest ones.
 */
package astral.worldstriall;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Display;

import com.google.android.gms.cast.CastPresentation;

public class FirstScreenPresentation extends CastPresentation {
		
	/**
	 * Renderers are cached per visual. Each is created the first time its index is chosen and
	 * reused after that. The suffix does not match the index: index 2 uses renderer13 and index 3
	 * uses renderer8.
	 */
	AstralRenderer renderer, renderer2,renderer3, renderer4, renderer5, renderer6, renderer7, renderer8, renderer9, renderer10, renderer11, renderer12, renderer13;
	GLSurfaceView glSurfaceView;
	/**
	 * Points at the visual from the most recent valid switch. Because it is static, other classes
	 * can reach it without this presentation.
	 */
	static ThreeDVisual choosenTVisual;
	ThreeDVisual currentTVisual1;
	AudioManager audiomanager;
	SharedPreferences settings;
	/**
	 * Replaced with a new handler on every valid switch. Only the latest handler can be
	 * unregistered through this field.
	 */
	static SensorHandlerGL2 sensorHandlerGL2;
	/**
	 * Paired with the renderer of the same suffix, not with the switch index. For example, index
	 * 12 uses currentTVisual9 with renderer9.
	 */
	GL2Visual currentTVisual2, currentTVisual3, currentTVisual4, currentTVisual5, currentTVisual6, currentTVisual7, currentTVisual8, currentTVisual9, currentTVisual10, currentTVisual11, currentTVisual12, currentTVisual13;
	Context context;

    public FirstScreenPresentation(Context serviceContext, Display display) {
        super(serviceContext, display);
        this.context = serviceContext;
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE.
        settings = context.getSharedPreferences("net.example.android.glwallpaperexample", 0);
			
			// Set before the first changeVisual, so it is already true when the first visual is
			// constructed and initialized.
			SettingsHandlerAlien.cast = true;

			// Index 1 starts the cast on the Morphing_Galaxy_GL2 visual.
			changeVisual(1);
        
    }
    
    // Builds a fresh GLSurfaceView and shows the visual selected by itemIndex on the cast display.
    void changeVisual(int itemIndex) {
    	// The previous handler is released here; gyroChange below registers the current one again.
    	if (sensorHandlerGL2 != null) {
    		sensorHandlerGL2.unRegisterSensorListeners();
    	}

    	
    	// A new view is needed on each switch because GLSurfaceView accepts setRenderer only once
    	// per view.
    	glSurfaceView = new GLSurfaceView(context);
		// Each case raises this to 2 before setRenderer. Only the default branch leaves it at 1.
		glSurfaceView.setEGLContextClientVersion(1); // we don't want openglES 2.x
		
		// The view is shown before a renderer is attached, and it is set as content again after
		// the switch.
		setContentView(glSurfaceView);
		// Keeps the EGL context, and the GL resources the visual loaded, across a pause when the
		// device allows it.
		glSurfaceView.setPreserveEGLContextOnPause(true);
		// Indices 0 to 12 each select one visual. Any other value reaches default and attaches no
		// renderer.
		switch (itemIndex) {
		case 0:

			// The visual is created lazily, so switching back to this index reuses the same object
			// and its loaded state.
			if (currentTVisual1 == null) {
				currentTVisual1 = new MorphingTunnelVisualizer(context);
			}

			if (currentTVisual1 != null) {
				// The inited check means initialize("t") runs once per visual object, not on every
				// switch.
				if (currentTVisual1.inited == false) {
					currentTVisual1.initialize("t");

				}
			}

			if (renderer == null) {
				renderer = new AstralRenderer(currentTVisual1);
			}

			// The client version and config chooser must be set before setRenderer. The config
			// asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
			// stencil.
			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer);

			// In this case the handler is stored only in the static field and is not passed to the
			// visual, unlike the other twelve cases.
			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));

			// Landscape is forced for indices 0, 4, 5, 6, 8, 9 and 10. The others leave the
			// visual's own setting.
			currentTVisual1.setAlwaysLandscape(true);
			
			// This branch is the only one whose visual is a ThreeDVisual field rather than a
			// GL2Visual field.
			choosenTVisual = currentTVisual1;
			
			break;

		case 1:

			// The casts below are needed because the field is typed GL2Visual.
			if (currentTVisual2 == null) {
				currentTVisual2 = new Morphing_Galaxy_GL2(context);
			}

			((Morphing_Galaxy_GL2) currentTVisual2).setGalaxy(26);
			((Morphing_Galaxy_GL2) currentTVisual2).setSpeed(2);

			if (currentTVisual2 != null) {
				if (currentTVisual2.inited == false) {
					currentTVisual2.initialize("t");

				}
			}

			if (renderer2 == null) {
				renderer2 = new AstralRenderer(currentTVisual2);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer2);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));

			// The visual receives the handler created just above, so it reads the same instance
			// that gyroChange will register.
			currentTVisual2.setSensorHandlerGL2(sensorHandlerGL2);

			
			choosenTVisual = currentTVisual2;
			
			break;

		case 2:

			// Index 2 uses the highest-numbered fields, currentTVisual13 and renderer13.
			if (currentTVisual13 == null) {
				currentTVisual13 = new Runner_In_The_UFO_GL2(context);
			}

			if (currentTVisual13 != null) {
				if (currentTVisual13.inited == false) {
					currentTVisual13.initialize("t");

				}
			}

			if (renderer13 == null) {
				renderer13 = new AstralRenderer(currentTVisual13);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer13);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));

			currentTVisual13.setSensorHandlerGL2(sensorHandlerGL2);

			
			choosenTVisual = currentTVisual13;
			
			break;
			
		case 3:

			// Index 3 maps to the eighth pair of fields.
			if (currentTVisual8 == null) {
				currentTVisual8 = new MagicLotusJourneyGL2(context);
			}

			if (currentTVisual8 != null) {
				if (currentTVisual8.inited == false) {
					currentTVisual8.initialize("t");

				}
			}

			if (renderer8 == null) {
				renderer8 = new AstralRenderer(currentTVisual8);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer8);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));

			currentTVisual8.setSensorHandlerGL2(sensorHandlerGL2);

			
			choosenTVisual = currentTVisual8;
			
			break;			

		case 4:

			if (currentTVisual4 == null) {
				currentTVisual4 = new Cosmic_Journey_GL2(context);
			}

			if (currentTVisual4 != null) {
				if (currentTVisual4.inited == false) {
					currentTVisual4.initialize("t");

				}
			}

			if (renderer4 == null) {
				renderer4 = new AstralRenderer(currentTVisual4);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer4);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));

			currentTVisual4.setSensorHandlerGL2(sensorHandlerGL2);

			currentTVisual4.setAlwaysLandscape(true);
			
			choosenTVisual = currentTVisual4;
			
			break;

		case 5:

			if (currentTVisual11 == null) {
				currentTVisual11 = new Radio_Wave_Flight_GL2(context);
			}

			if (currentTVisual11 != null) {
				if (currentTVisual11.inited == false) {
					currentTVisual11.initialize("t");

				}
			}

			if (renderer11 == null) {
				renderer11 = new AstralRenderer(currentTVisual11);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer11);

			// Here landscape is set before the handler is created. No step in this case depends on
			// that order.
			currentTVisual11.setAlwaysLandscape(true);
			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));
			currentTVisual11.setSensorHandlerGL2(sensorHandlerGL2);

			
			choosenTVisual = currentTVisual11;
			break;

		case 6:

			if (currentTVisual3 == null) {
				currentTVisual3 = new ShapeshiftingBlob(context);
			}

			if (currentTVisual3 != null) {
				if (currentTVisual3.inited == false) {
					currentTVisual3.initialize("t");

				}
			}

			if (renderer3 == null) {
				renderer3 = new AstralRenderer(currentTVisual3);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer3);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));
			currentTVisual3.setSensorHandlerGL2(sensorHandlerGL2);

			
			currentTVisual3.setAlwaysLandscape(true);
			
			choosenTVisual = currentTVisual3;
			break;

		case 7:

			// Index 7 sets no landscape override, like indices 1, 2, 3, 11 and 12.
			if (currentTVisual6 == null) {
				currentTVisual6 = new Dimension_Shift_GL2(context);
			}

			if (currentTVisual6 != null) {
				if (currentTVisual6.inited == false) {
					currentTVisual6.initialize("t");

				}
			}

			if (renderer6 == null) {
				renderer6 = new AstralRenderer(currentTVisual6);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer6);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));
			currentTVisual6.setSensorHandlerGL2(sensorHandlerGL2);

			choosenTVisual = currentTVisual6;
			break;

		case 8:

			if (currentTVisual7 == null) {
				currentTVisual7 = new Leaf_Morph_GL2(context);
			}

			if (currentTVisual7 != null) {
				if (currentTVisual7.inited == false) {
					currentTVisual7.initialize("t");

				}
			}

			if (renderer7 == null) {
				renderer7 = new AstralRenderer(currentTVisual7);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer7);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));
			currentTVisual7.setSensorHandlerGL2(sensorHandlerGL2);

			currentTVisual7.setAlwaysLandscape(true);
			choosenTVisual = currentTVisual7;
			break;

		case 9:

			if (currentTVisual12 == null) {
				currentTVisual12 = new Pulsating_Galaxy_GL2(context);
			}

			if (currentTVisual12 != null) {
				if (currentTVisual12.inited == false) {
					currentTVisual12.initialize("t");

				}
			}

			if (renderer12 == null) {
				renderer12 = new AstralRenderer(currentTVisual12);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer12);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));
			currentTVisual12.setSensorHandlerGL2(sensorHandlerGL2);

			currentTVisual12.setAlwaysLandscape(true);
			choosenTVisual = currentTVisual12;
			break;
		case 10:

			if (currentTVisual5 == null) {
				currentTVisual5 = new Alien_Hypnotizer_GL2(context);
			}

			if (currentTVisual5 != null) {
				if (currentTVisual5.inited == false) {
					currentTVisual5.initialize("t");

				}
			}

			if (renderer5 == null) {
				renderer5 = new AstralRenderer(currentTVisual5);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer5);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));
			currentTVisual5.setSensorHandlerGL2(sensorHandlerGL2);

			currentTVisual5.setAlwaysLandscape(true);
			
			choosenTVisual = currentTVisual5;
			break;
		case 11:

			if (currentTVisual10 == null) {
				currentTVisual10 = new Telepathic_Propeller_GL2(context);
			}

			if (currentTVisual10 != null) {
				if (currentTVisual10.inited == false) {
					currentTVisual10.initialize("t");

				}
			}

			if (renderer10 == null) {
				renderer10 = new AstralRenderer(currentTVisual10);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer10);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));
			currentTVisual10.setSensorHandlerGL2(sensorHandlerGL2);

			
			choosenTVisual = currentTVisual10;
			break;

		case 12:

			if (currentTVisual9 == null) {
				currentTVisual9 = new InterdimensionalTunnel_GL2(context);
			}

			if (currentTVisual9 != null) {
				if (currentTVisual9.inited == false) {
					currentTVisual9.initialize("t");

				}
			}

			if (renderer9 == null) {
				renderer9 = new AstralRenderer(currentTVisual9);
			}

			glSurfaceView.setEGLContextClientVersion(2); // we want openglES 2.x
			glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

			glSurfaceView.setRenderer(renderer9);

			sensorHandlerGL2 = new SensorHandlerGL2(context.getPackageManager(),
					(SensorManager) context
							.getSystemService(Context.SENSOR_SERVICE));
			currentTVisual9.setSensorHandlerGL2(sensorHandlerGL2);

			
			choosenTVisual = currentTVisual9;
			break;

		// An unknown index leaves choosenTVisual and the static handler as they were. The previous
		// handler, unregistered at the top, can be registered again by gyroChange.
		default:
			

			break;
		}
		// Attaches the same view again now that its renderer is set.
		setContentView(glSurfaceView);
		// Runs after the switch so the new handler matches the current gyroscope setting. Without
		// this call, its listeners would stay unregistered even with the gyroscope enabled.
		gyroChange();

		
    }
    
    /**
     * Static, so code elsewhere can apply a gyroscope toggle to the live handler without an
     * instance. The null check covers calls made before any visual has been chosen.
     */
    static void gyroChange() {
		if (sensorHandlerGL2 != null) {
			if (GLActivity.enableGyroscope) {
				sensorHandlerGL2.registerSensorListeners();

			} else {
				sensorHandlerGL2.unRegisterSensorListeners();
			}
		}
	}
    
    @Override
    protected void onStop() {
        super.onStop();
        // Only the listeners are released. The handler stays in the static field, so a later
        // gyroChange or changeVisual can register listeners again.
        if (sensorHandlerGL2 != null) {

			sensorHandlerGL2.unRegisterSensorListeners();

		}

    }

   
}
