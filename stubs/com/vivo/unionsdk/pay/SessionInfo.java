// Stand-in for the login/pay SDK's web session bean (outside code, not served), written from its callers: the session id, account id and account name a pay page is opened with.
package com.vivo.unionsdk.pay;

public class SessionInfo {
    private final String sessionId;
    private final String accountId;
    private final String accountName;

    public SessionInfo(String sessionId, String accountId, String accountName) {
        this.sessionId = sessionId;
        this.accountId = accountId;
        this.accountName = accountName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }
}
