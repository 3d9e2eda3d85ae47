/*
 * Part of the share icons' closing chain. When the current animation ends, weixinImage is hidden
 * and the close animation is loaded and started on weiboImage. The listener the activity keeps in
 * weiboCloseListener then takes the next step. Only onAnimationEnd does anything; start and repeat
 * are ignored.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class ShareFirstCloseListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareFirstCloseListener(ShareSelrorixWallpaperActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.owner.weixinImage.setVisibility(View.INVISIBLE);
    Animation nextAnimation = AnimationUtils.loadAnimation(this.owner, R.anim.share_wallpaper_image_close_animation);
    nextAnimation.setAnimationListener(this.owner.weiboCloseListener);
    this.owner.weiboImage.startAnimation(nextAnimation);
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
