/*
 * Parses an XML string into a flat map that pairs each tag name of the root's direct child
 * elements with the value of that child's first child node, and answers lookups with a fallback
 * default. parse returns null for null or empty input and for any parse failure. load writes into
 * the existing map, so calling it again adds to the map and overwrites keys that repeat.
 */
package app.config.remote;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AdContainer {
    /**
     * Keyed by tag name; when a tag repeats, the value read last replaces the earlier one.
     */
    public final HashMap<String, String> entries;

    public AdContainer() {
        this.entries = new HashMap<String, String>();
    }

    public static AdContainer parse(final String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        final AdContainer adContainer = new AdContainer();
        if (adContainer.load(xml)) {
            return adContainer;
        }
        return null;
    }

    public final boolean load(final String xml) {
        final DocumentBuilderFactory instance = DocumentBuilderFactory.newInstance();
        try {
            // getBytes uses the platform default charset, so non-ASCII text depends on the device
            // setting.
            final ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
            final Element documentElement = instance.newDocumentBuilder().parse(inputStream).getDocumentElement();
            if (documentElement == null) {
                return true;
            }
            // Collects the text of each direct child element, keyed by its tag name
            final NodeList childNodes = documentElement.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                final Node item = childNodes.item(i);
                // Node type 1 is the DOM element node; text, comment and other nodes between
                // children are skipped.
                if (item != null && item.getNodeType() == 1) {
                    final Element element = (Element) item;
                    // Only the first child's node value is stored: for a child written as a, then
                    // text x, the value is "x", but a first child that is itself an element yields
                    // a null value.
                    if (element.getFirstChild() != null) {
                        this.entries.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                    }
                }
            }
            return true;
        }
        catch (ParserConfigurationException | SAXException | IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public String getValue(final String key, final String defaultValue) {
        // containsKey is used instead of a null check, so a key stored with a null value returns
        // null rather than the default.
        if (this.entries.containsKey(key)) {
            return this.entries.get(key);
        }
        return defaultValue;
    }
}
