/*
 * Turns a JSON payload into a queue of in-app notices and shows them one at a time as modal
 * dialogs over the resumed activity. The payload is parsed only once into items keyed by an id
 * string, along with integer ordering values sorted from largest to smallest. Each showNotice call
 * takes the largest remaining value, removes the matching item and checks that item's persisted
 * display record for its action code. If the notice may show, a dialog appears after a short
 * delay; otherwise showNotice moves on to the next notice. The dialog button either ends the app
 * or continues the queue, so every call works on the shared singleton state.
 */
package app.notice;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yh.jhds.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.cache.MainThread;
import app.asset.cache.MainThreadRunner;
import app.asset.cache.LogHelper;
import app.asset.cache.PrefsStore;
import app.ads.splash.SplashAdManager;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.config.remote.ConfigHolder;
import sdk.core.internal.cache.events.api.EventTracker;
import component.registry.ComponentRegistry;

/**
 * Single shared holder of the parsed notices and the dialog being shown; callers reach it through
 * getInstance.
 */
public class NoticeManager {
    public static NoticeManager instance;
    /**
     * Parsed notices keyed by an id string from each JSON entry; showNotice removes entries as
     * they are taken, so this map shrinks over the session.
     */
    public HashMap<String, NoticeItem> items = new HashMap<>();
    /**
     * While loading, holds the ordering values in JSON order; after each showNotice, holds the
     * values still waiting, largest first.
     */
    public List<Integer> pendingIds = new ArrayList<>();
    /**
     * Set after the first loadItems attempt whether or not parsing succeeded, so later payloads
     * are never parsed again.
     */
    public boolean loaded;
    public Object[] rawIds;
    /**
     * Ordering values sorted descending; the head is the next notice to consider.
     */
    public Integer[] ids;
    public Dialog dialog;

    public TextView contentView;
    public TextView titleView;
    public Button confirmButton;

    public NoticeItem currentItem;
    /**
     * Used both as the log tag and as the first argument to every PrefsStore read and write, so
     * all display records share it.
     */
    public static String titleText = ByteChainDecoder.decodeChain(new byte[]{},0x58);

    /**
     * Lazily creates the instance on first call and returns the same one afterwards.
     */
    public static NoticeManager getInstance() {
        if (instance == null) instance = new NoticeManager();
        return instance;
    }

    /**
     * Copies element by element with a cast; an element that is not an Integer throws
     * ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] objectArray) {
        Integer[] integerArray = new Integer[objectArray.length];
        for (int i = 0; i < objectArray.length; i++) {
            integerArray[i] = (Integer) objectArray[i];
        }
        return integerArray;
    }

    /**
     * Static bridges such as this and the getters below let the anonymous listeners and runnables
     * reach instance members.
     */
    public static void exitApp(NoticeManager registry) {
        registry.clearTasksAndExit();
    }

    /**
     * Sends the event only when the registry holds a tracker; with none, the call does nothing.
     */
    public static void reportEvent(Context context, HashMap<String, String> params) {
        EventTracker eventTracker =
                ComponentRegistry.componentMapHolder;
        if (eventTracker != null) {
            // 发送事件
            eventTracker.trackEvent(context, ByteChainDecoder.decodeChain(new byte[]{},0xEF), params);
        }
    }

    public static NoticeItem getCurrentItem(NoticeManager registry) {
        return registry.currentItem;
    }

    public static Dialog getDialog(NoticeManager registry) {
        return registry.dialog;
    }

    public static String getTitleText() {
        return titleText;
    }

    /**
     * Acts as the stop condition for showNotice. It returns true only when the payload parses as a
     * JSON object, its text contains the marker string and items still holds at least one notice.
     */
    public boolean isValidPayload(String payload) {

        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject object = new JSONObject(payload);
                String obj = object.toString();
                if (obj.contains(StringDecoder.decode(new byte[]{},0x56))) {

                    // Once every notice has been taken from items, this returns false and the
                    // recursive showNotice chain ends.
                    if (items.isEmpty()) {
                        return false;
                    }
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached when the payload is JSON without the marker, or is not JSON at all.
            return false;
        } else {
            LogHelper.info(titleText,
                    StringDecoder.decode(new byte[]{},0xE4));
            return false;
        }
    }

