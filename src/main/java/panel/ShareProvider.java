package panel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.planting.utils.PackageUtils;

/**
 * The module provider registered as the share module. The targets are other apps: each share is
 * an ACTION_SEND to the target's package when it is installed, else through the system's chooser.
 */
public class ShareProvider extends AbstractModuleProvider {

    private static final String WEIXIN = "com.tencent.mm";
    private static final String WEIBO = "com.sina.weibo";
    private static final String QQ = "com.tencent.mobileqq";

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.share;
    }

    /**
     * Shares the image's address from this app.
     */
    public void shareToWeixinLocal(String imageUrl) {
        share(ProviderRegistry.getContext(), WEIXIN, text(imageUrl));
    }

    /**
     * Shares the image's address from the app that loaded this one.
     */
    public void shareToWeixin(String imageUrl) {
        share(ProviderRegistry.getPluginProvider().getHostContext(), WEIXIN, text(imageUrl));
    }

    public void shareToWeibo(String text, String imageUrl) {
        share(ProviderRegistry.getContext(), WEIBO, text(text + " " + imageUrl));
    }

    public void shareToQQ(String imageUrl) {
        share(ProviderRegistry.getContext(), QQ, text(imageUrl));
    }

    /**
     * Shares a link under its title with the image, which is put among the device's pictures.
     */
    public void shareToWeixinFriends(String title, String url, Bitmap image) {
        Context context = ProviderRegistry.getContext();
        String imageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, title, null);
        Intent send = text(title + " " + url).putExtra(Intent.EXTRA_SUBJECT, title);
        if (imageUri != null) {
            send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        }
        share(context, WEIXIN, send);
    }

    private static Intent text(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static void share(Context context, String packageName, Intent send) {
        Intent intent = PackageUtils.isInstalled(context, packageName) ? send.setPackage(packageName)
                : Intent.createChooser(send, null);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
