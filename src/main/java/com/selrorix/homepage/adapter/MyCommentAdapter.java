package com.selrorix.homepage.adapter;

/**
 * The list of the user's comments. Its rows' views are kept in a holder.
 */
public class MyCommentAdapter {
}
