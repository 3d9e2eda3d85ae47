/*
 * Each task is given the group as its listener when the group is built, so a task's start,
 * progress, failure, finish, cancel and size change reach the notify methods here. These pass the
 * event on to the group's listeners through tell, naming the group and not the task, and refresh
 * the notification through show. Getters read the first task, setters write every task, and state
 * checks and sizes are combined over all tasks.
 */
package com.fenrovel.component.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Pair;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.DownloadNotifier;
import com.fenrovel.component.provider.impl.GroupItem;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.impl.TaskRequest;
import com.fenrovel.component.provider.tools.DownloadRequestBuilder;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil.DownloadPriority;
import com.fenrovel.planting.utils.EnumUtil.DownloadType;
import com.selrorix.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import panel.Logger;
import panel.LoggerFactory;

/**
 * One download made of one or more tasks, such as a wallpaper's plugins. The tasks report to it,
 * and its listeners hear of the group: it runs while any task runs, finishes once all have, and is
 * cancelled once none runs any more. Its id is the tag it is given, else its first task's key.
 * Unless set off, an Android notification shows it while it runs and when it ends.
 */
public class DownloadTaskGroup implements DownloadItem, GroupItem {

	/**
	 * One channel holds every download's notification; low importance keeps progress updates
	 * silent.
	 */
	private static final String CHANNEL_ID = "selrorix_download";

	private final Logger logger = LoggerFactory.getLogger(DownloadTaskGroup.class);
	/**
	 * Package-private so the download list can search these tasks and queue them for Wi-Fi;
	 * first() needs at least one task, which every group the download manager builds has.
	 */
	final List<DownloadTask> tasks;
	/**
	 * Copy-on-write, so tell can walk the listeners while one of them adds or removes a listener.
	 */
	private final List<TaskListener> listeners = new CopyOnWriteArrayList<TaskListener>();
	private Object tag;
	/**
	 * The last progress percent posted, or -1 when none is shown, so the first progress update
	 * always posts, even at 0.
	 */
	private int shownPercent = -1;

	DownloadTaskGroup(List<DownloadTask> tasks) {
		this.tasks = tasks;
		for (DownloadTask task : tasks) {
			task.setListener(this);
		}
	}

	private DownloadTask first() {
		return tasks.get(0);
	}

	/**
	 * A listener that throws is logged and skipped, so the rest still hear of the event.
	 */
	private void tell(Consumer<TaskListener> event) {
		for (TaskListener listener : listeners) {
			try {
				event.accept(listener);
			} catch (RuntimeException e) {
				logger.warn("", e);
			}
		}
	}

