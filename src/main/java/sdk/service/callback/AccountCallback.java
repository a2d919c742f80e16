package sdk.service.callback;

import app.account.callback.StringDecoder2;

/** Told the player's user id: the callback that {@code AccountManager.addCallback} keeps. */
public interface AccountCallback extends StringDecoder2 {
}
