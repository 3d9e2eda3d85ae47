/*
 * Part of the share icons' closing chain. When the current animation ends, weiboImage is hidden
 * and the close animation is loaded and started on qqImage. The listener the activity keeps in
 * qqCloseListener then takes the next step. Only onAnimationEnd does anything; start and repeat
 * are ignored.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class ShareSecondCloseListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareSecondCloseListener(ShareSelrorixWallpaperActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.owner.weiboImage.setVisibility(View.INVISIBLE);
    Animation nextAnimation = AnimationUtils.loadAnimation(this.owner, R.anim.share_wallpaper_image_close_animation);
    nextAnimation.setAnimationListener(this.owner.qqCloseListener);
    this.owner.qqImage.startAnimation(nextAnimation);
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
