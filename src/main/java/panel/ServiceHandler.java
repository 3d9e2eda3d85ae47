package panel;

import android.content.Intent;

/**
 * Handles the start intents of a service for it.
 */
public interface ServiceHandler {

    void handle(Intent intent, ServiceCallback callback);

    void release();
}
