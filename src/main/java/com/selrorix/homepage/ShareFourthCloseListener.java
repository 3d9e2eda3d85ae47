package com.selrorix.homepage;

import android.view.animation.Animation;

final class ShareFourthCloseListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareFourthCloseListener(ShareSelrorixWallpaperActivity paramShareSelrorixWallpaperActivity)
  {
    this.owner = paramShareSelrorixWallpaperActivity;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.owner.weixinFriendsImage.setVisibility(4);
    this.owner.finish();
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
