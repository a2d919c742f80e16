// Stand-in for the ByteDance/Pangle ad SDK (outside code, not served), written from its callers: the "not interested"
// callbacks of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
