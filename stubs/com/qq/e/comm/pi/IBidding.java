// Stand-in for the ad plugin's internal IBidding, written from its callers (used only as an object key).
package com.qq.e.comm.pi;

public interface IBidding {
}
