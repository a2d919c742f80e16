// Stand-in for the ad SDK's web scheme registry (outside code, not served), written from its callers (util.AdJumpUtil): scheme to package name; none are registered here.
package com.vivo.mobilead.web;

import java.util.HashMap;
import java.util.Map;

public class SchemeRegistry {
    public static final Map<String, String> schemes = new HashMap<>();
}
