/*
 * Supplies one guide page: onCreateView inflates fragment_2 with attachToRoot false, so the
 * fragment manager adds the view to the container itself.
 */
package com.jaldelix.guideforyoutubego.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldelix.guideforyoutubego.R;

public class Fragment2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_2, container, false);
    }
}
