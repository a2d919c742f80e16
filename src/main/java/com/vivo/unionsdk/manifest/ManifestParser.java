/*
 * Builds a ManifestData from an XML manifest stream in a single forward pass of an Android pull
 * parser. Only start tags are acted on: each tag name is compared with a set of decoded names, and
 * the matching branch reads that tag's attributes into ActivityEntry, ComponentInfo or
 * MetaDataInfo objects, or into plain strings, and adds them to the ManifestData. Two local
 * cursors carry state between tags: the most recent component tag, which later filter tags attach
 * to, and the most recent IntentFilter, which later action, category and data tags fill in. Parse
 * errors are logged, and whatever was collected before the error is still returned.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ManifestParser {
    /**
     * Returns null only when input is null; in every other case a ManifestData is returned,
     * possibly partly filled. The stream is closed before returning, so the caller must not reuse
     * it.
     */
    public static ManifestData parse(Context context, InputStream input) {
        if (input == null) return null;

        ManifestData manifestData = new ManifestData();
        // Component that following child tags (such as intent filters) belong to
        ComponentInfo currentComponent = null;

        try {
            XmlPullParser parser = Xml.newPullParser();
            // The second argument names the character encoding the stream is read with.
            parser.setInput(input, StringDecoder.decode(new byte[]{}, 121));

            int eventType = parser.getEventType();
            IntentFilter filter = null;

            // getName() is null for events that are not tags, such as text, so those events match
            // none of the equals checks below.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();

                if (eventType == XmlPullParser.START_TAG) {
                    if (StringDecoder.decode(new byte[]{}, 116).equals(tagName)) {
                        String activityName = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 158));
                        if (!TextUtils.isEmpty(activityName)) {
                            // Each occurrence of a decoded placeholder in the name is replaced
                            // with the running app's package name, so one manifest text can serve
                            // any package.
                            activityName = activityName.replace(ByteChainDecoder.decodeChain(new byte[]{}, 250), context.getPackageName());
                        }

                        ActivityEntry activityInfo = new ActivityEntry(activityName);
                        // If DeviceUtils.isDisabled returns false for this attribute (true is
                        // passed as its second argument), the entry is stored as an activity.
                        // Otherwise it is stored as an alias and also given a resolved theme
                        // resource id.
                        if (!DeviceUtils.isDisabled(parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 13)), true)) {
                            manifestData.addActivity(activityInfo);
                        } else {
                            manifestData.addActivityAlias(activityInfo);

                            // Resolve the resource id from the part after the last separator of the reference
                            String icon = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 16));
                            int resId = 0;
                            if (!TextUtils.isEmpty(icon)) {
                                // If the separator is absent, lastIndexOf returns -1 and pos is 0,
                                // so the whole value is kept. If the value ends with the
                                // separator, the remainder is empty and resId stays 0.
                                int pos = icon.lastIndexOf(ByteChainDecoder.decodeChain(new byte[]{}, 65)) + 1;
                                icon = icon.substring(pos, icon.length());
                                if (!TextUtils.isEmpty(icon)) {
                                    // getIdentifier returns 0 when no matching resource exists, so
                                    // a missing or unknown icon both leave a theme id of 0.
                                    resId = context.getResources().getIdentifier(icon, StringDecoder.decode(new byte[]{}, 203), ByteChainDecoder.decodeChain(new byte[]{}, 74));
                                }
                            }
                            activityInfo.setTheme(resId);
                        }
                        // Set even for aliases, so filter tags that follow attach to this entry.
                        currentComponent = activityInfo;
                    } else if (ByteChainDecoder.decodeChain(new byte[]{}, 95).equals(tagName)) {
                        String name = parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 5));
                        ActivityEntry activityInfo = new ActivityEntry(name);
                        if (!DeviceUtils.isDisabled(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 120)), true)) {
                            manifestData.addExtraActivity(activityInfo);
                        }
                        // Becomes the current component even when it was not added, so its filters
                        // are still built.
                        currentComponent = activityInfo;
                    } else if (StringDecoder.decode(new byte[]{}, 134).equals(tagName)) {
                        String name = parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 199));
                        ComponentInfo info = new ComponentInfo(name);
                        if (!DeviceUtils.isDisabled(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 138)), true)) {
                            manifestData.addReceiver(info);
                        }
                        currentComponent = info;
                    } else if (StringDecoder.decode(new byte[]{}, 156).equals(tagName)) {
                        IntentFilter newFilter = new IntentFilter();
                        // Only ActivityEntry components keep their filters. For receivers,
                        // services and meta-data the filter is still built and filled by later
                        // tags, but it is not stored anywhere.
                        if (currentComponent instanceof ActivityEntry) {
                            ((ActivityEntry) currentComponent).addIntentFilter(newFilter);
                        }
                        filter = newFilter;
                    } else if (StringDecoder.decode(new byte[]{}, 85).equals(tagName)) {
                        String name = parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 120));
                        filter.addAction(name);
                    } else if (ByteChainDecoder.decodeChain(new byte[]{}, 133).equals(tagName)) {
                        String name = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 88));
                        filter.addCategory(name);
                    } else if (StringDecoder.decode(new byte[]{}, 148).equals(tagName)) {
                        String scheme = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 33));
                        if (!TextUtils.isEmpty(scheme)) {
                            scheme = scheme.replace(ByteChainDecoder.decodeChain(new byte[]{}, 112), context.getPackageName());
                            filter.addDataScheme(scheme);
                        }

                        String authorities = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 156));
                        if (!TextUtils.isEmpty(authorities)) {
                            // A null port makes the authority match any port.
                            filter.addDataAuthority(authorities, null);
                        }

                        String pathPrefix = parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 60));
                        if (!TextUtils.isEmpty(pathPrefix)) {
                            // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                            // exactly rather than as a prefix or pattern.
                            filter.addDataPath(pathPrefix, 0);
                        }
                    } else if (ByteChainDecoder.decodeChain(new byte[]{}, 88).equals(tagName)) {
                        String className = parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 100));
                        ComponentInfo serviceInfo = new ComponentInfo(className);
                        // Unlike the other component branches, services are added without a
                        // disabled-attribute check.
                        manifestData.addService(serviceInfo);
                        currentComponent = serviceInfo;
                    } else if (StringDecoder.decode(new byte[]{}, 75).equals(tagName)) {
                        String name = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 128));
                        String value = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 193));
                        // When the meta-data name equals one decoded key, the value from the XML
                        // is discarded and a fixed decoded value is stored instead.
                        if (StringDecoder.decode(new byte[]{}, 46).equals(name)) {
                            value = StringDecoder.decode(new byte[]{}, 184);
                        }

                        MetaDataInfo metaDataInfo = new MetaDataInfo(name, value);
                        // A meta-data entry becomes the current component, so any filter tag after
                        // it is not attached to the preceding activity.
                        currentComponent = metaDataInfo;
                        manifestData.addMetaData(metaDataInfo);
                    } else if (ByteChainDecoder.decodeChain(new byte[]{}, 230).equals(tagName)) {
                        // The permission, feature and library branches follow the same pattern:
                        // the name attribute is stored only when the disabled check returns false.
                        if (!DeviceUtils.isDisabled(parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 175)), true)) {
                            manifestData.addPermission(parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 131)));
                        }
                    } else if (ByteChainDecoder.decodeChain(new byte[]{}, 214).equals(tagName)) {
                        if (!DeviceUtils.isDisabled(parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 225)), true)) {
                            manifestData.addFeature(parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 167)));
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 147).equals(tagName)) {
                        if (!DeviceUtils.isDisabled(parser.getAttributeValue(null, ByteChainDecoder.decodeChain(new byte[]{}, 40)), true)) {
                            manifestData.addLibrary(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 126)));
                        }
                    }
                }

                // End tags are skipped, so the current component and filter are not cleared when a
                // component closes; a later filter tag attaches to whichever component tag came
                // last.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any exception thrown while parsing is caught and logged here, and parsing stops;
            // entries added before it stay in manifestData.
            Logger.error(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 13), e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }

        return manifestData;
    }
}
