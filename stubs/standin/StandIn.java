/*
 * Stand-in shared by the Kuaishou and Pangle ad-SDK stand-ins (not part of any SDK): an ad's
 * picture is a local file served on a loopback port, and an answer comes later on the main
 * thread, as from an ad server.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandIn {
    /** How long an ad server takes to answer a load, in milliseconds. */
    public static final int ANSWER_DELAY = 300;
    private static final List<File> pictures = new ArrayList<>();
    private static HttpServer server;

    public static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_DELAY);
    }

    /**
     * The picture URLs of an ad whose picture is the file that the system property names: none
     * when the property is not set, one empty URL when it is empty.
     */
    public static synchronized List<String> pictureUrls(String property) {
        String path = System.getProperty(property);
        if (path == null) {
            return Collections.emptyList();
        }
        if (path.isEmpty()) {
            return Collections.singletonList("");
        }
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    servePicture(exchange);
                }
            });
            server.start();
        }
        File picture = new File(path);
        if (!pictures.contains(picture)) {
            pictures.add(picture);
        }
        return Collections.singletonList("http://127.0.0.1:" + server.getAddress().getPort() + "/" + pictures.indexOf(picture));
    }

    private static void servePicture(HttpExchange exchange) throws IOException {
        File picture;
        synchronized (StandIn.class) {
            picture = pictures.get(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)));
        }
        if (picture.isFile()) {
            byte[] bytes = Files.readAllBytes(picture.toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }
}
