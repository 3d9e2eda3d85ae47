/*
 * Module provider contract for bitmaps addressed by file path and name. Loading, recycling and
 * presence checks are keyed by a name scheme.
 */
package com.fenrovel.component.provider;

import android.graphics.Bitmap;

public interface BitmapProvider extends IModuleProvider {
	void saveBitmap(String filePath_p, String fileName_p, Bitmap bitmap_p);

	void removeBitmap(String filePath_p, String fileName_p);
	
	boolean hasBitmap(String filePath_p, String fileName_p, String nameScheme_p);
	
	void loadBitmap(String nameScheme_p);
	
	void recycleBitmap(String nameScheme_p);
	
	void clearBitmap(String filePath_p);
}
