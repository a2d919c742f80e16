// Stand-in for Reyun tracking's IAttributionQueryListener (outside analytics SDK, not served): the attribution answer.
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {

    void onComplete(int status, String result);
}
