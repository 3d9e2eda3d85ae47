package com.selrorix.homepage.adapter;

/**
 * Tells a list's adapter whether the list is being edited.
 */
public interface EditModeProvider {

    boolean isEdit();
}
