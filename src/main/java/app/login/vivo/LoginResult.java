/*
 * Holds the uid, username and token from one vivo account login, each set through its own setter.
 * toString joins the three values between decoded label strings and single quotes.
 */
package app.login.vivo;

import app.account.callback.StringDecoder;
import app.battery.strings.ByteChainDecoder;

public class LoginResult implements StringDecoder {
    public String username;
    public String token;
    public String uid;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation, and the text always ends with
        // '}.
        return app.battery.strings.StringDecoder.decode(new byte[]{}, 83) + this.username + "'"
                + ByteChainDecoder.decodeChain(new byte[]{}, 230) + this.uid + "'"
                + app.battery.strings.StringDecoder.decode(new byte[]{}, 225) + this.token
                + "'}";
    }
}
