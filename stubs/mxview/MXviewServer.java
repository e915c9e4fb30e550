/*
 * Stand-in for the MXview server (see README.md): it answers the two CGI calls that norlelia
 * makes, on 127.0.0.1, over HTTP or, given a PKCS12 keystore, HTTPS.
 * java -cp target/classes mxview.MXviewServer PORT [ADMIN-PASSWORD [KEYSTORE.p12 STOREPASS]]
 */
package mxview;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class MXviewServer implements HttpHandler {

    /** The Hash tokens that login issued. */
    public final Set<String> Hashes = Collections.synchronizedSet(new HashSet<>());
    /** The imported traps by oid: oid, enterprise, name, descr. */
    public final Map<String, String[]> Traps = Collections.synchronizedMap(new LinkedHashMap<>());
    private final String AdminPassword;

    public MXviewServer(String adminPassword) {
        AdminPassword = adminPassword;
    }

    public static void main(String[] args) throws Exception {
        new MXviewServer(args.length > 1 ? args[1] : "").listen(Integer.parseInt(args[0]),
                args.length > 3 ? args[2] : null, args.length > 3 ? args[3] : null);
        System.out.println("MXview stand-in listening on 127.0.0.1:" + args[0]);
    }

    /** Serves on 127.0.0.1 at the port (0: any free one), over HTTPS when a keystore is given. */
    public HttpServer listen(int port, String keystore, String storePassword) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        if (keystore == null) {
            server = HttpServer.create(address, 0);
        } else {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new FileInputStream(keystore), storePassword.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, storePassword.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = httpsServer;
        }
        server.createContext("/cgi-bin/", this);
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String call = exchange.getRequestURI().getPath() + "?action=" + query.get("action");
        int status = 404;
        String body = "";
        if (call.equals("/cgi-bin/account.cgi?action=login")) {
            status = 401;
            if ("admin".equals(query.get("uid")) && AdminPassword.equals(query.get("pwd"))) {
                String hash = UUID.randomUUID().toString();
                Hashes.add(hash);
                status = 200;
                body = "Result=OK;Hash=" + hash;
            }
        } else if (call.equals("/cgi-bin/trap.cgi?action=import")) {
            status = 403;
            if (Hashes.contains(query.get("Hash"))) {
                String[] trap = {query.get("oid"), query.get("enterprise"), query.get("name"), query.get("descr")};
                Traps.put(trap[0], trap);
                System.out.println("trap imported: " + String.join(" | ", trap));
                status = 200;
                body = "Result=OK;";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
