package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperXmlParser;

import org.robolectric.shadows.ShadowNetworkInfo;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs the stand-in content server on a free port for one test, points the app's server setting
 * at it over Wi-Fi, and gives it content through its admin requests.
 */
public class ServerRule extends ExternalResource {

    private ContentServer server;

    @Override
    protected void before() {
        server = new ContentServer(0);
        server.start();
        PreferenceManager.getInstance().putString("server_url", url(""));
        network(ConnectivityManager.TYPE_WIFI);
    }

    /** Connects the device through a network of that type, or none for -1. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) ProviderRegistry.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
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

    /** Keeps the bytes as a file the server answers at url("/files/" + name). */
    public void putFile(String name, byte[] bytes) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url("/files/" + name)).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            connection.getResponseCode();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

    /** The first column of the query's first row. */
    public static String value(String sql, String... args) {
        android.database.Cursor cursor = ProviderRegistry.getDatabaseModule().openDatabase().rawQuery(sql, args);
        cursor.moveToNext();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    /** The version of the wallpaper's kept source; null while none is kept or it is being written. */
    public static String sourceVersion(String id) {
        Wallpaper source = WallpaperXmlParser.getWallpaperSourceData(id);
        return source == null ? null : source.getVersion();
    }

    /**
     * Waits up to ten seconds for the condition, which work on other threads makes true, running
     * what they post to the main looper meanwhile.
     */
    public static void await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        org.junit.Assert.assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
