package com.fenrovel.planting.utils;

import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the title buttons of products that show them in a title bar of their own.
 */
public final class TitleButtonManager {

    private static TitleButtonManager instance;

    private final List<Pair<Integer, View.OnClickListener>> buttons = new ArrayList<Pair<Integer, View.OnClickListener>>();

    private TitleButtonManager() {
    }

    public static TitleButtonManager getInstance() {
        if (instance == null) {
            instance = new TitleButtonManager();
        }
        return instance;
    }

    public void addButton(int drawable, View.OnClickListener listener) {
        buttons.add(new Pair<Integer, View.OnClickListener>(drawable, listener));
    }
}