    /**
     * Builds and shows the modal notice for item over the resumed activity, and logs a display
     * event first. Nothing happens when no resumed activity exists.
     */
    public void showDialog(NoticeItem item, String payload) {
        Activity activity = SplashAdManager.instance().getResumedActivity();
        if (activity != null) {
            // isDestroyed needs API 17, hence the version check; showing a dialog on a finishing
            // or destroyed activity would fail.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put(StringDecoder.decode(new byte[]{},0xA8), item.getId());
                eventParams.put(ByteChainDecoder.decodeChain(new byte[]{},0x29),
                        ByteChainDecoder.decodeChain(new byte[]{},0x26));
                reportEvent(activity, eventParams);

                ConfigHolder.getInstance().setupActivity(activity);

                dialog = new Dialog(activity, R.style.NoticeDialog);
                // Both calls make the dialog impossible to dismiss except through the button.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                RelativeLayout layout = null;
                // Layout mode 0 picks the default layout; any other value picks the alternate one.
                if (ConfigHolder.getInstance().getLayoutMode() == 0) {
                    layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_notice, null);
                } else {
                    layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_notice_alt, null);
                }
                contentView = (TextView) layout.findViewById(R.id.notice_content);
                titleView = (TextView) layout.findViewById(R.id.notice_title);
                confirmButton = (Button) layout.findViewById(R.id.notice_button);
                //设置内容
                contentView.setText(item.getTitle());
                titleView.setText(item.getDescription());
                // 滚动条
                contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Style 1 labels the button as exit and style 2 as continue; any other style keeps
                // the label set in the layout.
                if (item.getStyle() == 1) {
                    confirmButton.setText(R.string.notice_exit);
                } else if (item.getStyle() == 2) {
                    confirmButton.setText(R.string.notice_continue);
                }
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Style 1 tears down the app tasks and the process. Style 2 moves on to
                        // the next queued notice with the same payload.
                        if (item.getStyle() == 1) {
                            exitApp(NoticeManager.this);
                        } else if (item.getStyle() == 2) {
                            showNotice(payload);
                        }
                        Dialog dialog = getDialog(NoticeManager.this);
                        dialog.cancel();
                    }
                });
                // -1 is MATCH_PARENT, so the dialog root fills the window.
                dialog.setContentView(layout, new FrameLayout.LayoutParams(-1, -1));
                LinearLayout ll_container = (LinearLayout) layout.findViewById(R.id.ll_container);
                // Width MATCH_PARENT and height WRAP_CONTENT, centred, so the card sits in the
                // middle of the full-screen root and grows with its text.
                android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.height = -2;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ll_container.setLayoutParams(layoutParams);
                dialog.show();
            }

        }

    }

    /**
     * Finishes and removes every app task visible to this process, finishes the resumed activity
     * if it is still running and then ends the process with status 0. The task loop runs only on
     * API 21 and above, where getAppTasks exists.
     */
    public final void clearTasksAndExit() {
        // 处理 Activity 销毁的逻辑
        Activity activity = SplashAdManager.instance().getResumedActivity();
        ActivityManager am = (ActivityManager) activity
                .getSystemService(ByteChainDecoder.decodeChain(new byte[]{},0xD0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> list = am.getAppTasks();
            if (list != null) {
                for (ActivityManager.AppTask task : list) {
                    LogHelper.printInfo(titleText,
                            ByteChainDecoder.decodeChain(new byte[]{},0x36) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Parses the payload on the first call only. For each array entry it builds a NoticeItem,
     * files it in items and records its ordering value, then sorts the values. A missing field
     * falls back to its default, but a non-numeric numeric field makes Integer.parseInt throw
     * NumberFormatException, which the JSONException handler does not catch.
     */
    public final void loadItems(String payload) {
        if (!loaded) {
            if (!TextUtils.isEmpty(payload)) {
                try {
                    JSONObject object = new JSONObject(payload);
                    String obj = object.toString();
                    if (obj.contains(ByteChainDecoder.decodeChain(new byte []{
                            (byte) 0x45, (byte) 0x2a, (byte) 0x4d, (byte) 0x24, (byte) 0x4a, (byte) 0x04, (byte) 0x6b, (byte) 0x1f, (byte) 0x76, (byte) 0x15, (byte) 0x70
                    },0x29))) {

                        // The notice array sits inside a nested object of the payload.
                        JSONObject jo = object.optJSONObject(ByteChainDecoder.decodeChain(new byte[]{},0xA4));

                        JSONArray array =
                                jo.optJSONArray(ByteChainDecoder.decodeChain(new byte[]{},0x49));
                        LogHelper.printInfo(titleText,
                                ByteChainDecoder.decodeChain(new byte[]{},0x52) + array.length());
                        for (int i = 0; i < array.length(); i++) {
                            NoticeItem item = new NoticeItem();
                            JSONObject itemJson = array.optJSONObject(i);
                            item.setId(itemJson.optString(ByteChainDecoder.decodeChain(new byte[]{},0xB1),
                                    StringDecoder.decode(new byte[]{},0x11)));
                            item.setTitle(itemJson.optString(StringDecoder.decode(new byte[]{},0x41), ""));
                            item.setDescription(itemJson.optString(ByteChainDecoder.decodeChain(new byte[]{},0x26),
                                    ByteChainDecoder.decodeChain(new byte[]{},0xA2)));
                            item.setIndex(Integer.parseInt(itemJson.optString(ByteChainDecoder.decodeChain(new byte[]{},0x78),
                                    ByteChainDecoder.decodeChain(new byte[]{},0xE1))));
                            int action = Integer.parseInt(itemJson.optString(ByteChainDecoder.decodeChain(new byte[]{},0xD1),
                                    ByteChainDecoder.decodeChain(new byte[]{},0x06)));
                            item.setAction(action);
                            // A display count is read only for action 1003, the capped-count mode;
                            // other items keep the default count.
                            if (action == 1003) {
                                item.setCount(Integer.parseInt(itemJson.optString(ByteChainDecoder.decodeChain(new byte[]{},0x08),
                                        StringDecoder.decode(new byte[]{},0xE0))));
                            }
                            item.setStyle(Integer.parseInt(itemJson.optString(ByteChainDecoder.decodeChain(new byte[]{},0xF4),
                                    ByteChainDecoder.decodeChain(new byte[]{},0x69))));
                            // 按照 ID 存放对应的 item
                            items.put(itemJson.optString(ByteChainDecoder.decodeChain(new byte[]{},0x4C),
                                    StringDecoder.decode(new byte[]{},0x38)), item);
                            // 记录需要展示的 ID
                            pendingIds.add(Integer.parseInt(itemJson
                                    .optString(ByteChainDecoder.decodeChain(new byte[]{},0x94),
                                            ByteChainDecoder.decodeChain(new byte[]{},0x33))));
                        }
                        // 将 ID 转化为整型数组
                        rawIds = pendingIds.toArray();
                        // ids starts in JSON order and is put into descending order below.
                        ids = toIntegerArray(rawIds);
                        LogHelper.printInfo(titleText,
                                StringDecoder.decode(new byte[]{},0x07) + rawIds.length +
                                        ByteChainDecoder.decodeChain(new byte[]{},0xC1) + ids.length);
                        // 排序
                        for (int i = 0; i < ids.length; i++) {
                            for (int j = i + 1; j < ids.length; j++) {
                                if (ids[i] < ids[j]) {
                                    int temp = ids[i];
                                    ids[i] = ids[j];
                                    ids[j] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set outside the parse branch, so an empty or malformed first payload also blocks any
            // later load.
            loaded = true;
        }
    }

    /**
     * Shows the next eligible notice. It closes any open dialog, loads on first use, takes the
     * largest remaining ordering value and picks the item whose index equals it. It then removes
     * that value and item from the queue and decides on the main thread whether to show the item
     * or skip to the next one.
     */
    public void showNotice(String payload) {
        if (dialog != null) dialog.dismiss();
        loadItems(payload);
        if (isValidPayload(payload)) {
            if (ids.length > 0) {
                // Rebuilds the working list from the sorted array so the head is the largest
                // value.
                pendingIds = new ArrayList<>(Arrays.asList(ids));
                currentItem = null;
                // 根据 ID 取出符合条件的某个公告
                for (Map.Entry<String, NoticeItem> entry : items.entrySet()) {
                    // With no loop break, if several items share that index, the last one visited
                    // wins; if none matches, currentItem stays null and nothing is shown this
                    // call.
                    if (entry.getValue().getIndex() == pendingIds.get(0).intValue()) {
                        currentItem = entry.getValue();
                    }
                }
                LogHelper.printInfo(titleText,
                        StringDecoder.decode(new byte[]{},0x0B) + pendingIds);
                // The head value is dropped even when no item matched, so the queue still moves
                // forward.
                pendingIds.remove(0);
                if (currentItem != null) items.remove(currentItem.getId());
                ids = toIntegerArray(pendingIds.toArray());
                LogHelper.printInfo(titleText,
                        StringDecoder.decode(new byte[]{},0x20) + ids);
                if (currentItem != null) {
                    LogHelper.printInfo(titleText,
                            StringDecoder.decode(new byte[]{},0xD5) +
                                    currentItem.getId() +
                                    ByteChainDecoder.decodeChain(new byte[]{},0xF6) + currentItem.getAction());
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (getCurrentItem(NoticeManager.this).getAction()) {
                                // Action 1001 shows a notice once ever: the first time, a boolean
                                // flag is stored and the dialog is posted after 1000 ms. Once the
                                // flag is set, the notice is skipped and the next one is tried.
                                case 1001:
                                    boolean flag = PrefsStore.getBoolean(getTitleText(), StringDecoder.decode(new byte[]{},0x0B) + getCurrentItem(NoticeManager.this).getId(), false);
                                    if (!flag) {
                                        // put
                                        PrefsStore.putBoolean(getTitleText(), ByteChainDecoder.decodeChain(new byte[]{},0x23) + getCurrentItem(NoticeManager.this).getId(), true);
                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(getCurrentItem(NoticeManager.this), payload);
                                            }
                                        }, 1000);
                                    } else {
                                        showNotice(payload);
                                    }
                                    break;
                                // Action 1002 shows a notice at most once per day-of-year. For
                                // example, if the stored day is 45 and today is day 45, it skips.
                                // On day 46 it stores 46 and shows. -1 means never shown.
                                case 1002:
                                    int flag2 = PrefsStore.getInt(getTitleText(), ByteChainDecoder.decodeChain(new byte[]{},0xC7) + getCurrentItem(NoticeManager.this).getId(),
                                            -1);
                                    Calendar calendar = Calendar.getInstance();
                                    int day = calendar.get(Calendar.DAY_OF_YEAR);
                                    if (flag2 != -1 && flag2 == day) {
                                        showNotice(payload);
                                    } else {
                                        // put
                                        PrefsStore.putInt(getTitleText(), ByteChainDecoder.decodeChain(new byte[]{},0x54) + getCurrentItem(NoticeManager.this).getId(), day);
                                        LogHelper.printInfo(getTitleText(),
                                                StringDecoder.decode(new byte[]{},0x53) + PrefsStore.getInt(getTitleText(),
                                                StringDecoder.decode(new byte[]{},0xEA), 0));
                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(getCurrentItem(NoticeManager.this), payload);
                                            }
                                        }, 1000);
                                    }
                                    break;
                                // Action 1003 shows a notice up to its count. With count 3, the
                                // stored number goes 0 to 1, 1 to 2 and 2 to 3 across three
                                // displays; then 3 < 3 fails and the notice is skipped on each
                                // later call.
                                case 1003:
                                    int flag3 = PrefsStore.getInt(getTitleText(), ByteChainDecoder.decodeChain(new byte[]{},0x87) + getCurrentItem(NoticeManager.this).getId(), 0);
                                    // The counter is increased before the dialog appears, so a
                                    // display counts even if showDialog later finds no usable
                                    // activity.
                                    if (flag3 < getCurrentItem(NoticeManager.this).getCount()) {
                                        PrefsStore.putInt(getTitleText(), ByteChainDecoder.decodeChain(new byte[]{},0x93) + getCurrentItem(NoticeManager.this).getId(), flag3 + 1);
                                        // 文本框显示次数
                                        LogHelper.printInfo(getTitleText(),
                                                ByteChainDecoder.decodeChain(new byte[]{},0xC1) + PrefsStore.getInt(getTitleText(),
                                                ByteChainDecoder.decodeChain(new byte[]{},0x0F) + getCurrentItem(NoticeManager.this).getId(), 0));
                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(getCurrentItem(NoticeManager.this), payload);
                                            }
                                        }, 1000);
                                    } else {
                                        showNotice(payload);
                                    }
                                    break;

                            }
                        }
                    });
                }
            }
        }
    }

}
