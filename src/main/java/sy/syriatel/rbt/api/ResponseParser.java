/*
 * Converts server JSON responses, read with org.json, into the app's model objects. Each public
 * method takes a whole response, reads its "data" member as an object, array or scalar, and passes
 * each element to a private helper for one record; parseBasicRbt is the helper shared by most tone
 * lists. Helpers read each field in its own try block, so a missing or malformed field gets a
 * default such as "", 0, null or Date(1) instead of dropping the record. List methods turn a
 * broken structure into an empty list, while a few single-object methods return null. Table
 * responses are arrays of row arrays whose first row is skipped.
 */
package sy.syriatel.rbt.api;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sy.syriatel.rbt.model.ApiResponse;
import sy.syriatel.rbt.model.ArchiveItem;
import sy.syriatel.rbt.model.Artist;
import sy.syriatel.rbt.model.ChartRow;
import sy.syriatel.rbt.model.CodeDescription;
import sy.syriatel.rbt.model.Complaint;
import sy.syriatel.rbt.model.CountedList;
import sy.syriatel.rbt.model.DiyItem;
import sy.syriatel.rbt.model.ExtendedRow;
import sy.syriatel.rbt.model.Genre;
import sy.syriatel.rbt.model.GroupMember;
import sy.syriatel.rbt.model.HomeContent;
import sy.syriatel.rbt.model.ListPair;
import sy.syriatel.rbt.model.NamedItem;
import sy.syriatel.rbt.model.ReceivedArchive;
import sy.syriatel.rbt.model.RingbackTone;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.model.RbtSetting;

public class ResponseParser {

