/*
 * Defines one public string constant, PREFERENCES, and nothing else.
 */
package astral.worldstriall.animations;

public class SettingsHandlerAFX
{
public static final String PREFERENCES = "net.example.android.glwallpaperexample";
}
