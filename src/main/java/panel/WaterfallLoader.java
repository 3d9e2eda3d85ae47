/*
 * Tracks how far a waterfall list has been shown and how far it has been loaded, and calls the
 * subclass's doUpdate whenever the shown end passes the loaded end. The updating flag allows one
 * load at a time. A subclass whose doUpdate returns true must call resetUpdating when its load
 * ends, or no later load starts.
 */
package panel;

import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;

public abstract class WaterfallLoader {
	
	private static Logger log = LoggerFactory.getLogger(WaterfallLoader.class);
	
	private int endShowItem;
	
	private int endUpdateItem;

	private boolean updating;
	
	private AbstractWaterfallAdapter adapter;
	
    public WaterfallLoader(AbstractWaterfallAdapter adapter){
    	this.adapter = adapter;
    }

    public final void setEndShowItem(int itemPos) {
    	log.info("setEndShowItem endShowItem:{} endUpdateItem:{}", itemPos, endUpdateItem);
    	this.endShowItem = itemPos;
    	if (endShowItem > endUpdateItem) {
    		startUpdate();
    	}
    }
    
    protected abstract boolean doUpdate();
    
	public final int getEndUpdateItem() {
		return endUpdateItem;
	}

	public final void setEndUpdateItem(int endUpdateItem) {
		log.info("setEndUpdateItem endShowItem:{} endUpdateItem:{}", endShowItem, endUpdateItem);
		this.endUpdateItem = endUpdateItem;
		if (endShowItem > endUpdateItem) {
    		startUpdate();
    	}
	}    
	
	public final AbstractWaterfallAdapter getAdapter() {
		return adapter;
	}

	public final void resetUpdating() {
		this.updating = false;
	}
	
	/**
	 * A false return from doUpdate clears the flag at once, so a later call can try again.
	 */
	public final void startUpdate() {
		if (!updating) {
			log.info("update endShowItem:{} endUpdateItem:{}", endShowItem, endUpdateItem);
			updating = true;
			if (!doUpdate()) {
				updating = false;
			}
		}
	}
}
