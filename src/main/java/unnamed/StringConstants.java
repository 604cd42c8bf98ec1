package unnamed;

/** Strings RepeatRule writes for "no repeat". */
public class StringConstants {
    public static final String EMPTY = "";
}
