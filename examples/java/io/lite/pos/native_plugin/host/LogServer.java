/*
 * An HTTP server on a free loopback port, started in the constructor and ended by stop(). On each
 * request the handler builds a Received, appends it to received and sends the fixed answer.
 * Received parses the request's headers and body as it is constructed. Tests read received and
 * address() from their own thread while the server's threads add to the list.
 */
package io.lite.pos.native_plugin.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The log host for uploadLog, on 127.0.0.1 (the JDK's HTTP server): for each request it checks the
 * sign header against the other headers and the signing key, prints the path, the sign check, the
 * multipart parts and the lines of a zipped part, keeps the request, and answers the body it was given.
 */
public final class LogServer {
    /** The key the plug-in signs with. */
    private static final String KEY = "YOUR_SIGN_KEY";

    /**
     * The list is synchronized because the handler adds to it from the server's threads.
     */
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public LogServer(String answer) throws IOException {
        // Port 0 lets the system choose a free port, which address() reads back. A backlog of 0
        // uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Received request = new Received(exchange);
            received.add(request);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            System.out.println("[LogServer] answer " + answer);
            // A length of -1 tells the server there is no body. A length of 0 would mean a chunked
            // body instead.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** The address to hand to the plug-in as its host, e.g. "http://127.0.0.1:40123". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        // stop(0) closes the server without waiting for exchanges still running.
        server.stop(0);
    }

    /** One request as the server took it: path, headers, sign check and multipart parts. */
    public static final class Received {
        public final String path;
        public final boolean signOk;
        /** Part name to its file name and its bytes. */
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, byte[]> parts = new LinkedHashMap<>();
        private final HttpExchange exchange;

        Received(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            path = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            // The headers go in this fixed order, followed by "&body=[]" and the key, whatever the
            // actual body is. A missing header appears as "null" in the text.
            String signed = "accessToken=" + header("accessToken") + "&appType=" + header("appType")
                    + "&appVersion=" + header("appVersion") + "&lang=" + header("lang") + "&nonceStr=" + header("nonceStr")
                    + "&timestamp=" + header("timestamp") + "&uuid=" + header("uuid") + "&body=[]&key=" + KEY;
            // The computed digest is uppercase hex, so a lowercase sign header fails the
            // comparison.
            signOk = md5(signed).equals(header("sign"));
            System.out.println("[LogServer] " + path + " sign " + header("sign") + (signOk ? " ok" : " WRONG"));
            // 按 boundary 拆开 multipart 的各部分(ISO-8859-1 保留原字节)
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String type = String.valueOf(header("Content-Type"));
            // "boundary=" is 9 characters long. For example, "multipart/form-data; boundary=abc"
            // gives the delimiter "--abc".
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            // Sections without a blank line or a name=, such as the preamble and the closing "--",
            // are skipped.
            for (String section : body.split(Pattern.quote(boundary))) {
                int start = section.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(section);
                if (start < 0 || !name.find()) {
                    continue;
                }
                // start + 4 steps past the blank line. Dropping the last 2 characters removes the
                // CRLF before the next delimiter. ISO-8859-1 maps each char back to the same byte.
                byte[] content = section.substring(start + 4, section.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                // Plain fields get a null file name. A repeated part name keeps only the last
                // part.
                fileNames.put(name.group(1), name.group(3));
                parts.put(name.group(1), content);
                System.out.println("[LogServer] part " + name.group(1) + " " + name.group(3) + " " + content.length + " bytes");
                if (name.group(3) != null && name.group(3).endsWith(".zip")) {
                    for (String line : zipLines(content)) {
                        System.out.println("[LogServer]   " + line);
                    }
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** Each file in the zip as "name:", followed by its lines. */
        public static List<String> zipLines(byte[] zip) throws IOException {
            List<String> lines = new ArrayList<>();
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    lines.add(entry.getName() + ":");
                    // The text is split on "\n", so a final newline leaves no empty trailing line.
                    Collections.addAll(lines, new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
                }
            }
            return lines;
        }

        private static String md5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                // BigInteger drops leading zero bytes, so %032X pads the result back to 32
                // uppercase hex digits.
                return String.format("%032X", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
