/*
 * Singleton ContentSync for cash slides. updateFromServer sends a CashSlideRequest carrying the
 * last saved refresh time. On a successful reply it saves the returned items and the new refresh
 * time, so the next request starts from there. collectItems lists each slide's file for fetching
 * when it has a path, and isEnable mirrors the Function.show_cashslide switch.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.CashSlideData;
import com.fenrovel.common.data.simple.protocol.CashSlideRequest;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Function;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cash slides in step with the server and fetches their files, while
 * Function.show_cashslide is on.
 */
public final class CashSlideSync extends ContentSync {

    private static CashSlideSync instance;

    private CashSlideSync() {
        super(new CashSlideConfig());
    }

    public static CashSlideSync getInstance() {
        if (instance == null) {
            instance = new CashSlideSync();
        }
        return instance;
    }

    public boolean isEnable() {
        return Function.show_cashslide.isEnable();
    }

    @Override
    protected List collectItems(AbstractContentData data) {
        // Capacity one since a slide has at most one file; a slide whose file path is empty
        // contributes nothing.
        List files = new ArrayList(1);
        if (!StringUtils.isEmpty(((CashSlideData) data).getFile().getPath())) {
            files.add(((CashSlideData) data).getFile());
        }
        return files;
    }

    @Override
    public boolean updateFromServer(Context context, boolean sync) {
        final CashSlideRequest request = new CashSlideRequest();
        request.setRefreshTime(getLocalValue("cash_slide_refresh_time"));
        IProtocolCallBack callback = new IProtocolCallBack() {
            // Errors leave the saved slides and refresh time unchanged, so the next call asks
            // again from the same time.
            @Override
            public void handleError(ProtocolErrorPackage error) {
            }

            @Override
            public void handleSimpleData(DataMap data) {
                // The reply is read back from the request object itself; items are saved before
                // the refresh time that marks them as fetched.
                saveChildren(request.getItems());
                saveValue("cash_slide_refresh_time", request.getRefreshTime());
            }
        };
        if (sync) {
            // In sync mode success means sendSync returned non-null; async mode always answers
            // true, since its outcome arrives later through the callback.
            return ProviderRegistry.getProtocolProvider().sendSync(request, callback) != null;
        }
        ProviderRegistry.getProtocolProvider().sendAsync(request, callback);
        return true;
    }
}
