/*
 * Binds MainPagerActivity's pager, tab strip and banner ad fields to views under a root view.
 * Unbind nulls those fields and the stored target, so a second unbind throws.
 */
package com.apps.btcminer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MainPagerActivity_ViewBinding implements Unbinder {
  private MainPagerActivity target;

  @UiThread
  public MainPagerActivity_ViewBinding(MainPagerActivity target, View source) {
    this.target = target;

    // The pager and tab strip are optional and stay null if absent from the layout. The banner is
    // required, so a missing view fails the binding.
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.smartTabLayout = Utils.findOptionalViewAsType(source, R.id.activity_home_viewPagerTab, "field 'smartTabLayout'", SmartTabLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.smartTabLayout = null;
    target.adView = null;
  }
}
