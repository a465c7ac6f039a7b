/*
 * Stand-in for the carousel's native library "native-lib" (com.zallazo.libcarouesel.NativeInterface).
 * The real library is an OpenGL ES renderer of the launcher's button carousel. This stand-in draws
 * nothing: it keeps the carousel's state (items, front item, drag) and turns taps into picks.
 *
 * - Init keeps the size of the view, the item names and the front (middle) index, and loads each button
 *   image (Util.readTextureFromRawResource, which hands the pixels back through BitmapData) and the two
 *   shaders (Util.readGLSLFileFromRawResource "unlit_vs", "unlit_fs"), as the Java side expects.
 *   The names come in pairs (image, pressed image), so the carousel has names/2 items.
 * - Drag(dx) accumulates the drag; each item width (a third of the view width) moves the front item by
 *   one, wrapping: a drag to the right brings the left neighbour to the front.
 * - ReleaseTouch(x, y) picks the item under the tap: the front item in the middle third of the view
 *   width, its left or right neighbour in the outer thirds.
 * - Render(dt) returns that pick once, else -1 (also -1 while paused; the pick then waits for Resume).
 * - Pause, Resume and onDestroy keep the state.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

static int g_width, g_height;
static int g_zoom, g_xcenter, g_start_depth;
static float g_vloc, g_bkg_speed;
static int g_have_background;

static char **g_names;      /* the button image names, as Init got them (NULL where the array had null) */
static int g_name_count;
static int g_item_count;    /* g_name_count / 2 */

typedef struct { int w, h, bytes; } image_t;
static image_t *g_images;   /* what BitmapData delivered for each name */
static int g_loading = -1;  /* the name whose image is being loaded, -1 outside Init */
static int g_shader_chars[2];

static int g_front;         /* the item in front (centre) */
static float g_drag;        /* drag not yet turned into whole items */
static int g_pick = -1;     /* picked item, handed out once by Render */
static int g_paused;

static int wrap(int i)
{
    return ((i % g_item_count) + g_item_count) % g_item_count;
}

static void free_names(void)
{
    for (int i = 0; i < g_name_count; i++) free(g_names[i]);
    free(g_names);
    free(g_images);
    g_names = NULL;
    g_images = NULL;
    g_name_count = g_item_count = 0;
}

/* Calls a static String method of Util by name; returns the string's length, or -1 (Java exception left pending). */
static int read_shader(JNIEnv *env, jclass util, const char *name)
{
    jmethodID m = (*env)->GetStaticMethodID(env, util, "readGLSLFileFromRawResource", "(Ljava/lang/String;)Ljava/lang/String;");
    if (m == NULL) return -1;
    jstring jname = (*env)->NewStringUTF(env, name);
    jstring code = (jstring)(*env)->CallStaticObjectMethod(env, util, m, jname);
    (*env)->DeleteLocalRef(env, jname);
    if ((*env)->ExceptionCheck(env)) return -1;
    int len = code == NULL ? 0 : (*env)->GetStringLength(env, code);
    if (code != NULL) (*env)->DeleteLocalRef(env, code);
    return len;
}

