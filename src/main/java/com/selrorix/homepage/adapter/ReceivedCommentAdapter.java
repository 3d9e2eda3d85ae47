package com.selrorix.homepage.adapter;

/**
 * The list of comments the user received. Its rows' views are kept in a holder.
 */
public class ReceivedCommentAdapter {
}