	/**
	 * The notification: progress while text is 0, else the text of how it ended.
	 */
	private void show(int percent, int text) {
		// Only the first task's meta decides; a progress update at the percent last shown is
		// dropped (42 after 42 posts nothing, 43 posts), while an end text always posts.
		if (!first().getMeta().isNotify() || (text == 0 && percent == shownPercent)) {
			return;
		}
		shownPercent = percent;
		Context context = ProviderRegistry.getContext();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating an existing channel with the same values does nothing, so this costs only the
		// call on later updates.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.download_channel),
				NotificationManager.IMPORTANCE_LOW));
		Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
				.setContentTitle(getTitle() != null ? getTitle() : getId());
		if (text == 0) {
			builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true).setProgress(100, percent, false);
		} else {
			builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText(context.getString(text));
		}
		// The id's hash is the notification id, so each update and the end text replace the
		// progress of the same download.
		manager.notify(getId().hashCode(), builder.build());
	}

	@Override
	public DownloadTaskInfo getStatRecord() {
		return first().getStatRecord();
	}

	@Override
	public DownloadItem findTask(String key) {
		for (DownloadTask task : tasks) {
			if (task.matchKey(key) != null) {
				return task;
			}
		}
		return null;
	}

	/**
	 * A group reports to no one but its listeners.
	 */
	@Override
	public DownloadNotifier getListener() {
		return null;
	}

	@Override
	public DownloadRequestBuilder getMeta() {
		return first().getMeta();
	}

	/**
	 * Getters like this read only the first task; setters like setTitle write every task, so both
	 * agree once set through the group.
	 */
	@Override
	public String getTitle() {
		return first().getTitle();
	}

	@Override
	public void setTitle(String title) {
		for (DownloadTask task : tasks) {
			task.setTitle(title);
		}
	}

	@Override
	public DownloadType getType() {
		return first().getType();
	}

	@Override
	public void setType(DownloadType type) {
		for (DownloadTask task : tasks) {
			task.setType(type);
		}
	}

	@Override
	public long getTotalBytes() {
		return getSizes().second;
	}

	@Override
	public Object getTag() {
		return tag;
	}

	@Override
	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public boolean addListener(TaskListener listener) {
		// Refuses null and duplicates; true only when the listener was newly added.
		return listener != null && !listeners.contains(listener) && listeners.add(listener);
	}

	@Override
	public boolean addListeners(List listeners) {
		// The parameter hides the field; each element goes through addListener into the field. &=
		// keeps adding after a false, so [a, a] adds a once and returns false.
		boolean added = !listeners.isEmpty();
		for (Object listener : listeners) {
			added &= addListener((TaskListener) listener);
		}
		return added;
	}

	@Override
	public boolean removeListener(TaskListener listener) {
		return listeners.remove(listener);
	}

	@Override
	public void clearListeners() {
		listeners.clear();
	}

	@Override
	public void setListener(TaskListener listener) {
		listeners.clear();
		addListener(listener);
	}

	@Override
	public boolean onChangeNoNetwork() {
		boolean handled = false;
		for (DownloadTask task : tasks) {
			// |= asks every task even after one has handled the change; true when any did.
			handled |= task.onChangeNoNetwork();
		}
		return handled;
	}

	@Override
	public boolean onChangeToGprs() {
		boolean handled = false;
		for (DownloadTask task : tasks) {
			handled |= task.onChangeToGprs();
		}
		return handled;
	}

	@Override
	public boolean onChangeToWifi() {
		boolean handled = false;
		for (DownloadTask task : tasks) {
			handled |= task.onChangeToWifi();
		}
		return handled;
	}

	@Override
	public void onGprs() {
		for (DownloadTask task : tasks) {
			task.onGprs();
		}
	}

	@Override
	public void onNoNetwork() {
		for (DownloadTask task : tasks) {
			task.onNoNetwork();
		}
	}

	@Override
	public void onWifi() {
		for (DownloadTask task : tasks) {
			task.onWifi();
		}
	}

	@Override
	public boolean isIgnoreCache() {
		return first().isIgnoreCache();
	}

	@Override
	public void setIgnoreCache(boolean ignoreCache) {
		for (DownloadTask task : tasks) {
			task.setIgnoreCache(ignoreCache);
		}
	}

	@Override
	public boolean isResumable() {
		return first().isResumable();
	}

	@Override
	public void setResumable(boolean resumable) {
		for (DownloadTask task : tasks) {
			task.setResumable(resumable);
		}
	}

	@Override
	public void setPriority(DownloadPriority priority) {
		for (DownloadTask task : tasks) {
			task.setPriority(priority);
		}
	}

	@Override
	public void setNotify(boolean notify) {
		for (DownloadTask task : tasks) {
			task.setNotify(notify);
		}
	}

	@Override
	public boolean isRunning() {
		for (DownloadTask task : tasks) {
			if (task.isRunning()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isFailed() {
		for (DownloadTask task : tasks) {
			if (task.isFailed()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isStopped() {
		// One stopped task beside a running one leaves the group running, not stopped.
		for (DownloadTask task : tasks) {
			if (task.isStopped()) {
				return !isRunning();
			}
		}
		return false;
	}

	@Override
	public boolean isFinished() {
		for (DownloadTask task : tasks) {
			if (!task.isFinished()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getId() {
		// The tag's text replaces the first task's key, which moves the notification id and how
		// the download list finds this group by id.
		return tag != null ? String.valueOf(tag) : first().getId();
	}

	@Override
	public Pair<Long, Long> getSizes() {
		// Sums over the tasks: 200 of 500 and 100 of 300 give 300 of 800.
		long done = 0;
		long total = 0;
		for (DownloadTask task : tasks) {
			done += task.getSizes().first;
			total += task.getSizes().second;
		}
		return new Pair<Long, Long>(done, total);
	}

	@Override
	public int getPercent() {
		Pair<Long, Long> sizes = getSizes();
		// Whole percent rounded down, 0 while the total is 0 or less: 300 of 800 gives 37.
		return sizes.second > 0 ? (int) (sizes.first * 100 / sizes.second) : 0;
	}

	@Override
	public TaskRequest getSourceInfo() {
		return first().getSourceInfo();
	}

	@Override
	public void start() {
		for (DownloadTask task : tasks) {
			task.start();
		}
	}

	@Override
	public void pause() {
		for (DownloadTask task : tasks) {
			task.pause();
		}
	}

	@Override
	public void cancel() {
		for (DownloadTask task : tasks) {
			task.cancel();
		}
	}

	@Override
	public boolean notifyStart(DownloadItem task) {
		tell(listener -> listener.onStart(this));
		show(getPercent(), 0);
		return false;
	}

	@Override
	public boolean notifyRun(DownloadItem task, long total, long current) {
		// The reporting task's own figures are ignored; listeners get the group's sums, total
		// before done, so above onRun gets 800 and 300.
		final Pair<Long, Long> sizes = getSizes();
		tell(listener -> listener.onRun(this, sizes.second, sizes.first));
		show(getPercent(), 0);
		return false;
	}

	@Override
	public boolean notifyException(DownloadItem task, final TaskException exception) {
		// Told once per failing task, so two failing tasks report twice.
		tell(listener -> listener.onException(this, exception));
		show(getPercent(), R.string.download_failed);
		return false;
	}

	@Override
	public boolean notifyFinish(DownloadItem task) {
		// A task finishing while others still load tells no one, and the notification keeps
		// showing progress.
		if (isFinished()) {
			tell(listener -> listener.onFinish(this));
			show(100, R.string.download_finished);
		}
		return false;
	}

	@Override
	public boolean notifyCancel(DownloadItem task) {
		// Cancelling one task while another still runs tells no one; listeners hear of it once no
		// task runs.
		if (!isRunning()) {
			tell(listener -> listener.onCancel(this));
			if (getMeta().isNotify()) {
				((NotificationManager) ProviderRegistry.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getId().hashCode());
				// Reset so a restarted download posts progress again even at the percent last
				// shown.
				shownPercent = -1;
			}
		}
		return false;
	}

	@Override
	public void notifySizeChanged(DownloadItem task, final long old, final long length) {
		// Passes the reporting task's old and new total as they are, not group sums.
		tell(listener -> listener.onSizeChanged(this, old, length));
	}
}
