/*
 * Declares no members; it only names a type that classes can implement.
 */
package panel;

public interface LayerAnimator {
}
