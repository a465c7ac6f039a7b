/*
 * OpenGL ES 2.0 surface view that drives a native carousel: touch events become native Drag or
 * ReleaseTouch calls, and the inner renderer calls native Render once per frame with the elapsed
 * seconds, forwarding any pressed button index to the scene. The native side is initialised in
 * onSurfaceChanged from values read off the scene registered with NativeInterface, so
 * SetCaroueselScene must be called before the surface first appears or those getter calls throw a
 * NullPointerException.
 */
package com.zallazo.libcarouesel;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CaroueselSurfaceView extends GLSurfaceView {

    String TAG = "LIB_Carouesel";

    private MyGLRenderer mRenderer;
    long last_time;
    float mWidth = 1;


    public CaroueselSurfaceView(Context context)
    {
        super( context );

        // The client version has to be set before setRenderer, which starts the GL thread.
        setEGLContextClientVersion(2);
        mRenderer = new MyGLRenderer();
        setRenderer(mRenderer);
        setPreserveEGLContextOnPause(true);
    }

    float   currentX = -1f, currentY = -1f;
    boolean moved = false;

    @Override
    public boolean onTouchEvent( MotionEvent event ) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                System.out.println("ACTION_DOWN");
                currentX = x;
                currentY = y;


                break;

            case MotionEvent.ACTION_MOVE:

                System.out.println("ACTION_MOVE");

                // if moving horizontally a bit
                if ( Math.abs( x - currentX ) > 10f) {
                    moved = true;
                    // Example: down at x = 100, a move to 105 is ignored, and a move to 112 sends
                    // Drag(12 × multiplier) and moves the reference to 112.
                    float dx = x - currentX;
                    NativeInterface.Drag( dx * NativeInterface.GetCaroueselScene().GetAccelerationMultipler());
                    // The reference point moves only once the threshold is passed, so slow drags
                    // accumulate distance until they reach Drag.
                    currentX = x;
                    currentY = y;
                }

                break;


            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                System.out.println("ACTION_UP");
                // If not dragging, just press it
                currentX = -1f;
                currentY = -1f;


                if ( !moved ) {
                    // A tap sends the release position as whole pixels; a gesture that dragged
                    // sends nothing here.
                    NativeInterface.ReleaseTouch( (int)x, (int)y );
                }
                moved = false;

                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the move and up events coming to
        // this view.
        return true;
    }

    public class MyGLRenderer implements Renderer
    {
        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {

            setPreserveEGLContextOnPause(true);
        }

        @Override
        public void onDrawFrame(GL10 unused) {

            long now = System.nanoTime();
            // Truncated to whole milliseconds before converting: a 16.7 ms frame gives dt = 16 and
            // Render receives 0.016.
            int dt = (int)(( now - last_time ) / 1000000L); // dt in milliseconds
            last_time = now;

            int onButtonPress =  NativeInterface.Render(dt / 1000.0f);

            // A negative result means no button was pressed this frame.
            if (onButtonPress >= 0){
                // Press a button
                NativeInterface.StartVisualizerController(onButtonPress);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {

            setPreserveEGLContextOnPause(true);

            GLES20.glViewport( 0, 0, width, height);
            mWidth = width;
            if( !gInitialize ) {
                NativeInterface.Init(width, height,
                        NativeInterface.GetCaroueselScene().GetButtonImages(),
                        NativeInterface.GetCaroueselScene().GetZOffset(),
                        NativeInterface.GetCaroueselScene().GetXOffset(),
                        NativeInterface.GetCaroueselScene().GetMiddleIndex(),
                        NativeInterface.GetCaroueselScene().GetInitialDepth(),
                        NativeInterface.GetCaroueselScene().GetVerticalLocation(),
                        NativeInterface.GetCaroueselScene().GetBackgroundSpeed(),
                        NativeInterface.GetCaroueselScene().HaveBackground()
                );
            }

            // Resetting the clock here means the first frame's delta counts from surface setup,
            // not from zero.
            last_time = System.nanoTime();

        }
    }

    public void onDestroy() {
        NativeInterface.onDestroy();
    }

    /**
     * Pauses the native carousel. Call this on your application's onPause()
     */
    @Override
    public void onPause(){
        Log.d(TAG, "OnPause");
        // Native pause runs before the GL thread is paused, and native resume runs after it
        // restarts.
        NativeInterface.Pause();
        super.onPause();
    }

    /**
     * Resumes the native carousel. Call this on your application's onResume()
     */
    @Override
    public void onResume(){
        Log.d(TAG, "OnResume");
        super.onResume();
        NativeInterface.Resume();
    }

    boolean gInitialize=false;
}
