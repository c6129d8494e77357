/*
 * Callback for the group member the user tapped.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.GroupMember;

public interface GroupMemberListener {
    void onMemberClick(GroupMember member);
}
