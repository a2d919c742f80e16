/*
 * Callbacks reporting an account login with its credentials, a logout, or a cancelled login.
 */
package app.account.callback;

public interface AdEngine {
    void onVivoAccountLogin(String openId, String authToken, String userName);
    void onVivoAccountLogout(int i);
    void onVivoAccountLoginCancel();
}
