// Stand-in for the login/pay SDK's manifest meta-data entry (name and value), written from its callers.
package com.vivo.unionsdk.manifest;

public class MetaDataInfo extends ComponentInfo {
    private final String value;

    public MetaDataInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
