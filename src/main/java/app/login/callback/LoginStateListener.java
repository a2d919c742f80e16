/*
 * Callback pair that a caller implements to be told when something starts and stops.
 */
package app.login.callback;

public interface LoginStateListener {
   void onStart();

   void onStop();
}
