/*
 * Stand-in for the app's servers, which can't be had here: the config servers, the visit domains
 * and the reserve-line pages, served from one folder (or several) on 127.0.0.1 and a free port.
 * - GET /<name>/get_config/1: <name>.json, AES-CBC encrypted with CryptoHelper's key and IV, as hex.
 * - any other GET /<name>...: <name>.html as the body when that file exists, and, when <name>.json
 *   exists, the header a-custom-header carrying that config's header_verify_value.
 * - GET /<file>, where a file of that very name exists (a picture, say): the file as it is.
 * "{base}" in the .json and .html files stands for this server's own address.
 */
package servers;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppServers {
    /** CryptoHelper's key, which is also its IV. */
    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);

    private final File[] folders;
    private final HttpServer server;

    public AppServers(File... folders) throws IOException {
        this.folders = folders;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A config server list in the shape of the app's bundled one. */
    public static String serverList(String... lines) {
        StringBuilder json = new StringBuilder("{\"line\":[");
        for (int i = 0; i < lines.length; i++) {
            json.append(i == 0 ? "\"" : ",\"").append(lines[i]).append('"');
        }
        return json.append("],\"visit\":[],\"request_config\":{\"path\":\"/\",")
                .append("\"header_verify_name\":\"a-custom-header\",\"header_verify_value\":\"cjyy\"}}").toString();
    }

    private File find(String file) {
        for (File folder : folders) {
            File f = new File(folder, file);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    private String read(String file) throws IOException {
        File f = find(file);
        return f == null ? null : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", base());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        String name = parts.length > 1 ? parts[1] : "";
        File file = find(name);
        if (file != null) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
            return;
        }
        String config = read(name + ".json");
        String page = read(name + ".html");
        String body = "";
        int code = 200;
        try {
            if (config != null) {
                exchange.getResponseHeaders().add("a-custom-header", JsonParser.parseString(config).getAsJsonObject()
                        .getAsJsonObject("request_config").get("header_verify_value").getAsString());
            }
            if (config != null && path.endsWith("/get_config/1")) {
                body = encrypt(config);
            } else if (page != null) {
                body = page;
            } else if (config == null) {
                code = 404;
            }
        } catch (Exception e) {
            code = 500;
            body = e.toString();
        }
        exchange.getResponseHeaders().add("Content-Type", page != null ? "text/html; charset=utf-8" : "text/plain");
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
