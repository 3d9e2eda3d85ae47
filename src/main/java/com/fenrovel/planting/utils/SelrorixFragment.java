package com.fenrovel.planting.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

/**
 * Base of the app's fragments. As a page of its own it shows its title, the "title" of its
 * arguments, over an empty page_content.
 */
public class SelrorixFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.layout_page, container, false);
        ((Titlebar) page.findViewById(R.id.page_title)).setTitle(getArguments() == null ? null : getArguments().getString("title"));
        return page;
    }
}
