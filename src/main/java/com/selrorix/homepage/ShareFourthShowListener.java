package com.selrorix.homepage;

import android.view.animation.Animation;

final class ShareFourthShowListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareFourthShowListener(ShareSelrorixWallpaperActivity paramShareSelrorixWallpaperActivity)
  {
    this.owner = paramShareSelrorixWallpaperActivity;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.owner.weixinFriendsImage.setVisibility(0);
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
