// Stand-in for the login/pay SDK's named manifest component entry, written from its callers.
package com.vivo.unionsdk.manifest;

public class ComponentInfo {
    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
