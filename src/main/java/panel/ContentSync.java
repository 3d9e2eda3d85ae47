package panel;

import android.content.Context;
import android.os.Looper;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.IContentController;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.provider.tools.TaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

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
     * Downloads the files of the kept items that are not on the device yet, without notifications;
     * with sync, returns once they ended (at once on the main thread, where the downloads report).
     */
    @Override
    public void downloadAll(Context context, boolean sync) {
        List<DownloadItem> downloads = new ArrayList<DownloadItem>();
        for (Object item : getFilteredList(context)) {
            List entries = collectItems((AbstractContentData) item);
            for (int i = 0; i < entries.size(); i++) {
                TaskFileData file = null;
                if (entries.get(i) instanceof TaskFileData) {
                    file = (TaskFileData) entries.get(i);
                } else if (i + 1 < entries.size() && !StringUtils.isEmpty((String) entries.get(++i))) {
                    file = new TaskFileData();
                    file.setPath((String) entries.get(i));
                }
                if (file != null && !StringUtils.isEmpty(file.getPath()) && !FileDeleter.exists(DeviceInfo.getAbsolutePath(file.getPath()))) {
                    TaskInfo info = new TaskInfo();
                    info.setFileData(file);
                    downloads.add(ProviderRegistry.getDownloadManager().createTask(info));
                }
            }
        }
        final CountDownLatch ended = new CountDownLatch(downloads.size());
        for (DownloadItem download : downloads) {
            download.setNotify(false);
            download.addListener(new AbstractTaskListener() {
                @Override
                public boolean onFinish(DownloadItem item) {
                    ended.countDown();
                    return false;
                }

                @Override
                public boolean onException(DownloadItem item, TaskException exception) {
                    ended.countDown();
                    return false;
                }

                @Override
                public boolean onCancel(DownloadItem item) {
                    ended.countDown();
                    return false;
                }
            });
            download.start();
        }
        if (sync && !Looper.getMainLooper().isCurrentThread()) {
            try {
                ended.await();
            } catch (InterruptedException e) {
                log.warn("", e);
            }
        }
    }
}
