// Stand-in for the ad SDK's public API (outside code, not served): the app's privacy switches; here an empty base
// the app subclasses without overriding anything.
package com.vivo.mobilead.model;

public abstract class VCustomController {
}
