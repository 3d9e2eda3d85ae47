/*
 * Final step of the share icons' closing chain: when the last close animation ends,
 * weixinFriendsImage is hidden and the share activity is finished. Start and repeat events are
 * ignored.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;

final class ShareFourthCloseListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareFourthCloseListener(ShareSelrorixWallpaperActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.owner.weixinFriendsImage.setVisibility(View.INVISIBLE);
    this.owner.finish();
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
