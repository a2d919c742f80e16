package app.account.callback;

/**
 * Has one abstract method, so a lambda can implement it.
 */
public interface StringDecoder2 {
    /**
     * 返回结果
     * @param result 结果
     */
    void onResult(String result);
}
