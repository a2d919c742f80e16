// Stand-in for the ad plugin's internal ProcessorHub, written from its callers: marks the processors as started.
package com.qq.e.comm.plugin.processor;

public class ProcessorHub {
    private static final ProcessorHub INSTANCE = new ProcessorHub();
    private volatile boolean started;

    public static ProcessorHub getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }
}
