/*
 * A stand-in for the app's content server: a small HTTP server on loopback,
 * used by the tests and by hand. It keeps the content it is given (through the
 * app's own requests or through /admin) and answers the app's requests from
 * that store only.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ContentServer {

    private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    // Guarded by "this": the store document, the items per kind, the clock and the note counter.
    private final Document store;
    private final Map<String, List<Element>> items = new HashMap<>();
    private long last;
    private long nextNoteId = 1;

    private record Reply(int status, String body) { }

    /** Thrown for a request the server cannot take; answered with 400. */
    private static class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }

    public ContentServer(int port) {
        try {
            store = newFactory().newDocumentBuilder().newDocument();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ContentServer server = new ContentServer(port);
        server.start();
        System.out.println("Content server on http://localhost:" + server.getPort());
    }

    /** Strictly increasing time stamps. */
    public synchronized long clock() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return last;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && path.length() > 7) {
                serveFile(exchange, path.substring(7), body);
                return;
            }
            reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body);
        } catch (BadRequest e) {
            reply = new Reply(400, "<error>" + escape(e.getMessage()) + "</error>");
        } catch (RuntimeException e) {
            reply = new Reply(500, "<error>" + escape(String.valueOf(e)) + "</error>");
        }
        byte[] bytes = (HEADER + reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * PUT /files/<path> keeps the body as that file; GET /files/<path> answers it, from the byte a
     * Range header asks for (206), in pieces of 64 KB a little apart, as a network would. Each GET
     * is listed as a file_request item with its path, query and range.
     */
    private void serveFile(HttpExchange exchange, String name, byte[] body) throws IOException {
        byte[] bytes = new byte[0];
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (exchange.getRequestMethod().equals("PUT")) {
            files.put(name, body);
        } else if (exchange.getRequestMethod().equals("GET")) {
            synchronized (this) {
                Element request = store.createElement("file_request");
                appendLeaf(request, "path", name);
                appendLeaf(request, "query", String.valueOf(exchange.getRequestURI().getRawQuery()));
                appendLeaf(request, "range", String.valueOf(range));
                add("file_request", request, true);
            }
            bytes = files.get(name);
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (bytes == null) {
                status = 404;
            } else if (from >= bytes.length) {
                status = 416;
            } else if (range != null) {
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            bytes = status >= 300 ? new byte[0] : Arrays.copyOfRange(bytes, from, bytes.length);
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = 0; at < bytes.length; at += 65536) {
                out.write(bytes, at, Math.min(65536, bytes.length - at));
                out.flush();
                pause(10);
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Reply route(String method, String path, byte[] body) throws BadRequest {
        if (path.startsWith("/admin/fail/") && isName(path.substring(12))) {
            String name = path.substring(12);
            if (method.equals("POST")) {
                failing.add(name);
                return new Reply(200, "<ok/>");
            }
        } else if (path.startsWith("/admin/") && isName(path.substring(7))) {
            String kind = path.substring(7);
            if (method.equals("POST")) {
                Element element = parse(body);
                synchronized (this) {
                    add(kind, element, true);
                }
                return new Reply(200, "<ok/>");
            } else if (method.equals("GET")) {
                synchronized (this) {
                    return new Reply(200, list("items", kind, "item"));
                }
            }
        } else if (method.equals("POST") && isName(path.substring(1))) {
            String name = path.substring(1);
            if (failing.contains(name)) {
                return new Reply(500, "<error>failing</error>");
            }
            Element request = parse(body);
            synchronized (this) {
                return new Reply(200, answer(name, request));
            }
        }
        return new Reply(404, "<error>not found</error>");
    }

    private static boolean isName(String s) {
        return !s.isEmpty() && !s.contains("/");
    }

    /** Builds the answer to an app request; called holding the lock. */
    private String answer(String name, Element request) throws BadRequest {
        switch (name) {
            case "commentrequest":
                return comments(name, request);
            case "wallpaperrequest":
                add(name, request, true);
                return matching(name, "wallpaper", "id", text(request, "wallpaper_id"));
            case "designerworksprotocol":
                return list(name, "designer", "designer");
            case "flashcontentrequest":
                return newer(name, "flash", "time", number(request, "refresh_time"), clock());
            case "notificationrequest":
                return newer(name, "notification", "time", number(request, "refresh_time"), clock());
            case "privatemessageprotocol":
                return list(name, "conversation", "conversation");
            case "serieslistprotocol":
                return list(name, "series", "series");
            case "note":
                return note(request);
            case "pushmessagerequest":
                return newer(name, "push_message", "time", number(request, "refresh_time"), clock());
            case "cashsliderequest":
                return newer(name, "cash_slide", "time", number(request, "refresh_time"), clock());
            case "recommendrequest":
                return newer(name, "recommend", "time", number(request, "refresh_time"), clock());
            case "pluginupdaterequest":
                return list(name, "plugin", "plugin");
            case "wallpaperupdateprotocol":
                return latestVersion(name, text(request, "wallpaper_id"));
            case "dailylistdata":
                add(name, request, true);
                return before(name, "daily", "date", number(request, "day"));
            default:
                add(name, request, true);
                return "<" + name + "><status>ok</status></" + name + ">";
        }
    }

    private String note(Element request) throws BadRequest {
        String action = text(request, "action");
        if ("get:note".equals(action)) {
            return newer("note_list", "note", "id", number(request, "id"), null);
        } else if ("send:note".equals(action)) {
            long id = nextNoteId++;
            Element sent = store.createElement("sent_note");
            appendLeaf(sent, "id", Long.toString(id));
            appendLeaf(sent, "message", text(request, "message") == null ? "" : text(request, "message"));
            appendLeaf(sent, "time", Long.toString(clock()));
            add("sent_note", sent, false);
            return "<note><status>ok</status><message>" + id + "</message></note>";
        }
        throw new BadRequest("unknown action: " + action);
    }

    /** Answer root holding the children of the last wallpaper_version item of that wallpaper id, if any. */
    private String latestVersion(String root, String wallpaperId) {
        Element latest = null;
        for (Element item : items.getOrDefault("wallpaper_version", List.of())) {
            if (wallpaperId != null && wallpaperId.equals(text(item, "id"))) {
                latest = item;
            }
        }
        StringBuilder sb = new StringBuilder();
        if (latest == null) {
            return sb.append('<').append(root).append("/>").toString();
        }
        write(sb, root, latest);
        return sb.toString();
    }

    /**
     * Answer root holding the comments above the request's last_id; with a wallpaper_id only those
     * on that wallpaper, with a count at most that many.
     */
    private String comments(String root, Element request) {
        String wallpaperId = text(request, "wallpaper_id");
        long count = number(request, "count");
        int n = 0;
        StringBuilder sb = new StringBuilder("<").append(root).append('>');
        for (Element item : items.getOrDefault("comment", List.of())) {
            if (number(item, "id") > number(request, "last_id")
                    && (wallpaperId == null || wallpaperId.equals(text(item, "wallpaper_id"))) && (count == 0 || n++ < count)) {
                write(sb, "comment", item);
            }
        }
        return sb.append("</").append(root).append('>').toString();
    }

    /** Answer root holding every item of a kind whose child key has that value. */
    private String matching(String root, String kind, String key, String value) {
        StringBuilder sb = new StringBuilder("<").append(root).append('>');
        for (Element item : items.getOrDefault(kind, List.of())) {
            if (value != null && value.equals(text(item, key))) {
                write(sb, kind, item);
            }
        }
        return sb.append("</").append(root).append('>').toString();
    }

    /** Answer root holding every item of a kind whose child key is above min, then an optional refresh_time. */
    private String newer(String root, String kind, String key, long min, Long refreshTime) {
        StringBuilder sb = new StringBuilder("<").append(root).append('>');
        for (Element item : items.getOrDefault(kind, List.of())) {
            if (number(item, key) > min) {
                write(sb, kind, item);
            }
        }
        if (refreshTime != null) {
            sb.append("<refresh_time>").append(refreshTime).append("</refresh_time>");
        }
        return sb.append("</").append(root).append('>').toString();
    }

    /** Answer root holding every item of a kind whose child key is below max; all of them for 0. */
    private String before(String root, String kind, String key, long max) {
        StringBuilder sb = new StringBuilder("<").append(root).append('>');
        for (Element item : items.getOrDefault(kind, List.of())) {
            if (max == 0 || number(item, key) < max) {
                write(sb, kind, item);
            }
        }
        return sb.append("</").append(root).append('>').toString();
    }

    private String list(String root, String kind, String tag) {
        StringBuilder sb = new StringBuilder("<").append(root).append('>');
        for (Element item : items.getOrDefault(kind, List.of())) {
            write(sb, tag, item);
        }
        return sb.append("</").append(root).append('>').toString();
    }

    /** Stores an element as an item of a kind; called holding the lock. */
    private void add(String kind, Element element, boolean stamp) {
        Element item = (Element) store.importNode(element, true);
        if (stamp && child(item, "time") == null) {
            appendLeaf(item, "time", Long.toString(clock()));
        }
        items.computeIfAbsent(kind, k -> new ArrayList<>()).add(item);
    }

    private void appendLeaf(Element parent, String tag, String value) {
        Element leaf = parent.getOwnerDocument().createElement(tag);
        leaf.setTextContent(value);
        parent.appendChild(leaf);
    }

    private static Element child(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String tag) {
        Element e = child(parent, tag);
        return e == null ? null : e.getTextContent().trim();
    }

    /** The child's text as a long; absent or not a number gives 0. */
    private static long number(Element parent, String tag) {
        String s = text(parent, tag);
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Writes an element under the given tag, then its children as they are. */
    private static void write(StringBuilder sb, String tag, Element e) {
        boolean hasElements = hasElementChild(e);
        if (e.getFirstChild() == null) {
            sb.append('<').append(tag).append("/>");
            return;
        }
        sb.append('<').append(tag).append('>');
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                write(sb, ((Element) n).getTagName(), (Element) n);
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                String value = n.getNodeValue();
                if (!(hasElements && value.isBlank())) {
                    sb.append(escape(value));
                }
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private static boolean hasElementChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return true;
            }
        }
        return false;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static DocumentBuilderFactory newFactory() {
        return DocumentBuilderFactory.newInstance();
    }

    private static Element parse(byte[] body) throws BadRequest {
        try {
            return newFactory().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        } catch (SAXException | IOException | ParserConfigurationException e) {
            throw new BadRequest("malformed body");
        }
    }
}
