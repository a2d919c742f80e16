// Stand-in for the OAID SDK (outside code, not served), written from its caller (vivo identifier.manager.IdentifierManager, which implements it by a proxy that reads the supplier from the last argument): told whether ids are supported, with their supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onResult(boolean supported, IdSupplier supplier);
}
