package app.ads.splash;

/** The options that {@link AdRequest#initialize} starts the components with. */
public class ReportOptions {
    private final boolean verbose;
    private final boolean secure;

    public ReportOptions(boolean verbose, boolean secure) {
        this.verbose = verbose;
        this.secure = secure;
    }

    public boolean getVerbose() {
        return verbose;
    }

    public boolean getSecure() {
        return secure;
    }
}