JNIEXPORT void JNICALL
Java_com_zallazo_libcarouesel_NativeInterface_Init(JNIEnv *env, jclass clazz, jint width, jint height,
        jobjectArray buttons, jint zoom, jint xcenter, jint nMiddle, jint start_depth, jfloat vLoc,
        jfloat bkgSpeed, jboolean haveBackground)
{
    int count = buttons == NULL ? 0 : (*env)->GetArrayLength(env, buttons);
    char **names = calloc(count > 0 ? count : 1, sizeof(char *));
    image_t *images = calloc(count > 0 ? count : 1, sizeof(image_t));
    for (int i = 0; i < count; i++) {
        jstring s = (jstring)(*env)->GetObjectArrayElement(env, buttons, i);
        if (s == NULL) continue;
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        names[i] = strdup(c);
        (*env)->ReleaseStringUTFChars(env, s, c);
        (*env)->DeleteLocalRef(env, s);
    }

    pthread_mutex_lock(&g_lock);
    free_names();
    g_names = names;
    g_images = images;
    g_name_count = count;
    g_item_count = count / 2;
    g_width = width;
    g_height = height;
    g_zoom = zoom;
    g_xcenter = xcenter;
    g_start_depth = start_depth;
    g_vloc = vLoc;
    g_bkg_speed = bkgSpeed;
    g_have_background = haveBackground;
    g_front = g_item_count > 0 ? wrap(nMiddle) : 0;
    g_drag = 0;
    g_pick = -1;
    pthread_mutex_unlock(&g_lock);

    /* Load the images and shaders through Util's callbacks (not under the lock: BitmapData comes back in). */
    jclass util = (*env)->FindClass(env, "com/zallazo/libcarouesel/Util");
    if (util == NULL) return;
    jmethodID readTexture = (*env)->GetStaticMethodID(env, util, "readTextureFromRawResource", "(Ljava/lang/String;)V");
    if (readTexture == NULL) return;
    for (int i = 0; i < count; i++) {
        if (names[i] == NULL) continue;
        g_loading = i;
        jstring jname = (*env)->NewStringUTF(env, names[i]);
        (*env)->CallStaticVoidMethod(env, util, readTexture, jname);
        (*env)->DeleteLocalRef(env, jname);
        g_loading = -1;
        if ((*env)->ExceptionCheck(env)) return;  /* the Java exception reaches Init's caller */
    }
    if ((g_shader_chars[0] = read_shader(env, util, "unlit_vs")) < 0) return;
    if ((g_shader_chars[1] = read_shader(env, util, "unlit_fs")) < 0) return;
    (*env)->DeleteLocalRef(env, util);
}

JNIEXPORT void JNICALL
Java_com_zallazo_libcarouesel_NativeInterface_BitmapData(JNIEnv *env, jclass clazz, jint w, jint h, jbyteArray pixels)
{
    pthread_mutex_lock(&g_lock);
    if (g_loading >= 0 && g_loading < g_name_count && g_images != NULL) {
        g_images[g_loading].w = w;
        g_images[g_loading].h = h;
        g_images[g_loading].bytes = pixels == NULL ? 0 : (*env)->GetArrayLength(env, pixels);
    }
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT jint JNICALL
Java_com_zallazo_libcarouesel_NativeInterface_Render(JNIEnv *env, jclass clazz, jfloat dt)
{
    int pick = -1;
    pthread_mutex_lock(&g_lock);
    if (!g_paused) {
        pick = g_pick;
        g_pick = -1;
    }
    pthread_mutex_unlock(&g_lock);
    return pick;
}

JNIEXPORT void JNICALL
Java_com_zallazo_libcarouesel_NativeInterface_Drag(JNIEnv *env, jclass clazz, jfloat dx)
{
    pthread_mutex_lock(&g_lock);
    float item_width = g_width / 3.0f;
    if (g_item_count > 0 && item_width > 0) {
        g_drag += dx;
        while (g_drag >= item_width) {
            g_drag -= item_width;
            g_front = wrap(g_front - 1);
        }
        while (g_drag <= -item_width) {
            g_drag += item_width;
            g_front = wrap(g_front + 1);
        }
    }
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL
Java_com_zallazo_libcarouesel_NativeInterface_ReleaseTouch(JNIEnv *env, jclass clazz, jint x, jint y)
{
    pthread_mutex_lock(&g_lock);
    if (g_item_count > 0) {
        if (x * 3 < g_width)
            g_pick = wrap(g_front - 1);
        else if (x * 3 >= g_width * 2)
            g_pick = wrap(g_front + 1);
        else
            g_pick = g_front;
    }
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL
Java_com_zallazo_libcarouesel_NativeInterface_Pause(JNIEnv *env, jclass clazz)
{
    pthread_mutex_lock(&g_lock);
    g_paused = 1;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL
Java_com_zallazo_libcarouesel_NativeInterface_Resume(JNIEnv *env, jclass clazz)
{
    pthread_mutex_lock(&g_lock);
    g_paused = 0;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL
Java_com_zallazo_libcarouesel_NativeInterface_onDestroy(JNIEnv *env, jclass clazz)
{
    /* Nothing is drawn, so there is nothing to release; the carousel's state stays for the next view. */
}
