// Stand-in for Umeng's game analytics agent UMGameAgent (outside analytics SDK, not served): records what it is given.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {

    /** Every call made: "method(arguments)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String call) {
        calls.add(call);
        System.out.println("UMGameAgent." + call);
    }

    public static void init(Context context) {
        record("init(" + context + ")");
    }

    public static void pay(double cash, double coin, int source) {
        record("pay(" + cash + ", " + coin + ", " + source + ")");
    }

    public static void pay(double cash, String item, int number, double price, int source) {
        record("pay(" + cash + ", " + item + ", " + number + ", " + price + ", " + source + ")");
    }

    public static void buy(String item, int number, double price) {
        record("buy(" + item + ", " + number + ", " + price + ")");
    }

    public static void use(String item, int number, double price) {
        record("use(" + item + ", " + number + ", " + price + ")");
    }

    public static void bonus(double coin, int source) {
        record("bonus(" + coin + ", " + source + ")");
    }

    public static void bonus(String item, int number, double price, int source) {
        record("bonus(" + item + ", " + number + ", " + price + ", " + source + ")");
    }

    public static void startLevel(String level) {
        record("startLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        record("finishLevel(" + level + ")");
    }

    public static void failLevel(String level) {
        record("failLevel(" + level + ")");
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel(" + level + ")");
    }
}
