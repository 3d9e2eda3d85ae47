/*
 * Lists the push module's notifications by title in a ListView and hands a tapped one back to that
 * module. refresh copies the module's current list into contents and fills the adapter in the same
 * order, so a row's position indexes its notification in contents. start only replays the fade-in
 * on the rows already there.
 */
package panel;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The informs page: the notifications the push module holds, listed by title; a tap on a row hands
 * its notification back to the module.
 */
public class InformPanel implements AdapterView.OnItemClickListener {

    final ListView listView;
    private final ArrayAdapter<String> adapter;
    /**
     * Raw list of the module's notifications, kept parallel to the adapter's titles; each element
     * is cast to NotificationData when it is read.
     */
    private final List contents = new ArrayList();

    public InformPanel(Context context, View informsView) {
        listView = (ListView) informsView;
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(context, android.R.anim.fade_in)));
    }

    public void refresh() {
        contents.clear();
        contents.addAll(ProviderRegistry.getPushContentProvider().getContents());
        adapter.clear();
        for (Object content : contents) {
            adapter.add(((NotificationData) content).getTitle());
        }
    }

    /**
     * Fades the rows in.
     */
    public void start() {
        listView.startLayoutAnimation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on contents and the adapter matching row for row, as refresh builds them.
        ProviderRegistry.getPushContentProvider().handleNotificationClick((NotificationData) contents.get(position));
    }
}
