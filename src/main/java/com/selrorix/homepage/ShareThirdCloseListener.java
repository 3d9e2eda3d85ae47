/*
 * Closing-chain step after qqImage: qqImage is hidden, and the chain then either ends or continues
 * with weixinFriendsImage, depending on whether a wallpaper is currently set.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class ShareThirdCloseListener
  implements Animation.AnimationListener
{
  final ShareSelrorixWallpaperActivity owner;

  ShareThirdCloseListener(ShareSelrorixWallpaperActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // With no current wallpaper, the activity finishes right after qqImage is hidden. This matches
    // the opening chain, which never animates weixinFriendsImage in that case, so
    // finishAnimationListener is not used.
    if (ProviderRegistry.getWallpaperSettings().getCurrentWallpaper() == null)
    {
      this.owner.qqImage.setVisibility(View.INVISIBLE);
      this.owner.finish();
      return;
    }
    this.owner.qqImage.setVisibility(View.INVISIBLE);
    Animation nextAnimation = AnimationUtils.loadAnimation(this.owner, R.anim.share_wallpaper_image_close_animation);
    nextAnimation.setAnimationListener(this.owner.finishAnimationListener);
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
