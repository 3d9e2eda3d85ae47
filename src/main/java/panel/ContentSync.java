package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.IContentController;
import com.fenrovel.component.provider.impl.IFrontService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one kind of server content in the database: items are saved as they come, changed or
 * new items are reported to onItemChanged, and items the server marks deleted are dropped and
 * reported to onItemRemoved.
 */
public abstract class ContentSync implements IContentController {

    private final Logger log = LoggerFactory.getLogger(ContentSync.class);
    private final ContentConfig config;
    private final DataFormatRegistry formatter = new DataFormatRegistry();

    protected ContentSync(ContentConfig config) {
        this.config = config;
    }

    @Override
    public abstract boolean updateFromServer(Context context, boolean sync);

    /**
     * What an item holds besides its own fields: the files downloadAll fetches, as TaskFileData
     * or as a name followed by the file's server path.
     */
    protected List collectItems(AbstractContentData data) {
        return new ArrayList();
    }

    protected void onItemChanged(AbstractContentData data) {
    }

    protected void onItemRemoved(AbstractContentData data) {
    }

    private static ContentDao dao() {
        return ProviderRegistry.getDatabaseModule().getContentDao();
    }

    protected void saveChildren(List items) {
        for (Object item : items) {
            saveItem((AbstractContentData) item);
        }
    }

    protected void saveItem(AbstractContentData item) {
        if ("1".equals(item.getDeleted())) {
            if (dao().delete(config.getName(), item.getId())) {
                onItemRemoved(item);
            }
            return;
        }
        String text = formatter.format(item);
        if (!text.equals(dao().find(config.getName(), item.getId()))) {
            dao().save(config.getName(), item.getId(), text);
            onItemChanged(item);
        }
    }

    private List<AbstractContentData> load(boolean onlyNew) {
        List<AbstractContentData> items = new ArrayList<AbstractContentData>();
        for (String text : dao().load(config.getName(), onlyNew)) {
            try {
                AbstractContentData item = config.getType().newInstance();
                item.copyFrom(formatter.parse(text));
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return items;
    }

    /**
     * The items kept, in the order they first came, as a list the caller may change.
     */
    public List getFilteredList(Context context) {
        return load(false);
    }

    /**
     * The notifications among the items kept, for the panel's notification list.
     */
    public List getPanelNotifications(Context context) {
        List notifications = new ArrayList();
        for (Object item : getFilteredList(context)) {
            if (item instanceof NotificationData) {
                notifications.add(item);
            }
        }
        return notifications;
    }

    @Override
    public List getNewContents(Context context) {
        return load(true);
    }

    /**
     * Records whether the content has updates the user has not seen; false marks every item
     * seen.
     */
    public void markUpdated(Context context, boolean updated) {
        PreferenceManager.getInstance().putBoolean(config.getName() + "_updated", updated);
        if (!updated) {
            dao().markSeen(config.getName());
        }
    }

    public String getLocalValue(String key) {
        return PreferenceManager.getInstance().getString(key, null);
    }

    public static <T> void saveValue(String key, T value) {
        PreferenceManager.getInstance().putString(key, value == null ? null : String.valueOf(value));
    }

    /**
     * Downloads the files of the kept items that are not on the device yet; without sync, in the
     * background.
     */
    @Override
    public void downloadAll(final Context context, boolean sync) {
        if (!sync) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadAll(context, true);
                }
            }, "content-download").start();
            return;
        }
        for (Object item : getFilteredList(context)) {
            List entries = collectItems((AbstractContentData) item);
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i) instanceof TaskFileData) {
                    TaskFileData file = (TaskFileData) entries.get(i);
                    download(file.getUrl(), file.getPath());
                } else if (i + 1 < entries.size() && !StringUtils.isEmpty((String) entries.get(++i))) {
                    String path = (String) entries.get(i);
                    download(ProviderRegistry.getProtocolProvider().getFrontService(IFrontService.FrontType.download, null).getUrls()[0] + path, path);
                }
            }
        }
    }

    private void download(String url, String file) {
        String path = DeviceInfo.getAbsolutePath(file);
        if (StringUtils.isEmpty(url) || path == null || new File(path).exists()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            File target = new File(path);
            target.getParentFile().mkdirs();
            File part = new File(path + ".tmp");
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            log.warn("", e);
        }
    }
}
