/*
 * Collects the parts of one MXview CGI request for MXviewGETConnection. Variables only accumulate,
 * so one object serves one request.
 */
package norlelia.comm;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 *
 * One call to an MXview CGI: its type, action, time-out and variables.
 */
public class MXviewCGIVars {

    private String CGIType;
    private String CGIaction;
    /**
     * Left at 0 when never set, which HttpURLConnection takes as no time-out.
     */
    private int Timeout;
    // "&name=value" for each variable, URL-encoded, in the order added
    private String CGIvars = "";

    public void setCGIType(String type) {
        CGIType = type;
    }

    public void setCGIaction(String action) {
        CGIaction = action;
    }

    // connect and read time-out in milliseconds
    public void setTimeout(int timeout) {
        Timeout = timeout;
    }

    public int getTimeout() {
        return Timeout;
    }

    public void addCGIvars(String name, String value) {
        // UTF-8 URL encoding turns a space into "+" and "&" into "%26", so no value can split the
        // query. A null name or value throws NullPointerException.
        CGIvars += "&" + URLEncoder.encode(name, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    // e.g. "/cgi-bin/account.cgi?action=login&uid=admin"
    public String getCGIPath() {
        // Type and action are not encoded, and an unset one appears as the text "null".
        return "/cgi-bin/" + CGIType + ".cgi?action=" + CGIaction + CGIvars;
    }
}