	/**
	 * Shared by every date field in this class: a year-month-day date, then a 24-hour time with
	 * seconds. A text that does not match makes parse throw, and each caller catches that and
	 * keeps its default.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// Parsing method for user credentials
	public static CodeDescription parseUserCredentials(JSONObject response) {
		// userId must be an int and userKey must be present; if either is missing or the wrong
		// type, the method returns null rather than a partial object.
		try {
			JSONObject data = response.getJSONObject("data");
			int status = data.getInt("userId");
			String message = data.getString("userKey");
			return new CodeDescription(status, message);
		} catch (JSONException e) {
			return null;
		}
	}

	// Parsing method for the search result response
	public static ListPair parseSearchResult(JSONObject response) {
		// These flags are set only when a section exists and its RBTList array is empty. A section
		// that is missing or malformed throws first and leaves its flag false.
		boolean rbtsEmpty = false;
		boolean singersEmpty = false;
		ArrayList<RbtDetails> rbts = new ArrayList<RbtDetails>();
		// If an element fails partway through, the catch below keeps the tones already added and
		// silently stops this section.
		try {
			JSONObject data = response.getJSONObject("data");
			JSONObject byRbtName = data.getJSONObject("byRbtName");
			JSONArray rbtsArray = byRbtName.getJSONArray("RBTList");
			if (rbtsArray.length() > 0) {
				for (int i = 0; i < rbtsArray.length(); i++) {
					JSONObject rbtItem = rbtsArray.getJSONObject(i);
					RbtDetails rbtObject = parseBasicRbt(rbtItem);
					rbts.add(rbtObject);
				}
			} else rbtsEmpty = true;
		} catch (Exception e) {
		}
		// Read in a second try block so that a failure in the by-name section cannot stop the
		// by-artist section.
		ArrayList<RbtDetails> singers = new ArrayList<RbtDetails>();
		try {
			JSONObject data = response.getJSONObject("data");
			JSONObject byArtistName = data.getJSONObject("byArtistName");
			JSONArray singersArray = byArtistName.getJSONArray("RBTList");
			if (singersArray.length() > 0) {
				for (int i = 0; i < singersArray.length(); i++) {
					JSONObject rbtItem = singersArray.getJSONObject(i);
					RbtDetails rbtObject = parseBasicRbt(rbtItem);
					singers.add(rbtObject);
				}
			} else singersEmpty = true;
		} catch (Exception e) {

		}
		// Null needs both arrays to be present and empty. For example, if both sections are
		// absent, both flags stay false and the result is a ListPair of two empty lists, not null.
		if (rbtsEmpty && singersEmpty) {
			return null;
		} else {

			return new ListPair(rbts, singers);
		}
	}

	// Parsing method for genres
	public static ArrayList<Genre> parseCategories(JSONObject response) {
		// Flattens a two-level category tree. Each child becomes a Genre with the child's CatId
		// and the name "Parent - Child"; for example, parent "Pop" with child "Dance" gives "Pop -
		// Dance". Parents add no entry of their own.
		ArrayList<Genre> genres;
		try {
			genres = new ArrayList<Genre>();
			JSONArray dataArray = response.getJSONArray("data");
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject catItem = dataArray.getJSONObject(i);
				// Every top-level item must have a CatChilds array; one item without it throws to
				// the outer catch and discards every genre gathered so far.
				JSONArray catChilds = catItem.getJSONArray("CatChilds");
				for (int j = 0; j < catChilds.length(); j++) {
					JSONObject child = catChilds.getJSONObject(j);
					String id;
					try {
						id = child.getString("CatId");
					} catch (JSONException e) {
						id = "";
					}
					String name;
					try {
						// If either the parent name or the child name is missing, the whole name
						// becomes "" instead of a half name.
						name = catItem.getString("CatName")
								+ " - " + child.getString("CatName");
					} catch (JSONException e) {
						name = "";
					}
					Genre genreObject = new Genre(id, name);
					genres.add(genreObject);
				}
			}
		} catch (Exception e) {
			genres = new ArrayList<Genre>();
		}
		return genres;
	}

	// Parsing method for a float value in the response data
	public static float parseFloatData(JSONObject value) {
		try {
			// A missing or non-numeric "data" gives 0, which callers cannot tell apart from a real
			// zero.
			return (float) value.getDouble("data");
		} catch (JSONException e) {
			return 0;
		}
	}

	// Parsing method for the downloaded rows from the server (the first row is skipped)
	public static ArrayList<ArchiveItem> parseDownloadedRows(JSONObject response) {
		ArrayList<ArchiveItem> result;
		try {
			JSONArray array = response.getJSONArray("data");
			result = new ArrayList<ArchiveItem>();
			// Starting at 1 skips the first row; for example, a data array of 4 rows gives 3
			// items. Each row must itself be a JSON array, or the outer catch empties the whole
			// result.
			for (int i = 1; i < array.length(); i++) {
				JSONArray row = array.getJSONArray(i);
				ArchiveItem data = parseDownloadedRow(row);
				result.add(data);
			}
		} catch (Exception e) {
			result = new ArrayList<ArchiveItem>();
		}
		return result;
	}

	// Parsing method for the setting rows from the server (the first row is skipped)
	public static ArrayList<ExtendedRow> parseSettingRows(JSONObject response) {
		ArrayList<ExtendedRow> result;
		try {
			JSONArray array = response.getJSONArray("data");
			result = new ArrayList<ExtendedRow>();
			// Same row walk as the downloaded rows, with the first row skipped and each row passed
			// to the seven-column setting reader.
			for (int i = 1; i < array.length(); i++) {
				JSONArray row = array.getJSONArray(i);
				ExtendedRow data = parseSettingRow(row);
				result.add(data);
			}
		} catch (Exception e) {
			result = new ArrayList<ExtendedRow>();
		}
		return result;
	}

	// Parsing method for the gifted rows from the server (the first row is skipped)
	public static ArrayList<ChartRow> parseGiftedRows(JSONObject response) {
		ArrayList<ChartRow> result;
		try {
			JSONArray array = response.getJSONArray("data");
			result = new ArrayList<ChartRow>();
			// Skips the first row and reads each later row as four columns; one row that is not an
			// array empties the list.
			for (int i = 1; i < array.length(); i++) {
				JSONArray row = array.getJSONArray(i);
				ChartRow data = parseGiftedRow(row);
				result.add(data);
			}
		} catch (Exception e) {
			result = new ArrayList<ChartRow>();
		}
		return result;
	}

	// Parsing method for the received rows from the server (the first row is skipped)
	public static ArrayList<ReceivedArchive> parseReceivedRows(JSONObject response) {
		ArrayList<ReceivedArchive> result;
		try {
			JSONArray array = response.getJSONArray("data");
			result = new ArrayList<ReceivedArchive>();
			// Skips the first row as the other row lists do, so a data array of only one row gives
			// an empty list.
			for (int i = 1; i < array.length(); i++) {
				JSONArray row = array.getJSONArray(i);
				ReceivedArchive data = parseReceivedRow(row);
				result.add(data);
			}
		} catch (Exception e) {
			result = new ArrayList<ReceivedArchive>();
		}
		return result;
	}

	// Parsing method for an RBT list in the response data
	public static ArrayList<RbtDetails> parseRbtItems(JSONObject response) {
		// Reads "data" as an array of flat tone objects; this method and parseRbtArray behave the
		// same, including an empty list on any structural failure.
		ArrayList<RbtDetails> result = new ArrayList<RbtDetails>();
		try {
			JSONArray array = response.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject rbtItem = array.getJSONObject(i);
				RbtDetails rbtObject = parseBasicRbt(rbtItem);
				result.add(rbtObject);
			}
		} catch (Exception e) {
			result = new ArrayList<RbtDetails>();
		}
		return result;
	}

	// Parsing method for an RBT array in the response data
	public static ArrayList<RbtDetails> parseRbtArray(JSONObject response) {
		ArrayList<RbtDetails> rbtArray;
		try {
			JSONArray dataArray = response.getJSONArray("data");
			rbtArray = new ArrayList<RbtDetails>();
			// Any element that is not a JSON object ends the walk and replaces the partial list
			// with an empty one.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject rbtItem = dataArray.getJSONObject(i);
				RbtDetails rbtObject = parseBasicRbt(rbtItem);
				rbtArray.add(rbtObject);
			}
		} catch (Exception e) {
			rbtArray = new ArrayList<RbtDetails>();
		}
		return rbtArray;
	}

	// Parsing method for the DIY responses
	public static ArrayList<DiyItem> parseDiyRbtList(JSONObject response) {
		ArrayList<DiyItem> rbtArray;
		try {
			JSONArray dataArray = response.getJSONArray("data");
			rbtArray = new ArrayList<DiyItem>();
			// Each element goes through parseRbtInfo, which keeps the DIY status, id, type and
			// flag that parseBasicRbt does not read.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject rbtItem = dataArray.getJSONObject(i);
				DiyItem rbtObject = parseRbtInfo(rbtItem);
				rbtArray.add(rbtObject);
			}
		} catch (Exception e) {
			rbtArray = new ArrayList<DiyItem>();
		}
		return rbtArray;
	}

	// Parsing method for the groups
	public static ArrayList<RingbackTone> parseGroups(JSONObject response) {
		ArrayList<RingbackTone> groups;
		try {
			JSONArray dataArray = response.getJSONArray("data");
			groups = new ArrayList<RingbackTone>();
			// Elements are parsed in array order; a group's own missing fields do not fail the
			// walk, only a non-object element does.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject groupItem = dataArray.getJSONObject(i);
				RingbackTone groupObject = parseGroup(groupItem);
				groups.add(groupObject);
			}
		} catch (Exception e) {
			groups = new ArrayList<RingbackTone>();
		}
		return groups;
	}

	// Parsing method for the caller settings
	public static ArrayList<RbtSetting> parseCallerSettings(JSONObject response) {
		ArrayList<RbtSetting> callerSettings;
		try {
			JSONArray dataArray = response.getJSONArray("data");
			callerSettings = new ArrayList<RbtSetting>();
			// Merges the settings arrays of every caller entry into one flat list in their
			// original order. One entry without a settings array empties the whole result.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject callerSetting = dataArray.getJSONObject(i);
				JSONArray settingsArray = callerSetting.getJSONArray("settings");
				for (int j = 0; j < settingsArray.length(); j++) {
					JSONObject setting = settingsArray.getJSONObject(j);
					RbtSetting s = parseCallerSetting(setting);
					callerSettings.add(s);
				}
			}
		} catch (Exception e) {
			callerSettings = new ArrayList<RbtSetting>();
		}
		return callerSettings;
	}

	// Parsing method for the complaints
	public static ArrayList<Complaint> parseComplaints(JSONObject response) {
		ArrayList<Complaint> complaints;
		try {
			JSONArray dataArray = response.getJSONArray("data");
			complaints = new ArrayList<Complaint>();
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject complaintItem = dataArray.getJSONObject(i);
				Complaint complaintObject = parseComplaint(complaintItem);
				complaints.add(complaintObject);
			}
		} catch (Exception e) {
			complaints = new ArrayList<Complaint>();
		}
		return complaints;
	}

	// Parsing method for a single complaint
	public static Complaint parseComplaintDetails(JSONObject response) {
		Complaint complaint;
		try {
			// Falls back to a Complaint whose six fields are all null, not to a null reference, so
			// callers always get an object even when "data" is missing.
			JSONObject dataObject = response.getJSONObject("data");
			complaint = parseComplaint(dataObject);
		} catch (Exception e) {
			complaint = new Complaint(null, null, null, null, null, null);
		}
		return complaint;
	}

	// Parsing method for an RBT list with its total count
	public static CountedList parseRbtListResult(JSONObject response) {
		CountedList result;
		try {
			JSONObject data = response.getJSONObject("data");
			int count;
			try {
				// RBTCount is read as text and parsed as an int; a missing or non-numeric count
				// becomes 0 without touching the tone list. The count is stored separately from
				// the list, so it need not equal the number of items returned.
				count = Integer.parseInt(data.getString("RBTCount"));
			} catch (Exception e) {
				count = 0;
			}
			ArrayList<RbtDetails> items = new ArrayList<RbtDetails>();
			try {
				// A missing RBTList leaves the list empty but keeps the count. A bad element keeps
				// the tones read before it.
				JSONArray rbtList = data.getJSONArray("RBTList");
				for (int i = 0; i < rbtList.length(); i++) {
					JSONObject rbtItem = rbtList.getJSONObject(i);
					RbtDetails rbtObject = parseBasicRbt(rbtItem);
					items.add(rbtObject);
				}
			} catch (Exception e) {
			}
			result = new CountedList(count, items);
		} catch (Exception e) {
			// Reached only when "data" is missing or is not an object.
			result = new CountedList(0, new ArrayList<RbtDetails>());
		}
		return result;
	}

	// Parsing method for RBT settings
	private static RbtSetting parseCallerSetting(JSONObject json) {
		String settingId;
		try {
			settingId = json.getString("SettingID");
		} catch (JSONException e) {
			settingId = "";
		}
		String setTypeValue;
		try {
			setTypeValue = json.getString("SetType");
		} catch (Exception e) {
			setTypeValue = "";
		}
		String callerNumberValue;
		try {
			callerNumberValue = json.getString("CallerNumber");
		} catch (Exception e) {
			callerNumberValue = "";
		}
		String callerNameValue;
		try {
			callerNameValue = json.getString("CallerName");
		} catch (Exception e) {
			callerNameValue = "";
		}
		String timeTypeValue;
		try {
			timeTypeValue = json.getString("TimeType");
		} catch (Exception e) {
			timeTypeValue = "";
		}
		Date setTimeValue;
		try {
			// Unlike the tone dates, which fall back to Date(1), a missing or unparsable SetTime
			// becomes null.
			setTimeValue = dateFormat.parse(json.getString("SetTime"));
		} catch (Exception e) {
			setTimeValue = null;
		}
		// Start and end times drop their last three characters
		String startTimeValue;
		try {
			startTimeValue = json.getString("StartTime");
			// For example, "08:30:00" becomes "08:30". A value shorter than three characters makes
			// substring throw, and the field becomes "".
			startTimeValue = startTimeValue.substring(0, startTimeValue.length() - 3);
		} catch (Exception e) {
			startTimeValue = "";
		}
		String endTimeValue;
		try {
			endTimeValue = json.getString("EndTime");
			endTimeValue = endTimeValue.substring(0, endTimeValue.length() - 3);
		} catch (Exception e) {
			endTimeValue = "";
		}
		ArrayList<RbtDetails> rbtsValue = new ArrayList<RbtDetails>();
		try {
			// A bad tone ends the loop but keeps the tones read before it, and the setting is
			// still returned.
			JSONArray rbts = json.getJSONArray("RBTs");
			for (int i = 0; i < rbts.length(); i++) {
				JSONObject rbtItem = rbts.getJSONObject(i);
				RbtDetails rbtObject = parseBasicRbt(rbtItem);
				rbtsValue.add(rbtObject);
			}
		} catch (Exception e) {
		}
		boolean isCallerValue = false;
		try {
			// True for the text "1" or for "true" in any letter case; "0", "false", other text or
			// a missing key leave it false.
			isCallerValue = (json.getString("IsCaller").equals("1") || json.getString("IsCaller").toLowerCase().equals("true"));
		} catch (Exception e) {
		}
		return new RbtSetting(settingId, setTypeValue, callerNumberValue,
				callerNameValue, timeTypeValue, setTimeValue, startTimeValue,
				endTimeValue, rbtsValue, isCallerValue);
	}

	// Parsing method for a single complaint
	private static Complaint parseComplaint(JSONObject json) {
		// Only id catches JSONException alone; the other fields catch any Exception, and all of
		// them end in a default instead of failing the complaint.
		String id;
		try {
			id = json.getString("id");
		} catch (JSONException e) {
			id = "";
		}
		String title;
		try {
			title = json.getString("title");
		} catch (Exception e) {
			title = "";
		}
		String text;
		try {
			text = json.getString("text");
		} catch (Exception e) {
			text = "";
		}
		String date;
		try {
			date = json.getString("date");
		} catch (Exception e) {
			date = "";
		}
		String status;
		try {
			status = json.getString("status");
		} catch (Exception e) {
			// Unlike id, title, text and date, which default to empty, status and the alternative
			// number below default to null.
			status = null;
		}
		String alternativeNumber;
		try {
			alternativeNumber = json.getString("alternativeNumber");
		} catch (Exception e) {
			alternativeNumber = null;
		}
		return new Complaint(id, title, text, date, status, alternativeNumber);
	}

	// Parsing method for RBTs information (DIY)
	private static DiyItem parseRbtInfo(JSONObject json) {
		// No key is read into this list, so every DIY item is built with an empty member list.
		ArrayList<GroupMember> groupMembers = new ArrayList<GroupMember>();
		String toneName = "";
		try {
			toneName = json.getString("ToneName");
		} catch (Exception e) {
		}
		String toneCode = "";
		try {
			toneCode = json.getString("ToneCode");
		} catch (Exception e) {
		}
		String singerName = "";
		try {
			singerName = json.getString("SingerName");
		} catch (Exception e) {
		}
		float price = 0;
		try {
			// Price and Rating are read as text and converted; for example, "12.5" gives 12.5f. A
			// missing or non-numeric value keeps 0.
			price = Float.valueOf(json.getString("Price"));
		} catch (Exception e) {
		}
		int orderTimes = 0;
		try {
			orderTimes = Integer.valueOf(json.getString("OrderTimes"));
		} catch (Exception e) {
		}
		String period = "";
		try {
			period = json.getString("Period");
		} catch (Exception e) {
		}
		String rbtPersonId = "";
		try {
			rbtPersonId = json.getString("RBTPersonId");
		} catch (Exception e) {
		}
		String rbtId = "";
		try {
			rbtId = json.getString("RBTId");
		} catch (Exception e) {
		}
		// A missing or unparsable upload time gives the instant one millisecond after the epoch,
		// not null.
		Date uploadedTime = new Date(1);
		try {
			uploadedTime = dateFormat.parse(json.getString("UploadedTime"));
		} catch (Exception e) {
		}
		float rating = 0;
		try {
			rating = Float.valueOf(json.getString("Rating"));
		} catch (Exception e) {
		}
		String status = "";
		try {
			status = json.getString("DIYStatus");
		} catch (Exception e) {
		}
		String diyId = "";
		try {
			diyId = json.getString("DIYID");
		} catch (Exception e) {
		}
		boolean isDIY = false;
		try {
			// Read with getBoolean, so a value that cannot be read as a boolean leaves isDIY
			// false.
			isDIY = json.getBoolean("IsDIY");
		} catch (Exception e) {
		}
		String rbtType = "";
		try {
			rbtType = json.getString("RBTType");
		} catch (Exception e) {
		}
		// diyId is passed second, ahead of toneCode, so the argument order differs from the
		// order the fields are read above.
		return new DiyItem(toneName, diyId, toneCode, singerName, price,
				orderTimes, period, rbtPersonId, rbtId,
				uploadedTime, rating, status, rbtType, isDIY, groupMembers);
	}

	// Parsing method for a single group with its members
	private static RingbackTone parseGroup(JSONObject json) {
		// Each of the three identifiers defaults to "" on its own, so a group with only a name
		// still parses.
		String groupCode = "";
		try {
			groupCode = json.getString("groupCode");
		} catch (JSONException e) {
		}
		String groupId = "";
		try {
			groupId = json.getString("groupID");
		} catch (Exception e) {
		}
		String groupName = "";
		try {
			groupName = json.getString("groupName");
		} catch (Exception e) {
		}
		ArrayList<GroupMember> members = new ArrayList<GroupMember>();
		try {
			// Members are parsed in order; a non-object member ends the loop, keeps the members
			// already read and still returns the group.
			JSONArray membersArray = json.getJSONArray("groupMembers");
			for (int i = 0; i < membersArray.length(); i++) {
				members.add(parseGroupMember(membersArray.getJSONObject(i)));
			}
		} catch (Exception e) {
		}
		return new RingbackTone(groupCode, groupId, groupName, members);
	}

	// Parsing method for a single group member
	private static GroupMember parseGroupMember(JSONObject json) {
		// Both fields default to "", so a member object with neither key gives a member with two
		// empty strings.
		String memberName = "";
		try {
			memberName = json.getString("memberName");
		} catch (JSONException e) {
		}
		String memberNumber = "";
		try {
			memberNumber = json.getString("memberNumber");
		} catch (Exception e) {
		}
		return new GroupMember(memberName, memberNumber);
	}

	// Parsing method for basic RBT information
	private static RbtDetails parseBasicRbt(JSONObject json) {
		// Reads the common tone fields. Texts default to "", numbers to 0, and the three dates to
		// Date(1); the last constructor argument is always "". No field can fail the record, so
		// every call returns an object.
		String toneName = "";
		try {
			toneName = json.getString("ToneName");
		} catch (Exception e) {
		}
		String toneCode = "";
		try {
			toneCode = json.getString("ToneCode");
		} catch (Exception e) {
		}
		String singerName = "";
		try {
			singerName = json.getString("SingerName");
		} catch (Exception e) {
		}
		float price = 0;
		try {
			price = Float.valueOf(json.getString("Price"));
		} catch (Exception e) {
		}
		// OrderTimes and subscribed must be integer text; "3" gives 3, but "3.0" throws and keeps
		// 0.
		int orderTimes = 0;
		try {
			orderTimes = Integer.valueOf(json.getString("OrderTimes"));
		} catch (Exception e) {
		}
		String period = "";
		try {
			period = json.getString("Period");
		} catch (Exception e) {
		}
		String rbtPersonId = "";
		try {
			rbtPersonId = json.getString("RBTPersonId");
		} catch (Exception e) {
		}
		String rbtId = "";
		try {
			rbtId = json.getString("RBTId");
		} catch (Exception e) {
		}
		Date uploadedTime = new Date(1);
		try {
			uploadedTime = dateFormat.parse(json.getString("UploadedTime"));
		} catch (Exception e) {
		}
		float rating = 0;
		try {
			rating = Float.valueOf(json.getString("Rating"));
		} catch (Exception e) {
		}
		// Expiry and download dates share the formatter and the Date(1) default with the upload
		// time.
		Date expiryDate = new Date(1);
		try {
			expiryDate = dateFormat.parse(json.getString("ExpiryDate"));
		} catch (Exception e) {
		}
		Date downloadedDate = new Date(1);
		try {
			downloadedDate = dateFormat.parse(json.getString("DownloadedDate"));
		} catch (Exception e) {
		}
		int subscribed = 0;
		try {
			subscribed = Integer.valueOf(json.getString("subscribed"));
		} catch (Exception e) {
		}
		return new RbtDetails(toneName, toneCode, singerName, price,
				orderTimes, period, rbtPersonId, rbtId, uploadedTime,
				rating, expiryDate, downloadedDate, subscribed, "");
	}

	// Parsing method for a four-column received row
	private static ReceivedArchive parseReceivedRow(JSONArray array) {
		// Columns map by position: 0 name, 1 time, 2 presenter, 3 price. A row with fewer columns
		// gives "" for each missing one.
		String name;
		try {
			name = array.getString(0);
		} catch (JSONException e) {
			name = "";
		}
		String time;
		try {
			time = array.getString(1);
		} catch (JSONException e) {
			time = "";
		}
		String presenter;
		try {
			presenter = array.getString(2);
		} catch (JSONException e) {
			presenter = "";
		}
		String price;
		try {
			price = array.getString(3);
		} catch (JSONException e) {
			price = "";
		}
		return new ReceivedArchive(name, time, presenter, price);
	}

	// Parsing method for a three-column downloaded row
	private static ArchiveItem parseDownloadedRow(JSONArray array) {
		// Columns map by position: 0 title, 1 time, 2 price. Any extra columns are ignored.
		String title;
		try {
			title = array.getString(0);
		} catch (JSONException e) {
			title = "";
		}
		String time;
		try {
			time = array.getString(1);
		} catch (JSONException e) {
			time = "";
		}
		String price;
		try {
			price = array.getString(2);
		} catch (JSONException e) {
			price = "";
		}
		return new ArchiveItem(title, time, price);
	}

	// Parsing method for a seven-column setting row
	private static ExtendedRow parseSettingRow(JSONArray array) {
		// Reads columns 0 to 6 in order: name, setting time, type, value, notes, start and end.
		// Unlike parseCallerSetting, the times are kept as sent, without trimming.
		String name;
		try {
			name = array.getString(0);
		} catch (JSONException e) {
			name = "";
		}
		String settingTime;
		try {
			settingTime = array.getString(1);
		} catch (JSONException e) {
			settingTime = "";
		}
		String type;
		try {
			type = array.getString(2);
		} catch (JSONException e) {
			type = "";
		}
		String value;
		try {
			value = array.getString(3);
		} catch (JSONException e) {
			value = "";
		}
		String notes;
		try {
			notes = array.getString(4);
		} catch (JSONException e) {
			notes = "";
		}
		String startTime;
		try {
			startTime = array.getString(5);
		} catch (JSONException e) {
			startTime = "";
		}
		String endTime;
		try {
			endTime = array.getString(6);
		} catch (JSONException e) {
			endTime = "";
		}
		return new ExtendedRow(name, settingTime, type, value, notes, startTime, endTime);
	}

	// Parsing method for a four-column gifted row
	private static ChartRow parseGiftedRow(JSONArray array) {
		// Column 2 holds the destination; columns 0, 1 and 3 follow the received-row layout: name,
		// time and price.
		String name;
		try {
			name = array.getString(0);
		} catch (JSONException e) {
			name = "";
		}
		String time;
		try {
			time = array.getString(1);
		} catch (JSONException e) {
			time = "";
		}
		String destination;
		try {
			destination = array.getString(2);
		} catch (JSONException e) {
			destination = "";
		}
		String price;
		try {
			price = array.getString(3);
		} catch (JSONException e) {
			price = "";
		}
		return new ChartRow(name, time, destination, price);
	}

	// Parsing method for a boolean value in the response data
	public static boolean parseBoolData(JSONObject response) {
		try {
			// A missing or non-boolean "data" gives false.
			return response.getBoolean("data");
		} catch (JSONException e) {
			return false;
		}
	}

	// Parsing method for an integer value in the response data
	public static int parseIntData(JSONObject response) {
		try {
			// A missing "data" gives 0, so a real 0 and a failure look the same.
			return response.getInt("data");
		} catch (JSONException e) {
			return 0;
		}
	}

	// Parsing method for Home screen content details
	public static HomeContent parseMainPage(JSONObject response) {
		try {
			// Only a missing data or mainPage object makes this method return null; every section
			// below is read in its own try block.
			JSONObject data = response.getJSONObject("data").getJSONObject("mainPage");
			// Top
			ArrayList<RbtDetails> top = new ArrayList<RbtDetails>();
			try {
				// A missing or broken section leaves its list empty, or partly filled up to the
				// bad element, without affecting the other sections.
				JSONArray topArray = data.getJSONArray("Top");
				for (int i = 0; i < topArray.length(); i++) {
					JSONObject topItem = topArray.getJSONObject(i);
					RbtDetails topObject = parseBasicRbt(topItem);
					top.add(topObject);
				}
			} catch (Exception e) {

			}
			// Week
			ArrayList<RbtDetails> weeklyTop = new ArrayList<RbtDetails>();
			try {
				JSONArray weeklyTopArray = data.getJSONArray("WeekTop");
				for (int i = 0; i < weeklyTopArray.length(); i++) {
					JSONObject weekItem = weeklyTopArray.getJSONObject(i);
					RbtDetails weekObject = parseBasicRbt(weekItem);
					weeklyTop.add(weekObject);
				}
			} catch (Exception e) {

			}
			// Recommended
			ArrayList<RbtDetails> recommended = new ArrayList<RbtDetails>();
			try {
				JSONArray recommendedArray = data.getJSONArray("RecommendedTop");
				for (int i = 0; i < recommendedArray.length(); i++) {
					JSONObject recommendedItem = recommendedArray.getJSONObject(i);
					RbtDetails recommendedObject = parseBasicRbt(recommendedItem);
					recommended.add(recommendedObject);
				}
			} catch (Exception e) {

			}
			// Month
			ArrayList<RbtDetails> monthlyTop = new ArrayList<RbtDetails>();
			try {
				JSONArray monthlyTopArray = data.getJSONArray("MonthTop");
				for (int i = 0; i < monthlyTopArray.length(); i++) {
					JSONObject monthItem = monthlyTopArray.getJSONObject(i);
					RbtDetails monthObject = parseBasicRbt(monthItem);
					monthlyTop.add(monthObject);
				}
			} catch (Exception e) {

			}
			// Last
			ArrayList<RbtDetails> lastUploaded = new ArrayList<RbtDetails>();
			try {
				JSONArray lastUploadArray = data.getJSONArray("LastUploadTop");
				for (int i = 0; i < lastUploadArray.length(); i++) {
					JSONObject lastUploadItem = lastUploadArray.getJSONObject(i);
					RbtDetails lastUploadObject = parseBasicRbt(lastUploadItem);
					lastUploaded.add(lastUploadObject);
				}
			} catch (Exception e) {

			}
			// Singers
			ArrayList<Artist> artistList = new ArrayList<Artist>();
			try {
				// Singers are read with parseSingerPhoto, so each artist keeps only a name and a
				// photo name.
				JSONArray singersArray = data.getJSONArray("Singers");
				for (int i = 0; i < singersArray.length(); i++) {
					JSONObject singer = singersArray.getJSONObject(i);
					Artist artist = parseSingerPhoto(singer);
					artistList.add(artist);
				}
			} catch (Exception e) {

			}
			// Lucky, falling back to the first top item, if any
			RbtDetails luckySongDetails = top.isEmpty() ? null : top.get(0);
			try {
				JSONArray luckyArray = data.getJSONArray("Lucky");
				JSONObject luckyObject = luckyArray.getJSONObject(0);
				luckySongDetails = parseBasicRbt(luckyObject);
			} catch (Exception e) {

			}
			// luckySongDetails is null only when both Lucky and Top give nothing.
			return new HomeContent(top, weeklyTop, recommended, monthlyTop, lastUploaded, luckySongDetails, artistList);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	// Parsing method for the artists map
	public static HashMap<String, String> parseArtistMap(JSONObject response) {
		try {
			JSONObject data = response.getJSONObject("data");
			// Either a missing "data" or a missing "artists" gives an empty map.
			JSONArray singersArray = data.getJSONArray("artists");
			return parseSingerMap(singersArray);
		} catch (JSONException e) {
			e.printStackTrace();
			return new HashMap<String, String>();
		}
	}

	// Parsing method for Singers list
	public static HashMap<String, String> parseSingerMap(JSONArray array) {
		try {
			HashMap<String, String> singersMap = new HashMap<String, String>();
			// Maps singer name to photo name. When two entries share a name, the later one wins,
			// and entries without a name all share the "" key.
			for (int i = 0; i < array.length(); i++) {
				JSONObject singer = array.getJSONObject(i);
				Artist singerPhoto = parseSingerPhoto(singer);
				singersMap.put(singerPhoto.getName(), singerPhoto.getPhotoName());
			}
			return singersMap;
		} catch (JSONException e) {
			e.printStackTrace();
			return new HashMap<String, String>();
		}
	}

	// Parsing method for Singers details
	private static Artist parseSingerPhoto(JSONObject singerObject) {
		// Both fields default to "", so an empty singer object still gives an Artist.
		String name;
		try {
			name = singerObject.getString("SingerName");
		} catch (Exception e) {
			name = "";
		}
		String photoName;
		try {
			photoName = singerObject.getString("PhotoName");
		} catch (Exception e) {
			photoName = "";
		}
		return new Artist(name, photoName);
	}

	// Parsing method for RBTs list
	public static ArrayList<RbtDetails> parseRbtList(JSONArray array) {
		try {
			ArrayList<RbtDetails> list = new ArrayList<RbtDetails>();
			// Each element wraps its tone in a BasicRbtInfo object. One element without that
			// object discards the whole list, not just that element.
			for (int i = 0; i < array.length(); i++) {
				JSONObject rbtItem = array.getJSONObject(i);
				JSONObject basic = rbtItem.getJSONObject("BasicRbtInfo");
				RbtDetails rbtObject = parseBasicRbt(basic);
				list.add(rbtObject);
			}
			return list;
		} catch (Exception e) {
			Log.d("exc2", e.getMessage());
			return new ArrayList<RbtDetails>();
		}
	}

	public static ArrayList<RbtDetails> parseMyRbts(JSONObject response) {
		try {
			JSONObject data = response.getJSONObject("data");
			// Reads the nested array data.myRbts; anything missing on the way gives an empty list.
			JSONArray rbtArray = data.getJSONArray("myRbts");
			return ResponseParser.parseRbtList(rbtArray);
		} catch (Exception e) {
			return new ArrayList<RbtDetails>();
		}
	}

	public static ArrayList<RbtDetails> parseBasicRbts(JSONObject response) {
		try {
			// Unlike parseRbtArray, this expects each element of "data" to wrap its fields in
			// BasicRbtInfo.
			JSONArray dataArray = response.getJSONArray("data");
			return ResponseParser.parseRbtList(dataArray);
		} catch (Exception e) {
			Log.d("exc", e.getMessage());
			return new ArrayList<RbtDetails>();
		}
	}

	// Parsing method for the common API response envelope
	public static ApiResponse parseApiResponse(JSONObject response) {
		try {
			// A missing code leaves the status at 1. A code that is not an integer throws
			// NumberFormatException, which only the outer catch handles, so the method returns
			// null.
			int status = 1;
			try {
				status = Integer.valueOf(response.getString("code"));
			} catch (JSONException e) {
			}
			String message = "";
			try {
				message = response.getString("errorMessage");
			} catch (JSONException e) {
			}
			// data stays null when the key is missing or is not an object, so callers must check
			// it before use.
			JSONObject data = null;
			try {
				data = response.getJSONObject("data");
			} catch (JSONException e) {
			}
			return new ApiResponse(status, message, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Parsing method for Versions operation
	public static NamedItem parseVersionInfo(JSONObject response) {
		try {
			// The version number and URL are both required; if either is missing, the method
			// returns null.
			JSONObject data = response.getJSONObject("data");
			String versionCode = data.getString("versionNumber");
			String downloadLink = data.getString("versionUrl");
			return new NamedItem(versionCode, downloadLink);
		} catch (JSONException e) {
		}
		return null;
	}

}
