/*
 * End-to-end tests that drive the app against the StubServer from its launch. home() reaches the
 * main screen, either as a guest through the intro screen or with a session taken from the
 * server's sign-in call and stored in preferences. The tests then act through clicks, menu actions
 * and touch events, and wait for replies with AppDriver's looper helpers. register() makes a fresh
 * number on every call, so tests sharing the one server never share an account. The helpers find a
 * fragment by type and LIST_TYPE, including fragments nested in a section's tabs, and read rows by
 * scrolling until a holder is bound. Media tests pause the Choreographer so that progress advances
 * only with looper time.
 */
package sy.syriatel.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.ui.activities.IntroActivity;
import sy.syriatel.rbt.ui.activities.MainActivity;
import sy.syriatel.rbt.ui.activities.RbtDetailsActivity;
import sy.syriatel.rbt.ui.activities.RbtListActivity;
import sy.syriatel.rbt.ui.activities.SearchRbtActivity;
import sy.syriatel.rbt.ui.screens.ArchiveReceivedFragment;
import sy.syriatel.rbt.ui.screens.ArtistListFragment;
import sy.syriatel.rbt.ui.screens.GenreFragment;
import sy.syriatel.rbt.ui.screens.HomeFragment;
import sy.syriatel.rbt.ui.screens.MyRbtListFragment;
import sy.syriatel.rbt.ui.screens.RbtListFragment;
import sy.syriatel.rbt.ui.screens.SearchMainPageFragment;

