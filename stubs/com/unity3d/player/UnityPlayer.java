// Stand-in for the Unity engine's player view (the engine is not here): a plain placeholder view. Each message the
// Java side sends to the game is printed and kept, so a run shows what the game would have received.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to the game: "object.method(message)". */
    public static final List<String> messages = new ArrayList<>();

    private final Activity activity;

    public UnityPlayer(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.rgb(0x22, 0x22, 0x33));
        TextView label = new TextView(activity);
        label.setText("Unity");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    /** Shuts the game down: the activity that holds it closes. */
    public void destroy() {
        activity.finish();
    }
}
