/*
 * Routes every operation, the constructor's init included, to gdtadv by a numeric index and passes
 * the arguments along. Static methods pass 1 as the second argument and take the checker
 * explicitly; instance methods pass 0 followed by this. ClassCheckTask uses the static list
 * getters and the markLoaded and markSecondLoaded calls, so those indices decide which classes are
 * checked and what a successful load records.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.battery.strings.StringDecoder2;

import yaq.gdtadv;

// Method bodies run in the gdtadv runtime, selected by their index.
public class ClassLoadChecker {

    private final static String tag = StringDecoder2.callback(new byte[]{-81}, 255);
    private boolean ready;
    /**
     * CopyOnWriteArrayList and ConcurrentHashMap allow reads and writes from several threads
     * without outside locking, which matters when a ClassCheckTask runs off the caller's thread.
     */
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> failureCounts;
    private String[] firstClassNames;
    private String[] secondClassNames;
    private String[] thirdClassNames;
    private String[] fourthClassNames;

    /**
     * The holder's instance is built when the holder class is first used, and construction calls
     * init. The static getInstance below takes its result from gdtadv and does not read this
     * holder directly.
     */
    public static class SingletonHolder {
        private static ClassLoadChecker instance = new ClassLoadChecker();

        public static ClassLoadChecker getInstance() {
            return instance;
        }
    }

    public static ClassLoadChecker getInstance() {
        return (ClassLoadChecker) gdtadv.getobjresult(155, 1);
    }

    /**
     * Being private, the constructor is reachable only from this class and its nested holder.
     */
    private ClassLoadChecker() {
        init();
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    public void reset() {
        gdtadv.getVresult(162, 0, this);
    }

    public int getFailureCount(String className) {
        return gdtadv.getIresult(160, 0, this, className);
    }

    public void setFailureCount(String className, int failureCount) {
        gdtadv.getVresult(161, 0, this, className, failureCount);
    }

    public static String getLogPrefix() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    public static void reportException(ClassLoadChecker checker, boolean success, StackTraceElement[] ste, String classNotLoaded, String[] classNames, int step) {
        gdtadv.getVresult(147, 1, checker, success, ste, classNotLoaded, classNames, step);
    }

    private void reportDetail(boolean success, StackTraceElement[] ste, String classNotLoaded, String[] classNames, int step) {
        gdtadv.getVresult(149, 0, this, success, ste, classNotLoaded, classNames, step);
    }

    private void reportFailureDetail(String exception, String msg, String classNotLoaded, int step) {
        gdtadv.getVresult(153, 0, this, exception, msg, classNotLoaded, step);
    }

    public static void markLoaded(ClassLoadChecker checker, String className) {
        gdtadv.getVresult(146, 1, checker, className);
    }

    private void reportFailure(String exception, String msg, String classNotLoaded, int step) {
        gdtadv.getVresult(148, 0, this, exception, msg, classNotLoaded, step);
    }

    public static void markSecondLoaded(ClassLoadChecker checker, String className) {
        gdtadv.getVresult(151, 1, checker, className);
    }

    private void handleFirstClass(String className) {
        gdtadv.getVresult(152, 0, this, className);
    }

    private void handleSecondClass(String className) {
        gdtadv.getVresult(156, 0, this, className);
    }

    /**
     * ClassCheckTask treats a null or empty result from these getters as nothing to check.
     */
    public static String[] getFirstClassNames(ClassLoadChecker checker) {
        return (String[]) gdtadv.getobjresult(150, 1, checker);
    }

    public static String[] getSecondClassNames(ClassLoadChecker checker) {
        return (String[]) gdtadv.getobjresult(154, 1, checker);
    }

    public static String[] getThirdClassNames(ClassLoadChecker checker) {
        return (String[]) gdtadv.getobjresult(157, 1, checker);
    }

    public static String[] getFourthClassNames(ClassLoadChecker checker) {
        return (String[]) gdtadv.getobjresult(159, 1, checker);
    }
}
