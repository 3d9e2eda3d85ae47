/*
 * Represents one download and its lifecycle. start() checks the network rule, then on the
 * main-thread handler resolves the download URL against a mirror list, builds signed request
 * parameters and hands a DownloadCallback to an HttpDownloader. Lifecycle events come back through
 * the notify* methods. Each one first runs the matching on* method, which updates the stored
 * stats, asks the scheduler for the next task and passes the event to the registered
 * TaskListeners, and then forwards the event to the group notifier. The task's state is the
 * HttpHandler.State set through setState, plus a one-shot canceled flag that makes start, pause
 * and a second cancel throw.
 */
package com.fenrovel.component.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.fenrovel.component.provider.ListProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.DownloadNotifier;
import com.fenrovel.component.provider.impl.DownloadService;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.impl.TaskListener;
import com.fenrovel.component.provider.impl.TaskRequest;
import com.fenrovel.component.provider.tools.DownloadRequestBuilder;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil.DownloadPriority;
import com.fenrovel.planting.utils.EnumUtil.DownloadType;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.task.Priority;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.message.BasicNameValuePair;

import panel.FileDeleter;
import panel.HashUtil;
import panel.HttpDownloader;
import panel.Logger;
import panel.LoggerFactory;
import panel.StringUtils;

/**
 * Acts both as the DownloadItem that callers control and as a TaskListener, so its own on* methods
 * form the local stage of every event it reports.
 */
public class DownloadTask implements DownloadItem, TaskListener {
	/**
	 * Once true it never resets, so start, pause and cancel all throw after that, and a new task
	 * must be created to download again.
	 */
	private AtomicBoolean canceled = new AtomicBoolean(false);
	/**
	 * Only read, never assigned here; while it is null the network callbacks run only this task's
	 * own logging handlers.
	 */
	private DownloadService controller;

	/**
	 * Set by start(): -1 when the front service returns no mirrors, otherwise the first mirror
	 * tried; advanceUrlIndex stops when the ring comes back to it.
	 */
	int startUrlIndex;
	/**
	 * Group notifier that each notify* method calls after the local listeners; when it is null,
	 * the notify methods return false.
	 */
	private DownloadTaskGroup listener;
	private String tilte;
	private String fileName;
	private String filePath;
	ListProvider scheduler;
	String channelId;
	String pqrsUserId;
	private DownloadRequestBuilder meta;
	private TaskRequest sourceInfo;
	/**
	 * Persisted record written by reportStats and onSizeChanged; when it is null, nothing is
	 * written to the database.
	 */
	private DownloadTaskInfo statRecord;
	private String key;
	private DownloadPriority priority;
	private DownloadType type;
	private HttpHandler handler;
	private long totalBytes;
	private String downloadUrl;
	private boolean ignoreCache;
	/**
	 * Rebuilt on every start(), so channelid and userid appear once per request, not once per
	 * restart.
	 */
	private List extraParamList;
	private boolean resumable;
	private Object tag;
	/**
	 * Mirror base URLs fetched again on each start(); urlIndex points at the mirror currently in
	 * use.
	 */
	String[] urls;
	int urlIndex;
	private long loadedBytes;
	/**
	 * Null until setState is called; isRunning treats null as not running, so a new task can
	 * start.
	 */
	private HttpHandler.State state;
	/**
	 * Bound to the looper given to the constructor; start() posts its request setup here, and the
	 * same handler is passed to the callback.
	 */
	final Handler mainThreadHandler;
	/**
	 * Mutated and iterated under its own monitor; each event is delivered to a snapshot array
	 * taken inside the lock.
	 */
	private ArrayList listeners;

	/**
	 * On success it stores the current time and fixed completion values; otherwise it stores the
	 * progress string from formatProgress, the same value getPercent parses. In both cases it then
	 * updates the database row.
	 */
	private void reportStats() {
		if (this.statRecord == null) {
			return;
		}
		if (this.isFinished()) {
			this.statRecord.setErrorCode(String.valueOf(System
					.currentTimeMillis()));
			this.statRecord.setErrorMessage("1");
			this.statRecord.setSignature("1");
			this.statRecord.setModuleName("0");
			this.statRecord.setRetryCount("100");
		} else {
			this.statRecord.setRetryCount(StringUtils.formatProgress(this.getSizes()));
		}
		ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().update(this.statRecord);
	}

