/*
 * Provides two identity tokens; the private constructor blocks further instances.
 */
package unnamed;

public final class Option {
    public static Option FIRST = new Option();
    public static Option SECOND = new Option();

    private Option() {
    }
}
