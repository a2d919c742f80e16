/*
 * Walks the first and then the second class-name list of a ClassLoadChecker and tries to load each
 * name with Class.forName. It logs each outcome and records each success on the same checker
 * through markLoaded or markSecondLoaded.
 */
package com.qq.e.comm.plugin.util;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class ClassCheckTask implements Runnable{


    public final ClassLoadChecker checker;

    public ClassCheckTask(ClassLoadChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // Each list getter is called again for the check and again for the loop, so the array is
        // fetched up to three times; a null or empty result skips that list.
        if (checker.getFirstClassNames(checker) != null && checker.getFirstClassNames(checker).length > 0) {
            for (String name : checker.getFirstClassNames(checker)) {
                try {
                    // forName also runs static initializers. Errors other than
                    // ClassNotFoundException are not caught, so they end run before the remaining
                    // names are checked.
                    Class.forName(name);
                    Logger.i(ClassLoadChecker.getLogPrefix() + StringDecoder2.callback(new byte[]{}, 111) + name);
                    ClassLoadChecker.markLoaded(checker, name);
                } catch (ClassNotFoundException e) {
                    Logger.i(ClassLoadChecker.getLogPrefix() + StringDecoder2.callback(new byte[]{}, 37) + name);
                }
            }
        }
        if (checker.getSecondClassNames(checker) != null && checker.getSecondClassNames(checker).length > 0) {
            for (String name : checker.getSecondClassNames(checker)) {
                try {
                    Class.forName(name);
                    Logger.i(ClassLoadChecker.getLogPrefix() + StringDecoder.decode(new byte[]{66,87,48,73,101,104,56,47,86,105,85,70,90,69,81,110,83,121,112,90,75,115,86,53,52,119,61,61,10}, 113) + name);
                    ClassLoadChecker.markSecondLoaded(checker, name);
                } catch (ClassNotFoundException e) {
                    Logger.i(ClassLoadChecker.getLogPrefix() + StringDecoder.decode(new byte[]{}, 7) + name);
                }
            }
        }
    }


}
