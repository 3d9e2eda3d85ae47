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
}
