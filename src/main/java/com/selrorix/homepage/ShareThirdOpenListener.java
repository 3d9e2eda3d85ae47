package com.selrorix.homepage;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class ShareThirdOpenListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareThirdOpenListener(ShareSelrorixWallpaperActivity paramShareSelrorixWallpaperActivity)
  {
    this.owner = paramShareSelrorixWallpaperActivity;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.owner.qqImage.setVisibility(0);
    Animation localAnimation = AnimationUtils.loadAnimation(this.owner, R.anim.share_wallpaper_image_open_animation);
    localAnimation.setAnimationListener(this.owner.qqAnimationListener);
    if (ProviderRegistry.getWallpaperSettings().getCurrentWallpaper() != null)
      this.owner.weixinFriendsImage.startAnimation(localAnimation);
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
