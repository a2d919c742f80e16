// Stand-in for the MSA OAID SDK (outside code, not served), written from its caller (vivo identifier.manager.IdentifierManager): the ids handed to a listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
