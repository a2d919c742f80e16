/*
 * Reads an XML document with a pull parser into four results: a key/text map from one delimited
 * section, a token list split from one element's text, an item list taken from one attribute, and
 * EventCache records grouped into lists by the name of the enclosing list element. A call with the
 * same string as the last one returns at once. Otherwise all results are cleared first. A parse
 * error is printed and keeps whatever was gathered up to that point. lastXml is still recorded, so
 * the same failing input is not parsed again.
 */
package app.config.remote;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdEngine {
    /**
     * Stays null until the start tag of the entries section is seen, and is reset to null on every
     * new parse.
     */
    public HashMap<String, String> currentEntries;
    public String lastXml;
    /**
     * Pieces of one element's text, split by a separator.
     */
    public final ArrayList<String> tokens;
    /**
     * One attribute value from each matching element that carries it.
     */
    public final ArrayList<String> items;
    // The parsed event lists, by the name of their element
    public final HashMap<String, ArrayList<EventCache>> events = new HashMap<>();

    public AdEngine() {
        this.tokens = new ArrayList<String>();
        this.items = new ArrayList<String>();
    }

    public void parse(final String xml) {
        String lastXml = this.lastXml;
        // Skip parsing when the same document was already handled
        if (lastXml != null && lastXml.equals(xml)) {
            return;
        }
        // Clearing before parsing keeps results from an earlier document from mixing with this
        // one.
        this.currentEntries = null;
        this.tokens.clear();
        this.items.clear();
        this.events.clear();
        final XmlPullParser newPullParser = Xml.newPullParser();
        final ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        try {
            newPullParser.setInput(inputStream, StringDecoder.decode(new byte[0], 15));
            int eventType = newPullParser.getEventType();
            ArrayList<EventCache> list = null;
            EventCache eventCache = null;
            boolean insideEntries = false;
            // XmlPullParser event types: 1 is END_DOCUMENT, 2 is START_TAG, 3 is END_TAG.
            while (eventType != 1) {
                if (eventType == 2) {
                    final String name = newPullParser.getName();
                    // Each list element starts a fresh list stored in events under its own name,
                    // and the records that follow go into it; a repeated name replaces the earlier
                    // list.
                    if (StringDecoder.decode(new byte[0], 221).equals(name)) {
                        list = new ArrayList<>();
                        this.events.put(name, list);
                    }
                    else if (StringDecoder.decode(new byte[0], 181).equals(name)) {
                        list = new ArrayList<>();
                        this.events.put(name, list);
                    }
                    else if (StringDecoder.decode(new byte[0], 232).equals(name)) {
                        list = new ArrayList<>();
                        this.events.put(name, list);
                    }
                    else if (StringDecoder.decode(new byte[0], 167).equals(name)) {
                        list = new ArrayList<>();
                        this.events.put(name, list);
                    }
                    else if (ByteChainDecoder.decodeChain(new byte[0], 195).equals(name)) {
                        list = new ArrayList<>();
                        this.events.put(name, list);
                    }
                    else if (ByteChainDecoder.decodeChain(new byte[0], 58).equals(name)) {
                        // A record element copies all of its attributes into a new EventCache,
                        // which is added to the current list only when the record's end tag
                        // arrives.
                        final HashMap<String, String> hashMap = new HashMap<String, String>();
                        for (int attributeCount = newPullParser.getAttributeCount(), i = 0; i < attributeCount; ++i) {
                            hashMap.put(newPullParser.getAttributeName(i), newPullParser.getAttributeValue(i));
                        }
                        eventCache = new EventCache(hashMap);
                    }
                    else if (ByteChainDecoder.decodeChain(new byte[0], 205).equals(name)) {
                        // Opens the entries section; the flag stays set until the end tag checked
                        // in the END_TAG branch is seen.
                        this.currentEntries = new HashMap<String, String>();
                        insideEntries = true;
                    }
                    else if (insideEntries) {
                        final String nextText = newPullParser.nextText();
                        this.currentEntries.put(name, nextText);
                    }
                    else if (StringDecoder.decode(new byte[0], 145).equals(name)) {
                        final String text = newPullParser.nextText();
                        if (text.length() > 0) {
                            // String.split treats the separator as a regex and drops trailing
                            // empty pieces.
                            final String[] split = text.split(StringDecoder.decode(new byte[0], 35));
                            if (split.length > 0) {
                                Collections.addAll(this.tokens, split);
                            }
                        }
                    }
                    else if (StringDecoder.decode(new byte[0], 63).equals(name)) {
                        // Attribute lookup ignores namespaces; elements without the attribute add
                        // nothing.
                        final String attributeValue = newPullParser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[0], 233));
                        if (attributeValue != null) {
                            this.items.add(attributeValue);
                        }
                    }
                }
                else if (eventType == 3) {
                    final String name = newPullParser.getName();
                    // Adds the record built most recently, which is null if no record start tag
                    // has appeared yet; if no list has been opened, the record is dropped.
                    if (ByteChainDecoder.decodeChain(new byte[0], 188).equals(name)) {
                        if (list != null) {
                            list.add(eventCache);
                        }
                    }
                    else if (StringDecoder.decode(new byte[0], 124).equals(name)) {
                        insideEntries = false;
                    }
                }
                eventType = newPullParser.next();
            }
        }
        catch (XmlPullParserException | IOException ex) {
            ex.printStackTrace();
        }
        // Set even after an exception, so equal input later returns early.
        this.lastXml = xml;
    }
}
