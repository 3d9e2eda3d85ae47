package panel;

import android.content.Context;

/**
 * Handles the push messages of one kind; true when the handling did its work.
 */
public abstract class PushMessageListener {

    public abstract boolean handle(Context context);
}
