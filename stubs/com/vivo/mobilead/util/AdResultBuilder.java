// Stand-in for the ad SDK's internals (outside code, not served): the outcome of one ad source's load (which source,
// success or failure, code and message), built by the source's loader and read by the selection.
package com.vivo.mobilead.util;

public class AdResultBuilder {
    private Integer sourceId;
    private int code;
    private String message;
    private boolean success;
    private Object adData;
    private int[] priorityIds;
    private String tag;
    private String info;
    private String bId;

    public AdResultBuilder setAdSource(Integer sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public AdResultBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdResultBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getAdData() {
        return adData;
    }

    public int[] getPriorityIds() {
        return priorityIds;
    }

    public String getTag() {
        return tag;
    }

    public String getInfo() {
        return info;
    }

    public String getBId() {
        return bId;
    }
}
