/*
 * Collects one response per requested ad source, then picks which source to serve and reports the
 * result through Callback. onResponse records each result, lets the main source supply priority
 * ids, tag and bId, and runs the task when the remaining counter reaches zero. safelyRun acts only
 * once. It sets weightedId from the configured weights, then pickAdId prefers priorityIds, then a
 * weighted draw among successful responses, then the first response. Whenever the listener is
 * notified, onAdReady comes before onFailure or onAdSelected.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.SourceWeight;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdSelectionTask<T> extends SafeRunnable implements AdEventListener {
    /**
     * Count of sources still expected; onResponse decrements it and runs the task when it reaches
     * zero.
     */
    private AtomicInteger remaining;

    /**
     * Cleared by the first safelyRun, after which both safelyRun and onResponse return at once, so
     * results are reported at most once and late responses are ignored.
     */
    private volatile boolean pending = true;

    private List<AdResultBuilder> responses = new ArrayList<>(2);

    /**
     * Configured priority and weight per source id; a lower priority number ranks higher.
     */
    private HashMap<Integer, SourceWeight> adInfoMap;
    private AdResult result;

    private HashMap<Integer, T> requestMap;

    /**
     * Message and code passed to onFailure. onResponse overwrites both on each failed response, so
     * the last failure wins, and 40213 stays when no response failed.
     */
    private String resultMessage = ByteChainDecoder.decodeChain(new byte[]{}, 22);
    private int errorCode = 40213;

    /**
     * Source ids in preference order, taken only from the main source's response.
     */
    private int[] priorityIds;

    private HashMap<Integer, String> descriptions = new HashMap<>();

    public AdSelectionTask(HashMap<Integer, SourceWeight> adInfoMap, HashMap<Integer, T> requestMap, String bId, String appId) {
        this.adInfoMap = adInfoMap;

        this.requestMap = requestMap;
        // requestMap must be non-null here, because size() is called before fillDescriptions
        // checks for null.
        this.remaining = new AtomicInteger(this.requestMap.size());
        this.result = this.createResult(bId, appId);


        // Seeds every requested id with a failure description, so sources that never answer still
        // appear in details.
        this.fillDescriptions(requestMap);
    }

    /**
     * Draws result.weightedId from all configured sources, whether or not they responded. Only
     * sources sharing the lowest priority number take part. A single one is chosen directly;
     * otherwise the draw is weighted. With an empty adInfoMap, or several tied sources whose total
     * weight is zero, weightedId stays -1.
     */
    private void selectWeightedAd() {

        int minP = 10000000;

        // 找出最高的优先级。
        for (Map.Entry<Integer, SourceWeight> entry : adInfoMap.entrySet()) {
            if (minP > entry.getValue().priority) {
                minP = entry.getValue().priority;
            }
        }

        int index = -1;


        float total = 0.0f;

        // 同级（最高优先级）的权重求和，并保存到列表中。
        List<SourceWeight> sameLevelList = new ArrayList<>();

        for (Map.Entry<Integer, SourceWeight> entry : adInfoMap.entrySet()) {
            SourceWeight info = entry.getValue();
            if (info.priority == minP) {
                total += info.weight;
                sameLevelList.add(info);
            }
        }

        if (sameLevelList.size() == 1) {
            index = sameLevelList.get(0).id;
        } else {
            if (total > 0) {
                // Weights are scaled by 100 to draw an integer. Weights 0.3 and 0.7 give e = 100;
                // a value up to 30 picks the first source, and a higher value picks the second.
                int e = (int) (total * 100);

                // 按权重随机选择。
                Random r = new Random();
                int value = r.nextInt(e);

                int keep = 0;
                for (SourceWeight operation : sameLevelList) {
                    keep += (operation.weight * 100);
                    if (value <= keep) {
                        index = operation.id;
                        break;
                    }
                }
            }
        }
        result.weightedId = index;
    }

    // 重置
    public void setRemaining(int remaining) {
        this.remaining = new AtomicInteger(remaining);
    }

    @Override
    public void safelyRun() {
        if (!pending) {
            return;
        }
        pending = false;

        selectWeightedAd();

        int adId = pickAdId();

        // Each description gets a decoded separator in front; replaceFirst then removes the first
        // match of a decoded regular expression from the joined text.
        StringBuilder allResult = new StringBuilder();
        for (Map.Entry<Integer, String> entry : descriptions.entrySet()) {
            allResult.append(StringDecoder.decode(new byte[]{}, 196)).append(entry.getValue());
        }
        result.details = allResult.toString().replaceFirst(StringDecoder.decode(new byte[]{}, 111), "");

        // Reached when pickAdId yields -1. The listener still receives the partly filled result,
        // then onFailure with the last recorded error.
        if (adId == -1) {
            Callback cb = this.listener;
            if (cb != null) {
                cb.onAdReady(result);
                cb.onFailure(errorCode, resultMessage);
            }
            return;
        }

        this.result.selectedId = "" + adId;
        Callback listener = this.listener;

        if (listener != null) {
            for (AdResultBuilder builder : responses) {
                // getSourceId returns an Integer, so == here compares values through unboxing.
                if (builder.getSourceId() == adId) {
                    if (builder.isSuccess()) {
                        this.result.adData = builder.getAdData();
                        listener.onAdReady(this.result);
                        listener.onAdSelected(Integer.valueOf(adId));
                    } else {
                        this.result.sourceId = -1;
                        listener.onAdReady(this.result);
                        listener.onFailure(errorCode, resultMessage);
                    }
                    return;
                }
            }
        }
    }

    private AdResult createResult(String bId, String appId) {
        AdResult result = new AdResult();
        result.bId = bId;
        result.appId = appId;
        return result;
    }

    /**
     * Uses resultMessage as it stands at construction, which is the decoded default.
     */
    private void fillDescriptions(HashMap<Integer, T> requestMap) {
        if (requestMap != null) {
            for (Map.Entry<Integer, T> entry : requestMap.entrySet()) {
                descriptions.put(entry.getKey(), entry.getKey() + ByteChainDecoder.decodeChain(new byte[]{}, 112) + BaseParser.Status.failure + StringDecoder.decode(new byte[]{}, 226) + resultMessage);
            }
        }
    }

    /**
     * Weighted draw limited to successful responses that have a SourceWeight entry, at the lowest
     * priority number. Returns -1 for a null or empty list, or when no response qualifies. If the
     * tied sources weigh zero in total, value is 0 and the first source is returned, because 0 <=
     * keep holds at once.
     */
    private int pickWeightedId(List<AdResultBuilder> builders) {
        if (builders == null || builders.size() <= 0) {
                return -1;
        }

        int minP = Integer.MAX_VALUE;

        // 找出最高的优先级。
        List<SourceWeight> list = new ArrayList<>();
        for (AdResultBuilder builder : builders) {
            SourceWeight info = adInfoMap.get(builder.getSourceId());
            if (builder.isSuccess() && info != null) {
                list.add(info);
                if (minP > info.priority) {
                    minP = info.priority;
                }
            }
        }

        if (list.size() <= 0) {
            return -1;
        }

        float total = 0.0f;

        // 同级（最高优先级）的权重求和，并保存到列表中。
        List<SourceWeight> sameLevelList = new ArrayList<>();

        for (SourceWeight info : list) {
            if (info.priority == minP) {
                total += info.weight;
                sameLevelList.add(info);
            }
        }

        if (sameLevelList.size() == 1) {
            return sameLevelList.get(0).id;
        }

        int e = (int) (total * 100);

        // 按权重随机选择。
        Random r = new Random();
        int value = e > 0 ? r.nextInt(e) : 0;

        int keep = 0;
        for (SourceWeight operation : sameLevelList) {
            keep += (operation.weight * 100);
            if (value <= keep) {
                return operation.id;
            }
        }

        return -1;
    }

    // ------ ad provider select.
    private int pickAdId() {
        if (responses.size() > 0) {
            int adId = -1;

            if (priorityIds != null && priorityIds.length > 0) {
                for (int i : priorityIds) {
                    for (AdResultBuilder builder : responses) {
                        if (builder.isSuccess()) {
                            if (builder.getSourceId() == i) {
                                adId = builder.getSourceId();
                                break;
                            }
                        }
                    }

                    if (adId != -1) {
                        break;
                    }
                }
            }

            if (adId != -1) {
                this.result.sourceId = adId;
            } else {
                adId = pickWeightedId(responses);

                this.result.sourceId = adId;
                if (this.result.sourceId == -1) {
                    this.result.sourceId = responses.get(0).getSourceId();
                }
            }
        }

        return this.result.sourceId;
    }

    @Override
    public void onResponse(AdResultBuilder builder) {
        if (!pending) {
            return;
        }

        // Only the main source's response sets priorityIds and primaryInfo; an empty tag or bId
        // leaves the earlier value.
        if (builder.getSourceId().intValue() == BaseParser.SdkInfo.mainSourceId.intValue()) {
            priorityIds = builder.getPriorityIds();
            if (!TextUtils.isEmpty(builder.getTag())) {
                this.result.tag = builder.getTag();
            }
            this.result.primaryInfo = builder.getInfo();

            if (!TextUtils.isEmpty(builder.getBId())) {
                this.result.bId = builder.getBId();
            }
        }

        String resultName = "";
        if (builder.isSuccess()) {
            resultName = builder.getSourceId() + StringDecoder.decode(new byte[]{}, 28) + BaseParser.Status.success + ByteChainDecoder.decodeChain(new byte[]{}, 135);
        } else {
            resultMessage = builder.getMessage();
            errorCode = builder.getCode();
            resultName = builder.getSourceId() + ByteChainDecoder.decodeChain(new byte[]{}, 182)
                    + BaseParser.Status.failure + StringDecoder.decode(new byte[]{}, 55) + builder.getMessage();
        }

        // Codes are appended in arrival order, joined by a decoded separator.
        if (TextUtils.isEmpty(this.result.codes)) {
            this.result.codes = "" + builder.getCode();
        } else {
            this.result.codes += ByteChainDecoder.decodeChain(new byte[]{}, 20) + builder.getCode();
        }

        // Replaces the seeded failure text for this id. A source that answers twice is added twice
        // and decrements remaining twice.
        this.descriptions.put(builder.getSourceId(), resultName);
        this.responses.add(builder);
        int r = remaining.decrementAndGet();
        if (r == 0) {
            // Cancels any run of this task queued on the background handler, then runs it on the
            // calling thread through the inherited run().
            BackgroundExecutor.getInstance().getHandler().removeCallbacks(this);
            this.run();
        }
    }

    private Callback listener;

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Receives the outcome: onAdReady first, then either onAdSelected with the chosen id or
     * onFailure with the stored code and message.
     */
    public interface Callback {

        void onAdReady(AdResult result);

        void onFailure(int code, String message);

        void onAdSelected(Integer adId);
    }
}
