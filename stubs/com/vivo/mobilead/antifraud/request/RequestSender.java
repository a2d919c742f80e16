// Stand-in for the ad SDK's internals (outside code, not served): the anti-fraud upload; its server is not here, so every send answers the callback with a failure (code 0, "unavailable") and nothing is sent.
package com.vivo.mobilead.antifraud.request;

public class RequestSender {
    private RequestFactory params;

    public RequestSender withParams(RequestFactory params) {
        this.params = params;
        return this;
    }

    public void send(byte[] body, boolean compressed, String tag, Callback<?> callback) {
        if (callback == null) {
            return;
        }
        callback.request.body = body;
        callback.request.tag = tag;
        callback.onFailure("unavailable", 0);
    }

    /** One upload's state. */
    public static class Request {
        public byte[] body;
        public String tag;
        public int attempts;
        public int maxAttempts = 1;
        public boolean cancelled;
    }

    public abstract static class Callback<T> {
        protected final Request request = new Request();
        private final boolean immediate;
        private final int handlerId;

        public Callback(boolean immediate, int handlerId) {
            this.immediate = immediate;
            this.handlerId = handlerId;
        }

        public abstract void onResponse(String data);

        /** @return true when the request has no attempt left (the failure is final). */
        public boolean onFailure(String error, int code) {
            request.attempts++;
            return request.attempts >= request.maxAttempts;
        }
    }
}