/** Browsing: each job from the app's start against the stand-in, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void homeFillsTheGridAndTabsAndPullToRefreshReloads() throws Exception {
        MainActivity main = home(null);
        // A list type of 0 accepts any HomeFragment, whatever its arguments.
        RecyclerView grid = rows(main, HomeFragment.class, 0);
        assertEquals(20, grid.getAdapter().getItemCount()); // five sections of three, each under its header
        // With sections four rows long (a header and three tones), the headers sit at positions 0,
        // 4, 8, 12 and 16, so row 16 is the fifth section's header.
        assertTrue(AppDriver.texts(row(grid, 0)).startsWith("Recommended\n"));
        assertTrue(AppDriver.texts(row(grid, 16)).startsWith("Top Tones\n"));
        View tone = row(grid, 1);
        assertEquals(((RbtDetails) tone.getTag(R.string.tag_rbt_info)).getSingerName(), text(tone, R.id.tv_artist)); // the singer
        // A pull ends with the spinner's animation calling the screen's refresh listener; Robolectric
        // draws no frames to end it, so the test starts the spinner and calls the listener.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) grid.getParent();
        // Turning the spinner on first means that seeing it off later shows the refresh reached
        // its end.
        swipe.setRefreshing(true);
        // A finished refresh is recognised by a new adapter replacing this one.
        RecyclerView.Adapter shown = grid.getAdapter();
        ((HomeFragment) fragment(main, HomeFragment.class, 0)).onRefresh();
        AppDriver.waitFor(() -> grid.getAdapter() != shown && !swipe.isRefreshing());
        assertEquals("Home\nRecommended\nTop\nLatest\nArtists\nGenres\n", AppDriver.texts(main.findViewById(R.id.st_main_tabs)));
        // Switching to the Top tab shows a list fragment whose LIST_TYPE is 100.
        tab(main, "Top");
        assertEquals(10, rows(main, RbtListFragment.class, 100).getAdapter().getItemCount());
    }

    @Test
    public void aFailedHomeLoadShowsTheRetryViewAndRetryLoads() throws Exception {
        // The real server's address is kept so it can be restored, since AppDriver.server() will
        // not set the property again.
        String server = AppDriver.server().getBaseUrl();
        System.setProperty("rbt.baseUrl", "http://127.0.0.1:9/"); // nothing listens there
        MainActivity main;
        try {
            // The whole launch runs against the unreachable address, so the home request fails.
            main = home(null);
            View error = main.findViewById(R.id.error_holder);
            AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertFalse(text(main.getWindow().getDecorView(), R.id.tv_error).isEmpty());
        } finally {
            System.setProperty("rbt.baseUrl", server);
        }
        // Retry runs after the real address is back in place, so this time the grid fills.
        main.findViewById(R.id.btn_error_action).performClick();
        assertEquals(20, rows(main, HomeFragment.class, 0).getAdapter().getItemCount());
    }

    @Test
    public void moreOnASectionOpensItsListWhichLoadsTheNextPageOnScroll() throws Exception {
        RecyclerView grid = rows(home(null), HomeFragment.class, 0);
        // Position 12 is the fourth header, and the assertion checks that this is the Latest
        // Uploads section.
        View latest = row(grid, 12);
        assertTrue(AppDriver.texts(latest).startsWith("Latest Uploads\n"));
        latest.findViewById(R.id.btn_more).performClick();
        Activity list = AppDriver.follow();
        assertEquals(RbtListActivity.class, list.getClass());
        // Lists opened this way carry a LIST_TYPE of 400.
        RecyclerView tones = rows(list, RbtListFragment.class, 400);
        assertEquals(10, tones.getAdapter().getItemCount());
        assertEquals("Little Sparrow", text(row(tones, 0), R.id.tv_title)); // the latest upload first
        // Scrolling far past the last row asks for the next page. A total of 12 means that page
        // held two more tones.
        tones.scrollBy(0, 5000);
        AppDriver.waitFor(() -> tones.getAdapter().getItemCount() == 12);
    }

    @Test
    public void anArtistsTonesComeInTheChosenOrder() throws Exception {
        MainActivity main = home(null);
        tab(main, "Artists");
        // rowWith scrolls through the artist list until a row shows that name.
        rowWith(rows(main, ArtistListFragment.class, 0), "Lina Saleh").performClick();
        Activity artist = AppDriver.follow();
        RecyclerView tones = rows(artist, RbtListFragment.class, 800);
        assertEquals("Jasmine Road,Little Sparrow,Old Letters", titles(tones));
        sort(artist, 1); // name, descending
        // The new order comes from a reload, so the test waits for it instead of reading the rows
        // at once.
        AppDriver.waitFor(() -> titles(tones).equals("Old Letters,Little Sparrow,Jasmine Road"));
    }

    @Test
    public void aGenresTonesComeInTheChosenOrder() throws Exception {
        MainActivity main = home(null);
        tab(main, "Genres");
        rowWith(rows(main, GenreFragment.class, 0), "Religious - Nasheed").performClick();
        Activity genre = AppDriver.follow();
        // The opened screen's action bar takes the genre's name as its title.
        assertEquals("Religious - Nasheed", ((AppCompatActivity) genre).getSupportActionBar().getTitle());
        RecyclerView tones = rows(genre, RbtListFragment.class, 900);
        assertEquals("Dawn Call,Evening Prayer,Lanterns", titles(tones));
        sort(genre, 5); // downloads, descending
        AppDriver.waitFor(() -> titles(tones).equals("Evening Prayer,Dawn Call,Lanterns"));
    }

    @Test
    public void searchFindsByNameAndArtistLeadsToTheFullListAndSaysWhenNothingMatches() throws Exception {
        menu(home(null), R.id.action_search);
        SearchRbtActivity search = (SearchRbtActivity) AppDriver.follow();
        SearchView box = (SearchView) search.findViewById(R.id.sv_search);
        // The second argument submits the query, which starts the search rather than only filling
        // the box.
        box.setQuery("a", true);
        RecyclerView found = rows(search, SearchMainPageFragment.class, 0);
        assertEquals(8, found.getAdapter().getItemCount()); // tones, then artists: a header and three tones each
        // Row 0 is the tones header and rows 1 to 3 are its tones, so row 4 is the artists header.
        View artists = row(found, 4);
        assertTrue(AppDriver.texts(artists).startsWith("Artists\n"));
        artists.findViewById(R.id.btn_more).performClick();
        // The artists section's More switches the pager to the tab at index 2 instead of opening a
        // new activity.
        assertEquals(2, ((ViewPager) search.findViewById(R.id.vp_tabs)).getCurrentItem());
        RecyclerView tones = rows(search, RbtListFragment.class, 700);
        assertEquals(10, tones.getAdapter().getItemCount()); // the first page of twelve
        sort(search, 3); // upload date, descending
        // Only the first two titles are checked, because the rows after them depend on which page
        // is loaded.
        AppDriver.waitFor(() -> titles(tones).startsWith("Little Sparrow,Silk Market,"));
        box.setQuery("zzz", true);
        // The "no results" toast is the only sign of an empty search that the test checks.
        AppDriver.waitFor(() -> "No results found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void toneDetailsPlayPauseSeekAndAGuestRatesAfterSigningIn() throws Exception {
        // A fresh account is made first, but the screen is opened as a guest so rating has to ask
        // for sign-in.
        String gsm = register();
        View tone = row(rows(home(null), HomeFragment.class, 0), 1);
        RbtDetails rbt = (RbtDetails) tone.getTag(R.string.tag_rbt_info);
        tone.performClick();
        RbtDetailsActivity details = (RbtDetailsActivity) AppDriver.follow();
        ShadowChoreographer.setPaused(true); // else idling runs the 30 s progress animation at once
        View screen = details.getWindow().getDecorView();
        // All three fields are joined and compared in one assertion, in the same order on both
        // sides.
        assertEquals(rbt.getTitle() + rbt.getSingerName() + rbt.getToneCode(), text(screen, R.id.tv_title) + text(screen, R.id.tv_artist) + text(screen, R.id.tv_code));
        // The player's shadow knows only data sources registered in advance. This one is built
        // from the same URI the app plays, with 30000 ms of audio and a prepare delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(details, MediaUrls.getMp3Uri(rbt.getToneCode())),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        details.findViewById(R.id.btn_play).performClick();
        AppDriver.idle(10000);
        assertTrue(RbtApplication.player.isPlaying());
        // 30000 ms formats as "00:30".
        assertEquals("00:30", text(screen, R.id.tv_total_time));
        SeekBar bar = (SeekBar) details.findViewById(R.id.sb_time);
        // A down and an up three quarters of the way along the bar move it to about 75 percent.
        touch(bar, bar.getWidth() * 3 / 4, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // The integer division runs first: 30000 / 100 = 300 ms per percent, so a progress of 75
        // gives 22500 ms.
        int seekTo = 30000 / 100 * bar.getProgress(); // the bar shows the share played
        assertTrue(seekTo > 15000);
        AppDriver.idle(0);
        assertEquals(seekTo, RbtApplication.player.getCurrentPosition());
        details.findViewById(R.id.btn_stop).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_play).getVisibility());
        details.findViewById(R.id.btn_play).performClick();
        // Up to 20 steps of 10 ms of looper time, ending early once playback reaches the paused
        // position.
        for (int i = 0; i < 20 && RbtApplication.player.getCurrentPosition() < seekTo; i++) {
            AppDriver.idle(10);
        }
        assertTrue(RbtApplication.player.isPlaying());
        int at = RbtApplication.player.getCurrentPosition();
        assertTrue(at + " after " + seekTo, at >= seekTo && at <= seekTo + 200); // resumed where it paused
        ShadowChoreographer.setPaused(false);
        // One up event at the bar's left edge is what opens the rating dialog here.
        touch(details.findViewById(R.id.rb_rating), 0, MotionEvent.ACTION_UP);
        AlertDialog rate = (AlertDialog) AppDriver.dialog();
        ((RatingBar) rate.findViewById(R.id.rb_restaurant_rating)).setRating(1);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        AlertDialog signIn = (AlertDialog) AppDriver.dialog();
        // A guest who sends a rating gets a dialog whose first text is "Sign In", and signing in
        // there completes the rating.
        assertEquals("Sign In", AppDriver.texts(signIn.getWindow().getDecorView()).split("\n")[0]);
        ((EditText) signIn.findViewById(R.id.et_phone_number)).setText(gsm);
        ((EditText) signIn.findViewById(R.id.et_password)).setText("pass1");
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        // The bar shows the tone's new average from the server, not the one star sent.
        assertTrue(((RatingBar) details.findViewById(R.id.rb_rating)).getRating() > 2);
    }

    @Test
    public void aToneBoughtFromHomeJoinsMyTonesAndShowsAsOwned() throws Exception {
        // The session is signed in this time, so buying needs no sign-in dialog.
        MainActivity main = home(register());
        RecyclerView grid = rows(main, HomeFragment.class, 0);
        View tone = row(grid, 1);
        String title = text(tone, R.id.tv_title);
        tone.findViewById(R.id.iv_overflow).performClick();
        // popup returns every item of the menu and also clicks Download. An unowned tone offers
        // "Download,Gift".
        assertEquals("Download,Gift", popup("Download"));
        AppDriver.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again by position instead of reusing the earlier view.
        row(grid, 1).findViewById(R.id.iv_overflow).performClick();
        // A null choice only reads the menu. Owned tones swap Download for Customize.
        assertEquals("Customize,Gift", popup(null));
        row(grid, 1).performClick();
        Activity details = AppDriver.follow();
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_customize).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_download).getVisibility());
        // The drawer's My Tones row switches the section within the same main activity.
        click((ViewGroup) main.findViewById(R.id.navdrawer_items_list), "My Tones");
        assertTrue(AppDriver.texts(rows(main, MyRbtListFragment.class, 0)).contains(title + "\n"));
    }

    @Test
    public void aToneBoughtFromSearchOrFromItsDetailsShowsAsOwned() throws Exception {
        menu(home(register()), R.id.action_search);
        SearchRbtActivity search = (SearchRbtActivity) AppDriver.follow();
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("Lina", true);
        RecyclerView found = rows(search, SearchMainPageFragment.class, 0); // no tone name matches: only artists
        assertEquals(0, ShadowToast.shownToastCount()); // nor a "no results" from the empty tones tab
        // Row 0 is the artists header, so row 1 is the first artist tone.
        row(found, 1).findViewById(R.id.iv_overflow).performClick();
        assertEquals("Download,Gift", popup("Download"));
        AppDriver.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        row(found, 1).findViewById(R.id.iv_overflow).performClick();
        assertEquals("Customize,Gift", popup(null));
        // Row 2 is another tone, still unowned, so its details screen offers Download.
        row(found, 2).performClick();
        Activity details = AppDriver.follow();
        details.findViewById(R.id.btn_download).performClick();
        // The swap of buttons waits for the purchase reply.
        AppDriver.waitFor(() -> details.findViewById(R.id.btn_customize).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void aGiftToANumberTheCheckRefusesIsNotSentAndToAValidOneReachesTheirReceivedArchive() throws Exception {
        // The receiver is registered first. The sender's own account then signs in through home().
        String friend = register();
        MainActivity main = home(register());
        View tone = row(rows(main, HomeFragment.class, 0), 1);
        String title = text(tone, R.id.tv_title);
        tone.findViewById(R.id.iv_overflow).performClick();
        popup("Gift");
        gift("+963" + friend.substring(1)); // the friend's number, in a form the code's check refuses
        // The refusal is a dialog that holds only the message and its OK button.
        assertEquals("Invalid mobile number.\nOK\n", AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()));
        tone.findViewById(R.id.iv_overflow).performClick();
        popup("Gift");
        gift(friend);
        AppDriver.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount()); // the refused number was never sent
        // home(friend) overwrites the stored session, so the app restarts as the receiver.
        main = home(friend);
        click((ViewGroup) main.findViewById(R.id.navdrawer_items_list), "My Archive");
        tab(main, "Received");
        assertTrue(AppDriver.texts(rows(main, ArchiveReceivedFragment.class, 0)).contains(title + "\n"));
    }

    @Test
    public void aGuestPickingMyTonesOnAnotherScreenIsAskedToSignInOnce() throws Exception {
        // Row 0 is the Recommended header, and its More opens another activity that has its own
        // drawer.
        row(rows(home(null), HomeFragment.class, 0), 0).findViewById(R.id.btn_more).performClick();
        Activity list = AppDriver.follow();
        click((ViewGroup) list.findViewById(R.id.navdrawer_items_list), "My Tones");
        // Choosing My Tones there leads back to the main activity.
        assertEquals(MainActivity.class, AppDriver.follow().getClass());
        int asked = 0;
        // Every dialog shown during the test is counted, not only the latest, so a second sign-in
        // prompt would be caught.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked += AppDriver.texts(dialog.getWindow().getDecorView()).startsWith("Sign In\n") ? 1 : 0;
        }
        assertEquals(1, asked);
    }

    // ---- helpers

    private static int accounts;

    /** Registers and verifies a new number on the stand-in, as the sign-up screens do; returns it. */
    private static String register() throws Exception {
        // Each call makes a new number from the shared counter, for example "094700" + 1000 =
        // "0947001000", then "0947001001".
        String gsm = "094700" + (1000 + accounts++);
        call("signUp?password=pass1&gsm=" + gsm);
        // The verification code is read back from the server for that number, as if the SMS had
        // arrived.
        call("verifyGsm?gsm=" + gsm + "&verificationCode=" + AppDriver.server().getLastCode(gsm));
        return gsm;
    }

    private static JSONObject call(String path) throws Exception {
        // The "\\A" delimiter makes the whole response one token, so next() reads the full JSON
        // body.
        try (Scanner in = new Scanner(new URL(AppDriver.server().getBaseUrl() + path).openStream(), "UTF-8")) {
            JSONObject reply = new JSONObject(in.useDelimiter("\\A").next());
            // Every direct call must answer with code 1. On any other code, the assertion message
            // shows the whole reply.
            assertEquals(reply.toString(), 1, reply.getInt("code"));
            return reply;
        }
    }

    /** Starts the app and reaches the home section: signed in as gsm, or else as a guest through the intro. */
    private static MainActivity home(String gsm) throws Exception {
        AppDriver.server();
        if (gsm != null) {
            // Sign-in returns the user's id and key under "data". These are stored with the number
            // in the same keys the app reads at start.
            JSONObject user = call("signIn?password=pass1&gsm=" + gsm).getJSONObject("data");
            Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_ID", user.getString("userId"));
            Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_GSM", gsm);
            Preferences.savePreference(AppDriver.app(), "sy.syriatel.rbt.KEY_USER_KEY", user.getString("userKey"));
        }
        AppDriver.launch();
        // Five seconds of looper time let the first screen move on. Without a session it asks for
        // the intro, and with one it asks for the main screen.
        AppDriver.idle(5000);
        Activity next = AppDriver.follow();
        if (next instanceof IntroActivity) {
            next.findViewById(R.id.btn_guest).performClick();
            next = AppDriver.follow();
        }
        // The cast fails if the app ended up anywhere other than the main screen.
        return (MainActivity) next;
    }

    /** The shown fragment of that type (and list type, unless 0), or null. */
    private static Fragment fragment(Activity activity, Class<?> type, int listType) {
        // A copy is taken because the loop appends child fragments while it runs. Indexing by
        // position visits the appended ones too, level by level.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            // A fragment counts only once its view exists. A nonzero listType also has to match
            // the fragment's LIST_TYPE argument.
            if (type.isInstance(f) && f.getView() != null && (listType == 0 || f.getArguments().getInt("LIST_TYPE") == listType)) {
                return f;
            }
            // Only added fragments have their children searched.
            if (f.isAdded()) {
                all.addAll(f.getChildFragmentManager().getFragments()); // a section's tabs
            }
        }
        return null;
    }

    /** The list of that fragment, once it has rows. */
    private static RecyclerView rows(Activity activity, Class<?> type, int listType) throws Exception {
        // Waits until the fragment is found, its list exists and the adapter has at least one row.
        // The list is looked up again after the wait.
        AppDriver.waitFor(() -> {
            Fragment f = fragment(activity, type, listType);
            RecyclerView list = f == null ? null : (RecyclerView) f.getView().findViewById(R.id.rv_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return (RecyclerView) fragment(activity, type, listType).getView().findViewById(R.id.rv_list);
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // A row has a holder only after it has been scrolled into place and bound, so the wait
        // covers that layout pass.
        list.scrollToPosition(position);
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View rowWith(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row matches when one of its shown texts ends with the given text. If no row
            // matches, the text itself becomes the AssertionError message.
            if (AppDriver.texts(row(list, i)).contains(text + "\n")) {
                return row(list, i);
            }
        }
        throw new AssertionError(text);
    }

    private static String titles(RecyclerView list) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view to read its title, and the titles are joined with
            // commas in list order.
            titles.add(text(row(list, i), R.id.tv_title));
        }
        return String.join(",", titles);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tab(Activity activity, String title) throws Exception {
        // The tab views sit in the first child of the tab strip, not directly under it.
        click((ViewGroup) ((ViewGroup) activity.findViewById(R.id.st_main_tabs)).getChildAt(0), title);
    }

    /** Clicks the child that shows just that text. */
    private static void click(ViewGroup parent, String text) throws Exception {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // The match is exact and every matching child is clicked. settle() then lets the
            // click's loads arrive.
            if (AppDriver.texts(parent.getChildAt(i)).equals(text + "\n")) {
                parent.getChildAt(i).performClick();
            }
        }
        AppDriver.settle();
    }

    /** The items of the popup menu shown last, after clicking the one titled choice (if any). */
    private static String popup(String choice) {
        // The newest root view is taken as the popup's window, and its first ListView holds the
        // menu items.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView list = listIn(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
            if (items.get(i).equals(choice)) {
                // The click happens while the loop goes on, so the returned string still lists
                // every item, including those after the choice.
                list.performItemClick(null, i, i);
            }
        }
        return String.join(",", items);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth first: the first ListView found wins, and null means the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Types a number into the gifting dialog and presses OK. */
    private static void gift(String number) throws Exception {
        // Lets the dialog opened by the popup's Gift item be shown before it is read.
        AppDriver.settle();
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        ((EditText) dialog.findViewById(R.id.et_destination)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks an action of the screen's toolbar menu. */
    private static void menu(Activity activity, int id) throws Exception {
        // Settling first lets the toolbar's menu be set up. performIdentifierAction then runs the
        // same handler as a tap on that item.
        AppDriver.settle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** Sort menu, then the option at that row of the sort dialog. */
    private static void sort(Activity activity, int option) throws Exception {
        menu(activity, R.id.action_sort);
        ((AlertDialog) AppDriver.dialog()).getListView().performItemClick(null, option, option);
    }

    private static void touch(View view, int x, int... actions) {
        long now = SystemClock.uptimeMillis();
        for (int action : actions) {
            // Every event shares one timestamp and x, with y at half the view's height and no meta
            // state.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2, 0));
        }
    }

    @Test
    public void homeWithAnEmptyTopSectionStillParses() throws Exception {
        // The server reply has empty arrays for two sections, and parsing must still give an empty
        // Top list.
        JSONObject reply = new JSONObject("{\"data\":{\"mainPage\":{\"Top\":[],\"WeekTop\":[]}}}");
        assertTrue(ResponseParser.parseMainPage(reply).getTop().isEmpty());
    }

    /** The "Latest Uploads" list, with the first tone's preview known to the player and frames run only as time passes. */
    private static RecyclerView latestWithPreview(int prepareMs) throws Exception {
        // Row 12 is the Latest Uploads header, and its More opens the list with LIST_TYPE 400.
        row(rows(home(null), HomeFragment.class, 0), 12).findViewById(R.id.btn_more).performClick();
        RecyclerView tones = rows(AppDriver.follow(), RbtListFragment.class, 400);
        RbtDetails rbt = (RbtDetails) row(tones, 0).getTag(R.string.tag_rbt_info);
        // prepareMs is how long the player stays preparing before it is ready, so tests can rebind
        // a row while it prepares.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.app(), MediaUrls.getMp3Uri(rbt.getToneCode())),
                new ShadowMediaPlayer.MediaInfo(30000, prepareMs));
        // With the Choreographer paused, progress animations advance only as looper time passes.
        ShadowChoreographer.setPaused(true);
        return tones;
    }

    @Test
    public void aToneRowBoundAgainWhileItsPreviewPreparesPlaysItOncePrepared() throws Exception {
        RecyclerView tones = latestWithPreview(1000);
        row(tones, 0).findViewById(R.id.btn_play).performClick();
        // as on a device, a player asked what it cannot yet answer goes to its error state
        shadowOf(RbtApplication.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Rebinding row 0 while the player is still preparing is the case under test.
        tones.getAdapter().notifyItemChanged(0); // as when the row scrolls back into view
        AppDriver.idle(100);
        // Only 100 ms of the 1000 ms prepare has passed, so the player must still be preparing and
        // not in error.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(RbtApplication.player).getState());
        // After 2000 ms more the prepare has finished, and playback and the stop button follow
        // from it.
        AppDriver.idle(2000);
        assertTrue(RbtApplication.player.isPlaying());
        assertEquals(View.VISIBLE, row(tones, 0).findViewById(R.id.btn_stop).getVisibility());
    }

    @Test
    public void aPreviewsBarKeepsGoingWhenAnotherToneRowIsBound() throws Exception {
        RecyclerView tones = latestWithPreview(0);
        row(tones, 0).findViewById(R.id.btn_play).performClick();
        AppDriver.idle(1000);
        ProgressBar bar = row(tones, 0).findViewById(R.id.pb_progress);
        // Rebinding row 1 must leave row 0's running progress untouched.
        tones.getAdapter().notifyItemChanged(1); // as when it scrolls into view
        AppDriver.idle(100);
        // The progress is noted after the rebind, then must grow over six more seconds of
        // playback.
        int at = bar.getProgress();
        AppDriver.idle(6000);
        assertTrue(RbtApplication.player.isPlaying());
        assertTrue(bar.getProgress() > at);
    }

    @Test
    public void playingAToneReleasesThePlayerItReplaces() throws Exception {
        RecyclerView tones = latestWithPreview(0);
        // The player held before the click is kept, and must be released once a new one replaces
        // it.
        MediaPlayer idle = RbtApplication.player;
        row(tones, 0).findViewById(R.id.btn_play).performClick();
        // END is the player's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
    }

    @Test
    public void aRefusedGiftNumberStaysInItsDialogToBeCorrected() throws Exception {
        String friend = register();
        View tone = row(rows(home(register()), HomeFragment.class, 0), 1);
        tone.findViewById(R.id.iv_overflow).performClick();
        popup("Gift");
        AppDriver.settle();
        // The dialog is held before the refused attempt, so the test can check that this same
        // dialog stays open.
        AlertDialog entry = (AlertDialog) AppDriver.dialog();
        gift("+963" + friend.substring(1));
        assertTrue(entry.isShowing());
        ((EditText) entry.findViewById(R.id.et_destination)).setText(friend);
        // The corrected number is sent from the same dialog, which closes once the gift succeeds.
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(entry.isShowing());
    }

    @Test
    public void aDownloadFromSearchLeftForAMomentEndsOnReturn() throws Exception {
        menu(home(register()), R.id.action_search);
        // The activity is built here instead of through follow(), so the test holds its controller
        // for the lifecycle steps below.
        ActivityController<SearchRbtActivity> search = Robolectric.buildActivity(SearchRbtActivity.class,
                org.robolectric.Shadows.shadowOf(AppDriver.app()).getNextStartedActivity()).setup();
        ((SearchView) search.get().findViewById(R.id.sv_search)).setQuery("Lina", true);
        row(rows(search.get(), SearchMainPageFragment.class, 0), 1).findViewById(R.id.iv_overflow).performClick();
        popup("Download");
        search.pause().stop().start().resume(); // the user leaves before the reply and comes back
        AppDriver.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown while downloading must be gone once the reply arrives after the return.
        assertFalse(AppDriver.dialog().isShowing());
    }

    @Test
    public void theMainScreenLeavesTheVolumeKeysToTheSystem() throws Exception {
        Activity main = AppDriver.launchSignedIn();
        // A false return means the key is not consumed, so the system still handles the volume.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void aNextPageThatLeavingTheAppCancelledLoadsOnTheNextScroll() throws Exception {
        RecyclerView grid = rows(home(null), HomeFragment.class, 0);
        row(grid, 12).findViewById(R.id.btn_more).performClick();
        Activity list = AppDriver.follow();
        RecyclerView tones = rows(list, RbtListFragment.class, 400);
        tones.scrollBy(0, 5000); // asks for page 2; its reply waits for the main looper
        assertEquals(11, tones.getAdapter().getItemCount()); // the loading row
        // The activity was built by follow(), so its controller is read from the private field of
        // Robolectric's shadow.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(list), "controller");
        // Pausing and stopping while the page-2 request is pending is the case under test, and
        // restart and resume bring the screen back.
        controller.pause().stop();
        controller.restart().resume();
        // Up to five scrolls, each given settle() time, so a new request for page 2 can be made
        // and answered.
        for (int i = 0; i < 5; i++) {
            tones.scrollBy(0, 5000);
            AppDriver.settle();
        }
        assertEquals(12, tones.getAdapter().getItemCount());
    }

    @Test
    public void aListPulledAfterItsLastPageLoadsItsNextPagesAgain() throws Exception {
        RecyclerView grid = rows(home(null), HomeFragment.class, 0);
        row(grid, 12).findViewById(R.id.btn_more).performClick();
        Activity list = AppDriver.follow();
        RecyclerView tones = rows(list, RbtListFragment.class, 400);
        // Loads page 2, bringing the list to its full 12 rows.
        tones.scrollBy(0, 5000);
        AppDriver.waitFor(() -> tones.getAdapter().getItemCount() == 12);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tones.getParent();
        // As in the home test, the spinner is turned on and the old adapter kept, so the end of
        // the refresh can be detected.
        swipe.setRefreshing(true);
        RecyclerView.Adapter shown = tones.getAdapter();
        ((RbtListFragment) fragment(list, RbtListFragment.class, 400)).onRefresh();
        AppDriver.waitFor(() -> tones.getAdapter() != shown && !swipe.isRefreshing());
        // The refresh starts over at the first page of 10.
        assertEquals(10, tones.getAdapter().getItemCount());
        // Scrolling again must ask for page 2 again. With no second page requested, the count
        // would stay at 10.
        for (int i = 0; i < 5; i++) {
            tones.scrollBy(0, 5000);
            AppDriver.settle();
        }
        assertEquals(12, tones.getAdapter().getItemCount());
    }
}
