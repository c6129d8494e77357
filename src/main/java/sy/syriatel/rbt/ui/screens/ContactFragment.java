/*
 * Shows the section layout and, when its call row is tapped, hands a tel: uri to the system with
 * ACTION_VIEW. That opens the dialer with the number filled in rather than placing the call.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sy.syriatel.rbt.R;

/**
 * The DJ tones section: its title and a row that calls the DJ service, as Contact Us does.
 */
public class ContactFragment extends Fragment implements View.OnClickListener {

    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        // The arguments stay empty; the fragment takes no input.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:1666"));
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // The fragment itself is the listener, so onClick serves only this row.
        rootView.findViewById(R.id.call_dj_service).setOnClickListener(this);
        return rootView;
    }
}
