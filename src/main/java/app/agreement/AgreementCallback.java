/*
 * Reports agreement prompt outcomes: agreed, already agreed, or closed.
 */
package app.agreement;

public interface AgreementCallback {
    void onAgree();
    void onAlreadyAgreed();
    void onClose();
}
