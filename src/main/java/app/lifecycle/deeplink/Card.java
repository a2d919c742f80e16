/*
 * Card holds the fields of one display entry and mirrors them into a map whose keys are decoded at
 * runtime, and toString turns that map into JSON. A card is built either from separate values or
 * from an existing map, and both constructors end by calling buildText. For mode 0, buildText
 * derives a text from offset and type, and it always writes the text into the map. Field changes
 * made after construction, including setText, do not reach the map or the JSON.
 */
package app.lifecycle.deeplink;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import renbezo.lifecycle.AdRequest;
import org.json.JSONObject;

public class Card {

    public String name;
    public String title;
    public String summary;
    public String subtitle;

    public String type;

    public int code;
    public int mode;
    /**
     * Both constructors overwrite this initializer. 1 means not hidden and 0 means hidden,
     * following the inversion in the first constructor.
     */
    public int hidden = 1;
    public int limit;
    public int offset;
    public String label;

    /**
     * For a mode other than 0, this stays null at construction, so a null value goes into the map.
     */
    public String text;

    /**
     * The map constructor replaces this with the caller's own map, so buildText writes into the
     * caller's map.
     */
    public Map<String, Object> data = new HashMap<>();

    public Card(String name, int code, String title, String summary, String subtitle, String type, int mode, int limit, int offset, String label, boolean hidden) {

        this.name = name;
        this.code = code;
        this.title = title;
        this.summary = summary;
        this.subtitle = subtitle;
        this.type = type;
        this.mode = mode;
        this.limit = limit;
        this.offset = offset;
        this.label = label;
        // Inverts the flag: passing true stores 0, passing false stores 1.
        this.hidden = (!hidden) ? 1 : 0;

        // Each field is copied into the map once, here. Later assignments to the public fields
        // leave the map and toString unchanged.
        this.data.put(StringDecoder.decode(new byte[]{}, 102), this.name);
        this.data.put(ByteChainDecoder.decodeChain(new byte[]{}, 62), this.code);
        this.data.put(ByteChainDecoder.decodeChain(new byte[]{}, 24), this.title);
        this.data.put(ByteChainDecoder.decodeChain(new byte[]{}, 28), this.summary);
        this.data.put(StringDecoder.decode(new byte[]{}, 80), this.subtitle);
        this.data.put(StringDecoder.decode(new byte[]{}, 117), this.type);
        this.data.put(ByteChainDecoder.decodeChain(new byte[]{}, 152), this.mode);
        this.data.put(StringDecoder.decode(new byte[]{}, 97), this.limit);
        this.data.put(ByteChainDecoder.decodeChain(new byte[]{}, 115), this.offset);
        this.data.put(StringDecoder.decode(new byte[]{}, 33), this.label);
        this.data.put(ByteChainDecoder.decodeChain(new byte[]{}, 98), this.hidden);

        // This call must come last because buildText reads mode, offset and type.
        buildText();
    }

    @Override
    public String toString() {
        // The JSON is built from the map, not from the fields, so it shows the state from
        // construction plus whatever buildText stored.
        return new JSONObject(data).toString();
    }

    /**
     * Changes only the field, so the map and toString keep the text that buildText stored.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    // For mode 0, picks a base text by offset, wraps it according to the type and stores it in data.
    public void buildText() {
        if (mode == 0) {
            // Chooses one of two base texts: one when offset equals AdRequest.OFFSET_NONE, the
            // other for any other offset.
            if (offset == AdRequest.OFFSET_NONE) {
                text = ByteChainDecoder.decodeChain(new byte[]{}, 150);
            } else {
                text = ByteChainDecoder.decodeChain(new byte[]{}, 200);
            }

            // The first matching type adds its prefix and suffix. If no type matches, the base
            // text stays unwrapped. A null type throws NullPointerException here when mode is 0.
            if (type.equals(StringDecoder.decode(new byte[]{}, 88))) {
                text = StringDecoder.decode(new byte[]{}, 193) + text + ByteChainDecoder.decodeChain(new byte[]{}, 2);
            } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 69))) {
                text = StringDecoder.decode(new byte[]{}, 91) + text + StringDecoder.decode(new byte[]{}, 192);
            } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 31))) {
                text = ByteChainDecoder.decodeChain(new byte[]{}, 158) + text + ByteChainDecoder.decodeChain(new byte[]{}, 84);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 31))) {
                text = StringDecoder.decode(new byte[]{}, 151) + text + ByteChainDecoder.decodeChain(new byte[]{}, 173);
            } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 147))) {
                text = ByteChainDecoder.decodeChain(new byte[]{}, 49) + text + StringDecoder.decode(new byte[]{}, 60);
            } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 126))) {
                text = StringDecoder.decode(new byte[]{}, 117) + text + StringDecoder.decode(new byte[]{}, 37);
            } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 3))) {
                text = StringDecoder.decode(new byte[]{}, 176) + text + ByteChainDecoder.decodeChain(new byte[]{}, 144);
            } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 1))) {
                text = StringDecoder.decode(new byte[]{}, 140) + text + StringDecoder.decode(new byte[]{}, 21);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 116))) {
                text = StringDecoder.decode(new byte[]{}, 250) + text + ByteChainDecoder.decodeChain(new byte[]{}, 200);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 50))) {
                text = StringDecoder.decode(new byte[]{}, 166) + text + StringDecoder.decode(new byte[]{}, 230);
            } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 92))) {
                text = ByteChainDecoder.decodeChain(new byte[]{}, 255) + text + ByteChainDecoder.decodeChain(new byte[]{}, 75);
            }
        }

        // Runs for every mode, so the map always holds this entry, even when text is null.
        data.put(StringDecoder.decode(new byte[]{}, 67), text);
    }

    public int getCode() {
        return code;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getHidden() {
        return hidden;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * The (int) casts unbox stored Integer values. A missing key throws NullPointerException, and
     * a value of another type throws ClassCastException. A missing String key only yields null.
     */
    public Card(Map<String, Object> data) {

        this.data = data;

        name = (String) data.get(ByteChainDecoder.decodeChain(new byte[]{}, 14));
        code = (int) this.data.get(StringDecoder.decode(new byte[]{}, 163));
        title = (String) this.data.get(ByteChainDecoder.decodeChain(new byte[]{}, 134));
        summary = (String) this.data.get(StringDecoder.decode(new byte[]{}, 211));
        subtitle = (String) this.data.get(StringDecoder.decode(new byte[]{}, 33));
        type = (String) this.data.get(StringDecoder.decode(new byte[]{}, 2));
        mode = (int) this.data.get(ByteChainDecoder.decodeChain(new byte[]{}, 149));
        limit = (int) this.data.get(ByteChainDecoder.decodeChain(new byte[]{}, 93));
        offset = (int) this.data.get(StringDecoder.decode(new byte[]{}, 226));
        label = (String) this.data.get(ByteChainDecoder.decodeChain(new byte[]{}, 77));
        // Takes the stored int as it is, with no inversion, unlike the boolean taken by the other
        // constructor.
        hidden = (int) this.data.get(StringDecoder.decode(new byte[]{}, 37));

        // Replaces any text entry already in the given map with the newly derived one. For a mode
        // other than 0, the stored text is null.
        buildText();
    }
}
