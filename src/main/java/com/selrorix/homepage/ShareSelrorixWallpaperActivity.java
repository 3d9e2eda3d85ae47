/*
 * Shows a wallpaper share panel with four share targets and a surrounding area that closes it.
 * Opening and closing play as animations on the first share icon, with listeners built from this
 * activity. A tap outside the icons or a Back press starts the close animation. Each share tap
 * records that sharing was clicked, hands the intent's imageUrl (plus weiboText for weibo) to the
 * share provider and logs a share event tagged with the target.
 */
package com.selrorix.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.R;

import panel.Logger;
import panel.LoggerFactory;

public class ShareSelrorixWallpaperActivity extends SelrorixRootActivity implements OnClickListener {

    ImageView weixinImage;
    ImageView weiboImage;
    ImageView qqImage;
    ImageView weixinFriendsImage;

    private RelativeLayout wallpaperContainer;

    private Logger log = LoggerFactory.getLogger(ShareSelrorixWallpaperActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_share_wallpaper_activity);

        weixinImage = (ImageView) findViewById(R.id.share_to_weixin_image);
        weiboImage = (ImageView) findViewById(R.id.share_to_weibo_image);
        qqImage = (ImageView) findViewById(R.id.share_to_qq_image);
        weixinFriendsImage = (ImageView) findViewById(R.id.share_to_weixin_friends_image);
        wallpaperContainer = (RelativeLayout) findViewById(R.id.share_wallpaper_container);

        weixinImage.setOnClickListener(this);
        weiboImage.setOnClickListener(this);
        qqImage.setOnClickListener(this);
        weixinFriendsImage.setOnClickListener(this);
        wallpaperContainer.setOnClickListener(this);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.share_wallpaper_image_open_animation);
        animation.setAnimationListener(openAnimationListener);
        weixinImage.startAnimation(animation);
    }

    /**
     * Only this listener and closeAnimationListener are attached in this class; the other six are
     * package-visible fields, each built with this activity.
     */
    private AnimationListener openAnimationListener = new ShareFirstOpenListener(this);

    AnimationListener weiboOpenListener = new ShareSecondOpenListener(this);

    AnimationListener qqOpenListener = new ShareThirdOpenListener(this);

    AnimationListener weixinFriendsOpenListener = new ShareFourthShowListener(this);

    private AnimationListener closeAnimationListener = new ShareFirstCloseListener(this);

    AnimationListener weiboCloseListener = new ShareSecondCloseListener(this);

    AnimationListener qqCloseListener = new ShareThirdCloseListener(this);

    AnimationListener finishAnimationListener = new ShareFourthCloseListener(this);

    @SuppressWarnings("static-access")
    @Override
    public void onClick(View v) {
        // Set before the id check, so a tap on the container also records a share click.
        ProviderRegistry.getPreferenceProvider().setShareClicked(true);
        IUaMap map = UaTracker.creatUaMap();
        int id = v.getId();
        if (id == R.id.share_to_weixin_image) {

            map.append("ua_action", "weixin");
            String imageUrl = getIntent().getStringExtra("imageUrl");
            log.debug("shareToWeixin() imageUrl = {}", imageUrl);
            // Without a host context the local share is used and a null imageUrl is skipped with
            // no log; with a host context, a null imageUrl is logged as an error.
            if (ProviderRegistry.getPluginProvider().getHostContext() == null) {
                if (imageUrl != null) {
                    ProviderRegistry.getShareProvider().shareToWeixinLocal(imageUrl);
                }
            } else {
                if (imageUrl != null) {
                    ProviderRegistry.getShareProvider().shareToWeixin(imageUrl);
                } else {
                    log.error("shareToWeixin failed");
                }
            }
        } else if (id == R.id.share_to_weibo_image) {
            map.append("ua_action", "weibo");
            Intent intent = getIntent();
            String weiboText = intent.getStringExtra("weiboText");
            String imageUrl = intent.getStringExtra("imageUrl");

            // Both extras must be present; if either is missing, an error is logged and nothing is
            // shared.
            if (weiboText != null && imageUrl != null) {
                ProviderRegistry.getShareProvider().shareToWeibo(weiboText, imageUrl);
            } else {
                log.error("shareToWeibo failed");
            }
        } else if (id == R.id.share_to_qq_image) {
            map.append("ua_action", "qq");
            String imageUrl = getIntent().getStringExtra("imageUrl");
            if (imageUrl != null) {
                ProviderRegistry.getShareProvider().shareToQQ(imageUrl);

            } else {
                log.error("shareToQQ failed");
            }
        } else if (id == R.id.share_to_weixin_friends_image) {
            map.append("ua_action", "friends");
            // This target does not read the intent: it shares the app's title string, a fixed link
            // and the app icon decoded from resources.
            String title = getResources().getString(R.string.selrorix_lighten_your_screen);
            String tagUrl = "www.share-home.example";
            Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

            if (imageBitmap != null) {
                ProviderRegistry.getShareProvider().shareToWeixinFriends(title, tagUrl, imageBitmap);
            } else {
                log.error("shareToWeixinFriends failed");
            }
        } else if (id == R.id.share_wallpaper_container) {
            // Returns before the share event is logged, so closing is not counted as a share.
            playCloseAnimation();
            return;
        }
        // Logged even when a share was skipped for missing extras, because ua_action is already
        // set.
        UaTracker.log(UaEvent.share, map);
    }

    private void playCloseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(ShareSelrorixWallpaperActivity.this,
                R.anim.share_wallpaper_image_close_animation);
        animation.setAnimationListener(closeAnimationListener);
        weixinImage.startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is consumed; held-key repeats go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            playCloseAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
