// Stand-in for the ad SDK's internal ad-info model (outside code, not served): only named as a parameter type.
package com.vivo.ad.model;

public class b {
}
