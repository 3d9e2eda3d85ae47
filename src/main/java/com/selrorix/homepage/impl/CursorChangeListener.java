package com.selrorix.homepage.impl;

/**
 * Told by a detail page that the rows under the pager changed.
 */
public interface CursorChangeListener {
}
