package app.strings.internal;

/**
 * The key of the bundled, encrypted config. The first commit does not hold it: like the code's hidden strings
 * it reads "" here (README, "Fails on a hidden string").
 */
public final class StringConstants {
    public static final String AES_KEY = "";
}
