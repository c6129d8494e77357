/*
 * Drives the DIY tone screens end to end under Robolectric, feeding the recorder or the media
 * picker files written to disk, with durations registered on ShadowMediaPlayer so the app's length
 * checks read them. Both the recording and the picking tests end in describe, which fills the tone
 * dialog and presses OK, and listShows then polls the list until the row and its state appear.
 * MediaFiles answers the app's media query with the picked file's path. That path is a static
 * field that pick sets before the result reaches the app. A few tests build RecorderActivity or
 * RecordingActivity alone to check their lifecycle and player handling.
 */
package sy.syriatel.rbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import sy.syriatel.rbt.ui.activities.RecorderActivity;
import sy.syriatel.rbt.ui.activities.RecordingActivity;
import sy.syriatel.rbt.util.MediaUtils;

/** Section 7, DIY tones: record or pick a tone, upload it, and delete a failed one. */
@RunWith(RobolectricTestRunner.class)
public class DiyTest {
    /** The start of an MPEG-4 audio file, as the recorder writes it. */
    private static final byte[] M4A = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 0, 0, 0, 0};

    /**
     * Created fresh for each test and deleted after it, so picked files never carry over from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordedToneIsUploadedAndListedAsPending() throws Exception {
        Activity main = diySection();
        main.findViewById(R.id.btn_record).performClick();
        // The request is peeked before follow, so the recorder's result can be handed back to main
        // by hand at the end.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity recorder = AppDriver.follow();
        assertEquals(RecorderActivity.class, recorder.getClass());
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        recorder.findViewById(R.id.btn_record).performClick();
        // What the microphone puts into the recorder's output file.
        File take = write(new File(recorder.getFilesDir(), "myMP3.mp3"), M4A);
        recorder.findViewById(R.id.btn_stop_recording).performClick();
        // Sixteen bytes is the length of M4A, so the label must be reading the file written during
        // recording.
        assertEquals("16 byte", ((TextView) recorder.findViewById(R.id.size)).getText().toString());
        // The duration is registered after stop, before submit, so it is in place when the app
        // checks the take; 12000 ms is well under the 90000 ms that the refusal test uses.
        audio(take, 12000);
        recorder.findViewById(R.id.tv_submit).performClick();
        describe("My voice");
        AppDriver.waitFor(recorder::isFinishing);
        // Robolectric does not route the finished recorder's result to main on its own, so its
        // result code is delivered here with no data.
        shadowOf(main).receiveResult(request, shadowOf(recorder).getResultCode(), null);
        AppDriver.idle(10);
        listShows(main, "My voice\n" + main.getString(R.string.txt_pending));
    }

    @Test
    public void pickedFileThatTheServerFailsCanBeDeleted() throws Exception {
        Activity main = diySection();
        // The bytes are not audio and the 5000 ms duration passes the length check, so the upload
        // goes ahead and the row must end in the failed state.
        pick(main, write(tmp.newFile("notes.mp3"), "not audio".getBytes("UTF-8")), 5000);
        describe("Bad file");
        listShows(main, "Bad file\n" + main.getString(R.string.txt_failed));
        ViewGroup list = (ViewGroup) main.findViewById(R.id.rv_list);
        // Every row whose text starts with the tone name is clicked; the test creates only one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).startsWith("Bad file")) {
                list.getChildAt(i).performClick();
            }
        }
        // The delete confirmation is a platform AlertDialog, unlike the support one that describe
        // casts to, so the cast here must stay android.app.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_delete_diy_title), shadowOf(confirm).getTitle().toString());
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> !AppDriver.texts(list).contains("Bad file"));
    }

    @Test
    public void pickedFileLongerThan70SecondsIsRefused() throws Exception {
        Activity main = diySection();
        pick(main, write(tmp.newFile("song.mp3"), M4A), 90000);
        assertEquals(main.getString(R.string.error_too_long), ShadowToast.getTextOfLatestToast());
        // No tone dialog must open after the too-long toast, so the refusal happens before
        // describe could run.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingTheRecorderWhileRecordingStopsItsTimer() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<RecorderActivity> recorder = Robolectric.buildActivity(RecorderActivity.class).setup();
        // Runs the start-up tasks the setup posted, so only the recording clock is left once
        // recording begins.
        AppDriver.idle(0);
        recorder.get().findViewById(R.id.btn_record).performClick();
        recorder.pause().stop().destroy();
        // What is left runs out, unless the recording clock still posts itself.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop is capped at 100 tasks, so a clock that reposts itself forever ends the loop
        // and fails the assert instead of hanging the test.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    @Test
    public void recordingPlaysToItsEnd() throws Exception {
        // As on a device: a released player throws when it is asked for its position.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ActivityController<RecordingActivity> recording = Robolectric.buildActivity(RecordingActivity.class).setup();
        // The file RecordingActivity plays from; its directory is created first because write does
        // not make parents.
        File take = new File(recording.get().getFilesDir(), "AudioRecorder/record_temp.raw");
        take.getParentFile().mkdirs();
        audio(write(take, M4A), 1000);
        recording.get().findViewById(R.id.btn_play).performClick();
        // 1500 ms passes the 1000 ms duration, so playback completes; a visible play button shows
        // the completion was handled without touching the released player.
        AppDriver.idle(1500);
        assertEquals(View.VISIBLE, recording.get().findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void recordingGoneBeforeOkIsNotUploaded() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity recorder = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        recorder.findViewById(R.id.btn_record).performClick();
        File take = write(new File(recorder.getFilesDir(), "myMP3.mp3"), M4A);
        recorder.findViewById(R.id.btn_stop_recording).performClick();
        audio(take, 12000);
        recorder.findViewById(R.id.tv_submit).performClick();
        // The take is removed after submit opens the dialog but before OK, so the read failure
        // must be caught at OK and the recorder must stay open.
        take.delete();
        describe("Gone");
        assertEquals(recorder.getString(R.string.error_file_read), ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.isFinishing());
    }

    /** The file picker: the app asks for audio media and gets back the content Uri of a file. */
    private static void pick(Activity main, File file, int durationMs) throws Exception {
        main.findViewById(R.id.btn_upload).performClick();
        // getNext (not peek) consumes the request, so a later call sees only newer starts.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, request.getData());
        // query reads this field each time, so it must hold the file's path before the result is
        // delivered.
        MediaFiles.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        // Keyed by the file's path, which the app gets back from MediaFiles' single column.
        audio(file, durationMs);
        // The id in the Uri is never read: every query returns the same one row.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
        AppDriver.idle(0);
    }

    /** Fills the tone dialog and presses OK. */
    private static void describe(String name) {
        // Runs queued work so the dialog is showing before it is fetched.
        AppDriver.idle(0);
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        // Each dialog is checked to show this exact cost text before it is filled.
        assertEquals("35 SP", ((TextView) dialog.findViewById(R.id.tv_diy_cost)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_tone_name)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the list shows the text. */
    private static void listShows(Activity main, String text) throws Exception {
        View list = main.findViewById(R.id.rv_list);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains(text));
        // After the match, lets any remaining queued work run so the next test step starts from a
        // quiet state.
        AppDriver.settle();
    }

    private static void audio(File file, int durationMs) {
        // The second MediaInfo argument is the preparation delay, so zero makes prepare complete
        // at once; the app must open the player with this same path for the duration to apply.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.app(), Uri.parse(file.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /**
     * Overwrites any existing content and returns the same file, so calls can be chained.
     */
    private static File write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static Activity diySection() throws Exception {
        return AppDriver.drawer(AppDriver.launchSignedIn(), R.string.navdrawer_item_diy_rbt);
    }

    /** The device's audio media: each row's DATA column is the picked file's path. */
    public static class MediaFiles extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test can reach
         * it only through the class.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row holds a single value, so it fits only a projection of exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        /**
         * Inserting, deleting and updating are not used by these tests and change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void checkingAFileReleasesItsPlayer() throws Exception {
        File file = write(tmp.newFile("short.mp3"), M4A);
        audio(file, 5000);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is set after audio and before the check, so the first shadow recorded is
        // the player isValidAudioFile creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        assertTrue(MediaUtils.isValidAudioFile(AppDriver.app(), file.getAbsolutePath()));
        // END is the state after release, so the check must release its player even when the file
        // is valid.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void pickedFileGoneBeforeOkIsNotUploaded() throws Exception {
        Activity main = diySection();
        File song = write(tmp.newFile("gone.mp3"), M4A);
        pick(main, song, 5000);
        // The file vanishes after the pick succeeded but before OK, so the row must never reach
        // the list.
        song.delete();
        describe("Gone");
        assertEquals(main.getString(R.string.error_file_read), ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        assertFalse(AppDriver.texts(main.findViewById(R.id.rv_list)).contains("Gone"));
    }
}
