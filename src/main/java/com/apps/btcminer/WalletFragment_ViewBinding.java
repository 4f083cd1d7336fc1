/*
 * Connects WalletFragment to its layout: the constructor looks up four views into the fragment's
 * fields and wires two click handlers, and unbind undoes all of it. The two clicked views are kept
 * in fields so unbind can remove their listeners.
 */
package com.apps.btcminer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  private View view2131624095;

  private View view2131624096;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tvWallet, "field 'tvWallet'", TextView.class);
    target.ivBarCode = Utils.findRequiredViewAsType(source, R.id.ivBarCode, "field 'ivBarCode'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvBlockNumber = Utils.findRequiredViewAsType(source, R.id.tvBlockNumber, "field 'tvBlockNumber'", TextView.class);
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run its reset,
    // so a quick double tap runs the fragment method once.
    view = Utils.findRequiredView(source, R.id.ivReload, "method 'clickReload'");
    view2131624095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btCreateNewWallet, "method 'clickCreateNewWallet'");
    view2131624096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateNewWallet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second call throws because target was cleared by the first; afterwards the fragment's view
    // fields are null and the two views no longer call it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWallet = null;
    target.ivBarCode = null;
    target.tvBalance = null;
    target.tvBlockNumber = null;

    view2131624095.setOnClickListener(null);
    view2131624095 = null;
    view2131624096.setOnClickListener(null);
    view2131624096 = null;
  }
}
