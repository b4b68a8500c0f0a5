// Stand-in for the search-by-image server, for tests only: a small HTTP server on a free loopback port.
// It reads the posted body and redirects to a results page named by the SHA-1 and the size of that body.
package searchserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SearchByImageServer {
    private final HttpServer server;
    private final String address;
    public volatile byte[] received;
    public volatile String location;

    public SearchByImageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        address = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        // Accepts any method and any body, with no check for a POST or an image.
        server.createContext("/searchbyimage/upload", exchange -> {
            received = exchange.getRequestBody().readAllBytes();
            try {
                String sha1 = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(received)));
                // No context serves /search, so following this redirect gets a 404 from this
                // server.
                location = address + "/search?sha1=" + sha1 + "&size=" + received.length;
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Location", location);
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
    }

    public String uploadUrl() {
        return address + "/searchbyimage/upload";
    }

    public void stop() {
        server.stop(0);
    }
}
