/*
 * Audio helpers that format durations and byte sizes for display, resolve a content URI to a file
 * path through the media store, and read a whole file into a Base64 string. They also check a
 * candidate audio file against the size cap in RbtFormats and a 70-second length limit.
 * getPathFromUri runs its CursorLoader query synchronously on the calling thread.
 */
package sy.syriatel.rbt.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class MediaUtils {

    public static String formatDuration(int duration) {
        // Input is in milliseconds, and integer division drops the remainder: 75500 gives 75 s,
        // shown as 01:15. Minutes are not capped, so 3600000 shows 60:00.
        int duration_sec = duration / 1000;
        int min = duration_sec / 60;
        int sec = duration_sec % 60;
        return String.format("%02d", min) + ":" + String.format("%02d", sec);
    }

    public static final String formatFileSize(long size) {
        long mega = (1024 * 1024);
        long kilo = 1024;
        long giga = mega * 1024;
        long tera = giga * 1024;
        long peta = tera * 1024;
        long exa = peta * 1024;

        DecimalFormat dec = new DecimalFormat("0.00");

        if (size < kilo) {
            return size + " byte";
        }
        // Sizes from one kilobyte up to just below a gigabyte are all shown in megabytes, so
        // 512000 bytes gives 0.49 Mb.
        if (size < giga)
            return dec.format((double) size / mega) + " Mb";


        if (size >= giga && size < tera) {
            return dec.format((double) size / giga) + " Gb";
        }

        if (size >= tera && size < peta) {
            // Terabyte and larger sizes skip the two-decimal format and print the raw double.
            return (double) size / tera + " Tb";
        }
        if (size >= peta && size < exa) {
            return (double) size / peta + " Pb";
        }

        if (size >= exa) {
            return (double) size / exa + " Eb";
        }
        return "???";
    }


    public static String getPathFromUri(Context context, Uri uri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        CursorLoader loader = new CursorLoader(context, uri, proj, null, null, null);
        // Calling loadInBackground directly runs the query on the current thread; only the first
        // row's path is read.
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    public static String encodeFileToBase64(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);

        // The buffer is sized from file.length(), cast to int, and filled by a single read call.
        byte[] sound = new byte[(int) file.length()];
        in.read(sound);
        in.close();

        return Base64.encodeToString(sound, Base64.DEFAULT);
    }

    public static boolean isValidAudioFile(Context context, String path) {
        try {
            FileInputStream stream = new FileInputStream(path);
            Long size = stream.getChannel().size();
            stream.close();
            Log.d("kkkkk1", size.toString());
            Log.d("kkkkk2", RbtFormats.maxFileSize.toString());
            Log.d("kkkkk3", String.valueOf(size.compareTo(RbtFormats.maxFileSize)));
            //Check size
            if (size.compareTo(RbtFormats.maxFileSize) > 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        //Check duration
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
            int duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            // 70000 ms is 70 seconds; longer clips are rejected.
            if (duration > 70000) {
                return false;
            }
        } catch (Exception e) {
            // A failure during the duration check is only logged, so the file is still accepted.
            e.printStackTrace();
        }
        return true;
    }
}
