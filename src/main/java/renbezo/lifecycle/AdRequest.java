package renbezo.lifecycle;

/** The ad-position request. */
public class AdRequest {
    /** An ad event's offset when it has none. */
    public static final int OFFSET_NONE = 0;
}
