package panel;

/**
 * The service whose start intents a ServiceHandler handles.
 */
public interface ServiceCallback {
}
