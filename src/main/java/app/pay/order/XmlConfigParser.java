/*
 * Loads an XML configuration, first from app-private storage and then from the bundled assets, and
 * pull-parses it into two stores: a map of simple element texts and a list of ConfigEntry records.
 * parse fills both through readSource and keeps the raw text, and the find methods then scan the
 * entry list in order. parse adds to these stores without clearing them, so a second call appends
 * more entries and overwrites same-named properties.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.battery.strings.StringDecoder;

public class XmlConfigParser {
    /**
     * Maps an element name to its trimmed text for elements outside the entry-list element; a
     * later element with the same name replaces the earlier value.
     */
    public HashMap<String, String> properties;
    /**
     * Stays null until parse has read a source that returned non-null text.
     */
    public String rawXml;
    public List<ConfigEntry> entries;

    /**
     * One record built from the child elements of an entry; group and slot stay 0 and weight 0.0
     * when their elements are absent.
     */
    public static class ConfigEntry {
        public int group;
        public String label;
        public String text;
        public int slot;
        public float weight;

        public ConfigEntry() {
            label = "";
            text = "";
            weight = 0.0f;
        }

        public void setGroup(int g) {
            this.group = g;
        }

        public void setLabel(String l) {
            this.label = l;
        }

        public void setSlot(int s) {
            this.slot = s;
        }

        public void setText(String t) {
            this.text = t;
        }

        public void setWeight(float w) {
            this.weight = w;
        }

        public int getGroup() {
            return this.group;
        }

        public String getLabel() {
            return this.label;
        }

        public int getSlot() {
            return this.slot;
        }

        public String getText() {
            return this.text;
        }

        /**
         * Joins all five fields into one line, with decoded separator strings between them.
         */
        public String describe() {
            return StringDecoder.decode(new byte[]{}, 139) + this.group
                    + StringDecoder.decode(new byte[]{}, 134) + this.slot
                    + StringDecoder.decode(new byte[]{}, 107) + this.label
                    + StringDecoder.decode(new byte[]{}, 36) + this.text
                    + StringDecoder.decode(new byte[]{}, 147) + this.weight
                    + StringDecoder.decode(new byte[]{}, 185);
        }
    }

    public XmlConfigParser() {
        properties = new HashMap<>();
        entries = new ArrayList<>();
        rawXml = null;
    }

    // Reads the file from internal storage, falling back to the assets folder.
    public final String readSource(final Context context, final String filename) {
        try {
            FileInputStream fis = context.openFileInput(filename);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (IOException ioe) {
            try {
                InputStream is = context.getAssets().open(filename);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer);
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }

        // Reached when both sources failed; parse treats null as nothing to parse and returns
        // early.
        return null;
    }

    public int getEntryCount() {
        return this.entries.size();
    }

    /**
     * Event codes are the XmlPullParser constants: 1 end of document, 2 start tag, 3 end tag, 4
     * text. After a start tag the parser is advanced at once, so eventType then holds the event
     * that follows that tag.
     */
    public void parse(final Context context, final String filename) {
        String text = null;
        ConfigEntry entry = null;
        String tag = null;

        try {
            XmlPullParser parser = Xml.newPullParser();
            String xmlContent = readSource(context, filename);
            if (xmlContent == null) {
                return;
            }
            this.rawXml = xmlContent;
            parser.setInput(new StringReader(xmlContent));
            int eventType = parser.getEventType();

            // The start-tag branch leaves eventType on an event it has not consumed, and the next
            // iteration examines that event; only the else branch advances the parser.
            while (eventType != 1) {
                if (eventType == 2) {
                    tag = parser.getName();
                    eventType = parser.next();
                    // Elements with this decoded name are skipped, and the parser has already
                    // moved past their start tag.
                    if (StringDecoder.decode(new byte[]{}, 14).equals(tag)) {
                        // This element is not stored as a property
                    } else if (StringDecoder.decode(new byte[]{}, 16).equals(tag)) {
                        // Walks the entry-list element. Each child start tag directly followed by
                        // text sets one field on the current entry, and the entry is created when
                        // the first such child is seen.
                        while (eventType != 1) {
                            if (eventType == 2) {
                                tag = parser.getName();
                                eventType = parser.next();
                                if (eventType == 4) {
                                    text = parser.getText();
                                    if (text != null) {
                                        text = text.trim();
                                        if (entry == null) {
                                            entry = new ConfigEntry();
                                        }
                                        if (StringDecoder.decode(new byte[]{}, 225).equals(tag)) {
                                            // Integer.parseInt throws on non-numeric text, and the
                                            // outer catch then ends the whole parse. Entries added
                                            // before the failure are kept.
                                            entry.setGroup(Integer.parseInt(text));
                                        } else if (StringDecoder.decode(new byte[]{}, 224).equals(tag)) {
                                            entry.setSlot(Integer.parseInt(text));
                                        } else if (StringDecoder.decode(new byte[]{}, 71).equals(tag)) {
                                            entry.setLabel(text);
                                        } else if (StringDecoder.decode(new byte[]{}, 103).equals(tag)) {
                                            entry.setText(text);
                                        } else if (StringDecoder.decode(new byte[]{}, 118).equals(tag)) {
                                            entry.setWeight(Float.parseFloat(text));
                                        }
                                    }
                                }
                            } else if (eventType == 3
                                    && StringDecoder.decode(new byte[]{}, 243).equals(parser.getName())) {
                                // A matching end tag closes the record. It is stored only if at
                                // least one child with text was seen, and it is reset so the next
                                // record starts empty. The break returns to the outer loop, which
                                // then steps past this end tag.
                                if (entry != null) {
                                    this.entries.add(entry);
                                }
                                entry = null;
                                break;
                            }
                            eventType = parser.next();
                        }
                    } else if (eventType == 4) {
                        text = parser.getText();
                        if (text != null) {
                            text = text.trim();
                            this.properties.put(tag, text);
                        }
                    }
                } else {
                    eventType = parser.next();
                }
            }

        } catch (Exception e) {
            // Errors are logged and not rethrown, so callers see only what was stored before the
            // failure.
            Log.e(StringDecoder.decode(new byte[]{}, 36), e.toString());
        }
    }

    /**
     * Returns the live list, so changes the caller makes affect later lookups.
     */
    public List<ConfigEntry> getEntries() {
        return this.entries;
    }

    public String getRawXml() {
        return this.rawXml;
    }

    /**
     * Returns the first entry in document order with this group, or null if none has it.
     */
    public ConfigEntry findByGroup(int group) {
        for (ConfigEntry entry : this.entries) {
            if (entry != null && entry.getGroup() == group) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns null instead of an empty list when nothing matches. Entries with groups 1, 2, 1 and
     * a request for group 1 give a two-element list in document order.
     */
    public List<ConfigEntry> findAllByGroup(int group) {
        List<ConfigEntry> results = null;
        for (ConfigEntry entry : this.entries) {
            if (entry != null && entry.getGroup() == group) {
                if (results == null) {
                    results = new ArrayList<>();
                }
                results.add(entry);
            }
        }
        return results;
    }

    /**
     * Returns the first entry matching both group and slot, or null.
     */
    public ConfigEntry findByGroupAndSlot(int group, int slot) {
        for (ConfigEntry entry : this.entries) {
            if (entry != null && entry.getGroup() == group && entry.getSlot() == slot) {
                return entry;
            }
        }
        return null;
    }
}
