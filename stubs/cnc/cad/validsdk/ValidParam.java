// Stand-in for the Wangsu licence check cnc.cad.validsdk (not served by Maven Central): plain stand-in, only the members this app calls.
package cnc.cad.validsdk;

public class ValidParam {
    private final String sdkName;
    private final int sdkType;
    private final String appId;
    private final String authKey;

    public ValidParam(String sdkName, int sdkType, String appId, String authKey) {
        this.sdkName = sdkName;
        this.sdkType = sdkType;
        this.appId = appId;
        this.authKey = authKey;
    }
}
