package com.selrorix.homepage;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class ShareThirdCloseListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareThirdCloseListener(ShareSelrorixWallpaperActivity paramShareSelrorixWallpaperActivity)
  {
    this.owner = paramShareSelrorixWallpaperActivity;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    if (ProviderRegistry.getWallpaperSettings().getCurrentWallpaper() == null)
    {
      this.owner.qqImage.setVisibility(4);
      this.owner.finish();
      return;
    }
    this.owner.qqImage.setVisibility(4);
    Animation localAnimation = AnimationUtils.loadAnimation(this.owner, R.anim.share_wallpaper_image_close_animation);
    localAnimation.setAnimationListener(this.owner.finishAnimationListener);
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
