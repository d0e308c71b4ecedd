/*
 * Stand-in for the ad server, which this build cannot reach. It answers /ad?slot_id=S with the JSON
 * in the data file S.json of its folder ({base} there becomes this server's address), 404 for an
 * unknown slot, and serves /creative/WxH/RRGGBB.png as a solid-colour PNG of that size.
 */
package com.valdetor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class AdServer {

    public static final String HOST = "api.adnetwork.example";
    private static final Pattern SLOT = Pattern.compile("(?:^|&)slot_id=([A-Za-z0-9_-]+)");
    private static final Pattern CREATIVE = Pattern.compile("/creative/(\\d{1,4})x(\\d{1,4})/([0-9a-fA-F]{6})\\.png");

    private final HttpServer server;
    private final File dataDir;

    private AdServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Starts a server on a free loopback port, with the slots' data files in dataDir. */
    public static AdServer start(File dataDir) throws IOException {
        return new AdServer(dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Matcher slot = SLOT.matcher(query == null ? "" : query);
        Matcher creative = CREATIVE.matcher(path);
        if (path.equals("/ad") && slot.find() && new File(dataDir, slot.group(1) + ".json").isFile()) {
            String json = new String(Files.readAllBytes(new File(dataDir, slot.group(1) + ".json").toPath()),
                    StandardCharsets.UTF_8).replace("{base}", "http://" + HOST + ":" + port());
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (creative.matches()) {
            int width = Math.max(1, Integer.parseInt(creative.group(1)));
            int height = Math.max(1, Integer.parseInt(creative.group(2)));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(creative.group(3), 16);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
