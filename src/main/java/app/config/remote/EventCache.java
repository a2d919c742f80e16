/*
 * Wraps the attribute map of one parsed event record and reads values from it, giving "" for
 * missing keys. getType turns the raw type attribute into 3 or 0, depending on where a marker
 * string appears in it.
 */
package app.config.remote;

import java.util.HashMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class EventCache {
    public final HashMap<String, String> attributes;

    public EventCache(HashMap<String, String> map) {
        this.attributes = map;
    }

    public int getType() {
        // 3 when the raw type contains the marker past its first character, otherwise 0
        return this.getRawType().indexOf(StringDecoder.decode(new byte[]{}, 67)) > 0 ? 3 : 0;
    }

    public String getRawType() {
        return this.getAttribute(ByteChainDecoder.decodeChain(new byte[]{}, 150));
    }

    public String getAttribute(final String key) {
        final String value = this.attributes.get(key);
        // The empty-string fallback means getType can call indexOf without a null check.
        return (value == null) ? "" : value;
    }
}
