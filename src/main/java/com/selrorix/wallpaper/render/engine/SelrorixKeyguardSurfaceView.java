/*
 * A SurfaceView that marks its own window layout to be shown over the lock screen. showOnlocked
 * reads SurfaceView's private mLayout field by reflection and ORs FLAG_SHOW_WHEN_LOCKED into those
 * layout params. It runs in the constructor and again on every attach and detach. A reflection
 * failure is logged and otherwise ignored, leaving the flags unchanged.
 */
package com.selrorix.wallpaper.render.engine;

import android.content.Context;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.lang.reflect.Field;

import panel.Logger;
import panel.LoggerFactory;

public class SelrorixKeyguardSurfaceView extends SelrorixSurfaceView{
	private Logger log=null;
	
	public SelrorixKeyguardSurfaceView(Context context) {
		super(context);
		log=LoggerFactory.getLogger(SelrorixKeyguardSurfaceView.class);		
		SelrorixKeyguardSurfaceView.showOnlocked(this);
	}

	public static void showOnlocked(SurfaceView view) {
		Logger hlog = LoggerFactory.getLogger("SystemLevelApiUtil");
	       hlog.info("showOnlocked()");
	   	try{
	   		Class<?> c = Class.forName("android.view.SurfaceView");
	   		Field field = c.getDeclaredField("mLayout");
			field.setAccessible(true);
	        WindowManager.LayoutParams params = (WindowManager.LayoutParams) field.get(view);
	        // The flag is added to the existing params object in place; nothing here asks for a
	        // new layout.
	        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;  
	   	}catch (Exception e) {
			LoggerFactory.getLogger("SystemLevelApiUtil").error(e);
	   		LoggerFactory.getLogger("SystemLevelApiUtil").info("showOnlocked() error");
		}
	   	
	   	
	       hlog.info("showOnlocked() done");
	}

   
    
    @Override
    protected void onAttachedToWindow() {  
    	log.info("onAttachedToWindow()");
    	super.onAttachedToWindow();   
        SelrorixKeyguardSurfaceView.showOnlocked(this);
        
    }  
  
    @Override
    protected void onDetachedFromWindow() {    	  
    	log.info("onDetachedFromWindow()");
    	super.onDetachedFromWindow();    	
    	SelrorixKeyguardSurfaceView.showOnlocked(this);
    }

}
