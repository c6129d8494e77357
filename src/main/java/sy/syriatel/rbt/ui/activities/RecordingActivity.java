/*
 * Records an AMR-NB take into a temporary file, plays it back with a seek bar, and on submit
 * copies it to a fixed file name before opening a details dialog. Buttons route through onClick.
 * Recording needs RECORD_AUDIO, requested under code 1 and resumed in onRequestPermissionsResult.
 * mediaRecorder doubles as the in-progress flag: stopRecording sets it back to null, and
 * startRecording refuses to begin while it is set. The timer runnable, the playback prepared
 * listener and the completion callback share these fields and views. onDestroy releases the timer,
 * animator, recorder and player.
 */
package sy.syriatel.rbt.ui.activities;

import android.Manifest;
import android.animation.ValueAnimator;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.util.MediaUtils;

public class RecordingActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
    View playButton, recordButton, stopButton, stopRecordingButton;
    TextView currentTimeText, totalTimeText;
    Button submitButton;
    SeekBar seekBar;

    // View handles
    private TextView currentTimeRecText;
    private TextView sizeText;

    // Media handles
    private MediaRecorder mediaRecorder = null;
    MediaPlayer mediaPlayer = null;
    String encodedRecording;
    /**
     * Package-private and never assigned in this class. It is only checked and cancelled here, in
     * resetPlaybackUi and in onDestroy.
     */
    ValueAnimator progressAnimator;

    // Handler, Runnable and related fields for timer progress
    Handler handler = new Handler();
    /**
     * Only startRecording posts this runnable. The removeCallbacks calls in stopRecording and
     * onDestroy are what end its ticks.
     */
    private Runnable timerRunnable = new RecordingTimerRunnable(this);
    /**
     * stopRecording adds segmentMillis to elapsedMillis at each stop. startRecording does not zero
     * elapsedMillis, so it keeps adding across takes for the life of the activity.
     */
    long startTimeMillis = 0, segmentMillis = 0, totalMillis = 0, elapsedMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        initViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_recording, menu);
        return true;
    }

    private void initViews() {
        // get references
        currentTimeText = (TextView) findViewById(R.id.tv_current_time);
        currentTimeRecText = (TextView) findViewById(R.id.tv_current_time_rec);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        playButton = findViewById(R.id.btn_play);
        recordButton = findViewById(R.id.btn_record);
        stopButton = findViewById(R.id.btn_stop);
        seekBar = (SeekBar) findViewById(R.id.sb_time);
        stopRecordingButton = findViewById(R.id.btn_stop_recording);
        submitButton = (Button) findViewById(R.id.tv_submit);
        sizeText = (TextView) findViewById(R.id.size);

        // set initial values
        currentTimeText.setText(R.string.time_zero);
        totalTimeText.setText(R.string.time_1_min);

        // add listeners
        submitButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        stopRecordingButton.setOnClickListener(this);

    }

    /**
     * Streams the whole input file into the output path and closes both channels in finally.
     * FileOutputStream creates the output or truncates an existing one. Any open or transfer
     * failure reaches the caller as IOException.
     */
    public static void copyFile(String inputPath, String outputPath) throws IOException {
        FileChannel inputChannel = new FileInputStream(inputPath).getChannel();
        FileChannel outputChannel = new FileOutputStream(outputPath).getChannel();
        try {
            // Copies from position 0 for the full current size; a 9760-byte take asks for bytes 0
            // through 9759.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } finally {
            if (inputChannel != null)
                inputChannel.close();
            if (outputChannel != null)
                outputChannel.close();
        }

    }

    /**
     * Copying the temporary take to the RecName7 path gives the dialog a file that the next
     * recording does not write to. A failed copy throws before any dialog appears.
     */
    private void submitRecording() throws IOException {
        copyFile(getTempRecordingPath(), getRecordingPath());
        if (MediaUtils.isValidAudioFile(this, getRecordingPath())) {
            File file = new File(getRecordingPath());


            View dialogView = LayoutInflater.from(RecordingActivity.this).inflate(R.layout.dialog_diy_info, null);

            TextView nameText = (TextView) dialogView.findViewById(R.id.et_tone_name);
            final RadioGroup genderRg = (RadioGroup) dialogView.findViewById(R.id.singer_gender);
            final RadioGroup langRg = (RadioGroup) dialogView.findViewById(R.id.rg_tone_lang);

            AlertDialog saveDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_diy_info_title).setView(dialogView)
                    .setPositiveButton(getString(R.string.dialog_btn_ok), null)
                    .setNegativeButton(getString(R.string.dialog_btn_cancel), null).create();

            saveDialog.setOnShowListener(new RecordingSaveDialogShowListener(this, saveDialog, nameText, genderRg, langRg, file));

            saveDialog.show();

        } else {
            // A file that fails validation is only logged; the user sees nothing.
            Log.d("base64", "not complete");
        }
    }


    /**
     * Returns the screen to the stopped-with-a-take state. It cancels any running progress
     * animation, puts the seek bar back at 0 and releases the player.
     */
    private void resetPlaybackUi() {
        stopButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        stopRecordingButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);

        if (progressAnimator != null && progressAnimator.isRunning())
            progressAnimator.cancel();
        seekBar.clearAnimation();
        seekBar.setProgress(0);

        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    private void startPlayback() {

        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        stopRecordingButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);

        // Every play builds a new player, and the previous one is released only by
        // resetPlaybackUi.
        mediaPlayer = new MediaPlayer();
        try {

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(getTempRecordingPath());
            mediaPlayer.setOnPreparedListener(new RecordingPlaybackPreparedListener(this));
            // prepareAsync returns at once, so only failures from setDataSource are caught here.
            // RecordingPlaybackPreparedListener takes over once the file is ready.
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            resetPlaybackUi();
        }

    }

    /**
     * Package-private and throwing IOException, which onClick catches and prints. The file size is
     * read even when no recorder was active, so the label can refresh from an earlier take.
     */
    final void stopRecording() throws IOException {

        stopRecordingButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        // stop tick timer

        if (mediaRecorder != null) {

            // Example: an elapsedMillis of 20000 plus a 15000 ms segment gives 35000.
            elapsedMillis += segmentMillis;

            handler.removeCallbacks(timerRunnable);

            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Thrown when stop comes before any audio was written; the take is then empty.
                e.printStackTrace();
            }
            // release runs even when stop threw, so the microphone is freed either way.
            mediaRecorder.release();
            // Clearing the field is what lets the next startRecording build a new recorder.
            mediaRecorder = null;
        }

        FileInputStream fileInputStream = new FileInputStream(getTempRecordingPath());
        // The channel size is the file's length in bytes.
        Long fileSizeInBytes = fileInputStream.getChannel().size();
        fileInputStream.close();


        sizeText.setText(MediaUtils.formatFileSize(fileSizeInBytes));

    }

    /**
     * Builds and starts a recorder only when none exists. A second tap while recording only logs
     * "save prev".
     */
    private void startRecording() {

        // update UI
        recordButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        stopRecordingButton.setVisibility(View.VISIBLE);

        currentTimeText.setText(R.string.time_zero);
        totalTimeText.setText(R.string.time_1_min);

        if (mediaRecorder == null) {

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // AMR-NB inside a 3GPP container works at an 8 kHz sampling rate, and 12200 bps is its
            // highest bit-rate mode.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setAudioEncodingBitRate(12200);
            // The output file is set after the format and encoder here, which MediaRecorder still
            // accepts because it comes before prepare.
            mediaRecorder.setOutputFile(getTempRecordingPath());

            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                // start tick timer
                startTimeMillis = SystemClock.uptimeMillis();
                // The clock and first tick begin only if prepare and start succeeded. An
                // IOException is logged and leaves the timer idle, with mediaRecorder set.
                handler.postDelayed(timerRunnable, 0);

            } catch (IOException e) {
                Log.e("AudioRecord", e.toString());
            }
        } else
            Log.e("AudioRecord", "save prev");


    }

    /**
     * Ensures the AudioRecorder folder exists, then returns the fixed RecName7 path inside it. The
     * result of mkdirs is not checked.
     */
    private String getRecordingPath() {
        String filePath = getFilesDir().getPath();
        File f = new File(filePath, "AudioRecorder");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath() + "/" + "RecName7";

    }

    /**
     * Returns the record_temp.raw path inside the AudioRecorder folder, creating the folder when
     * it is missing. Recording writes to this path and playback reads from it.
     */
    private String getTempRecordingPath() {
        String filePath = getFilesDir().getPath();
        File f = new File(filePath, "AudioRecorder");
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(filePath, "record_temp.raw");
        if (file.exists())
            file.delete();
        return f.getAbsolutePath() + "/" + "record_temp.raw";
    }

    /**
     * Runs as the activity is torn down; the animator is cancelled along with the timer, recorder
     * and player.
     */
    @Override
    protected void onDestroy() {
        // Leaving while recording or playing frees the timer, the microphone and the player.
        handler.removeCallbacks(timerRunnable);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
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
                // stopRecording and submitRecording can throw IOException while reading or copying
                // files; it is printed and the click ends.
                try {
                    stopRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_stop:
                resetPlaybackUi();
                break;
            case R.id.tv_submit:
                try {
                    submitRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }// end switch

    }

    //called when playback ends
    @Override
    public void onCompletion(MediaPlayer mp) {

        // Only the buttons return to the stopped state; the seek bar, animator and player are left
        // as they are.
        stopRecordingButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result, which means the request was cancelled, or a denial does
                // nothing; the user has to tap record again.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                }
                return;
            }
        }
    }
}
