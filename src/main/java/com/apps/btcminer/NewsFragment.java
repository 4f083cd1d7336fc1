/*
 * News tab: builds a fixed list of source names and web addresses once per fragment instance and
 * shows it in lvNews through NewAdapter.
 */
package com.apps.btcminer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.btcminer.adapter.NewAdapter;
import com.apps.btcminer.model.NewItem;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {
  /**
   * Lives on the fragment instance, so it outlasts the view and is shared by every adapter created
   * in onCreateView.
   */
  List<NewItem> newItems = new ArrayList<>();
  @BindView(R.id.lvNews)
  ListView lvNews;

  public NewsFragment() {
  }

  public static NewsFragment newInstance() {
    return new NewsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_news, container, false);
    ButterKnife.bind(this, view);
    // onCreateView can run again on the same instance when its view is recreated, and this check
    // keeps the entries from being added twice.
    if (newItems.size() == 0) {
      // Each entry pairs a display name with an address, and the adapter receives them in this
      // order.
      newItems.add(new NewItem("Coinmarketcap", "https://coinmarketcap.com/currencies/views/all/"));
      newItems.add(new NewItem("coindesk", "https://www.coindesk.com/"));
      newItems.add(new NewItem("coinreport", "https://coinreport.net/"));
      newItems.add(new NewItem("ccn", "https://www.ccn.com/"));
      newItems.add(new NewItem("cointelegraph", "https://cointelegraph.com/"));
      newItems.add(new NewItem("theguardian", "https://www.theguardian.com/international"));
      newItems.add(new NewItem("bitcoinist", "http://bitcoinist.com/"));
      newItems.add(new NewItem("bitcoinmagazine", "https://bitcoinmagazine.com/"));
      newItems.add(new NewItem("newsbtc", "https://www.newsbtc.com/"));
      newItems.add(new NewItem("cryptoquicknews", "http://cryptoquicknews.com/"));
      newItems.add(new NewItem("coinspectator", "https://coinspectator.com/"));
      newItems.add(new NewItem("coinfox", "http://coinfox.info/"));
      newItems.add(new NewItem("coinnewsasia", "http://www.coinnewsasia.com/"));
      newItems.add(new NewItem("blockchain", "http://blog.blockchain.com/"));
      newItems.add(new NewItem("bchaininsider", "https://twitter.com/bchaininsider"));
      newItems.add(new NewItem("CoinMarketCap", "https://twitter.com/CoinMarketCap"));
      newItems.add(new NewItem("BittrexExchange", "https://twitter.com/BittrexExchange"));
      newItems.add(new NewItem("Poloniex", "https://twitter.com/Poloniex"));
      newItems.add(new NewItem("bitfinex", "https://twitter.com/bitfinex"));
      newItems.add(new NewItem("Bitstamp", "https://twitter.com/Bitstamp"));
      newItems.add(new NewItem("coinbase", "https://twitter.com/coinbase"));
      newItems.add(new NewItem("TodayCrypto", "https://twitter.com/TodayCrypto"));
    }
    // A new adapter is made for each new view, over the same list object.
    lvNews.setAdapter(new NewAdapter(getActivity(), newItems));
    return view;
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


}
