/*
 * An empty Application subclass that adds nothing to the platform's default application behaviour.
 */
package astral.worldstriall;

import android.app.Application;

public class AnalyticsApplication extends Application {

}
