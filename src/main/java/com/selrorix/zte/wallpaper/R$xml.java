/*
 * Exposes one resource id for an XML resource.
 */
package com.selrorix.zte.wallpaper;

public final class R$xml
{
  public static final int livewallpaper = 2131034112;
}
