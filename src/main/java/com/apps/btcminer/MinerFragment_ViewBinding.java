/*
 * Connects MinerFragment's fields to the views of its layout and routes withdraw button clicks to
 * clickWithdraw through a debouncing listener. unbind reverses this by nulling each field and
 * detaching the click listener. target is cleared on the first unbind, so a second call throws.
 */
package com.apps.btcminer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apps.btcminer.custom.CustomProgress;

public class MinerFragment_ViewBinding implements Unbinder {
  private MinerFragment target;

  /**
   * Keeps the withdraw button so unbind can remove its listener after the fragment's fields are
   * cleared.
   */
  private View view2131624086;

  @UiThread
  public MinerFragment_ViewBinding(final MinerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is absent or the view has another type, naming the
    // field in the message.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.etWallet = Utils.findRequiredViewAsType(source, R.id.etWallet, "field 'etWallet'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.btStart, "field 'btStart'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'progressBar'", CustomProgress.class);
    target.btScan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btScan'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'clickWithdraw'");
    view2131624086 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MinerFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.etWallet = null;
    target.tvAmount = null;
    target.btStart = null;
    target.progressBar = null;
    target.btScan = null;

    view2131624086.setOnClickListener(null);
    view2131624086 = null;
  }
}
