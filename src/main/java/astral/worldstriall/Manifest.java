/*
 * Holds the app's cloud-message permission name as a string constant.
 */
package astral.worldstriall;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="astral.worldstriall.permission.C2D_MESSAGE";
    }
}
