// Stand-in for the ad plugin's internal DpaFloatingZone, written from its callers: the floating zone shown over a product ad.
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class DpaFloatingZone {
    public String imageUrl;
    public String text;
    public String[] ctaTexts;
    public String name;
    public String iconUrl;
    public String buttonText;

    @Override
    public String toString() {
        return imageUrl + " " + text + " " + Arrays.toString(ctaTexts) + " " + name + " " + iconUrl + " " + buttonText;
    }
}
