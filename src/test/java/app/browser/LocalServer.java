package app.browser;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Test helper: serves fixed bodies on 127.0.0.1 at a free port. */
public final class LocalServer implements AutoCloseable {
    public final HttpServer server;

    public LocalServer() throws IOException {
        // A backlog of 0 lets the system choose its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    /** Serves body at path with the given content type; extra headers as name, value pairs. */
    public LocalServer serve(String path, String type, byte[] body, String... headers) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", type);
            // Reads headers as name, value pairs; an odd trailing name has no value and is
            // skipped, so three strings give one header.
            for (int i = 0; i + 1 < headers.length; i += 2) {
                exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
            }
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // HEAD gets length -1, meaning no body; any other method declares the exact byte count
            // before the body is written.
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
