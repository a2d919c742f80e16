// Stand-in for the ad plugin's internal gdtadv runtime (it runs method bodies held as data, picked by index), written from its callers.
// Those bodies are not in this project, so every call fails plainly, naming the body that is missing.
package yaq;

public class gdtadv {
    private static UnsupportedOperationException missing(int index) {
        return new UnsupportedOperationException("virtualised method body " + index + " is not available");
    }

    public static Object getobjresult(int index, int isStatic, Object... args) {
        throw missing(index);
    }

    public static void getVresult(int index, int isStatic, Object... args) {
        throw missing(index);
    }

    public static int getIresult(int index, int isStatic, Object... args) {
        throw missing(index);
    }
}
