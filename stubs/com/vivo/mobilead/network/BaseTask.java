// Stand-in for the ad SDK's network task base (called by network.HttpRequestTask, BaseRequest, HttpUtils, UrlChecker): execute() is what a task runs; the base task has nothing to run and gives no result.
package com.vivo.mobilead.network;

public abstract class BaseTask {
    public Object execute() throws RequestException {
        return null;
    }
}
