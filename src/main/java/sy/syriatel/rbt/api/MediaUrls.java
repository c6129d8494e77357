/*
 * Builds media-server addresses by appending the given content ID to fixed prefixes, with no
 * encoding or checks.
 */
package sy.syriatel.rbt.api;

import android.net.Uri;

public class MediaUrls {

	public static String getPhotoUrl(String contentID){
		return "http://media.example/photos/" + contentID;
	}
	public static String getLargePhotoUrl(String contentID){
		return "http://media.example/photos/L_" + contentID;
	}
	
	public static Uri getMp3Uri(String contentID){
		// Unlike the photo methods, adds an .mp3 suffix and returns a parsed Uri.
		return Uri.parse("http://media.example/mp3/" + contentID + ".mp3");
	}
}
