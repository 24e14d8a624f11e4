/*
 * The app's shared preferences manager; LauncherApp builds one and hands it out.
 */
package unnamed;

public class PrefManager {
}
