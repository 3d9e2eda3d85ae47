package com.selrorix.homepage;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class ShareFirstOpenListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareFirstOpenListener(ShareSelrorixWallpaperActivity paramShareSelrorixWallpaperActivity)
  {
    this.owner = paramShareSelrorixWallpaperActivity;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.owner.weixinImage.setVisibility(0);
    Animation localAnimation = AnimationUtils.loadAnimation(this.owner, R.anim.share_wallpaper_image_open_animation);
    localAnimation.setAnimationListener(this.owner.weixinAnimationListener);
    this.owner.weiboImage.startAnimation(localAnimation);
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
