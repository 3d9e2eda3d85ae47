package com.selrorix.homepage.adapter;

/**
 * The list of designers the user follows. Its rows' views are kept in a holder.
 */
public class FollowDesignerAdapter {
}
