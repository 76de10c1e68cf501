// Stand-in for the Wangsu licence check cnc.cad.validsdk (not served by Maven Central): plain stand-in, only the members this app calls.
package cnc.cad.validsdk;

public interface ValidListener {
    void onComplete(int result, String message);
    void onInfo(int result, String message);
    void onError(int result, String message);
}
