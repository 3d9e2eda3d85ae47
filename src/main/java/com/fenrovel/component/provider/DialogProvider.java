package com.fenrovel.component.provider;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fenrovel.component.provider.impl.DialogData;
import com.fenrovel.component.provider.impl.ProgressCallback;

import java.util.Map;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Shows the app's dialogs as Android alert dialogs.
 */
public final class DialogProvider {

	private final Logger log = LoggerFactory.getLogger(DialogProvider.class);

	public DialogData createDialogData() {
		return new DialogData();
	}

	/**
	 * Shows the dialog's title, message lines and buttons; a tap on a button closes it. The
	 * callback, when there is one, is told the number of the button tapped, or that the dialog was
	 * cancelled.
	 */
	public AlertDialog showDialog(int id, DialogData data, boolean modal, ProgressCallback callback) {
		log.debug("showDialog id:{} type:{} mode:{}", id, data.getType(), data.getMode());
		AlertDialog.Builder builder = new AlertDialog.Builder(ProviderRegistry.getContext()).setTitle(data.getTitle())
				.setMessage(TextUtils.join("\n", data.getMessages())).setCancelable(data.isCancelable());
		if (callback != null) {
			builder.setOnCancelListener(dialog -> callback.onDismiss());
		}
		for (Map.Entry<Integer, String> button : data.getButtons().entrySet()) {
			if (!data.isButtonShown(button.getKey())) {
				continue;
			}
			DialogInterface.OnClickListener click = callback == null ? null
					: (dialog, which) -> callback.onButtonClick(button.getKey());
			if (button.getKey() == 2) {
				builder.setPositiveButton(button.getValue(), click);
			} else if (button.getKey() == 1) {
				builder.setNegativeButton(button.getValue(), click);
			} else {
				builder.setNeutralButton(button.getValue(), click);
			}
		}
		return builder.show();
	}
}
