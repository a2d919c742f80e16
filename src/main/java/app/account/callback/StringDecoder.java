/*
 * Declares no methods, so an implementing class gains only this type.
 */
package app.account.callback;

public interface StringDecoder {
}
