package sdk.core.deeplink;

/**
 * An EventBus event for the game activity: the type code picks the Unity callback, the arguments are what it sends.
 */
public class AdEngine {

    private final int type;
    private final Object[] args;

    public AdEngine(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getEventType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
