package app.sdk.core.base.ui.dialog;

/** The registered component that shows the approval dialog. */
public interface CommonDialog {
    void show();
}
