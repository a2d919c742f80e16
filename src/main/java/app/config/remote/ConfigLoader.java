/*
 * Builds a configuration object from a JSON text that comes either from a bundled asset or from an
 * element of an XML file in the app's files directory. load picks the source; fromJson runs
 * parseJson, which refills the group, entry and rule lists and sets the enabled flag. Each list
 * parser clears its list first, so parsing again replaces earlier content instead of merging.
 * After loading, findOption looks an option up by group name and option name, both matched
 * case-insensitively.
 */
package app.config.remote;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.asset.cache.JsonUtils;

public class ConfigLoader {
    
    public final GroupList groups = new GroupList();
    public final EntryList entries = new EntryList();
    public final RuleList rules = new RuleList();
    public String source;
    public boolean enabled = false;
    
    public ConfigLoader() {
        StringDecoder.decode(new byte[] {  }, 169);
    }
    
    /**
     * The asset root listing is searched before opening, so a missing asset returns null without
     * an exception. An IOException is logged and also gives null.
     */
    public static String readAsset(Context context) {
        String fullPath = StringDecoder.decode(new byte[] {  }, 235);
        try {
            String[] fileList = context.getAssets().list("");
            boolean found = false;
            if (fileList != null) {
                for (String name : fileList) {
                    if (name.equals(fullPath)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                InputStream is = context.getAssets().open(fullPath);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns null for a null or empty string and when parseJson reports failure. source is set
     * only on success, so a returned object always keeps the text it was built from.
     */
    public static ConfigLoader fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        ConfigLoader config = new ConfigLoader();
        if (config.parseJson(jsonStr)) {
            config.source = jsonStr;
            return config;
        }
        return null;
    }
    
    // Prefers the bundled asset when it is enabled, otherwise the value stored in the files directory.
    public static ConfigLoader load(Context context) {
        String fromAsset = readAsset(context);
        ConfigLoader primary = fromJson(fromAsset);
        if (primary != null && primary.enabled) {
            return primary;
        }
        String fromXml = readXmlValue(context);
        ConfigLoader secondary = fromJson(fromXml);
        if (secondary != null) {
            return secondary;
        }
        return primary;
    }
    
    /**
     * Any exception here gives null, including a missing file, malformed XML or a failed cast.
     * Only the first matching element under the root is read.
     */
    public static String readXmlValue(Context ctx) {
        String path = ctx.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[] {  }, 157);
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Parsers that do not support this feature throw; that is ignored and parsing goes on with
        // only entity expansion turned off.
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        factory.setExpandEntityReferences(false);
        try {
            FileInputStream inputStream = new FileInputStream(file);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(inputStream);
            Element root = doc.getDocumentElement();
            NodeList nodeList = root.getElementsByTagName(ByteChainDecoder.decodeChain(new byte[] {  }, 254));
            Element element = (Element) nodeList.item(0);
            // item(0) on an empty NodeList returns null, so a document without the element falls
            // through to null.
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * Returns null when there are no groups or either name is null or empty.
     */
    public ConfigOption findOption(String groupName, String optionName) {
        if (groups.size() <= 0 || TextUtils.isEmpty(groupName) || TextUtils.isEmpty(optionName)) {
            return null;
        }
        // Only the first group whose name matches is searched. Its result is returned even when
        // null, so a later group with the same name is never consulted.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null && groups.get(i).nameOf(groups.get(i)).toLowerCase().equals(groupName.toLowerCase())) {
                return groups.get(i).findOption(optionName);
            }
        }
        return null;
    }
    
    /**
     * Elements that are not JSON objects are logged and skipped, and groups whose parse returns
     * false are dropped.
     */
    public final boolean parseGroups(JSONArray gArray) {
        groups.clear();
        for (int i = 0; i < gArray.length(); i++) {
            try {
                ConfigGroup grp = new ConfigGroup();
                if (grp.parse(gArray.getJSONObject(i))) {
                    groups.add(grp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result depends only on the array length, not on how many groups were added. For
        // example, an array holding one string gives true with an empty list.
        return gArray.length() > 0;
    }
    
    public final boolean parseJson(String jsonStr) {
        boolean groupsValid = false;
        boolean entriesValid = false;
        boolean rulesValid = false;
        JSONObject root;
        // A malformed text, or a present key whose value is not an array, throws here and makes
        // the whole parse fail. Lists parsed before the failing key keep their new content.
        try {
            root = new JSONObject(jsonStr);
            if (root.has(StringDecoder.decode(new byte[] {  }, 254))) {
                groupsValid = parseGroups(root.getJSONArray(ByteChainDecoder.decodeChain(new byte[] {  }, 42)));
            }
            if (root.has(StringDecoder.decode(new byte[] {  }, 10))) {
                entriesValid = parseEntries(root.getJSONArray(StringDecoder.decode(new byte[] {  }, 212)));
            }
            if (root.has(StringDecoder.decode(new byte[] {  }, 149))) {
                rulesValid = parseRules(root.getJSONArray(StringDecoder.decode(new byte[] {  }, 104)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // A failure in the remaining fields keeps the result of the three lists.
        try {
            if (root.has(ByteChainDecoder.decodeChain(new byte[] {  }, 228))) {
                // Only the exact integer 1 enables the config; 0 or 2 leave it false. A
                // non-numeric value throws and leaves enabled at its previous value.
                enabled = root.getInt(StringDecoder.decode(new byte[] {  }, 23)) == 1;
            }
            if (root.has(StringDecoder.decode(new byte[] {  }, 200))) {
                root.getString(ByteChainDecoder.decodeChain(new byte[] {  }, 96));
            }
            if (root.has(ByteChainDecoder.decodeChain(new byte[] {  }, 172))) {
                root.getString(ByteChainDecoder.decodeChain(new byte[] {  }, 20));
            }
            if (root.has(StringDecoder.decode(new byte[] {  }, 72))) {
                root.getString(ByteChainDecoder.decodeChain(new byte[] {  }, 200));
            }
            if (root.has(ByteChainDecoder.decodeChain(new byte[] {  }, 39))) {
                String nestedJson = root.getString(StringDecoder.decode(new byte[] {  }, 101));
                if (!TextUtils.isEmpty(nestedJson)) {
                    new JSONObject(nestedJson).optString(StringDecoder.decode(new byte[] {  }, 134));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success needs all three arrays present and non-empty.
        return groupsValid && entriesValid && rulesValid;
    }
    
    public String getSource() {
        return source;
    }
    
    /**
     * Same rules as parseGroups: entries are rebuilt from scratch, and the result reflects only
     * the array length. populate always returns true, so every object element is kept.
     */
    public final boolean parseEntries(JSONArray eArray) {
        entries.clear();
        for (int i = 0; i < eArray.length(); i++) {
            try {
                ConfigEntry entry = new ConfigEntry();
                if (entry.populate(eArray.getJSONObject(i))) {
                    entries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return eArray.length() > 0;
    }
    
    /**
     * Rules are rebuilt from scratch. Rule.parse always returns true, so every object element
     * becomes a rule, even one whose inner arrays failed. The result again depends only on the
     * array length.
     */
    public final boolean parseRules(JSONArray rArray) {
        rules.clear();
        for (int i = 0; i < rArray.length(); i++) {
            try {
                Rule rule = new Rule();
                if (rule.parse(rArray.getJSONObject(i))) {
                    rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rArray.length() > 0;
    }
    
    public class EntryList extends ArrayList<ConfigEntry> {
    }
    
    /**
     * One entry of the entries array. Its parsed fields are also copied into the attributes map,
     * so callers can read them all by key.
     */
    public static class ConfigEntry {
        public final HashMap<String, String> attributes = new HashMap<>();
        public int weight;
        public String type;
        public String name;
        public String value;
        public String[] tags = null;
        public HashMap<String, String> extras = null;
        
        public String getType() {
            return type;
        }
        
        /**
         * Missing string fields default to an empty string and weight defaults to 100. The method
         * always returns true.
         */
        public boolean populate(JSONObject obj) {
            name = JsonUtils.getStringOrDefault(obj, StringDecoder.decode(new byte[] {  }, 169), "");
            type = JsonUtils.getStringOrDefault(obj, ByteChainDecoder.decodeChain(new byte[] {  }, 11), "");
            value = JsonUtils.getStringOrDefault(obj, StringDecoder.decode(new byte[] {  }, 236), "");
            weight = JsonUtils.getIntOrDefault(obj, StringDecoder.decode(new byte[] {  }, 70), 100);
            String tagStr = JsonUtils.getStringOrDefault(obj, StringDecoder.decode(new byte[] {  }, 60), "");
            if (!TextUtils.isEmpty(tagStr)) {
                // String.split treats its argument as a regular expression, so the separator is
                // matched as a pattern.
                tags = tagStr.split(StringDecoder.decode(new byte[] {  }, 161));
            }
            attributes.put(StringDecoder.decode(new byte[] {  }, 80), name);
            attributes.put(ByteChainDecoder.decodeChain(new byte[] {  }, 69), type);
            attributes.put(StringDecoder.decode(new byte[] {  }, 229), value);
            attributes.put(StringDecoder.decode(new byte[] {  }, 144), String.valueOf(weight));
            if (tags != null) {
                // The tags are joined back with a separator appended after each one. The final
                // character is then cut off to remove the trailing separator.
                String combined = "";
                for (String tag : tags) {
                    combined = combined + tag;
                    combined = combined + ByteChainDecoder.decodeChain(new byte[] {  }, 247);
                }
                combined = combined.substring(0, combined.length() - 1);
                attributes.put(ByteChainDecoder.decodeChain(new byte[] {  }, 185), combined);
            }
            // Extra keys are written to attributes after the fixed fields, so an extra with the
            // same key overwrites one of them.
            if (obj.has(StringDecoder.decode(new byte[] {  }, 16))) {
                try {
                    // extras is created before the nested object is read. If that value is not an
                    // object, extras stays an empty map instead of null. An error partway through
                    // keeps the pairs already copied.
                    extras = new HashMap<>();
                    JSONObject extObj = obj.getJSONObject(ByteChainDecoder.decodeChain(new byte[] {  }, 97));
                    JSONArray keys = extObj.names();
                    if (keys != null) {
                        for (int k = 0; k < keys.length(); k++) {
                            extras.put(keys.getString(k), extObj.getString(keys.getString(k)));
                            attributes.put(keys.getString(k), extObj.getString(keys.getString(k)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
    
    public static class GroupList extends ArrayList<ConfigGroup> {
    }
    
    public static class RuleList extends ArrayList<Rule> {
    }
    
    /**
     * A named group of options.
     */
    public static class ConfigGroup {
        public final ArrayList<ConfigOption> options = new ArrayList<>();
        public String name;
        
        public static String nameOf(ConfigGroup grp) {
            return grp.name;
        }
        
        /**
         * Each option gets the group's current name as its key before parsing, so name must be set
         * first, as parse does. Options are appended without clearing, so a second call adds
         * duplicates. Elements that are not objects are logged and skipped.
         */
        public void parseOptions(JSONArray optArray) {
            for (int i = 0; i < optArray.length(); i++) {
                try {
                    ConfigOption opt = new ConfigOption();
                    ConfigOption.setKey(opt, name);
                    if (opt.parse(optArray.getJSONObject(i))) {
                        options.add(opt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        /**
         * Returns the first option whose name matches, ignoring case, or null when none match or
         * the list is empty.
         */
        public ConfigOption findOption(String optName) {
            if (options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    ConfigOption opt = options.get(i);
                    if (opt.nameOf(opt).equalsIgnoreCase(optName)) {
                        return opt;
                    }
                }
            }
            return null;
        }
        
        /**
         * A group is accepted whenever the options key exists. If that value is not an array, the
         * error is logged and the group is still accepted with no options.
         */
        public boolean parse(JSONObject grpObj) {
            name = JsonUtils.getStringOrDefault(grpObj, ByteChainDecoder.decodeChain(new byte[] {  }, 212), "");
            JsonUtils.getStringOrDefault(grpObj, ByteChainDecoder.decodeChain(new byte[] {  }, 26), "");
            JsonUtils.getStringOrDefault(grpObj, StringDecoder.decode(new byte[] {  }, 142), "");
            if (grpObj.has(StringDecoder.decode(new byte[] {  }, 51))) {
                try {
                    parseOptions(grpObj.getJSONArray(StringDecoder.decode(new byte[] {  }, 190)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }
    
    public static class ConfigOption {
        public String key;
        public String name;
        public String type;
        public String value;
        public int index;
        
        public static String nameOf(ConfigOption opt) {
            return opt.name;
        }
        
        public static String setKey(ConfigOption opt, String k) {
            opt.key = k;
            return k;
        }
        
        public String getType() {
            return type;
        }
        
        /**
         * Missing strings default to an empty string and a missing index defaults to -1. The
         * method always returns true.
         */
        public boolean parse(JSONObject optObj) {
            name = JsonUtils.getStringOrDefault(optObj, ByteChainDecoder.decodeChain(new byte[] {  }, 72), "");
            type = JsonUtils.getStringOrDefault(optObj, StringDecoder.decode(new byte[] {  }, 130), "");
            JsonUtils.getStringOrDefault(optObj, ByteChainDecoder.decodeChain(new byte[] {  }, 225), "");
            value = JsonUtils.getStringOrDefault(optObj, StringDecoder.decode(new byte[] {  }, 163), "");
            JsonUtils.getIntOrDefault(optObj, StringDecoder.decode(new byte[] {  }, 65), -1);
            index = JsonUtils.getIntOrDefault(optObj, StringDecoder.decode(new byte[] {  }, 225), -1);
            return true;
        }
        
        public String getKey() {
            return key;
        }
        
        public String getName() {
            return name;
        }
        
        public String getValue() {
            return value;
        }
        
        public int getIndex() {
            return index;
        }
    }
    
    public static class Rule {
        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> labels = new ArrayList<>();
        
        /**
         * The labels array is required. If it is missing, the exception skips the ids too and
         * leaves both lists empty.
         */
        public boolean parse(JSONObject rObj) {
            JsonUtils.getStringOrDefault(rObj, StringDecoder.decode(new byte[] {  }, 85), "");
            try {
                JSONArray lblArray = rObj.getJSONArray(StringDecoder.decode(new byte[] {  0x49, 0x30, 0x6f, 0x75, 0x58, 0x51, 0x3d, 0x3d, 0xa },  80));
                for (int i = 0; i < lblArray.length(); i++) {
                    labels.add(lblArray.getString(i));
                }
                // ids are read only after all labels have parsed. A non-integer element stops the
                // loop but keeps the ids added before it.
                if (rObj.has(StringDecoder.decode(new byte[] {  }, 155))) {
                    JSONArray idArray = rObj.getJSONArray(StringDecoder.decode(new byte[] {  }, 2));
                    for (int i = 0; i < idArray.length(); i++) {
                        ids.add(idArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
