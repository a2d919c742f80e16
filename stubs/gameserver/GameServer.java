// Stand-in for the publisher's game server (net cash, invites, PvP, surveys, points, game-server sync…), which is
// not part of this app and not reachable here: every request is answered "unavailable", on the main looper, unless
// a host (a test) plays the server with an answer for the api.
package gameserver;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameServer {

    /** The answer's code when the server can't be reached. */
    public static final int UNAVAILABLE = -1;

    /** Every request made, by its api name. */
    public static final List<String> requests = new ArrayList<>();

    /** The answers a host gives in the server's place (code 0), by api name. */
    public static final Map<String, String> answers = new HashMap<>();

    public interface Callback {
        void onResult(int code, String message);
    }

    public static void request(String api, final Callback callback) {
        requests.add(api);
        final String answer = answers.get(api);
        System.out.println("GameServer " + api + ": " + (answer != null ? answer : "unavailable"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    callback.onResult(0, answer);
                } else {
                    callback.onResult(UNAVAILABLE, "unavailable");
                }
            }
        });
    }
}
