/*
 * Single-method sink that Logger forwards each log call to.
 */
package app.logging;

public interface LogPrinter {
    void print(int level, String tag, String message, Throwable throwable);
}
