// Stand-in for Huawei location-lite's request signing parameters (com.huawei.hms:location-lite),
// which no registry serves, in the package its importers name: what a request signature covers.
package sign;

public class SignParams {
    public final String appId;
    public String host;
    public String transId;
    public String method;
    public String body;

    public SignParams(String appId) {
        this.appId = appId;
    }
}
