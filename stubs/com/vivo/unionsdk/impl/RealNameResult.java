// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataResult;

// The real-name query's answer: the account's real-name state (1 verified) and age.
public class RealNameResult extends DataResult {

    private int realNameState;
    private int age;

    public int getRealNameState() {
        return realNameState;
    }

    public void setRealNameState(int realNameState) {
        this.realNameState = realNameState;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
