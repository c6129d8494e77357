/*
 * Records one microphone take into an MPEG-4/AAC file in app-private storage, plays it back, and
 * submits it through a details dialog. onClick routes every button. Record first checks
 * RECORD_AUDIO and reaches startRecording either directly or later through
 * onRequestPermissionsResult. Stop-recording calls stopRecording, which adds the segment time to
 * recordedMillis, halts the timer runnable and shows the file size. All steps read and write the
 * single path from getRecordingPath, so each new take replaces the previous one. The visibility
 * sets in each method define the screen states, and onDestroy releases any recorder, player or
 * timer still live.
 */
package sy.syriatel.rbt.ui.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.ui.widgets.ArcProgress;
import sy.syriatel.rbt.util.CommonUtils;
import sy.syriatel.rbt.util.MediaUtils;

public class RecorderActivity extends BaseActivity implements View.OnClickListener {
    View playButton, recordButton, stopButton, stopRecordingButton;
    TextView costText;
    Button submitButton;
    ArcProgress arcProgress;

    // View handles
    private TextView sizeText;

    // Media handles
    MediaPlayer mediaPlayer;
    private MediaRecorder mediaRecorder;
    String encodedRecording;

    // Handler, Runnable and related fields for timer progress
    Handler handler = new Handler();
    /**
     * The runnable gets this activity so its ticks can reach the timer fields and views. Only
     * startRecording posts it, and the removeCallbacks calls in stopRecording and onDestroy are
     * what end its ticks.
     */
    Runnable timerRunnable = new RecorderTimerRunnable(this);
    /**
     * These are package-private so the timer runnable can read and write them. stopRecording folds
     * currentSegmentMillis into recordedMillis, and startRecording zeroes recordedMillis, so the
     * total covers a single take.
     */
    long currentSegmentMillis = 0, recordedMillis = 0, lastTickMillis = 0;
    long startTimeMillis = 0;
    /**
     * stopRecording pushes this value onto the arc after the timer has stopped, so it becomes the
     * arc's final position for the take.
     */
    int progressValue;

    // Dialog handle
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        initViews();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        // get references
        playButton = findViewById(R.id.btn_play);
        recordButton = findViewById(R.id.btn_record);
        stopButton = findViewById(R.id.btn_stop);
        stopRecordingButton = findViewById(R.id.btn_stop_recording);
        submitButton = (Button) findViewById(R.id.tv_submit);
        costText = (TextView) findViewById(R.id.tv_diy_cost);
        sizeText = (TextView) findViewById(R.id.size);

        // init progress bar
        arcProgress = (ArcProgress) findViewById(R.id.arc_progress1);
        // This is the same starting value that startRecording resets the arc to, so a fresh screen
        // and a fresh take look alike.
        arcProgress.setProgress(59);


        // set initial values
        sizeText.setText("...");
        costText.setText(getString(R.string.txt_diy_cost));

