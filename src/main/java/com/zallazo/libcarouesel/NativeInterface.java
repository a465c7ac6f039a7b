/*
 * Static bridge between the Java views and the native carousel: one process-wide scene set through
 * SetCaroueselScene is read by the surface view, and the native methods are bound once the class
 * loads.
 */
package com.zallazo.libcarouesel;

public class NativeInterface {
    static ICaroueselScene g_callback;

    public static void SetCaroueselScene(ICaroueselScene callback)
    {
        g_callback = callback;
    }

    public static ICaroueselScene GetCaroueselScene()
    {
        return g_callback;
    }

    public static void StartVisualizerController(int onButtonPress) {
        if( g_callback != null ) {
            // With no scene registered, a button press is silently dropped.
            g_callback.StartVisualizerController(onButtonPress);
        }
    }

    // Used to load the 'native-lib' library when this class is first used.
    static {
        // Running in the static initialiser loads the library before any native method is called;
        // a missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("native-lib");
    }

    public static native void Init(int width, int height, String[] buttons, int zoom, int xcenter, int nMiddle, int start_depth, float vLoc, float bkgSpeed, boolean haveBackground);
    public static native int Render(float dt);
    public static native void BitmapData(int w, int h,byte[] pixels);

    public static native void Drag(float dx);
    public static native void ReleaseTouch( int x, int y );
    public static native void Pause();
    public static native void Resume();
    public static native void onDestroy();


}
