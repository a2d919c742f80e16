package sdk.service.api;

import sdk.service.callback.AccountCallback;

/** The account service of the component registry: hands the listener the player's user id once it is known. */
public interface AccountService {
    void onEvent(AccountCallback listener);
}
