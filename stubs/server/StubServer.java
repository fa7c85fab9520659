// Stand-in for the app's platform server (accounts, loans, funded accounts, mock trading, payments),
// which is not available. A small replacement written from this app's callers: a plain HTTP server on
// the JDK's com.sun.net.httpserver that answers each path with the file kept for it in a data folder
// and logs every request. It holds no business logic.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * "/member/login.json" is answered with dataDir/member/login.json (which holds the whole reply
 * envelope); a ".json" path with no file gets a failure envelope; any other file under dataDir is
 * served as it is; anything else is a 404. Each request is logged as "METHOD /path params".
 */
public class StubServer {

    private final File mDataDir;
    private final HttpServer mHttpServer;
    private final ExecutorService mExecutor;
    private final List<String> mRequests = new ArrayList<String>();

    private StubServer(File dataDir, int port) throws IOException {
        mDataDir = dataDir.getCanonicalFile();
        mHttpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mExecutor = Executors.newFixedThreadPool(4);
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1:port and serves dataDir; returns the running server. */
    public static StubServer start(File dataDir, int port) throws IOException {
        StubServer server = new StubServer(dataDir, port);
        server.mHttpServer.start();
        return server;
    }

    public void stop() {
        mHttpServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** A copy of the log, one entry a request, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<String>(mRequests);
    }

    public synchronized void clearRequests() {
        mRequests.clear();
    }

    private synchronized void log(String entry) {
        mRequests.add(entry);
        System.out.println(entry);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            log(describe(exchange, path, body));

            File file = new File(mDataDir, path).getCanonicalFile();
            boolean inside = file.toPath().startsWith(mDataDir.toPath());
            if (inside && file.isFile()) {
                String type = path.endsWith(".json") ? "application/json; charset=utf-8" : contentType(path);
                send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            } else if (path.endsWith(".json")) {
                String reply = "{\"success\":false,\"code\":\"404\",\"message\":\"No reply for "
                        + escapeJson(path) + "\",\"body\":{}}";
                send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** "METHOD /path key=value&..." from the URL query, then a form body (values decoded), or multipart part names. */
    private static String describe(HttpExchange exchange, String path, byte[] body) throws UnsupportedEncodingException {
        List<String> params = new ArrayList<String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            addFormParams(params, query);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.startsWith("multipart/")) {
                addMultipartParams(params, type, body);
            } else if (type != null && type.startsWith("application/json")) {
                params.add(new String(body, StandardCharsets.UTF_8));
            } else {
                addFormParams(params, new String(body, StandardCharsets.ISO_8859_1));
            }
        }
        StringBuilder entry = new StringBuilder(exchange.getRequestMethod()).append(' ').append(path);
        if (!params.isEmpty()) {
            entry.append(' ').append(String.join("&", params));
        }
        return entry.toString();
    }

    private static void addFormParams(List<String> params, String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(URLDecoder.decode(key, "UTF-8") + "=" + URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** A file part is logged as name=<file FILENAME>, a field part as name=value. */
    private static void addMultipartParams(List<String> params, String type, byte[] body) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 keeps one char a byte, so part contents can be turned back into bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                params.add(name + "=<file " + fileName + ">");
            } else {
                String value = part.substring(headersEnd + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                params.add(name + "=" + new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The quoted value of key="..." in a part's Content-Disposition header, or null. */
    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static String contentType(String path) {
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null ? type : "application/octet-stream";
    }

    private static String escapeJson(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Arguments: data folder (default stubs/server/data), port (default 18765). */
    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18765;
        start(dataDir, port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + " serving " + dataDir.getAbsolutePath());
    }
}
