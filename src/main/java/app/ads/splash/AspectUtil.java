package app.ads.splash;

/** The application's start level: 0 once the base context is attached, 1 once the application is created. */
public final class AspectUtil {
    private static int level = -1;

    public static void updateLevel(int newLevel) {
        level = newLevel;
    }
}
