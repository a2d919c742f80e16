/*
 * Wraps the vivo union SDK account callback and a user-id lookup. login registers a callback that
 * logs each SDK event, builds a LoginResult on login, and forwards login, cancel and logout first
 * to the listener passed in and then to the shared listener field. Callers queued through
 * addCallback wait in pendingCallbacks until updateUserId runs. That method hands each of them the
 * current id, or a stored value when the id is null or empty, and then drops them from the list.
 */
package app.login.vivo;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.callback.AdEngine;
import app.account.callback.StringDecoder2;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThread;
import app.asset.cache.MmkvStore;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AccountManager {
    public static AccountManager instance;
    /**
     * A copy-on-write list lets updateUserId remove entries while it iterates, because the
     * iterator walks a snapshot and never throws ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<StringDecoder2> pendingCallbacks = new CopyOnWriteArrayList();
    /**
     * Shared receiver of account events, notified after the listener given to login; when null,
     * only that listener is called.
     */
    public AdEngine listener;
    public String userId;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The anonymous callback captures listener2. For every event it calls that listener first and
     * then the shared field, skipping either one when it is null.
     */
    public void login(Activity activity, final AdEngine listener2) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String username, String token) {
                String message = StringDecoder.decode(new byte[]{}, 162) + username;
                LogHelper.info(StringDecoder.decode(new byte[]{}, 100), message);
                // The SDK's uid, username and token are copied into a LoginResult, and identity
                // hands it back unchanged.
                LoginResult loginResult = new LoginResult();
                loginResult.setUsername(username);
                loginResult.setToken(token);
                loginResult.setUid(uid);
                AccountManager.identity(loginResult);
                AdEngine callback = listener2;
                if (callback != null) {
                    callback.onVivoAccountLogin(uid, username, token);
                }
                if (AccountManager.this.listener != null) {
                    AccountManager.this.listener.onVivoAccountLogin(uid, username, token);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 162));
                AdEngine callback = listener2;
                if (callback != null) {
                    callback.onVivoAccountLoginCancel();
                }
                if (AccountManager.this.listener != null) {
                    AccountManager.this.listener.onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int i) {
                // The SDK's logout code is appended to the log message and then passed on
                // unchanged to both listeners.
                String message = ByteChainDecoder.decodeChain(new byte[]{}, 66) + i;
                LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 74), message);
                AdEngine callback = listener2;
                if (callback != null) {
                    callback.onVivoAccountLogout(i);
                }
                if (AccountManager.this.listener != null) {
                    AccountManager.this.listener.onVivoAccountLogout(i);
                }
            }
        });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Null or empty input falls back to the MmkvStore string under a decoded key, which defaults
     * to empty. For example, updateUserId("") with nothing stored leaves userId as "".
     */
    public void updateUserId(String userId) {
        this.userId = userId;
        if (userId == null || userId.isEmpty()) {
            this.userId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 40), "");
        }
        // The snapshot iterator misses callbacks added during the loop, so those wait for the next
        // call.
        CopyOnWriteArrayList<StringDecoder2> copyOnWriteArrayList = this.pendingCallbacks;
        if (copyOnWriteArrayList != null) {
            Iterator<StringDecoder2> it = copyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                StringDecoder2 next = it.next();
                if (next != null) {
                    next.onResult(this.userId);
                }
                // The entry is removed even when it is null, so each queued entry is delivered at
                // most once per updateUserId pass.
                this.pendingCallbacks.remove(next);
            }
        }
    }

    /**
     * contains compares with equals, so adding the same callback twice queues it only once.
     */
    public void addCallback(StringDecoder2 callback) {
        if (!this.pendingCallbacks.contains(callback)) {
            this.pendingCallbacks.add(callback);
        }
        // Deliver right away when the stored flag is set, otherwise after a short delay.
        if (MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 104), false)) {
            updateUserId(this.userId);
        } else {
            // The delayed run reads userId when it fires, not when it is posted, so a setUserId
            // made in the meantime is what gets delivered.
            MainThread.postDelayed3(new Runnable() {
                @Override
                public void run() {
                    AccountManager accountManager = AccountManager.this;
                    accountManager.updateUserId(accountManager.userId);
                }
            }, 2000L);
        }
    }

    /**
     * identity and the static accessors return their argument or the instance fields exactly as
     * they are.
     */
    public static LoginResult identity(LoginResult loginResult) {
        return loginResult;
    }

    public static AdEngine getListener(AccountManager accountManager) {
        return accountManager.listener;
    }

    public static String getUserId(AccountManager accountManager) {
        return accountManager.userId;
    }
}
