package com.selrorix.homepage.adapter;

/**
 * The list of designers to discover. Its rows' views are kept in a holder.
 */
public class DiscoverDesignerCursorAdapter {
}
