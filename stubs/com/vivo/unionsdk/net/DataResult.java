// Stand-in for the login/pay SDK's parsed reply holder (result code, message, data), written from its callers.
package com.vivo.unionsdk.net;

public class DataResult {
    private int resultCode;
    private String message;
    private Object data;

    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public void setMessage(String message) { this.message = message; }
    public void setData(Object data) { this.data = data; }
    public Object getData() { return data; }
}
