/*
 * Shows a login-required dialog and passes the player's choice to a LoginStateListener: the
 * positive button calls onStart and the negative button calls onStop.
 */
package app.singleton;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.login.callback.LoginStateListener;

/** The dialog shown when the player closed the login: log in again, or quit the game. */
public class AdContainer {

    private final Context context;
    private LoginStateListener listener;

    public AdContainer(Context context) {
        this.context = context;
    }

    /**
     * Call this before show(); if a button is tapped with no listener set, it throws a
     * NullPointerException.
     */
    public void setLoginListener(LoginStateListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Because setCancelable(false) is set, the back key and outside taps do not close the
        // dialog, so the player has to pick one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle("需要登录")
                .setMessage("登录后才能进入游戏。")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onStart();
                    }
                })
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onStop();
                    }
                })
                .show();
    }
}
