// Stand-in for the publisher's game server (net cash, invites, PvP, surveys, points, game-server sync…), which is
// not part of this app and not reachable here: every request is answered "unavailable", on the main looper.
package gameserver;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class GameServer {

    /** The answer's code when the server can't be reached. */
    public static final int UNAVAILABLE = -1;

    /** Every request made, by its api name. */
    public static final List<String> requests = new ArrayList<>();

    public interface Callback {
        void onResult(int code, String message);
    }

    public static void request(String api, final Callback callback) {
        requests.add(api);
        System.out.println("GameServer " + api + ": unavailable");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(UNAVAILABLE, "unavailable");
            }
        });
    }
}
