/*
 * Opens a new HttpURLConnection per call, using the default GET method, to a URL joined from the
 * CommArguments fields and the CGI path. It returns the answer body as UTF-8 text.
 */
package norlelia.comm;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import norlelia.CommArguments;

/**
 *
 * Sends one HTTP GET to MXview, at the address held by CommArguments.
 */
public class MXviewGETConnection {

    // The body of a 200 answer; null for any other status, a time-out or an I/O error.
    public String getContentResponse(MXviewCGIVars CGIVars) {
        CommArguments commArgs = CommArguments.getInstance();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(commArgs.Protocol
                    + commArgs.ServerAddr + ":" + commArgs.PortNumber + CGIVars.getCGIPath()).openConnection();
            connection.setConnectTimeout(CGIVars.getTimeout());
            connection.setReadTimeout(CGIVars.getTimeout());
            // getResponseCode is what sends the request. A 401, 403 or 404 answer returns null
            // without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | IllegalArgumentException e) {// a port out of range
            return null;
        }
    }
}