	/**
	 * Moves to the next mirror for relative urls. Returns false when there is
	 * no other mirror left to try.
	 */
	public final boolean advanceUrlIndex() {
		// Mirrors are tried in a ring that begins at startUrlIndex. For example, with 3 mirrors
		// and startUrlIndex 1, successive calls move to 2, then to 0, and then return false. On
		// that last call the index reaches 1 again and is stepped back round the ring to 0, the
		// last mirror actually tried.
		boolean advance = false;
		// Needs sourceInfo to be set; an absolute URL has no mirror to rotate.
		String info = this.getSourceInfo().getResource().getUrl();
		// Returns false and leaves urlIndex unchanged when there is only one mirror or the
		// resource URL is absolute.
		if (this.urls.length == 1 || info.startsWith("http://")
				|| info.startsWith("https://")) {
			return advance;
		}
		++this.urlIndex;
		// Wraps past the last mirror back to 0, so the ring covers every mirror exactly once.
		if (this.urlIndex == this.urls.length) {
			this.urlIndex = 0;
		}
		if (this.urlIndex == this.startUrlIndex) {
			this.urlIndex = (this.urlIndex + this.urls.length - 1) % this.urls.length;
		} else {
			advance = true;
		}
		return advance;
	}

	@Override
	public final DownloadTaskInfo getStatRecord() {
		return this.statRecord;
	}

	@Override
	public DownloadItem findTask(String key) {
		return this.matchKey(key);
	}

	@Override
	public final DownloadNotifier getListener() {
		return this.listener;
	}

	@Override
	public final DownloadRequestBuilder getMeta() {
		return this.meta;
	}

	@Override
	public final String getTitle() {
		return this.tilte;
	}

	@Override
	public final DownloadType getType() {
		return this.type;
	}

	/**
	 * True for every type except apk and wallpaper; start() lets these plain types run on mobile
	 * data even when the scheduler disallows it.
	 */
	public final boolean isPlainDownload() {
		return this.type != DownloadType.apk
				&& this.type != DownloadType.wallpaper;
	}

	protected final ListProvider getScheduler() {
		return this.scheduler;
	}

	@Override
	public final long getTotalBytes() {
		return this.totalBytes;
	}

	public final boolean isCanceled() {
		return this.canceled.get();
	}

	@Override
	public boolean isRunning() {
		// Running means any state declared at or before LOADING in HttpHandler.State; FAILURE,
		// CANCELLED and SUCCESS are checked separately by isFailed, isStopped and isFinished.
		return this.state != null
				&& this.state.ordinal() <= HttpHandler.State.LOADING.ordinal();
	}

	public final void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	protected final void setListener(DownloadTaskGroup groupListener) {
		this.listener = groupListener;
	}

	public final void setSourceInfo(TaskRequest newInfo) {
		this.sourceInfo = newInfo;
	}

	public final void setStatRecord(DownloadTaskInfo stat) {
		this.statRecord = stat;
	}

	public final void setMeta(DownloadRequestBuilder downloadRequest) {
		this.meta = downloadRequest;
	}

	@Override
	public final void setTitle(String title) {
		this.tilte = title;
	}

	@Override
	public final void setType(DownloadType type) {
		this.type = type;
	}

	public final void setState(HttpHandler.State state) {
		this.state = state;
	}

