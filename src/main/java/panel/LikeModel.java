package panel;

/**
 * The like icon of a detail page; the like itself is kept by IconsActionProxyImpl and LikeHistory.
 */
public final class LikeModel {
}
