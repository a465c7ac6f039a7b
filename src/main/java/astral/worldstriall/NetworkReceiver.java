/*
 * Declares NetworkReceiver as an empty public class with no members.
 */
package astral.worldstriall;

public class NetworkReceiver {
}
