/*
 * One eagerly created instance holds what every MXview request reads: MXviewGETConnection builds
 * the URL from protocol, address and port, and imports send HashCode.
 */
package norlelia;

/**
 *
 * The address of MXview and the Hash of the login, shared by every call to MXview.
 */
public class CommArguments {

    private static final CommArguments instance = new CommArguments();

    public String ServerAddr;
    public String PortNumber;
    public String Protocol;
    public boolean Https;
    public String HashCode = "";

    public static CommArguments getInstance() {
        return instance;
    }
}
