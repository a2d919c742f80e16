/*
 * Registers non-null account callbacks with the shared AccountManager; a null listener is silently
 * ignored instead of being added.
 */
package sdk.bridge;

import com.razerdp.annotations.modules.ServiceImpl;

import app.login.vivo.AccountManager;
import sdk.service.api.AccountService;
import sdk.service.callback.AccountCallback;

@ServiceImpl
public class AccountServiceImpl implements AccountService {
    @Override
    public void onEvent(AccountCallback listener) {
        if (listener == null) return;
        AccountManager.getInstance().addCallback(listener);
    }
}
