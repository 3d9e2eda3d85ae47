package com.selrorix.homepage;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class ShareSecondOpenListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareSecondOpenListener(ShareSelrorixWallpaperActivity paramShareSelrorixWallpaperActivity)
  {
    this.owner = paramShareSelrorixWallpaperActivity;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.owner.weiboImage.setVisibility(0);
    Animation localAnimation = AnimationUtils.loadAnimation(this.owner, R.anim.share_wallpaper_image_open_animation);
    localAnimation.setAnimationListener(this.owner.weiboAnimationListener);
    this.owner.qqImage.startAnimation(localAnimation);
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