        // add listeners
        submitButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        stopRecordingButton.setOnClickListener(this);

    }

    private void submitRecording() {
        // Only a file accepted by MediaUtils.isValidAudioFile reaches the dialog; any other result
        // shows the error_too_long message as a toast.
        if (MediaUtils.isValidAudioFile(this, getRecordingPath())) {
            File file = new File(getRecordingPath());
            View dialogView = LayoutInflater.from(RecorderActivity.this).inflate(R.layout.dialog_diy_info, null);

            final TextView priceText = (TextView) dialogView.findViewById(R.id.tv_diy_cost);

            TextView nameText = (TextView) dialogView.findViewById(R.id.et_tone_name);
            final RadioGroup genderRg = (RadioGroup) dialogView.findViewById(R.id.singer_gender);
            final RadioGroup langRg = (RadioGroup) dialogView.findViewById(R.id.rg_tone_lang);

            // Both buttons are created with null listeners. The dialog, its inputs and the File
            // are then handed to RecorderSaveDialogShowListener, which runs once the dialog is on
            // screen.
            AlertDialog saveDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_diy_info_title).setView(dialogView)
                    .setPositiveButton(getString(R.string.dialog_btn_ok), null)
                    .setNegativeButton(getString(R.string.dialog_btn_cancel), null).create();

            saveDialog.setOnShowListener(new RecorderSaveDialogShowListener(this, priceText, saveDialog, nameText, genderRg, langRg, file));

            saveDialog.show();

        } else {
            CommonUtils.showToast(this, getString(R.string.error_too_long));
        }
    }

    /**
     * Returns the screen to the stopped-with-a-take state and releases the player. It runs from
     * the stop button and from startPlayback when the data source cannot be set.
     */
    private void resetPlaybackUi() {
        stopButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        costText.setVisibility(View.VISIBLE);
        stopRecordingButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void startPlayback() {

        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        costText.setVisibility(View.VISIBLE);
        stopRecordingButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);

        // Every play builds a new player, and the previous one is released only by
        // resetPlaybackUi.
        mediaPlayer = new MediaPlayer();
        try {

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(getRecordingPath());
            mediaPlayer.setOnPreparedListener(new RecorderPlaybackPreparedListener(this));
            // prepareAsync returns at once, so only failures from setDataSource land in the catch
            // below. What happens once the file is ready is left to
            // RecorderPlaybackPreparedListener.
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            resetPlaybackUi();
        }

    }

    /**
     * Package-private, so it can be called from outside this class as well as from the
     * stop-recording button. The button reset at the top runs even when no recorder exists.
     */
    final void stopRecording() {

        stopRecordingButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        costText.setVisibility(View.VISIBLE);
        // stop tick timer

        if (mediaRecorder != null) {

            // Example: a 12000 ms segment added to a recordedMillis of 0 gives 12000.
            recordedMillis += currentSegmentMillis;

            // After removal no further tick runs, so the arc keeps progressValue as its final
            // state.
            handler.removeCallbacks(timerRunnable);
            arcProgress.setProgress(progressValue);

            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    // Thrown when stop comes before any audio was written; the take is then empty.
                    e.printStackTrace();
                }
                // release runs even when stop threw, so the microphone is freed either way.
                mediaRecorder.release();
            }

            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(getRecordingPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Long fileSizeInBytes = null;
            try {
                // The channel size is the file's length in bytes, which is then formatted for the
                // size label.
                fileSizeInBytes = fileInputStream.getChannel().size();
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            sizeText.setText(MediaUtils.formatFileSize(fileSizeInBytes));
        }

    }

    /**
     * Uses the same output path as every earlier take, so starting again overwrites the previous
     * recording.
     */
    private void startRecording() {

        // update UI
        recordButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space of the submit button and cost text in the
        // layout while recording.
        submitButton.setVisibility(View.INVISIBLE);
        costText.setVisibility(View.INVISIBLE);
        stopRecordingButton.setVisibility(View.VISIBLE);

        arcProgress.setProgress(59);
        // Zeroing the total here makes the size and time shown after stopping describe only this
        // take.
        recordedMillis = 0;
        sizeText.setText("...");

        // MediaRecorder needs this order: source, then output format, then output file and
        // encoder, then prepare, then start. Calling them out of order throws
        // IllegalStateException.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(getRecordingPath());
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaRecorder.start();
        // start tick timer
        startTimeMillis = SystemClock.uptimeMillis();
        // A delay of 0 queues the first tick on the main looper right after this click handler
        // returns.
        handler.postDelayed(timerRunnable, 0);

    }

    private String getRecordingPath() {

        // The fixed file name is why only one take exists at a time.
        return getFilesDir().getAbsolutePath() + "/myMP3.mp3";
    }

    /**
     * Runs as the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // Leaving while recording or playing frees the timer, the microphone and the player.
        handler.removeCallbacks(timerRunnable);
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_record:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 must match the case in onRequestPermissionsResult, which
                    // resumes recording once access is granted.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    startRecording();
                }
                break;
            case R.id.btn_play:
                startPlayback();
                break;
            case R.id.btn_stop_recording:
                stopRecording();
                break;
            case R.id.btn_stop:
                resetPlaybackUi();
                break;
            case R.id.tv_submit:
                submitRecording();
                break;
        }// end switch

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result, which means the request was cancelled, or a denial does
                // nothing; the user has to tap record again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                }
                break;
        }
    }
}
