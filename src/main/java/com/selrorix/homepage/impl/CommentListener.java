package com.selrorix.homepage.impl;

/**
 * The detail page's listener of a wallpaper's download, told from its comment and icon row.
 */
public interface CommentListener extends HomeListener {
}
