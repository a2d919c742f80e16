/*
 * Passes the value to a native check and, when the registry holds a bridge, reports the value and
 * the check's result through that bridge as a keyed event.
 */
package app.asset.cache;

import android.content.Context;

import com.nativebridge.NativeBridge;

import java.util.HashMap;

import component.registry.ComponentRegistry;
import app.battery.strings.StringDecoder;

public class AdActivityProvider
{
    public static void installActivity(Context context, String value)
    {
        int flag = NativeBridge.CQIEhymekEbKTbz(value) ? 1 : 0;
        if(ComponentRegistry.bridge != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 230), value);
            // The boolean result is sent as the text "1" or "0", because the parameter map holds
            // only strings.
            params.put(StringDecoder.decode(new byte[]{}, 218), "" + flag);
            ComponentRegistry.bridge.EVENT_CODE_6(context, StringDecoder.decode(new byte[]{}, 104), params);
        }
    }
}
