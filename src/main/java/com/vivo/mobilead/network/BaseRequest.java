package com.vivo.mobilead.network;

import java.util.Map;

import app.battery.strings.StringDecoder;

/**
 * 通用请求类
 *
 * @param <T>  请求返回结果的数据类型
 */
public abstract class BaseRequest<T> extends BaseTask {

    private final int requestType;
    private final String url;
    public RequestListener listener;
    private volatile boolean cancelled = false;
    private volatile boolean done = false;

    public BaseRequest(int requestType, String url, RequestListener listener) {
        this.requestType = requestType;
        this.url = url;
        this.listener = listener;
    }

    /**
     * 获取请求需要访问的url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 是否完成
     *
     * @return done
     */
    public boolean isDone() {
        return done;
    }


    /**
     * 设置请求完成标识
     *
     * @param done 标识
     */
    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * 是否取消
     *
     * @return cancelled
     */
    public boolean isCancelled() {
        return cancelled;
    }


    /**
     * 设置请求取消标识
     *
     * @param cancelled 标识
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * 获取请求类型
     *
     * @return 即reqType
     */
    public int getRequestType() {
        return requestType;
    }

    /**
     * 解析HTTP或HTTPS请求响应
     *
     * @param response 请求响应
     * @return 即data
     * @throws com.vivo.mobilead.network.RequestException 解析异常
     */
    public abstract T parse(HttpResponse response) throws RequestException;


    /**
     * 获取当前请求方式
     *
     * @return method
     */
    public String getMethod() {
        return StringDecoder.decode(new byte[]{}, 48);
    }

    /**
     * 获取当前请求头信息
     *
     * @return headers
     */
    public abstract Map<String, String> getHeaders();

    /**
     * 将请求结果传递给监听器
     *
     * @param data 请求结果
     */
    public void deliver(T data) {
        if (listener != null) {
            listener.onResult(data);
        }
    }
}
