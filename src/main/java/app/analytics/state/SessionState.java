package app.analytics.state;

public class SessionState {
    public static SessionState instance;
    public long startTime = 0;

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
