// Stand-in for the ad SDK's internals (outside code, not served): the item of an ad dialog that was clicked: where the
// item sits and the point that was touched.
package com.vivo.mobilead.unified.base.view.dialog.model;

public class DialogItemInfo {
    private final int x;
    private final int y;
    private final int pointX;
    private final int pointY;

    public DialogItemInfo(int x, int y, int pointX, int pointY) {
        this.x = x;
        this.y = y;
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPointX() {
        return pointX;
    }

    public int getPointY() {
        return pointY;
    }
}
