/*
 * Shows an error dialog through the registry's dialog provider at most once per class load,
 * because the static shown flag is never cleared.
 */
package com.selrorix.homepage.detail;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DialogData;
import com.selrorix.R;

public final class ErrorPopup {
	private static boolean shown = false;

	/** 只弹出一次错误提示 */
	public static void showError(String text) {
		// A null text returns without setting the flag, so a later message can still appear. The
		// flag is set before the dialog is built.
		if (!shown && text != null) {
			shown = true;
			DialogData dialogModel = ProviderRegistry
					.getDialogProvider().createDialogData();
			dialogModel.setCancelable(true);
			dialogModel.setType(2);
			dialogModel.setButtonText(
					2,
					ProviderRegistry.getContext().getResources()
							.getString(R.string.ok));
			dialogModel.setMessages(new String[] { text });
			ProviderRegistry.getDialogProvider().showDialog(0, dialogModel, false, null);
		}
	}
}
