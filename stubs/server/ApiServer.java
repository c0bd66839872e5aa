/*
 * Stand-in for the media API server and the post pages that the downloaders ask, which can't be had
 * here: an HTTP server on this machine that answers from a data folder. A POST with the form field
 * id gets <data>/<id>.json; a GET gets the file at the request's path under <data>; anything else
 * is a 404. Run: java stubs/server/ApiServer.java DATA_FOLDER PORT
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ApiServer {
    public static HttpServer start(File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            File file = exchange.getRequestMethod().equals("POST")
                    ? new File(data, form.replaceAll("^(.*&)?id=([^&]*).*$", "$2") + ".json")
                    : new File(data, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] answer = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + args[1]);
    }
}
