package unnamed;

/** Second (obfuscated) name of UpdateManager, i.e. XUpdate: nh1.newBuild(context). */
public class nh1 extends UpdateManager {
}
