package com.selrorix.homepage.impl;

/**
 * Told by a detail page how its list scrolls.
 */
public interface PreviewListScrollListener {
}
