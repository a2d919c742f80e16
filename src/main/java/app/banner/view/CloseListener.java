/*
 * Callback fired once a banner view's full teardown begins.
 */
package app.banner.view;

public interface CloseListener {
    void onClose();
}
