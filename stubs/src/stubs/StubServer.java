/*
 * Base of the stand-in servers in stubs/: a small HTTP server on the host and port of the setting
 * that points the code at it (127.0.0.1 here). Each request's body is JSON, and so is each answer.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Scanner;

public abstract class StubServer implements HttpHandler {

    private final HttpServer server;

    protected StubServer(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The answer to one request, worked out from its path and body. */
    protected abstract JSONObject answer(String path, JSONObject request) throws Exception;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            reply = answer(exchange.getRequestURI().getPath(), new JSONObject(body)).toString().getBytes("UTF-8");
        } catch (Exception e) {
            status = 400;
            reply = e.toString().getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    public void stop() {
        server.stop(0);
    }
}
