package unnamed;

/**
 * The extras a ViewModel factory may be given when it creates a ViewModel (the type of
 * {@code getDefaultViewModelCreationExtras()}, added to androidx lifecycle in 2.5; this build has
 * 2.3.1, whose factories take none). The screens hand on the empty default, which nothing reads.
 */
public abstract class CreationExtras {
    public static final CreationExtras EMPTY = new CreationExtras() {
    };
}
