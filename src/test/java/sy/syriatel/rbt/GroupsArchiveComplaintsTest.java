/*
 * Drives the groups, archive and complaints sections against the server that AppDriver runs, with
 * data seeded through direct HTTP calls. account creates and verifies a fresh number, and signIn
 * stores the same preference keys the app reads, so launching skips sign-in. call appends the
 * stored userId to each request, so signIn must come before calls meant for that user. section
 * launches the app and opens a drawer item by its position, and dialog, submit and tab then work
 * the screens, with idle and settle calls between steps so queued replies get handled. The later
 * tests pause and resume activities mid-request and check that replies cut off by leaving still
 * arrive or are requested again.
 */
package sy.syriatel.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.MainActivity;
import sy.syriatel.rbt.ui.activities.ComplaintDetailsActivity;

/** Groups and members (section 3), the archive (section 4) and complaints (section 5). */
@RunWith(RobolectricTestRunner.class)
public class GroupsArchiveComplaintsTest {
    /**
     * Static so it keeps counting across the tests in this class, giving each new account a
     * different number within a run.
     */
    private static int accounts;

    @Test
    public void groupIsAddedRenamedFilledWithMembersAndDeleted() throws Exception {
        // Every test signs in a brand-new account, so server data from other tests never shows in
        // its lists.
        signIn(account());
        Activity main = section(3);
        main.findViewById(R.id.btn_add).performClick();
        submit(dialog(), "Family", null);
        RecyclerView groups = main.findViewById(R.id.rv_list);
        assertEquals("Family\n", AppDriver.texts(groups));

        // Option 1 of a group's menu opens its members, 0 renames and 2 deletes, as the later
        // steps use them.
        groupOption(groups, 1);
        Intent membersIntent = shadowOf(AppDriver.app()).getNextStartedActivity();
        Activity members = AppDriver.start(membersIntent);
        members.findViewById(R.id.btn_add).performClick();
        submit(dialog(), "Mum", "0933 555 111");
        RecyclerView list = members.findViewById(R.id.rv_list);
        // The number typed as "0933 555 111" comes back without spaces or the leading zero, which
        // shows how the app normalizes it.
        assertEquals("Mum\n933555111\n", AppDriver.texts(list));
        // Option 0 of a member's menu opens the edit dialog, which is filled and submitted like
        // the add one.
        list.getChildAt(0).findViewById(R.id.root).performClick();
        shadowOf(dialog()).clickOnItem(0);
        submit(dialog(), "Mother", "0933555222");
        assertEquals("Mother\n933555222\n", AppDriver.texts(list));
        assertEquals("933555222", groupsOnServer().getJSONObject(0).getJSONArray("groupMembers")
                .getJSONObject(0).getString("memberNumber"));
        shadowOf(members).clickMenuItem(android.R.id.home);
        // The members screen's result is passed to main by hand, after which the group row also
        // lists its member.
        shadowOf(main).receiveResult(membersIntent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        AppDriver.idle(100);
        assertEquals("Family\nMother\n", AppDriver.texts(groups));

        groupOption(groups, 0);
        submit(dialog(), "Home", null);
        assertEquals("Home\nMother\n", AppDriver.texts(groups));
        assertEquals("Home", groupsOnServer().getJSONObject(0).getString("groupName"));

        groupOption(groups, 2);
        // The delete option asks for confirmation first; only the positive button removes the
        // group, here and on the server.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("", AppDriver.texts(groups));
        assertEquals(0, groupsOnServer().length());
    }

    @Test
    public void emptyGroupNameAndBadMemberNumberAreRefused() throws Exception {
        signIn(account());
        // Seeds one group through the server so the list has a row to open members from.
        call("addGroup?groupName=Work");
        Activity main = section(3);
        main.findViewById(R.id.btn_add).performClick();
        AlertDialog add = dialog();
        // A name of only spaces counts as empty, so the dialog stays open and a toast explains
        // why.
        submit(add, "  ", null);
        assertTrue(add.isShowing());
        assertEquals(main.getString(R.string.error_empty_group_name), ShadowToast.getTextOfLatestToast());
        add.dismiss();

        groupOption((RecyclerView) main.findViewById(R.id.rv_list), 1);
        Activity members = AppDriver.follow();
        members.findViewById(R.id.btn_add).performClick();
        AlertDialog member = dialog();
        submit(member, "Mum", "0933");
        assertTrue(member.isShowing());
        // The bad-number error appears in a second AlertDialog's message, not a toast, while the
        // member dialog stays open.
        assertEquals(members.getString(R.string.error_invalid_gsm), shadowOf((AlertDialog) AppDriver.dialog()).getMessage());
        assertEquals(1, groupsOnServer().length());
        assertEquals(0, groupsOnServer().getJSONObject(0).getJSONArray("groupMembers").length());
    }

    @Test
    public void archiveTabsShowBuysGiftsSettingsAndReceivedGiftsPageByPage() throws Exception {
        String[] friend = account();
        String[] me = account();
        // The friend's gift names its own userId, so call leaves it as is; signIn comes after so
        // the next calls run as me.
        call("giftRbt?userId=" + friend[0] + "&rbtCode=600103&destination=" + me[1]);
        signIn(me);
        call("installRbt?rbtCode=600101");
        for (int i = 0; i < 45; i++) {
            call("giftRbt?rbtCode=600102&destination=0955000" + (100 + i));
        }
        call("saveRbtSetting?settingType=2&timeType=1&rbtCodes=600101&callerType=0");
        Activity main = section(4);

        assertTrue(AppDriver.texts(tab(main, 0)).startsWith("Morning Light\n"));

        RecyclerView gifted = tab(main, 1);
        // Of the 45 gifts, the first page holds 40 rows.
        assertEquals(40, gifted.getAdapter().getItemCount());
        // 0955000144 is the last gift sent (i = 44, 100 + 44), so the first page starts from the
        // newest.
        assertTrue(AppDriver.texts(gifted).contains("0955000144\n"));
        final int[] inserted = new int[1];
        gifted.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
            }
        });
        for (int i = 0; i < 5; i++) {
            // Each scroll moves toward the end, which asks for the next page; settling in between
            // lets its reply be handled.
            gifted.scrollBy(0, 5000);
            AppDriver.settle();
        }
        assertEquals(45, gifted.getAdapter().getItemCount());
        // The new rows were inserted starting at 40, so the second page was appended after the
        // first rather than replacing it.
        assertEquals(40, inserted[0]);
        // 0955000100 is the first gift sent (i = 0), so it arrives only with the second page.
        assertTrue(AppDriver.texts(gifted).contains("0955000100\n"));

        assertTrue(AppDriver.texts(tab(main, 2)).contains("Morning Light\n"));
        assertTrue(AppDriver.texts(tab(main, 2)).contains("Added, All day\n"));
        assertTrue(AppDriver.texts(tab(main, 3)).startsWith("Old Letters\n"));
        assertTrue(AppDriver.texts(tab(main, 3)).contains(friend[1] + "\n"));
    }

    @Test
    public void emptyArchiveShowsTheEmptyViewUntilARefreshBringsRows() throws Exception {
        signIn(account());
        Activity main = section(4);
        RecyclerView list = null;
        // Tabs are visited from 3 down to 0, so list ends as tab 0, the installed-tones tab, which
        // the install below refills.
        for (int t = 3; t >= 0; t--) {
            list = tab(main, t);
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, emptyView(list).getVisibility());
        }
        call("installRbt?rbtCode=600104");
        refresh(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, emptyView(list).getVisibility());
    }

    @Test
    public void submittedComplaintIsListedAndOpensItsDetails() throws Exception {
        signIn(account());
        Activity main = section(5);
        main.findViewById(R.id.btn_add).performClick();
        Intent submitIntent = shadowOf(AppDriver.app()).getNextStartedActivity();
        final Activity submit = AppDriver.start(submitIntent);
        ((EditText) submit.findViewById(R.id.et_title)).setText("No tone heard");
        ((EditText) submit.findViewById(R.id.et_text)).setText("Callers hear a beep & nothing else");
        ((EditText) submit.findViewById(R.id.et_alternative_number)).setText("0933000111");
        submit.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitFor(() -> submit.isFinishing());
        shadowOf(main).receiveResult(submitIntent, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
        AppDriver.idle(100);
        AppDriver.settle();
        RecyclerView list = main.findViewById(R.id.rv_list);
        String row = AppDriver.texts(list);
        // The row starts with the title and ends with the text; the ampersand checks that the text
        // survives being sent.
        assertTrue(row, row.startsWith("No tone heard\n") && row.endsWith("\nCallers hear a beep & nothing else\n"));

        list.getChildAt(0).findViewById(R.id.root).performClick();
        Activity details = AppDriver.follow();
        AppDriver.settle();
        String shown = AppDriver.texts(details.findViewById(R.id.data));
        // The details must show the title first and, later, the complaint's state followed by the
        // alternative number.
        assertTrue(shown, shown.startsWith("No tone heard\n") && shown.contains("\nReceived\n0933000111\n"));
    }

    // ---- Helpers

    /** A new verified account on the stand-in, as sign-up and its SMS code make it: {userId, gsm, userKey}. */
    private static String[] account() throws Exception {
        // The sum is reduced modulo 900000 and raised by 100000, so it always has six digits; for
        // example, accounts 0 and a random part of 0 give 100000, so the number is "0944100000".
        String gsm = "0944" + (100000 + (accounts++ * 7919 + (int) (Math.random() * 1000)) % 900000);
        call("signUp?gsm=" + gsm + "&password=pass1");
        // The server keeps the last verification code sent to each number, which lets the test
        // verify without an SMS.
        call("verifyGsm?gsm=" + gsm + "&verificationCode=" + AppDriver.server().getLastCode(gsm));
        JSONObject data = call("signIn?gsm=" + gsm + "&password=pass1").getJSONObject("data");
        // userId is read with get and toString, which works whether the reply holds it as a number
        // or as a string.
        return new String[]{data.get("userId").toString(), gsm, data.getString("userKey")};
    }

    /** Keeps the session as SignInActivity does. */
    private static void signIn(String[] account) {
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_ID", account[0]);
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_GSM", account[1]);
        Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_KEY", account[2]);
    }

    /** A request to the stand-in, for the signed-in user unless the path names one. */
    private static JSONObject call(String path) throws Exception {
        String user = Preferences.loadPreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_ID", null);
        // A path that already names a userId is sent unchanged, which lets a test act as another
        // account.
        if (user != null && !path.contains("userId=")) {
            path += (path.contains("?") ? "&" : "?") + "userId=" + user;
        }
        try (InputStream in = new URL(AppDriver.server().getBaseUrl() + path).openStream()) {
            // The delimiter "\\A" matches only at the input's start, so next returns the whole
            // reply as one token.
            JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // Any reply code other than 1 fails the test, with the reply text as the message.
            assertEquals(reply.toString(), 1, reply.getInt("code"));
            return reply;
        }
    }

    private static org.json.JSONArray groupsOnServer() throws Exception {
        return call("getUserGroups").getJSONArray("data");
    }

    /** From the app's start to a drawer section. */
    private static Activity section(int item) throws Exception {
        AppDriver.launch();
        // Gives the first screen 5000 ms of clock before following the activity it starts.
        AppDriver.idle(5000);
        Activity main = AppDriver.follow();
        ((ViewGroup) main.findViewById(R.id.navdrawer_items_list)).getChildAt(item).performClick();
        AppDriver.idle(500);
        AppDriver.settle();
        return main;
    }

    private static AlertDialog dialog() {
        AppDriver.idle(0); // runs the dialog's OnShowListener
        return (AlertDialog) AppDriver.dialog();
    }

    /** Fills a group or member dialog and presses its positive button. */
    private static void submit(AlertDialog dialog, String name, String number) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        if (number != null) {
            ((EditText) dialog.findViewById(R.id.et_number)).setText(number);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settles, advances the clock 100 ms, then settles again, so a reply and whatever it posts
        // with a delay are both handled before the caller checks the list.
        AppDriver.settle();
        AppDriver.idle(100);
        AppDriver.settle();
    }

    private static void groupOption(RecyclerView groups, int option) {
        // Always opens the first row's menu, so these tests keep a single group at a time.
        groups.getChildAt(0).findViewById(R.id.root).performClick();
        shadowOf(dialog()).clickOnItem(option);
        AppDriver.idle(0);
    }

    /** Opens an archive tab by its title and returns its list once loaded. */
    private static RecyclerView tab(Activity main, int index) throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.st_main_tabs)).getChildAt(0)).getChildAt(index).performClick();
        AppDriver.idle(500);
        AppDriver.settle();
        ViewPager pager = main.findViewById(R.id.vp_tabs);
        // The page comes from the adapter by the same index; its view must already exist, or
        // getView returns null.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.rv_list);
    }

    private static View emptyView(RecyclerView list) {
        // The list sits in a SwipeRefreshLayout, whose parent holds the empty view beside it.
        return ((View) list.getParent().getParent()).findViewById(R.id.empty_holder);
    }

    /** A pull on the list: the layout turns refreshing and tells its listener, as at the end of the gesture. */
    private static void refresh(RecyclerView list) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        layout.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private field mListener, which has no
        // public getter; this relies on the field's name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Waits until the app turns the spinner off, which happens once the reload is handled.
        AppDriver.waitFor(() -> !layout.isRefreshing());
        AppDriver.idle(100);
    }

    @Test
    public void settingsAndReceivedArchivesAddTheirNextPageAfterTheFirst() throws Exception {
        String[] friend = account();
        String[] me = account();
        signIn(me);
        for (int i = 0; i < 41; i++) { // a gift received, then the tone deleted so it can come again
            // i % 12 cycles through twelve tone codes, e.g. i = 12 gives 600101 again; deleting
            // the newly received tone after each gift lets the same code be gifted again.
            call("giftRbt?userId=" + friend[0] + "&rbtCode=" + (600101 + i % 12) + "&destination=" + me[1]);
            call("deleteRbt?password=pass1&rbtPersonId=" + call("getMyRbts").getJSONArray("data")
                    .getJSONObject(0).getJSONObject("BasicRbtInfo").getString("RBTPersonId"));
        }
        call("installRbt?rbtCode=600101");
        for (int i = 0; i < 41; i++) {
            // 41 settings, one per destination from 0955000100 to 0955000140, fill one full page
            // plus one row.
            call("saveRbtSetting?settingType=4&timeType=1&rbtCodes=600101&callerType=0&destination=0955000" + (100 + i));
        }
        Activity main = section(4);
        // Tabs 2 and 3, the settings and received archives, must both show 40 rows, then grow to
        // 41 with the new row inserted at 40.
        for (int t = 2; t <= 3; t++) {
            RecyclerView list = tab(main, t);
            assertEquals(40, list.getAdapter().getItemCount());
            final int[] inserted = {-1};
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int count) {
                    inserted[0] = start;
                }
            });
            for (int i = 0; i < 5; i++) {
                list.scrollBy(0, 5000);
                AppDriver.settle();
            }
            assertEquals(41, list.getAdapter().getItemCount());
            assertEquals(40, inserted[0]);
        }
    }

    @Test
    public void tabsOfALeftSectionAreNotKeptByTheScreen() throws Exception {
        signIn(account());
        FragmentActivity main = (FragmentActivity) section(4); // home, then the archive
        ((ViewGroup) main.findViewById(R.id.navdrawer_items_list)).getChildAt(0).performClick(); // home again
        AppDriver.idle(500);
        AppDriver.settle();
        // After returning home, every fragment the manager still holds must have a view attached
        // to the window; a tab fragment from the archive left behind would fail this.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertTrue(f + " is off screen", f.getView() != null && f.getView().isAttachedToWindow());
        }
    }

    @Test
    public void aGroupAddedJustBeforeLeavingTheAppIsListedOnReturn() throws Exception {
        signIn(account());
        AppDriver.launch();
        AppDriver.idle(5000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(AppDriver.app()).getNextStartedActivity()).setup();
        ((ViewGroup) main.get().findViewById(R.id.navdrawer_items_list)).getChildAt(3).performClick();
        AppDriver.idle(500);
        AppDriver.settle();
        main.get().findViewById(R.id.btn_add).performClick();
        AlertDialog add = dialog();
        ((EditText) add.findViewById(R.id.et_name)).setText("Work");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        main.pause().stop().start().resume(); // the user leaves before the reply and comes back
        AppDriver.waitFor(() -> AppDriver.texts(main.get().findViewById(R.id.rv_list)).equals("Work\n"));
        // The add dialog must be closed once the reply is handled after returning.
        assertFalse(AppDriver.dialog().isShowing());
    }

    @Test
    public void complaintDetailsLeftWhileLoadingShowTheComplaintOnReturn() throws Exception {
        signIn(account());
        call("submitComplaint?complaintTitle=Silent&complaintText=Nothing+heard");
        // The complaint is seeded on the server and its id read back, so the details screen can be
        // opened straight from an intent.
        String id = call("getMyComplaints").getJSONArray("data").getJSONObject(0).getString("id");
        ActivityController<ComplaintDetailsActivity> details = Robolectric.buildActivity(ComplaintDetailsActivity.class,
                new Intent(AppDriver.app(), ComplaintDetailsActivity.class).putExtra("sy.syriatel.rbt.COMPLAINT_ID", id));
        details.create().start().postCreate(null).resume(); // shown, its reply not yet handled
        details.pause().stop();
        // Lets the reply arrive while the screen is stopped; after restart the details must still
        // be shown.
        AppDriver.settle();
        details.restart().resume();
        AppDriver.settle();
        String shown = AppDriver.texts(details.get().findViewById(R.id.data));
        assertTrue(shown, shown.startsWith("Silent\n"));
    }

    @Test
    public void aPageThatLeavingTheAppCancelledLoadsOnTheNextScroll() throws Exception {
        signIn(account());
        for (int i = 0; i < 45; i++) {
            call("giftRbt?rbtCode=600102&destination=0955000" + (100 + i));
        }
        Activity main = section(4);
        RecyclerView gifted = tab(main, 1);
        // Stops scrolling as soon as the count leaves 40, so the page request is left unanswered.
        for (int i = 0; i < 5 && gifted.getAdapter().getItemCount() == 40; i++) {
            gifted.scrollBy(0, 5000); // asks for page 2 near the end; its reply waits for the main looper
        }
        assertEquals(41, gifted.getAdapter().getItemCount()); // the loading row
        // Leaving cancels the pending page; the scrolls after returning must request it again and
        // reach all 45 gifts, with the loading row gone.
        leaveAndReturn(main);
        for (int i = 0; i < 5; i++) {
            gifted.scrollBy(0, 5000);
            AppDriver.settle();
        }
        assertEquals(45, gifted.getAdapter().getItemCount());
    }

    @Test
    public void complaintsThatLeavingTheAppCancelledLoadOnReturn() throws Exception {
        signIn(account());
        AppDriver.launch();
        AppDriver.idle(5000);
        Activity main = AppDriver.follow();
        ((ViewGroup) main.findViewById(R.id.navdrawer_items_list)).getChildAt(5).performClick();
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        fragments.executePendingTransactions(); // the section opens and sends its load; the reply waits for the main looper
        View complaints = fragments.findFragmentById(R.id.container).getView();
        assertEquals(View.VISIBLE, complaints.findViewById(R.id.pb_loading).getVisibility());
        leaveAndReturn(main);
        AppDriver.settle();
        // After leaving and returning, the cancelled load must be sent again, hiding the spinner
        // and showing the data.
        assertEquals(View.GONE, complaints.findViewById(R.id.pb_loading).getVisibility());
        assertEquals(View.VISIBLE, complaints.findViewById(R.id.data).getVisibility());
    }

    @Test
    public void aComplaintSentJustBeforeLeavingTheAppEndsOnReturn() throws Exception {
        signIn(account());
        Activity main = section(5);
        main.findViewById(R.id.btn_add).performClick();
        final Activity submit = AppDriver.start(shadowOf(AppDriver.app()).getNextStartedActivity());
        ((EditText) submit.findViewById(R.id.et_title)).setText("No tone heard");
        ((EditText) submit.findViewById(R.id.et_text)).setText("Callers hear a beep");
        submit.findViewById(R.id.btn_submit).performClick(); // its reply waits for the main looper
        leaveAndReturn(submit);
        // The submit screen must still finish once the reply arrives after the return.
        AppDriver.waitFor(submit::isFinishing);
    }

    /** The user leaves the app and comes back: the screen stops, then starts and resumes. */
    private static void leaveAndReturn(Activity activity) {
        // Reads the controller from a private field of Robolectric's activity shadow, which relies
        // on that field's name inside Robolectric.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().stop();
        controller.restart().resume();
    }
}
