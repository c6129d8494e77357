/*
 * Handles the choice made in a grace tone's item dialog: index 0 opens the details screen with the
 * tone as an extra, and index 1 shows a password dialog whose callback holds the fragment and the
 * tone.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.DialogInterface;
import android.content.Intent;

import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.ui.activities.RbtDetailsActivity;

class RbtItemDialogListener implements DialogInterface.OnClickListener
{
    final GraceRbtListFragment fragment;
    final RbtDetails rbt;


    RbtItemDialogListener(GraceRbtListFragment fragment, RbtDetails rbt)
    {
        this.fragment = fragment;
        this.rbt = rbt;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Any other index does nothing; the indexes follow the order of the items array built in
        // onMyRbtSelected.
        switch (which) {
            case 0:
                Intent intent = new Intent(fragment.getActivity(), RbtDetailsActivity.class);
                intent.putExtra("sy.syriatel.rbt.RBT_INFO", rbt);
                fragment.startActivity(intent);
                break;
            case 1:
                new PasswordDialogFragment()
                        .setCallback(new GraceRbtSubmitCallback(fragment, rbt))
                        .show(fragment.getFragmentManager(), "PasswordDialogFragment");
                break;
        }
    }
}
