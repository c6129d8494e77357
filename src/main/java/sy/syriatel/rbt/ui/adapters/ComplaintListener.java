/*
 * Receives the complaint of the row the user tapped in a ComplaintAdapter list.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.Complaint;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface ComplaintListener {

    void onComplaintClick(Complaint item);

}
