/*
 * Builds and runs one shared pull-out control panel: getInstance inflates the layout once and
 * wires up a pager with an apps page and an optional informs page, a tools grid, a recent-task
 * grid and a folder panel. Every piece is kept in a package-visible field that the small listener
 * classes read and change. The finger-following view reports opening and closing through
 * onOpenPanel and onClosePanel, which hide or restore the surface container and switch engine
 * touches off or on. close and onBackPressed remove layers in order: folder list, then folder
 * panel, then the panel itself. destroy drops the shared instance, so the next getInstance builds
 * a new one.
 */
package panel;

import android.content.Context;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.component.perference.PanelPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.BitmapSource;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selrorix.R;
import com.selrorix.ui.panel.adapter.FolderAppAdapter;
import com.selrorix.ui.panel.adapter.PanelAppAdapter;
import com.selrorix.ui.panel.adapter.PanelToolsAdapter;
import com.selrorix.ui.panel.view.FollowFingerViewGroup;
import com.selrorix.ui.panel.view.InformView;
import com.selrorix.ui.panel.view.PanelListener;

import java.util.ArrayList;
import java.util.List;

public class ControlPanel implements View.OnClickListener, PanelListener, PanelStateListener,
		PanelItemHolder {
	/**
	 * Set to null by destroy, so code that uses it must not run on a destroyed panel.
	 */
	Context context;
	View folderList;
	private View settingLayout;

	/**
	 * Shared with the listener classes in this package, which log through it.
	 */
	static Logger log = LoggerFactory.getLogger(ControlPanel.class);
	/**
	 * The single panel; getInstance sets it and destroy clears it.
	 */
	private static ControlPanel instance;
	FollowFingerViewGroup followView;
	private View handleView;

	private PanelAppAdapter appAdapter;
	FolderPanel folderPanel;

	ViewPager viewPager;

	private PagerTitleStrip titleStrip;
	private GridView toolGrid;
	private View appsView;
	private View informsView;
	InformPanel informPanel;

	private FlashlightPanelItem shortcutTool;

	RelativeLayout panelView;

	TextView appText;
	TextView informText;

	/**
	 * Set when a new inform arrives while the user is dragging the closed panel; onClosePanel then
	 * shows the inform view, and onOpenPanel clears the flag.
	 */
	private boolean pendingInform;
	private InformView informView;
	ImageView informNewIcon;
	/**
	 * Written by PanelPageChangeListener so that only a swipe the user starts by dragging is
	 * logged, and only when it lands on another page.
	 */
	boolean scrolling;
	int lastPage;

	private ControlPanel(Context cxt) {
		this.pinned = false;
		this.canOpen = true;
		this.context = cxt;
	}

	/**
	 * The context is used only on the first call; later calls ignore cxt and return the panel that
	 * already exists, with all views built once.
	 */
	public static ControlPanel getInstance(Context cxt) {
		if (instance == null) {
			instance = new ControlPanel(cxt);
			// Inflated with no parent, so the caller attaches getView() itself; destroy later
			// detaches it from whatever parent it has.
			instance.panelView = (RelativeLayout) ((LayoutInflater) instance.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.control_panel, null);
			instance.informView = (InformView) instance.panelView.findViewById(R.id.infrom_view);
			instance.informNewIcon = (ImageView) instance.panelView.findViewById(R.id.panel_inform_new);
			instance.folderList = instance.panelView.findViewById(R.id.folder_list);
			// Tapping the folder list's background, or any item in its grid, hides the list
			// through hideFolderList.
			instance.folderList.setOnClickListener(new FolderClickListener(instance));
			GridView folderGridView=(GridView)instance.panelView.findViewById(R.id.folder_list_gallery);
			folderGridView.setOnItemClickListener(new FolderItemClickListener(instance));
			instance.followView = (FollowFingerViewGroup) instance.panelView
					.findViewById(R.id.control_panel);
			instance.followView.setPanelListener(instance);
			instance.followView.setHandleClickListener(instance);
			// Background colours reported by the follow view are painted onto the root panel view.
			instance.followView.setBackgroundListener(new PanelColorListener(instance));
			instance.handleView = instance.panelView.findViewById(R.id.handle);
			instance.appsView = ((LayoutInflater) instance.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.control_panel_apps, null);
			instance.informsView = ((LayoutInflater) instance.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.control_panel_informs, null);
			instance.informPanel = new InformPanel(instance.context, instance.informsView);
			instance.viewPager = (ViewPager) instance.panelView
					.findViewById(R.id.panel_viewpager);
			instance.titleStrip = (PagerTitleStrip) instance.panelView
					.findViewById(R.id.panel_pagertitle);
			// The strip is hidden because the tabs are drawn by appText and informText instead.
			instance.titleStrip.setVisibility(View.GONE);
			ArrayList<View> views = new ArrayList<View>();
			views.add(instance.appsView);
			// The informs page is added only when the feature is on, but titles always gets both
			// entries; getCount follows views, so with one page the second title is never asked
			// for.
			if (Function.panel_inform.isEnable()) {
				views.add(instance.informsView);
				instance.panelView.findViewById(R.id.panel_title_strip).setVisibility(View.VISIBLE);
			} else {
				instance.panelView.findViewById(R.id.panel_title_strip).setVisibility(View.GONE);
			}
			ArrayList<String> titles = new ArrayList<String>();
			titles.add(instance.context.getString(R.string.panel_application));
			titles.add(instance.context.getString(R.string.panel_inform));

			// Tools Area
			instance.shortcutTool = new FlashlightPanelItem(instance.context);
			instance.toolGrid = (GridView) instance.appsView
					.findViewById(R.id.panel_gridview);

			List<PanelItem> tools = new ArrayList<PanelItem>();
			tools.add(new PanelToolB(instance.context));
			tools.add(new PanelToolC(instance.context));
			tools.add(new PanelToolA(instance.context));
			// On vivo three tools go into three columns; otherwise the flashlight tool is added
			// fourth and the grid has four columns, so each layout fills exactly one row.
			if (!Product.vivo.isEnable()) {
				tools.add(instance.shortcutTool);
				instance.toolGrid.setNumColumns(4);
			} else {
				instance.toolGrid.setNumColumns(3);
			}
			PanelToolsAdapter toolAdapter = new PanelToolsAdapter(tools);
			instance.toolGrid.setAdapter(toolAdapter);
			// The click listener gets the same list as the adapter, so a grid position picks the
			// same tool that is drawn there.
			instance.toolGrid
					.setOnItemClickListener(new ToolItemClickListener(instance, tools));

			// PanelPagerAdapter
			PanelPagerAdapter viewpagerAdapter = new PanelPagerAdapter(instance,
					views, titles);
			instance.viewPager.setAdapter(viewpagerAdapter);

			// add top tab;
			instance.appText = (TextView) instance.panelView
					.findViewById(R.id.panel_app_text);
			instance.informText = (TextView) instance.panelView
					.findViewById(R.id.panel_inform_text);
			// The starting tab style marks the applications tab as selected, which matches the
			// pager's first page, index 0.
			instance.appText
					.setBackgroundResource(R.drawable.icon_panel_application_pressed);
			instance.informText.setBackgroundResource(R.drawable.icon_panel_inform);
			LinearLayout appLayout = (LinearLayout) instance.panelView
					.findViewById(R.id.panel_app);
			LinearLayout informLayout = (LinearLayout) instance.panelView
					.findViewById(R.id.panel_inform);
			appLayout.setOnClickListener(new AppTabClickListener(instance));
			informLayout.setOnClickListener(new InformTabClickListener(instance));
			instance.viewPager.setOnPageChangeListener(new PanelPageChangeListener(instance));

			GridView recentTaskView = (GridView) instance.appsView
					.findViewById(R.id.recent_task_gallery);
			RecentTaskSource source = new RecentTaskSource(instance.context);
			source.setPanelStateListener(instance);
			instance.appAdapter = new PanelAppAdapter(instance.context, source);
			instance.appAdapter.setFolderControl(instance);
			instance.folderPanel = new FolderPanel(instance.context,
					instance.panelView, instance.appAdapter);
			recentTaskView.setAdapter(instance.appAdapter);
			// The blocker consumes every touch, so the recent-task grid never handles touches
			// itself.
			recentTaskView.setOnTouchListener(new PanelTouchBlocker(instance));

			log.debug("Panel-show");

			// The constructor has just set pinned to false, so each fresh build shows the folder
			// panel and the handle.
			if (!instance.pinned) {
				instance.folderPanel.show();
				instance.handleView.setVisibility(View.VISIBLE);
			}
			
			if(PanelPreferences.getInstance().shouldPlayOpenAnimation()){
				instance.followView.requestOpenAnimation();
			}
			
			instance.folderPanel.setPageListener(
					new PanelPageCallback(instance));
			
			instance.settingLayout = instance.panelView
					.findViewById(R.id.panel_setting_layout);
			
			if (Function.setting_in_panel.isEnable()) {
				instance.settingLayout.setVisibility(View.VISIBLE);
				instance.settingLayout.setOnClickListener(new SettingClickListener(instance));
			} else {
				instance.settingLayout.setVisibility(View.INVISIBLE);
			}
			
			// Paired with unbindService in destroy.
			DownloadStatusHelper.bindService();
		}
		return instance;
	}

	/**
	 * The panel getInstance built, or null when none stands; creates none.
	 */
	public static ControlPanel getExisting() {
		return instance;
	}

	/**
	 * Guarded because destroy sets followView to null.
	 */
	private void closePanel() {
		log.info("closePanel");
		if (this.followView != null) {
			this.followView.close();
		}
	}

	/**
	 * The fade runs for 250 ms, and CloseAnimatorListener sets the list GONE only when it ends.
	 * The app grid is refreshed at once, without waiting for the fade.
	 */
	final void hideFolderList() {
		ProviderRegistry.getSurfaceContainer().setVisibilityDelayed(0);
		ObjectAnimator animator = ObjectAnimator.ofFloat(folderList, "alpha",
				new float[] { 1f, 0f });
		animator.addListener(new CloseAnimatorListener(this));
		animator.setDuration(250);
		animator.start();
		this.appAdapter.notifyDataSetChanged();
	}

	public final View getView() {
		return this.panelView;
	}

	/**
	 * The source is stored even when followView is null, but a BitmapProvider wrapper is handed to
	 * the view only while the view exists; each call makes a new wrapper.
	 */
	public final void setBitmapProvider(BitmapSource bitmapProvider) {
		this.bitmapProvider = bitmapProvider;

		if (this.followView != null) {
			BitmapProvider provider = new BitmapProvider(this);
			followView.setBitmapProvider(provider);
		}
	}

	private boolean pinned;
	private boolean canOpen;
	BitmapSource bitmapProvider;

	public final void setCanOpen(boolean canOpen) {
		log.info("setCanOpen");
		// Passing the value the panel already has does nothing, so the view hears only real
		// changes.
		if (this.canOpen != canOpen) {
			this.canOpen = canOpen;
			if (this.followView != null) {
				this.followView.setCanOpen(canOpen);
			}
		}
	}

	/**
	 * Refreshes whichever grid is in front: the folder list's adapter when the list is visible,
	 * otherwise the recent-app adapter.
	 */
	public final void refreshPanel() {
		log.info("refreshPanel");
		if (this.folderList.getVisibility() == View.VISIBLE) {
			GridView folderGallery = (GridView) folderList.findViewById(R.id.folder_list_gallery);
			FolderAppAdapter adapter = (FolderAppAdapter) folderGallery.getAdapter();
			if (adapter != null) {
				log.info("refreshPanel adapter != null");
				adapter.notifyDataSetChanged();
			}
		} else {
			this.appAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns false after destroy, because followView is then null.
	 */
	public final boolean isExpanded() {
		if (this.followView != null) {
			return this.followView.isOpenRequested();
		}
		return false;
	}

	/**
	 * Works on the static instance, not only on this. It recycles the view bitmap, releases both
	 * adapters, detaches the root view and clears references, then unbinds the download service.
	 * IconUtil.clear runs even when no instance exists. close and onBackPressed use folderPanel
	 * without a null check, so they must not be called on a destroyed panel.
	 */
	public final void destroy() {
		log.debug("destory");
		if (this.followView != null) {
			this.followView.recycleBitmap();
		}
		if (instance != null) {
			log.debug("releaseControlPanel");
			ControlPanel panel = instance;
			log.info("release");
			if (panel.pinned) {
				panel.pinned = false;
			}
			panel.appAdapter.release();
			panel.followView.setBitmapProvider(null);
			panel.bitmapProvider = null;
			panel.followView = null;
			panel.context = null;
			if (panel.panelView != null) {
				ViewParent parent = panel.panelView.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(panel.panelView);
				}
				panel.panelView = null;
			}
			panel.folderPanel.release();
			panel.folderPanel = null;
			System.gc();
			instance = null;
			// Matches the bindService call made when getInstance builds the panel.
			DownloadStatusHelper.unbindService();
		}
		IconUtil.clear();
	}

	public final void close() {
		log.info("close");
		// The layers close from the top down: the folder list fades out, the folder panel hides,
		// and then the panel itself closes.
		if (this.folderList.getVisibility() == View.VISIBLE) {
			hideFolderList();
		}
		this.folderPanel.hide(true);
		this.closePanel();

	}

	/**
	 * The bitmap returned by the source is discarded here.
	 */
	public final void refreshBackground() {
		if (this.bitmapProvider != null) {
			this.bitmapProvider.getBitmap();
		}
	}

	/**
	 * Returns true when the back press was consumed by the panel.
	 */
	public final boolean onBackPressed() {
		boolean result = false;
		// Each press closes only the top layer. For example, with the folder list visible, the
		// first press fades the list, and a later press hides the folder panel.
		if (this.folderList.getVisibility() == View.VISIBLE) {
			this.hideFolderList();
			result = true;
		} else if (this.folderPanel.isShowing()) {
			this.folderPanel.hide(true);
			result = true;
		} else {
			if (this.followView != null) {
				// The panel is not closed while a finger is on it, so the press stays unconsumed
				// (false) and the caller handles it.
				if (!this.followView.isTouching() && this.followView.isOpen()) {
					this.followView.close();
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Undoes onOpenPanel: the surface container is shown again, the engine takes touches again,
	 * and a deferred inform is displayed.
	 */
	@Override
	public final void onClosePanel() {
		log.debug("onClosePanel");

		// The flag is not cleared here; onOpenPanel clears it on the next open.
		if (this.pendingInform) {
			this.informView.setVisibility(View.VISIBLE);
		}

		ProviderRegistry.getEngineProvider().setTouchEnabled(true);

		ProviderRegistry.getSurfaceContainer()
				.setVisibility(View.VISIBLE);
		this.refreshTools();
		// A folder-show request saved while the panel was open is acted on once here, then the
		// saved flag is reset.
		if (com.fenrovel.component.perference.FolderPreferences.getInstance().isFolderShowPending()) {
			this.folderPanel.show();
			com.fenrovel.component.perference.FolderPreferences.getInstance().setFolderShowPending(false);
		}
	}

	@Override
	public final void slideOutPanel() {
		// SlideOutAnimationListener sets followView GONE when this animation ends and tells the
		// folder panel it has finished.
		Animation slideOut = AnimationUtils.loadAnimation(this.context,
				R.anim.slide_out_bottom);
		slideOut.setAnimationListener(new SlideOutAnimationListener(this));
		followView.startAnimation(slideOut);

	}

	public final void refreshTools() {
		com.selrorix.ui.panel.function.PanelFunctionManager.getInstance(ProviderRegistry.getContext()).refresh();
		this.shortcutTool.getIcon();
	}

	/**
	 * This acts only while the panel is closed. The inform view is shown at once, or, if the user
	 * is dragging, the inform is deferred through pendingInform until onClosePanel; while the
	 * panel is open, nothing happens.
	 */
	public final void haveNewInform() {
		if (this.followView != null) {
			if (!this.followView.isOpen()) {
				if (!this.followView.isTouching()) {
					log.debug("haveNewInfrom VISIBLE");
					this.informView.setVisibility(View.VISIBLE);
				} else {
					this.pendingInform = true;
				}
			}
		}
	}

	/**
	 * Does nothing after destroy, when followView is null.
	 */
	public final void hideInform() {
		if (this.followView != null) {
			this.informView.setVisibility(View.GONE);
		}
	}

	public final void showNewIcon() {
		// The icon is shown only while the applications page is in front; onPageSelected hides it
		// when the informs page is selected.
		if (this.viewPager.getCurrentItem() == 0) {
			this.informNewIcon.setVisibility(View.VISIBLE);
		}
	}

	public final void hideNewIcon() {
		if (this.followView != null) {
			this.informNewIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Only an open panel is refreshed; onOpenPanel refreshes and starts the inform panel itself
	 * when the panel opens.
	 */
	public final void refreshInform() {
		if (this.followView != null) {
			if (this.followView.isOpen()) {
				this.informPanel.refresh();
			}
		}
	}

	/**
	 * Registered as the follow view's handle click listener, so tapping the handle closes the
	 * panel.
	 */
	@Override
	public void onClick(View v) {
		this.closePanel();
	}

	/**
	 * Counterpart of onClosePanel: hides the surface container and stops the engine taking touches
	 * while the panel is open.
	 */
	@Override
	public final void onOpenPanel() {
		log.info("SurfaceViewContainer setVisibility(View.GONE)");

		// A deferred inform is dropped because the inform view is hidden when the panel opens.
		if (this.pendingInform) {
			this.pendingInform = false;
		}

		this.hideInform();

		ProviderRegistry.getSurfaceContainer().setVisibility(View.GONE);

		ProviderRegistry.getEngineProvider().setTouchEnabled(false);

		// The inform panel is refreshed before it is started, and the open tasks are prepared
		// before they are executed.
		this.informPanel.refresh();
		this.informPanel.start();
		PanelOpenTasks.prepare();
		PanelOpenTasks.execute();
		log.debug("onOpenPanel");
	}
	
	@Override
	public final View getFolderView() {
		return this.folderList;
	}
}