	public final void setHandler(HttpHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Creates the list on first use; keeps the insertion order and allows repeated keys.
	 */
	public final void addParam(String key, String value) {
		if (this.extraParamList == null) {
			this.extraParamList = new ArrayList();
		}
		this.extraParamList.add(new BasicNameValuePair(key, value));
	}

	@Override
	public final Object getTag() {
		return this.tag;
	}

	/**
	 * Lazily filled cache from DownloadPriority ordinal to a case number in convertPriority.
	 */
	private static int[] priorityIndexMap;

	/**
	 * Null gives DEFAULT. For example, highest maps to case 5 and gives UI_TOP, low maps to 2 and
	 * gives BG_TOP, and any ordinal left at 0 in the map matches no case and also gives DEFAULT.
	 */
	public static Priority convertPriority(DownloadPriority downloadPriority) {
		if (downloadPriority == null) {
			return Priority.DEFAULT;
		}
		switch (getPriorityIndexMap()[downloadPriority.ordinal()]) {
		case 4: {
			return Priority.UI_LOW;
		}
		case 3: {
			return Priority.DEFAULT;
		}
		case 5: {
			return Priority.UI_TOP;
		}
		case 2: {
			return Priority.BG_TOP;
		}
		case 1: {
			return Priority.BG_LOW;
		}
		}
		return Priority.DEFAULT;
	}

	@Override
	public final boolean addListener(TaskListener listener) {
		boolean ret = false;
		// Null and already registered listeners are rejected and return false, so each listener
		// receives each event once.
		if (listener != null && !this.listeners.contains(listener)) {
			synchronized (this.listeners) {
				ret = this.listeners.add(listener);
			}
		}
		return ret;
	}

	@Override
	public final boolean addListeners(List listeners) {
		boolean ret = false;
		Iterator it = listeners.iterator();
		if (it != null && it.hasNext()) {
			ret = true;
			do {
				ret &= this.addListener((TaskListener) it.next());
			} while (it.hasNext());
		}
		return ret;
	}

	@Override
	public final void setListener(TaskListener listener) {
		// Replaces all current listeners with this one; passing null simply leaves the list empty.
		this.clearListeners();
		this.addListener(listener);
	}

	@Override
	public final boolean removeListener(TaskListener listener) {
		boolean ret = false;
		if (listener == null) {
			return ret;
		}
		synchronized (this.listeners) {
			ret = this.listeners.remove(listener);
		}
		return ret;
	}

	@Override
	public final void clearListeners() {
		// The empty check is repeated inside the lock before clearing.
		if (this.listeners.isEmpty()) {
			return;
		}
		synchronized (this.listeners) {
			if (this.listeners.isEmpty()) {
				return;
			}
			this.listeners.clear();
		}
	}

	@Override
	public String toString() {
		// Compact debug form: title, key, short flag markers, state, priority, type, the stat
		// record or CDTD when it is absent, URL, file, progress as loaded/total, and mirror
		// position as start/current/count.
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(this.tilte).append(",").append(this.key)
				.append(",").append(this.canceled.get() ? "fc," : "xx,")
				.append(this.state).append(",").append(this.priority)
				.append(",").append(this.type)
				.append(",")
				.append(this.statRecord == null ? "CDTD" : this.statRecord)
				.append(",").append(this.downloadUrl).append(",")
				.append(this.ignoreCache ? "na" : "xx")
				.append(this.resumable ? "su" : "xx").append(",")
				.append(this.fileName).append(",").append(this.filePath)
				.append(",").append(this.loadedBytes).append("/")
				.append(this.totalBytes).append(",").append(this.startUrlIndex)
				.append("/").append(this.urlIndex).append("/")
				.append(this.urls == null ? 0 : this.urls.length).append("]");
		return sb.toString();
	}

	/**
	 * The three onChange handlers only log and return false.
	 */
	@Override
	public final boolean onChangeNoNetwork() {
		this.logger.info("[onChangeNoNetwork]");
		return false;
	}

	@Override
	public final boolean onChangeToGprs() {
		this.logger.info("[onChangeToGprs]");
		return false;
	}

	@Override
	public final boolean onChangeToWifi() {
		this.logger.info("[onChangeToWifi]");
		return false;
	}

	@Override
	public void onGprs() {
		// The controller is told first, then this task's own handler; onNoNetwork and onWifi
		// follow the same order.
		if (this.controller == null) {
			this.onChangeToGprs();
		} else {
			this.controller.onChangeToGprs();
			this.onChangeToGprs();
		}
	}

	@Override
	public void onNoNetwork() {
		if (this.controller == null) {
			this.onChangeNoNetwork();
		} else {
			this.controller.onChangeNoNetwork();
			this.onChangeNoNetwork();
		}
	}

	@Override
	public void onWifi() {
		if (this.controller == null) {
			this.onChangeToWifi();
		} else {
			this.controller.onChangeToWifi();
			this.onChangeToWifi();
		}
	}

	public final String getDownloadUrl() {
		return this.downloadUrl;
	}

	public final List getExtraParams() {
		return this.extraParamList;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final HttpHandler getHandler() {
		return this.handler;
	}

	public final DownloadPriority getPriority() {
		return this.priority;
	}

	public final TaskRequest getSourceInfo() {
		return this.sourceInfo;
	}

	@Override
	public boolean isIgnoreCache() {
		return this.ignoreCache;
	}

	@Override
	public boolean isResumable() {
		return this.resumable;
	}

	public final void setDownloadUrl(String url) {
		this.downloadUrl = url;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public final void setPriority(DownloadPriority priority) {
		this.priority = priority;
		if (this.handler != null) {
			this.handler.setPriority(DownloadTask.convertPriority(priority));
		}
	}

	@Override
	public final void setNotify(boolean notify) {
		this.meta.setNotify(notify);
	}

	@Override
	public boolean isFailed() {
		return this.state == HttpHandler.State.FAILURE;
	}

	@Override
	public boolean isStopped() {
		return this.state == HttpHandler.State.CANCELLED;
	}

	@Override
	public boolean isFinished() {
		return this.state == HttpHandler.State.SUCCESS;
	}

	@Override
	public final String getId() {
		return this.key;
	}

	@Override
	public final Pair<Long, Long> getSizes() {
		return new Pair(this.loadedBytes, this.totalBytes);
	}

	@Override
	public final int getPercent() {
		// Parses the string from formatProgress as an int, so it depends on that string being a
		// whole number.
		return Integer.parseInt(StringUtils.formatProgress(this.getSizes()));
	}

	@Override
	public void start() {
		final boolean notifyNewTask;
		this.logger.debug("[start()] [key:{]]", this.key);
		// A canceled task can never be restarted.
		if (this.canceled.get()) {
			throw new IllegalStateException(
					"The DownloadTask is already canceled! New one to do it~");
		}
		// Calling start() on a running task is a logged no-op.
		if (this.isRunning()) {
			this.logger.warn("The task is Downloading key:{}", this.key);
			return;
		}
		// The download proceeds unless all three hold: the device is on mobile data, the scheduler
		// disallows mobile downloads, and the type is apk or wallpaper.
		if (!NewNetworkStateReceiver.isGprs(ProviderRegistry.getContext())
				|| this.scheduler.isGprsDownloadAllowed() || this.isPlainDownload()) {
			notifyNewTask = true;
		} else {
			// apk and wallpaper downloads wait in the scheduler while on mobile data
			ArrayList<DownloadTask> candidateList = new ArrayList<DownloadTask>();
			candidateList.add(this);
			this.scheduler.addWaiting(candidateList);
			return;
		}
		// Everything below runs later on the main-thread handler, so start() returns before the
		// URL or handler exist.
		this.mainThreadHandler.post(new Runnable() {

			@Override
			public final void run() {
				// Checked before the request is built, because it decides whether the target file
				// is resumed or a temp name is used.
				boolean tempFileExists = FileDeleter.exists(DownloadTask.this
						.getFilePath());
				// Prefers the full URL and falls back to the plain URL when getFullUrl returns
				// null.
				String url = DownloadTask.this.getSourceInfo().getResource().getFullUrl();
				if (url == null) {
					url = DownloadTask.this.getSourceInfo().getResource().getUrl();
				}
				// relative urls are resolved against a randomly chosen mirror
				DownloadTask.this.urls = ProviderRegistry
						.getProtocolProvider()
						.getFrontService(IFrontService.FrontType.download,
								DownloadTask.this.pqrsUserId).getUrls();
				// No mirrors gives -1, one mirror gives 0, more gives a random index in [0, n);
				// urlIndex restarts from it on every start.
				if (DownloadTask.this.urls.length == 0) {
					DownloadTask.this.startUrlIndex = -1;
				} else if (DownloadTask.this.urls.length == 1) {
					DownloadTask.this.startUrlIndex = 0;
				} else {
					DownloadTask.this.startUrlIndex = new Random()
							.nextInt(DownloadTask.this.urls.length);
				}
				DownloadTask.this.urlIndex = DownloadTask.this.startUrlIndex;
				DownloadTask.this.logger.debug("[start()] [url:{}]", url);
				// An absolute URL is used as is. For mirror M and url "./a.apk", the first two
				// characters are dropped, giving M + "a.apk". Any other relative url is appended
				// whole. With no mirror the task fails with connectionError through
				// notifyException, which also advances the scheduler.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					DownloadTask.this.setDownloadUrl(url);
				} else if (url.startsWith("./")
						&& DownloadTask.this.urlIndex != -1) {
					DownloadTask.this
							.setDownloadUrl(DownloadTask.this.urls[DownloadTask.this.urlIndex]
									+ url.substring(2));
				} else if (DownloadTask.this.urlIndex != -1) {
					DownloadTask.this
							.setDownloadUrl(DownloadTask.this.urls[DownloadTask.this.urlIndex]
									+ url);
				} else if (DownloadTask.this.urlIndex == -1) {
					DownloadTask.this.notifyException(DownloadTask.this,
							new TaskException(TaskError.connectionError));
					return;
				}
				DownloadTask.this.logger.debug("[start()] [downloadUrl:{}]",
						DownloadTask.this.getDownloadUrl());
				// Discards the parameters of an earlier start so they are not added again.
				DownloadTask.this.extraParamList = null;
				DownloadTask.this.addParam("channelid",
						DownloadTask.this.channelId);
				DownloadTask.this.addParam("userid",
						DownloadTask.this.pqrsUserId);
				HttpDownloader manager = new HttpDownloader();
				manager.init();
				RequestParams params = new RequestParams();
				params.a(DownloadTask.this.getExtraParams());
				// t and the hashed c come from the same timestamp, so each request's two values
				// are computed from one moment.
				long now = System.currentTimeMillis();
				String checksum = HashUtil.hash("pqrs-client-android-" + now);
				params.a("t", String.valueOf(now));
				params.a("c", checksum);
				params.setPriority(DownloadTask.convertPriority(DownloadTask.this
						.getPriority()));
				DownloadCallback callback = new DownloadCallback(
						DownloadTask.this, DownloadTask.this.mainThreadHandler);
				callback.prepare();
				// an existing file is resumed in place, otherwise a temp file is used
				HttpHandler handler = manager
						.download(DownloadTask.this.getDownloadUrl(),
								DownloadTask.this.getFilePath()
										+ (tempFileExists
												&& DownloadTask.this
														.isResumable() ? ""
												: ".vlifetemp"), params,
								DownloadTask.this.isResumable(),
								DownloadTask.this.isIgnoreCache(),
								callback);
				DownloadTask.this.logger.debug("[start()] [download]");
				// Until this runs, pause, cancel and setPriority see a null handler; afterwards
				// setPriority also updates the live request.
				DownloadTask.this.setHandler(handler);
				DownloadTask.this.setTag(handler.a());
				// notifyNewTask is always true here, since the waiting branch returned earlier.
				DownloadTask.this.scheduler.setEnabled(notifyNewTask);
			}
		});
	}

	@Override
	public void pause() {
		this.logger.debug("[pause()] [key:{}] [{}/{}]", this.key, this.loadedBytes,
				this.totalBytes);
		if (this.canceled.get()) {
			throw new IllegalStateException(
					"The DownloadTask is already canceled! New one to do it~");
		}
		// Without a handler pause only logs, but the scheduler is still advanced below.
		if (this.handler == null) {
			this.logger.warn("[pause()] [handler is null]");
		} else {
			this.handler.b();
		}

		// Lets the scheduler start the next queued task.
		this.scheduler.scheduleNext();
	}

	@Override
	public void cancel() {
		// The compareAndSet makes cancel one-shot even when called from several threads: exactly
		// one call sets the flag, and any later call throws. This flag is separate from the
		// CANCELLED handler state that isStopped reads.
		if (!this.canceled.compareAndSet(false, true)) {
			throw new IllegalStateException(
					"The DownloadTask is already canceled! New one to do it~");
		}

		if (this.handler != null) {
			this.handler.b();
		} else {
			// a task never handed to a downloader, such as one held for Wi-Fi, tells its own cancel
			this.notifyCancel(this);
		}
		// Runs in both branches, so the scheduler moves on whether or not a request was created.
		this.scheduler.scheduleNext();
	}

	@Override
	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	@Override
	public void setIgnoreCache(boolean ignoreCache) {
		this.ignoreCache = ignoreCache;
	}

	@Override
	public boolean onStart(DownloadItem task) {
		this.logger.debug("[onStart] [key:{}]", task.getId());
		// Persists stats before any listener sees the start.
		this.reportStats();
		// A listener that throws is logged and skipped, so the others still receive the event; the
		// on* methods always return false.
		synchronized (this.listeners) {
			for (TaskListener listener : (TaskListener[]) this.listeners
					.toArray(new TaskListener[this.listeners.size()])) {
				try {
					listener.onStart(task);
				} catch (Exception exception) {
					this.logger.warn("[onStart]", exception);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onRun(DownloadItem task, long total, long current) {
		this.logger.debug("[onRun] [key:{}] [{}/{}]", task.getId(), current, total);
		// Progress is stored before listeners run, so getSizes() inside a callback already
		// returns these values.
		this.loadedBytes = current;
		this.totalBytes = total;
		synchronized (this.listeners) {
			for (TaskListener listener : (TaskListener[]) this.listeners
					.toArray(new TaskListener[this.listeners.size()])) {
				try {
					listener.onRun(task, total, current);
				} catch (Exception exception) {
					this.logger.error("[onRun]", exception);
				}
			}
		}
		return false;
	}

	@Override
	public void onSizeChanged(DownloadItem task, long old, long length) {
		this.logger.debug("[onSizeChanged] [key:{}] [{}->{}]", task.getId(), old, length);
		// The new length is stored in the version-code field of the stat record; a failed database
		// update is logged and listeners are still notified.
		if (this.statRecord != null) {
			try {
				this.statRecord.setVersionCode(String.valueOf(length));
				ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().update(this.statRecord);
			} catch (Exception e) {
				this.logger.error(e);
			}
		}
		synchronized (this.listeners) {
			for (TaskListener listener : (TaskListener[]) this.listeners
					.toArray(new TaskListener[this.listeners.size()])) {
				try {
					listener.onSizeChanged(task, old, length);
				} catch (Exception exception) {
					this.logger.error("[onException]", exception);
				}
			}
		}
	}

	@Override
	public boolean onException(DownloadItem task, TaskException exception) {
		this.logger.debug("[onException] [key:{}] [exception:{}]", task.getId(),
				exception.toString());
		// Stats are saved and the scheduler advances before listeners are told about the failure.
		this.reportStats();
		this.scheduler.scheduleNext();
		synchronized (this.listeners) {
			for (TaskListener listener : (TaskListener[]) this.listeners
					.toArray(new TaskListener[this.listeners.size()])) {
				try {
					listener.onException(task, exception);
				} catch (Exception e) {
					this.logger.error("[onException]", e);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onFinish(DownloadItem task) {
		this.logger.debug("[onFinish] [key:{}]", task.getId());
		// onFinish and onCancel follow the same order as onException: stats, then scheduler, then
		// listeners.
		this.reportStats();
		this.scheduler.scheduleNext();
		synchronized (this.listeners) {
			for (TaskListener listener : (TaskListener[]) this.listeners
					.toArray(new TaskListener[this.listeners.size()])) {
				try {
					listener.onFinish(task);
				} catch (Exception e) {
					this.logger.error("[onFinish]", e);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onCancel(DownloadItem task) {
		this.logger.debug("[onCancel] [key:{}]", task.getId());
		this.reportStats();
		this.scheduler.scheduleNext();
		synchronized (this.listeners) {
			for (TaskListener listener : (TaskListener[]) this.listeners
					.toArray(new TaskListener[this.listeners.size()])) {
				try {
					listener.onCancel(task);
				} catch (Exception e) {
					this.logger.error("[onRun]", e);
				}
			}
		}
		return false;
	}

	@Override
	public boolean notifyStart(DownloadItem task) {
		// Local stage first, then the group notifier; the result comes only from the group
		// notifier and is false when there is none.
		this.onStart(task);
		DownloadNotifier listener = this.listener;
		return listener != null ? listener.notifyStart(task) : false;
	}

	@Override
	public boolean notifyRun(DownloadItem task, long total, long current) {
		this.onRun(task, total, current);
		DownloadNotifier listener = this.listener;
		return listener != null ? listener.notifyRun(task, total, current) : false;
	}

	@Override
	public boolean notifyException(DownloadItem task, TaskException exception) {
		this.onException(task, exception);
		DownloadNotifier listener = this.listener;
		return listener != null ? listener.notifyException(task, exception) : false;
	}

	@Override
	public boolean notifyFinish(DownloadItem task) {
		this.onFinish(task);
		DownloadNotifier listener = this.listener;
		return listener != null ? listener.notifyFinish(task) : false;
	}

	@Override
	public boolean notifyCancel(DownloadItem task) {
		this.onCancel(task);
		DownloadNotifier listener = this.listener;
		return listener != null ? listener.notifyCancel(task) : false;
	}

	@Override
	public void notifySizeChanged(DownloadItem task, long old, long length) {
		this.onSizeChanged(task, old, length);
		DownloadNotifier listener = this.listener;
		if (listener != null) {
			listener.notifySizeChanged(task, old, length);
		}
	}

	/**
	 * Null or empty keys never match; otherwise it is an exact, case-sensitive comparison with
	 * this task's key.
	 */
	public DownloadTask matchKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		if (!key.equals(this.key)) {
			return null;
		}
		return this;
	}

	/**
	 * Field initializers run before the constructor body, so the logger is ready for every method.
	 */
	Logger logger = LoggerFactory.getLogger(DownloadTask.class);

	/**
	 * Every other field stays null, 0 or false until set; listeners starts empty, and start()
	 * assumes a non-null scheduler.
	 */
	public DownloadTask(String key, ListProvider scheduler, String channelId,
			String userId, Looper mainThreadLooper) {
		this.key = key;
		this.scheduler = scheduler;
		this.channelId = channelId;
		this.pqrsUserId = userId;
		this.mainThreadHandler = new Handler(mainThreadLooper);
		this.listeners = new ArrayList();
	}

	/**
	 * Maps each priority constant to its switch case in convertPriority;
	 * constants missing at runtime are skipped.
	 */
	private static int[] getPriorityIndexMap() {
		// Built once and then reused; an ordinal that receives no assignment keeps 0.
		int[] cached = priorityIndexMap;
		if (cached != null) {
			return cached;
		}
		// Sized from the runtime values() array, so every existing ordinal has a slot.
		int[] indexes = new int[DownloadPriority.values().length];
		try {
			indexes[DownloadPriority.high.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			indexes[DownloadPriority.highest.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			indexes[DownloadPriority.low.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			indexes[DownloadPriority.lowest.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			indexes[DownloadPriority.middle.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		priorityIndexMap = indexes;
		return priorityIndexMap;
	}
}
