/*
 * Pairs an int stage type with a string key, built either directly or from intent extras;
 * EventDispatcher treats types 1, 2 and 3 as ordered stages.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class PageEvent {
    public int type;
    public String key;

    public PageEvent(int type, String key){
        this.type=type;
        this.key=key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public PageEvent(Intent intent) {
        // A null intent, or missing extras, leaves type at 0 and key at null.
        if (intent != null) {
            type = intent.getIntExtra(StringDecoder.decode(new byte[]{},0xA5), 0);
            key = intent.getStringExtra(ByteChainDecoder.decodeChain(new byte[]{}, 3));
        }
    }
}
