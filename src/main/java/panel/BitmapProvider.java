/*
 * Hands the panel's current background bitmap to the finger-following view, and applies the same
 * bitmap to the folder panel and the folder list before returning it.
 */
package panel;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fenrovel.component.provider.impl.BitmapSource;

final class BitmapProvider implements BitmapSource {

	final ControlPanel panel;

	BitmapProvider(ControlPanel cp) {
		this.panel = cp;
	}

	@Override
	public final Bitmap getBitmap() {
		Bitmap result = null;
		// Returns null while the panel has no bitmap source; otherwise the source's getBitmap is
		// called three times, once for each use.
		if (this.panel.bitmapProvider != null) {
			this.panel.folderPanel.setBackground(this.panel.bitmapProvider
					.getBitmap());
			this.panel.folderList.setBackgroundDrawable(new BitmapDrawable(this.panel.bitmapProvider
					.getBitmap()));
			result = this.panel.bitmapProvider.getBitmap();
		}
		return result;
	}
}
