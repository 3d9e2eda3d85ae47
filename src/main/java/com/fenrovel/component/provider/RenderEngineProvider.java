package com.fenrovel.component.provider;

import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.wallpaper.render.engine.IRenderEngine;

/**
 * Is also an IRenderEngine, so it can be passed wherever a render engine is expected.
 */
public interface RenderEngineProvider extends IModuleProvider, IRenderEngine {
	void setRenderFlag(String name_p, boolean flag_p);

	void setRenderFlags(String name_p, boolean flag_p, boolean option_p);
	
	boolean isRendering(String name_p);
	
	IEngine getEngine();
	
	String getEngineName();

	boolean isEngineReady();

	void releaseEngine();

	/**
	 * Loads the wallpaper's source data into the engine; an id without source data shows the
	 * default wallpaper.
	 */
	void switchWallpaper(String id_p, boolean force_p, boolean preview_p);

	void setCurrentPaperId(String id_p);

	void setCurrentPreviewId(String id_p);
}
