/*
 * Opening-chain step after qqImage: qqImage is made visible, and weixinFriendsImage is animated
 * next only if a wallpaper is currently set.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class ShareThirdOpenListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareThirdOpenListener(ShareSelrorixWallpaperActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.owner.qqImage.setVisibility(View.VISIBLE);
    Animation nextAnimation = AnimationUtils.loadAnimation(this.owner, R.anim.share_wallpaper_image_open_animation);
    nextAnimation.setAnimationListener(this.owner.weixinFriendsOpenListener);
    // The next animation is loaded either way but started only when a current wallpaper exists.
    // Otherwise the opening chain stops at qqImage and weixinFriendsOpenListener never runs.
    if (ProviderRegistry.getWallpaperSettings().getCurrentWallpaper() != null)
      this.owner.weixinFriendsImage.startAnimation(nextAnimation);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
