/*
 * Every public method returns the one shared empty CreationExtras, either directly or through
 * getDefault. The owner argument is never read, so the result is the same object for any owner,
 * including null.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The default {@code getDefaultViewModelCreationExtras()} of a screen, under the names the screens
 * call it by: no extras.
 */
public final class CreationExtrasUtils {
    /**
     * No instances; every method is static.
     */
    private CreationExtrasUtils() {
    }

    /**
     * Returning the single EMPTY object means an identity check against CreationExtras.EMPTY holds
     * for the result of any method here.
     */
    public static CreationExtras getDefault(ViewModelStoreOwner owner) {
        return CreationExtras.EMPTY;
    }

    /**
     * This and each method below only delegate to getDefault, so changing getDefault changes them
     * all.
     */
    public static CreationExtras createExtras(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras createCreationExtras(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras creationExtras(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras creationExtrasOf(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras defaultCreationExtras(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras defaultExtras(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras extrasOf(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras fromFragment(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras fromOwner(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras getCreationExtras(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras getDefaultCreationExtras(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }

    public static CreationExtras getDefaultExtras(ViewModelStoreOwner owner) {
        return getDefault(owner);
    }
}
