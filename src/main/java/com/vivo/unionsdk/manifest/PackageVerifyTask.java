/*
 * Checks, on a background thread, an app's packaged components, meta-data, assets and resources
 * against a description read from an asset file, and reports every difference it finds.
 * doInBackground opens and buffers the asset and parses it into ManifestData. It then loads the
 * app's own ComponentSet and runs each check in turn. Every check only appends text messages to
 * the shared problems list. onPostExecute then runs on the main thread: it logs the joined
 * messages and throws if there are any, so the task must be executed, not just constructed, for
 * anything to be reported.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentSet;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class PackageVerifyTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    /**
     * Message strings collected by every check during doInBackground and read once in
     * onPostExecute; no locking is used because AsyncTask runs onPostExecute only after
     * doInBackground has returned.
     */
    private ArrayList problems = new ArrayList();

    public PackageVerifyTask(Context context) {
        // Keeps the application-wide context instead of the caller's, so the running task holds no
        // reference to a short-lived component; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(final Void... params) {
        InputStream inputStream = null;
        final byte[] array = new byte[0];
        // If opening the asset fails, the exception is logged and inputStream stays null, which
        // the next block turns into a recorded problem instead of a crash.
        try {
            inputStream = this.context.getAssets().open(ByteChainDecoder.decodeChain(array, 109));
        } catch (IOException ex) {
            Logger.error(StringDecoder.decode(array, 75), StringDecoder.decode(array, 0), ex);
            inputStream = null;
        }
        final byte[] array2 = new byte[0];
        try {
            // A missing asset is the only failure here that both records a problem and skips every
            // later check.
            if (inputStream == null) {
                this.problems.add(ByteChainDecoder.decodeChain(array2, 58));
                return null;
            }
            byte[] bytes = null;
            try {
                // A read failure is only logged; bytes stays null and the early return below adds
                // no problem, so onPostExecute will not throw for it.
                bytes = readStream(inputStream);
            } catch (IOException ex3) {
                Logger.error(ByteChainDecoder.decodeChain(array2, 198), StringDecoder.decode(array2, 100), ex3);
            }
            if (bytes == null) {
                Logger.error(StringDecoder.decode(array2, 212), ByteChainDecoder.decodeChain(array2, 190));
                return null;
            }
            // The parser gets a fresh in-memory stream over the buffered bytes, so the asset
            // stream's lifetime is handled only by the finally block below.
            final ManifestData parse = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
            if (parse == null) {
                this.problems.add(StringDecoder.decode(array2, 226));
                return null;
            }
            final ComponentSet loadComponents = ComponentParser.loadComponents(this.context);
            if (loadComponents == null) {
                this.problems.add(StringDecoder.decode(array2, 198));
                return null;
            }
            // Each check appends independently, so this call order fixes the order in which
            // messages appear in the final report.
            this.checkComponentFilters(parse, loadComponents);
            this.checkProviders(parse, loadComponents);
            this.checkActivities(parse, loadComponents);
            this.checkMissingComponents(parse, loadComponents);
            this.checkMetaData(parse, loadComponents);
            this.verifyAssetConfig();
            this.checkResourceIds(parse);
            return null;
        }
        finally {
            // Runs on every return path, including the early ones, and ignores close errors so
            // they cannot mask the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException ex4) {
                }
            }
        }
    }

    @Override
    public void onPostExecute(final Void result) {
        super.onPostExecute(result);
        // Each problem is followed by the same fixed separator; when there are none, a fixed text
        // is appended in place of an empty list.
        final StringBuilder sb = new StringBuilder();
        final Iterator<String> iterator = this.problems.iterator();
        final byte[] array = new byte[0];
        while (iterator.hasNext()) {
            sb.append(iterator.next() + StringDecoder.decode(array, 82));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecoder.decode(array, 30));
        }
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(array, 120));
        sb2.append(sb.toString());
        sb2.append(StringDecoder.decode(array, 87));
        // The summary is always logged, even when nothing was found.
        Logger.info(ByteChainDecoder.decodeChain(array, 81), sb2.toString());
        if (this.problems.isEmpty()) {
            return;
        }
        final StringBuilder sb3 = new StringBuilder();
        sb3.append(ByteChainDecoder.decodeChain(array, 149));
        sb3.append(sb.toString());
        sb3.append(ByteChainDecoder.decodeChain(array, 253));
        // Throwing from this main-thread callback propagates out of the task, so any recorded
        // problem surfaces as an exception at runtime.
        throw new IllegalArgumentException(sb3.toString());
    }

    /**
     * For each expected meta-data entry, the app's bundle must hold a non-empty string under the
     * same name. If the entry also carries a non-empty expected value, the strings must be equal.
     * With expected "abc" and actual "abd", a mismatch message is added. With an empty expected
     * value and actual "x", the entry passes. A missing entry and a wrong value produce different
     * message prefixes.
     */
    private void checkMetaData(final ManifestData manifestData, final ComponentSet set) {
        final ArrayList metaData = manifestData.getMetaData();
        final byte[] array = new byte[0];
        if (metaData.isEmpty()) {
            return;
        }
        final Iterator<MetaDataInfo> iterator = metaData.iterator();
        final Bundle bundle = set.getBundle();
        // Without a bundle, no lookup is possible, so every expected name is reported as absent.
        if (bundle == null) {
            while (iterator.hasNext()) {
                this.problems.add(ByteChainDecoder.decodeChain(array, 20) + iterator.next().getName());
            }
            return;
        }
        while (iterator.hasNext()) {
            final MetaDataInfo metaDataInfo = iterator.next();
            final String name = metaDataInfo.getName();
            final String value = metaDataInfo.getValue();
            final String string = bundle.getString(name);
            if (TextUtils.isEmpty(string)) {
                final ArrayList problems = this.problems;
                final StringBuilder sb = new StringBuilder();
                sb.append(ByteChainDecoder.decodeChain(array, 10));
                sb.append(name);
                problems.add(sb.toString());
            }
            else {
                if (TextUtils.isEmpty(value) || value.equals(string)) {
                    continue;
                }
                final ArrayList problems2 = this.problems;
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoder.decode(array, 138));
                sb2.append(name);
                problems2.add(sb2.toString());
            }
        }
    }

    /**
     * Adds a message for each listed activity whose name maps to a non-null entry in the app's
     * activity map; names with no entry pass silently.
     */
    private void checkActivities(final ManifestData manifestData, final ComponentSet set) {
        final Map<String, ActivityEntry> activityMap = set.getActivityMap();
        final ArrayList activities = manifestData.getActivities();
        Iterator<ActivityEntry> iterator = activities.iterator();
        final byte[] array = new byte[0];
        while (iterator.hasNext()) {
            final String name = iterator.next().getName();
            if (activityMap.get(name) != null) {
                final StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(array, 9));
                sb.append(name);
                this.problems.add(sb.toString());
            }
        }
    }

    /**
     * Same pattern as checkActivities, applied to providers: a non-null map entry for the name
     * produces a message.
     */
    private void checkProviders(final ManifestData manifestData, final ComponentSet set) {
        final Map<String, ComponentInfo> providerMap = set.getProviderMap();
        final ArrayList providers = manifestData.getProviders();
        Iterator<ComponentInfo> iterator = providers.iterator();
        final byte[] array = new byte[0];
        while (iterator.hasNext()) {
            final String name = iterator.next().getName();
            if (providerMap.get(name) != null) {
                final StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(array, 68));
                sb.append(name);
                this.problems.add(sb.toString());
            }
        }
    }

    /**
     * Reverses the condition used for activities and providers: a listed service is reported only
     * when the app's service map has no non-null entry for it.
     */
    private void checkMissingComponents(final ManifestData manifestData, final ComponentSet set) {
        final Map<String, ComponentInfo> serviceMap = set.getServiceMap();
        final ArrayList services = manifestData.getServices();
        Iterator<ComponentInfo> iterator = services.iterator();
        final byte[] array = new byte[0];
        while (iterator.hasNext()) {
            final String name = iterator.next().getName();
            if (serviceMap.get(name) == null) {
                final StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(array, 238));
                sb.append(name);
                this.problems.add(sb.toString());
            }
        }
    }

    /**
     * Skipped entirely unless MiitHelper.isOutward() returns true.
     */
    private void verifyAssetConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        final byte[] array = new byte[0];
        InputStream open = null;
        try {
            open = this.context.getAssets().open(StringDecoder.decode(array, 186));
            if (open == null) {
                this.problems.add(StringDecoder.decode(array, 121));
                return;
            }
            final InputStreamReader inputStreamReader = new InputStreamReader(open);
            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            final StringBuilder sb = new StringBuilder();
            // readLine drops the line terminators, so the lines are joined with no separator
            // before being parsed as JSON.
            for (String s = bufferedReader.readLine(); s != null; s = bufferedReader.readLine()) {
                sb.append(s);
            }
            // Three nested lookups follow, and each level's string value is parsed as its own JSON
            // object. Only a non-empty innermost value that differs from a fixed string returns
            // without a problem. An empty value at any level falls through to the message below.
            final String string = JsonUtils.getString(new JSONObject(sb.toString()), ByteChainDecoder.decodeChain(array, 112));
            if (!TextUtils.isEmpty(string)) {
                final String string2 = JsonUtils.getString(new JSONObject(string), StringDecoder.decode(array, 229));
                if (!TextUtils.isEmpty(string2)) {
                    final String string3 = JsonUtils.getString(new JSONObject(string2), StringDecoder.decode(array, 189));
                    if (!TextUtils.isEmpty(string3) && !string3.equals(ByteChainDecoder.decodeChain(array, 34))) {
                        return;
                    }
                }
            }
            this.problems.add(StringDecoder.decode(array, 11));
        }
        catch (IOException ex3) {
            Logger.error(ByteChainDecoder.decodeChain(array, 212), ByteChainDecoder.decodeChain(array, 238), ex3);
            // A problem is added only when opening the asset threw; a failure while reading an
            // already opened asset is only logged.
            if (open == null) {
                this.problems.add(ByteChainDecoder.decodeChain(array, 211));
            }
        }
        catch (JSONException ex4) {
            // Malformed JSON at any level is logged but not recorded as a problem.
            Logger.error(StringDecoder.decode(array, 111), ByteChainDecoder.decodeChain(array, 104), ex4);
        }
        finally {
            if (open != null) {
                try {
                    open.close();
                }
                catch (IOException ex2) {
                }
            }
        }
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists in the app's
     * package, so a positive result means the named resource is present. Each listed string,
     * drawable and layout name that is present is reported. Each of the three loops uses its own
     * resource type and message prefix.
     */
    private void checkResourceIds(final ManifestData manifestData) {
        final ArrayList<String> stringNames = manifestData.getStringNames();
        final ArrayList<String> drawableNames = manifestData.getDrawableNames();
        final ArrayList<String> layoutNames = manifestData.getLayoutNames();
        final byte[] array = new byte[0];
        final Iterator<String> iterator = stringNames.iterator();
        String s;
        while (iterator.hasNext()) {
            s = iterator.next();
            if (this.context.getResources().getIdentifier(s, ByteChainDecoder.decodeChain(array, 177), this.context.getPackageName()) > 0) {
                final StringBuilder sb = new StringBuilder();
                sb.append(ByteChainDecoder.decodeChain(array, 88));
                sb.append(s);
                this.problems.add(sb.toString());
            }
        }
        final Iterator<String> iterator2 = drawableNames.iterator();
        while (iterator2.hasNext()) {
            s = iterator2.next();
            if (this.context.getResources().getIdentifier(s, ByteChainDecoder.decodeChain(array, 32), this.context.getPackageName()) > 0) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoder.decode(array, 228));
                sb2.append(s);
                this.problems.add(sb2.toString());
            }
        }
        final Iterator<String> iterator3 = layoutNames.iterator();
        while (iterator3.hasNext()) {
            s = iterator3.next();
            if (this.context.getResources().getIdentifier(s, StringDecoder.decode(array, 202), this.context.getPackageName()) > 0) {
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(ByteChainDecoder.decodeChain(array, 204));
                sb3.append(s);
                this.problems.add(sb3.toString());
            }
        }
    }

    /**
     * Each listed receiver must exist in the app's receiver map. If it exists with a theme equal
     * under ==, its intent filters are compared next. If the themes differ, it is reported without
     * comparing filters. Listed aliases are instead reported when a receiver of the same name
     * exists.
     */
    private void checkComponentFilters(final ManifestData manifestData, final ComponentSet set) {
        final ArrayList receivers = manifestData.getReceivers();
        final ArrayList aliases = manifestData.getAliases();
        final Map<String, ActivityEntry> receiverMap = set.getReceiverMap();
        Iterator<ActivityEntry> iterator = receivers.iterator();
        final byte[] array = new byte[0];
        while (iterator.hasNext()) {
            final ActivityEntry activityEntry = iterator.next();
            final String name = activityEntry.getName();
            final ActivityEntry activityEntry2 = receiverMap.get(name);
            if (activityEntry2 == null) {
                final StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(array, 208));
                sb.append(name);
                this.problems.add(sb.toString());
            }
            else if (activityEntry.getTheme() == activityEntry2.getTheme()) {
                this.compareFilters(activityEntry.getIntentFilters(), activityEntry2.getIntentFilters(), name);
            }
            else {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoder.decode(array, 101));
                sb2.append(name);
                this.problems.add(sb2.toString());
            }
        }
        final Iterator<ActivityEntry> iterator2 = aliases.iterator();
        while (iterator2.hasNext()) {
            final String name2 = iterator2.next().getName();
            if (receiverMap.get(name2) != null) {
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(ByteChainDecoder.decodeChain(array, 1));
                sb3.append(name2);
                this.problems.add(sb3.toString());
            }
        }
    }

    // Reports the component when any intent filter on either side has no matching counterpart.
    private void compareFilters(final ArrayList list, final ArrayList list2, final String str) {
        // list3 ends up holding the filters of list2 that nothing matched, and list4 the filters
        // of list that nothing matched.
        final ArrayList list3 = new ArrayList();
        final ArrayList list4 = new ArrayList();
        final int size = list.size();
        final int size2 = list2.size();
        // With no filters on the first side, every filter on the second side counts as unmatched;
        // two empty lists report nothing.
        if (size == 0) {
            list3.addAll(list2);
        }
        else {
            list4.addAll(list);
            // If only the second side is empty, list4 keeps all of the first side's filters, so
            // the component is reported.
            if (size2 != 0) {
                list3.addAll(list2);
                // For each filter of the first side, every filter of the second side is tried. One
                // second-side filter may match several first-side filters. Example: list [A, B]
                // and list2 [A2], where only A matches A2. A2 is removed from list3 and A from
                // list4, which leaves B and triggers a report.
                for (int i = 0; i < size; ++i) {
                    final IntentFilter intentFilter = (IntentFilter) list.get(i);
                    int n = 0;
                    boolean b = false;
                    while (n < size2) {
                        final IntentFilter intentFilter2 = (IntentFilter) list2.get(n);
                        if (this.matchFilters(intentFilter, intentFilter2)) {
                            b = true;
                            list3.remove(intentFilter2);
                        }
                        ++n;
                    }
                    if (b) {
                        list4.remove(intentFilter);
                    }
                }
            }
        }
        if (list3.size() > 0 || list4.size() > 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append(ByteChainDecoder.decodeChain(new byte[0], 129));
            sb.append(str);
            this.problems.add(sb.toString());
        }
    }

    /**
     * Requires all five parts to match, and stops at the first part that does not.
     */
    private boolean matchFilters(final IntentFilter intentFilter, final IntentFilter intentFilter2) {
        return this.matchFilterPart(intentFilter, intentFilter2, 0) && this.matchFilterPart(intentFilter, intentFilter2, 1) && this.matchFilterPart(intentFilter, intentFilter2, 2) && this.matchFilterPart(intentFilter, intentFilter2, 3) && this.matchFilterPart(intentFilter, intentFilter2, 4);
    }

    // n: 0 actions, 1 categories, 2 data schemes, 3 data authorities (host), 4 data paths
    private boolean matchFilterPart(final IntentFilter intentFilter, final IntentFilter intentFilter2, final int n) {
        int n4;
        int n5;
        if (n == 0) {
            final int countActions = intentFilter.countActions();
            final int countActions2 = intentFilter2.countActions();
            n4 = countActions;
            n5 = countActions2;
        }
        else if (n == 1) {
            final int countCategories = intentFilter.countCategories();
            final int countCategories2 = intentFilter2.countCategories();
            n4 = countCategories;
            n5 = countCategories2;
        }
        else if (n == 2) {
            final int countDataSchemes = intentFilter.countDataSchemes();
            final int countDataSchemes2 = intentFilter2.countDataSchemes();
            n4 = countDataSchemes;
            n5 = countDataSchemes2;
        }
        else if (n == 3) {
            final int countDataAuthorities = intentFilter.countDataAuthorities();
            final int countDataAuthorities2 = intentFilter2.countDataAuthorities();
            n4 = countDataAuthorities;
            n5 = countDataAuthorities2;
        }
        else if (n == 4) {
            final int countDataPaths = intentFilter.countDataPaths();
            final int countDataPaths2 = intentFilter2.countDataPaths();
            n4 = countDataPaths;
            n5 = countDataPaths2;
        }
        else {
            n4 = 0;
            n5 = 0;
        }
        // Differing counts fail immediately. Equal counts of zero skip the loop and match, which
        // is also the result for any n outside 0 to 4.
        if (n4 != n5) {
            return false;
        }
        String s = null;
        String s2 = null;
        // Each element of the first filter must equal some element of the second; the reverse
        // direction is not checked. For example, actions [a, a] and [a, b] have equal counts, and
        // both a's are found, so this returns true.
        for (int i = 0; i < n4; ++i) {
            boolean b = false;
            for (int j = 0; j < n5; ++j) {
                if (n == 0) {
                    s = intentFilter.getAction(i);
                    s2 = intentFilter2.getAction(j);
                }
                else if (n == 1) {
                    s = intentFilter.getCategory(i);
                    s2 = intentFilter2.getCategory(j);
                }
                else if (n == 2) {
                    s = intentFilter.getDataScheme(i);
                    s2 = intentFilter2.getDataScheme(j);
                }
                else if (n == 3) {
                    // Only hosts are compared for authorities, so two authorities that differ only
                    // in port count as equal.
                    s = intentFilter.getDataAuthority(i).getHost();
                    s2 = intentFilter2.getDataAuthority(j).getHost();
                }
                else if (n == 4) {
                    // Only the path string is compared; the pattern type of each path is not.
                    s = intentFilter.getDataPath(i).getPath();
                    s2 = intentFilter2.getDataPath(j).getPath();
                }
                if (s.equals(s2)) {
                    b = true;
                }
            }
            if (b) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 and returns the whole content in
     * memory. The stream is left open for the caller to close.
     */
    private static byte[] readStream(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] b = new byte[4096];
        int read;
        while ((read = inputStream.read(b)) != -1) {
            byteArrayOutputStream.write(b, 0, read);
        }
        return byteArrayOutputStream.toByteArray();
    }
}
