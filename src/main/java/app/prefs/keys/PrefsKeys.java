/*
 * Persists byte keys and ints in MmkvStore under storage names picked by a small integer id. Each
 * method switches on the id to decode a name and then reads or writes that entry. Byte arrays are
 * kept as hex strings, while ints are stored directly. Byte entries accept ids 19 to 22, 24 and
 * 25, and int entries accept 12 and 23. Any other id reads as empty or zero and writes nothing.
 */
package app.prefs.keys;

import android.content.Context;

import com.device.DeviceInfo;

import app.asset.cache.MmkvStore;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class PrefsKeys {

    public static void initPrefs(Context context) {
    }

    
    /**
     * Any id outside the listed cases returns an empty array at once without touching the store.
     */
    public static byte[] loadKey(int x) {
        String str = "";
        switch (x) {
            case 19:
                str = StringDecoder.decode(new byte[]{}, 245);
                break;
            case 20:
                str = StringDecoder.decode(new byte[]{}, 247);
                break;
            case 21:
                str = StringDecoder.decode(new byte[]{}, 50);
                break;
            case 22:
                str =  StringDecoder.decode(new byte[]{}, 131);
                break;
            case 24:
                str = ByteChainDecoder.decodeChain(new byte[]{}, 19);
                break;
            case 25:
                str = StringDecoder.decode(new byte[]{}, 30);
                break;
            default:
                return "".getBytes();
        }
        // A name with no stored entry yields the default passed here, which then goes through
        // hexToBytes like any stored value.
        return DeviceInfo.hexToBytes(MmkvStore.getString(str, ""));
    }

    
    /**
     * Counterpart of loadKey: the bytes are hex-encoded before storing, and an unlisted id returns
     * without writing.
     */
    public static void saveKey(int x, byte[] key) {
        String str = "";
        switch (x) {
            case 19:
                str = StringDecoder.decode(new byte[]{}, 153);
                break;
            case 20:
                str = ByteChainDecoder.decodeChain(new byte[]{}, 230);
                break;
            case 21:
                str = ByteChainDecoder.decodeChain(new byte[]{}, 213);
                break;
            case 22:
                str = ByteChainDecoder.decodeChain(new byte[]{}, 117);
                break;
            case 24:
                str = StringDecoder.decode(new byte[]{}, 187);
                break;
            case 25:
                str = StringDecoder.decode(new byte[]{}, 65);
                break;
            default:
                return;
        }
        MmkvStore.putString(str, DeviceInfo.bytesToHex(key));
    }

    
    public static int loadInt(int x) {
        String str = "";
        // The try covers both the name decoding and the read, so any exception there is printed
        // and the method falls through to return 0.
        try {
            switch (x) {
                case 12:
                    str = ByteChainDecoder.decodeChain(new byte[]{}, 243);
                    break;
                case 23:
                    str = StringDecoder.decode(new byte[]{}, 76);
                    break;
                default:
                    return 0;
            }
            return MmkvStore.getInt(str,  0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    
    /**
     * An unlisted id is ignored; otherwise the int is stored as is under the decoded name.
     */
    public static void saveInt(int x, int key) {
        String str = "";
        switch (x) {
            case 12:
                str = ByteChainDecoder.decodeChain(new byte[]{}, 192);
                break;
            case 23:
                str = ByteChainDecoder.decodeChain(new byte[]{}, 28);
                break;
            default:
                return;
        }
        MmkvStore.putInt(str,key);
    }
}
