package stubserver;

import com.fenrovel.component.perference.PreferenceManager;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs the stand-in content server on a free port for one test, points the app's server setting
 * at it, and gives it content through its admin requests.
 */
public class ServerRule extends ExternalResource {

    private ContentServer server;

    @Override
    protected void before() {
        server = new ContentServer(0);
        server.start();
        PreferenceManager.getInstance().putString("server_url", url(""));
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String url(String path) {
        return "http://localhost:" + server.getPort() + path;
    }

    /** Points the app at a port where nothing answers. */
    public void goOffline() {
        PreferenceManager.getInstance().putString("server_url", "http://localhost:1");
    }

    public String request(String method, String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url(path)).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds an item of that kind to the server's content. */
    public void add(String kind, String xml) {
        request("POST", "/admin/" + kind, xml);
    }
}
