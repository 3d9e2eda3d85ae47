package com.fenrovel.xml.protocol;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ServiceProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.IEventListener;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.impl.IProtocol;
import com.fenrovel.component.provider.impl.IProtocolListener;
import com.fenrovel.component.provider.impl.ServiceHolder;
import com.fenrovel.component.provider.impl.ServiceInfo;
import com.fenrovel.component.provider.tools.StringPair;
import com.fenrovel.component.wallpaper.jni.WallpaperJniHandler;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import panel.DataFormatRegistry;
import panel.Logger;
import panel.LoggerFactory;

/**
 * The app's client of its server. A request is POSTed as XML to the server's address followed by
 * "/" and the request's name; the answer is an XML document, or an HTTP error. The server's
 * address is the preference "server_url", else the string resource server_url. Listeners
 * registered for a request's name are told of each of its answers, and event listeners of the
 * render engine's events.
 */
public class HttpServiceProvider extends AbstractModuleProvider implements ServiceProvider {

    private final Logger log = LoggerFactory.getLogger(HttpServiceProvider.class);
    private final DataFormatRegistry formatter = new DataFormatRegistry();
    private ExecutorService executor;
    private final List<IProtocolListener> listeners = new CopyOnWriteArrayList<IProtocolListener>();
    private final List<IEventListener> eventListeners = new CopyOnWriteArrayList<IEventListener>();
    private WallpaperJniHandler jniHandler;

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.protocol;
    }

    @Override
    public void onCreate() {
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onTerminate() {
        executor.shutdown();
    }

    public String getServerUrl() {
        return PreferenceManager.getInstance().getString("server_url", getContext().getString(R.string.server_url));
    }

    /**
     * Sends the request and returns the server's answer, or null after telling the callback (when
     * there is one) of the error.
     */
    private DataMap exchange(DataMap request, IProtocolCallBack callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getServerUrl() + "/" + request.getElementName()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formatter.format(request).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return fail(callback, new ProtocolErrorPackage(status, connection.getResponseMessage()));
            }
            DataMap answer;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    bytes.write(buffer, 0, n);
                }
                answer = formatter.parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
            if (answer == null) {
                return fail(callback, new ProtocolErrorPackage(status, "unreadable answer"));
            }
            log.debug("{} answered {}", request.getElementName(), answer);
            return answer;
        } catch (Exception e) {
            log.warn("", e);
            return fail(callback, new ProtocolErrorPackage(0, e.toString()));
        }
    }

    private static DataMap fail(IProtocolCallBack callback, ProtocolErrorPackage error) {
        if (callback != null) {
            callback.handleError(error);
        }
        return null;
    }

    /**
     * Sends the request now; the answer's fields are read into it, and it is handed to the
     * callback and returned. Null when the request failed.
     */
    @Override
    public Object sendSync(AbstractSimpleProtocol protocol, IProtocolCallBack callback) {
        DataMap answer = exchange(protocol, callback);
        if (answer == null) {
            return null;
        }
        protocol.readAnswer(answer);
        if (callback != null) {
            callback.handleSimpleData(protocol);
        }
        for (IProtocolListener listener : listeners) {
            if (protocol.getElementName().equals(listener.getRequestName())) {
                listener.onAnswer(protocol);
            }
        }
        return protocol;
    }

    /**
     * Sends the protocol's request now, in the background.
     */
    public void register(IProtocol protocol) {
        sendAsync(protocol.getRequest(), null);
    }

    public void register(IProtocolListener listener) {
        listeners.add(listener);
    }

    public void register(IEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Keeps the bridge to the native renderer.
     */
    public void register(WallpaperJniHandler handler) {
        jniHandler = handler;
    }

    public WallpaperJniHandler getJniHandler() {
        return jniHandler;
    }

    /**
     * Called with each event of the render engine; hands it to the listeners of its kind.
     */
    public void notifyEvent(EnumUtil.Event event, IActionMap actions) {
        for (IEventListener listener : eventListeners) {
            if (listener.getEvent() == event) {
                listener.onEvent(actions);
            }
        }
    }

    @Override
    public void sendAsync(final AbstractSimpleProtocol protocol, final IProtocolCallBack callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendSync(protocol, callback);
            }
        });
    }

    @Override
    public Object postProtocol(AbstractSimpleProtocol protocol, IProtocolCallBack callback) {
        return sendSync(protocol, callback);
    }

    /**
     * Sends the session request now and hands the answer to its callback. Returns the answer's
     * status and message, or null when the request failed.
     */
    @Override
    public Object sendSync(IServiceParameters parameters) {
        DataMap answer = exchange(parameters.getRequest(), parameters.getCallback());
        if (answer == null) {
            return null;
        }
        if (parameters.getCallback() != null) {
            parameters.getCallback().handleSimpleData(answer);
        }
        StringPair result = new StringPair();
        result.setFirst(answer.getString("status"));
        result.setSecond(answer.getString("message"));
        return result;
    }

    @Override
    public void send(final IServiceParameters parameters) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendSync(parameters);
            }
        });
    }

    /**
     * Every front service is this server; downloads are served under its /files/.
     */
    @Override
    public IFrontService getFrontService(IFrontService.FrontType type, String sessionId) {
        return new IFrontService() {
            @Override
            public String[] getUrls() {
                return new String[]{getServerUrl() + "/files/"};
            }
        };
    }

    @Override
    public ServiceInfo getServiceInfo() {
        return null;
    }

    @Override
    public ServiceHolder getServiceHolder() {
        return null;
    }

    @Override
    public String getServiceName() {
        return moduleName().name();
    }

    @Override
    public void onServiceStart() {
        startModule(null);
    }

    @Override
    public String getServiceState() {
        return executor == null || executor.isShutdown() ? "stopped" : "running";
    }
}
