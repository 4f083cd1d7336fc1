/*
 * Shows a list of App entries in a ListView, one row each through OfferListAdapter. The list comes
 * in through newInstance and sits in a public field, which onCreateView reads when it builds the
 * adapter.
 */
package com.apps.btcminer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.apps.btcminer.adapter.OfferListAdapter;
import com.apps.btcminer.api.App;

import java.util.ArrayList;
import java.util.List;

public class OfferFragment extends Fragment {

    /**
     * Starts empty, so a fragment made without newInstance shows no rows.
     */
    public List<App> appList = new ArrayList<>();

    public static OfferFragment newInstance(List<App> appList) {
        OfferFragment offerFragment=new OfferFragment();
        offerFragment.appList=appList;
        return offerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offer_main, container, false);
        ListView listView = view.findViewById(R.id.lvOffers);
        listView.setAdapter(new OfferListAdapter(getActivity(), appList));

        return view;
    }
}
