package stubserver;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's server, for runs and tests: the state it keeps in memory (accounts, the
 * catalogue, each account's tones, grace tones, settings, groups, gifts, buys, complaints, DIY
 * uploads and ratings) and one handler per endpoint that ApiUrls builds. Replies use the envelope
 * ResponseParser reads: code (1 ok, above 1 ok with a message, below 1 refused), errorMessage, data.
 */
final class RbtState {

    private static final long DAY = 24L * 3600 * 1000;
    private static final Object NOT_FOUND = new Object();
    /** The archive's row headers by type: 100 downloaded, 200 gifted, 300 settings, 400 received. */
    private static final Map<String, String[]> HEADERS = new HashMap<String, String[]>();
    static {
        HEADERS.put("100", new String[]{"ToneName", "DownloadedDate", "Price"});
        HEADERS.put("200", new String[]{"ToneName", "GiftDate", "Destination", "Price"});
        HEADERS.put("300", new String[]{"ToneNames", "SetTime", "SetType", "Value", "Notes", "StartTime", "EndTime"});
        HEADERS.put("400", new String[]{"ToneName", "GiftDate", "Sender", "Price"});
    }
    private static final String[] TIME_TYPES = {"", "All day", "Daily", "Weekly", "Monthly", "Yearly", "Specific date"};

    /** A request the server turns down (code 0), or a success that carries a message (code 2). */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Tone {
        String code, name, singer, genre, uploaded;
        double price, ratingSum;
        int id, votes, orderTimes, period;
        final List<Long> sales = new ArrayList<Long>();
    }

    static final class Owned {
        Tone tone;
        String personId;
        long bought, expiry;
    }

    static final class Setting {
        String id, type, number, timeType, start, end, callerType;
        long time;
        List<Tone> tones;
    }

    static final class Group {
        String code, name;
        final List<String[]> members = new ArrayList<String[]>(); // {name, number}
    }

    static final class Account {
        String gsm, password, userKey, signUpCode, resetCode;
        int userId;
        boolean verified, suspended, caller;
        final List<Owned> tones = new ArrayList<Owned>(), grace = new ArrayList<Owned>();
        final List<Setting> settings = new ArrayList<Setting>();
        final List<Group> groups = new ArrayList<Group>();
        final List<JSONObject> complaints = new ArrayList<JSONObject>(), diys = new ArrayList<JSONObject>();
        final Map<String, Double> ratings = new HashMap<String, Double>();
        /** Archive rows by type, newest first. */
        final Map<String, List<String[]>> archive = new HashMap<String, List<String[]>>();
    }

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private final Random random = new SecureRandom();
    private final JSONObject catalogue;
    private final Map<String, Tone> tones = new LinkedHashMap<String, Tone>();
    private final Map<String, Account> accounts = new HashMap<String, Account>(); // by norm(number)
    private final Map<Integer, Account> byId = new HashMap<Integer, Account>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Set<String> genres = new HashSet<String>();
    private int nextUserId = 1001, nextId = 5001;
    final String demoNumber, demoPassword;

    RbtState(JSONObject catalogue) throws Exception {
        this.catalogue = catalogue;
        JSONArray list = catalogue.getJSONArray("tones");
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            Tone t = new Tone();
            t.id = i + 1;
            t.code = j.getString("ToneCode");
            t.name = j.getString("ToneName");
            t.singer = j.getString("SingerName");
            t.genre = j.getString("Genre");
            t.uploaded = j.getString("UploadedTime");
            t.price = j.getDouble("Price");
            t.votes = j.getInt("Votes");
            t.ratingSum = j.getDouble("Rating") * t.votes;
            t.orderTimes = j.getInt("OrderTimes");
            t.period = j.getInt("Period");
            tones.put(t.code, t);
        }
        JSONArray parents = catalogue.getJSONArray("genres");
        for (int i = 0; i < parents.length(); i++) {
            JSONArray children = parents.getJSONObject(i).getJSONArray("CatChilds");
            for (int j = 0; j < children.length(); j++) genres.add(children.getJSONObject(j).getString("CatId"));
        }
        // The demo account: verified, owning some tones, with others bought long enough ago to be
        // in grace by now.
        JSONObject demo = catalogue.getJSONObject("demo");
        demoNumber = demo.getString("gsm");
        demoPassword = demo.getString("password");
        Account a = newAccount(demoNumber, demoPassword);
        a.verified = true;
        a.caller = demo.optBoolean("callerSubscribed");
        JSONArray grace = demo.getJSONArray("graceTones"), owned = demo.getJSONArray("tones");
        for (int i = 0; i < grace.length() + owned.length(); i++) {
            Tone t = tone(i < grace.length() ? grace.getString(i) : owned.getString(i - grace.length()));
            long time = now() - (i < grace.length() ? t.period + 10 : 3) * DAY;
            buy(a, t, time);
            row(a, "100", t.name, fmt(time), price(t));
        }
    }

    synchronized String lastCode(String number) {
        return lastCodes.get(norm(number));
    }

    /** The reply to one request, or null for a path the app never calls. */
    synchronized JSONObject handle(String path, Map<String, String> p) throws Exception {
        Object data;
        try {
            data = dispatch(path, p);
        } catch (Refusal r) {
            return new JSONObject().put("code", r.code).put("errorMessage", r.getMessage());
        }
        if (data == NOT_FOUND) return null;
        JSONObject reply = new JSONObject().put("code", 1).put("errorMessage", "");
        return data == null ? reply : reply.put("data", data);
    }

    private Object dispatch(String path, Map<String, String> p) throws Exception {
        Account a;
        Tone t;
        switch (path) {
            // Accounts
            case "signUp": {
                String n = norm(opt(p, "gsm"));
                if (!n.matches("9\\d{8}")) throw no("Enter a valid mobile number");
                String password = required(p, "password", "Enter a password");
                a = accounts.get(n);
                if (a != null && a.verified) throw no("This number is already registered; sign in");
                if (a == null) a = newAccount(p.get("gsm"), password);
                a.password = password;
                a.signUpCode = sms(a.gsm);
                return null;
            }
            case "verifyGsm":
                a = byNumber(p.get("gsm"));
                if (a.verified) throw no("This number is already verified; sign in");
                checkCode(a.signUpCode, p.get("verificationCode"));
                a.verified = true;
                a.signUpCode = null;
                return null;
            case "resendVerificationCode":
                a = byNumber(p.get("gsm"));
                if (a.verified) throw no("This number is already verified; sign in");
                a.signUpCode = sms(a.gsm);
                return null;
            case "requestResetPassword":
                a = verifiedByNumber(p.get("gsm"));
                a.resetCode = sms(a.gsm);
                return null;
            case "resetPassword":
                a = verifiedByNumber(p.get("gsm"));
                checkCode(a.resetCode, p.get("verificationCode"));
                a.password = required(p, "password", "Enter a new password");
                a.resetCode = null;
                return null;
            case "signIn":
                a = verifiedByNumber(p.get("gsm"));
                if (!a.password.equals(p.get("password"))) throw no("Wrong password");
                return new JSONObject().put("userId", a.userId).put("userKey", a.userKey);
            case "signOut":
                return null;
            case "changePassword":
                a = account(p);
                if (!a.password.equals(p.get("oldPassword"))) throw no("The current password is wrong");
                a.password = required(p, "newPassword", "Enter a new password");
                return null;
            case "getAccountStatus":
                return account(p).suspended ? 2 : 1;
            case "activateSuspendAccount": {
                a = account(p);
                String status = opt(p, "status");
                if (!status.matches("[12]")) throw no("Unknown account status");
                boolean suspend = status.equals("2");
                if (a.suspended == suspend) throw no(suspend ? "Your account is already suspended" : "Your account is already active");
                a.suspended = suspend;
                return null;
            }
            case "CheckCallerSubscription":
                return account(p).caller;
            case "SubscribeToCaller":
            case "UnSubscribeToCaller": {
                a = account(p);
                boolean on = path.startsWith("S");
                if (a.caller == on) throw no(on ? "You are already subscribed to the caller service" : "You are not subscribed to the caller service");
                a.caller = on;
                return null;
            }
            case "checkAppUpdate": {
                JSONObject latest = catalogue.getJSONObject("latestVersion");
                if (compareVersions(opt(p, "appVersion"), latest.getString("versionNumber")) >= 0) {
                    throw new Refusal(2, "You have the latest version");
                }
                return latest;
            }

            // Catalogue
            case "getMainPage":
                return mainPage(optAccount(p), intParam(p, "count", 6));
            case "getSearchMainPage": {
                a = optAccount(p);
                String k = required(p, "keyword", "Type something to search for").toLowerCase();
                List<Tone> byName = new ArrayList<Tone>(), bySinger = new ArrayList<Tone>();
                for (Tone x : tones.values()) {
                    if (x.name.toLowerCase().contains(k)) byName.add(x);
                    if (x.singer.toLowerCase().contains(k)) bySinger.add(x);
                }
                // At most 3 a section: SearchAdapter lays each out as one row of 3 under its header.
                return new JSONObject().put("byRbtName", new JSONObject().put("RBTList", plain(byName, 3, a)))
                        .put("byArtistName", new JSONObject().put("RBTList", plain(bySinger, 3, a)));
            }
            case "getGenres":
                return catalogue.getJSONArray("genres");
            case "getGenreRbts": {
                String genre = opt(p, "genreId");
                List<Tone> l = new ArrayList<Tone>();
                for (Tone x : tones.values()) if (x.genre.equals(genre)) l.add(x);
                if (!genres.contains(genre)) throw no("Unknown genre");
                return page(sort(l, p), p, optAccount(p));
            }
            case "getArtistRbts": {
                String name = opt(p, "artistName");
                List<Tone> l = new ArrayList<Tone>();
                for (Tone x : tones.values()) if (x.singer.equalsIgnoreCase(name)) l.add(x);
                if (l.isEmpty()) throw no("Unknown artist");
                return page(sort(l, p), p, optAccount(p));
            }
            case "filterRbtByKeyword": {
                String k = opt(p, "keyword").toLowerCase(), s = opt(p, "artistKeyword").toLowerCase();
                List<Tone> l = new ArrayList<Tone>();
                for (Tone x : tones.values()) {
                    if (x.name.toLowerCase().contains(k) && x.singer.toLowerCase().contains(s)) l.add(x);
                }
                return page(sort(l, p), p, optAccount(p));
            }
            case "getTopRbts": // list 100 reads a plain array (RbtListFragment.isPagedResponse)
                return page(top(0), p, optAccount(p)).getJSONArray("RBTList");
            case "getWeekTopRbts":
                return plain(top(7), intParam(p, "count", 10), optAccount(p));
            case "getMonthTopRbts":
                return plain(top(30), intParam(p, "count", 10), optAccount(p));
            case "getRecommendedRbts":
                a = optAccount(p);
                return plain(recommended(a), intParam(p, "totalRbts", 10), a);
            case "rateRbt": {
                a = account(p);
                t = tone(p.get("rbtCode"));
                double rating = number(p.get("rating"));
                if (rating < 1 || rating > 5) throw no("A rating is from 1 to 5 stars");
                Double old = a.ratings.put(t.code, rating);
                if (old == null) t.votes++;
                else t.ratingSum -= old;
                t.ratingSum += rating;
                return rating(t);
            }

            // The account's tones
            case "installRbt": {
                a = active(p);
                t = tone(p.get("rbtCode"));
                if (find(a.tones, t) != null) throw no("This tone is already in your tones");
                a.grace.remove(find(a.grace, t)); // buying a tone in grace renews it
                long time = now();
                buy(a, t, time);
                row(a, "100", t.name, fmt(time), price(t));
                return wrapped(a);
            }
            case "giftRbt": {
                a = active(p);
                t = tone(p.get("rbtCode"));
                String to = opt(p, "destination"), n = norm(to);
                if (!n.matches("9\\d{8}")) throw no("Enter a valid mobile number");
                if (n.equals(norm(a.gsm))) throw no("You cannot gift a tone to yourself");
                Account b = accounts.get(n);
                if (b != null && !b.verified) b = null;
                if (b != null && find(b.tones, t) != null) throw no("This number already has this tone");
                long time = now();
                if (b != null) {
                    b.grace.remove(find(b.grace, t));
                    buy(b, t, time);
                    row(b, "400", t.name, fmt(time), a.gsm, price(t));
                } else {
                    t.orderTimes++;
                    t.sales.add(time);
                }
                row(a, "200", t.name, fmt(time), to, price(t));
                return null;
            }
            case "getMyRbts":
                return wrapped(account(p));
            case "deleteRbt": {
                a = account(p);
                if (!a.password.equals(p.get("password"))) throw no("Wrong password");
                Owned o = null;
                for (Owned x : a.tones) if (x.personId.equals(p.get("rbtPersonId"))) o = x;
                if (o == null) throw no("This tone is not in your tones");
                a.tones.remove(o);
                dropFromSettings(a, o.tone);
                return wrapped(a);
            }
            case "QueryRBTsGrace": {
                a = account(p);
                JSONArray r = new JSONArray();
                for (Owned o : a.grace) r.put(rbt(o.tone, o, a));
                return r;
            }
            case "DeleteRBTGrace": {
                a = account(p);
                Owned o = find(a.grace, tone(p.get("rbtCode")));
                if (o == null) throw no("This tone is not in your grace tones");
                a.grace.remove(o);
                return wrapped(a);
            }

            // Tone settings
            case "getSettings": {
                a = account(p);
                JSONArray r = new JSONArray();
                for (Setting s : a.settings) r.put(setting(a, s));
                return new JSONArray().put(new JSONObject().put("gsm", a.gsm).put("settings", r));
            }
            case "saveRbtSetting":
                return saveSetting(account(p), p, null);
            case "editRbtSetting":
                a = account(p);
                return saveSetting(a, p, findSetting(a, p.get("settingId")));
            case "removeRbtSetting": {
                a = account(p);
                Setting s = findSetting(a, p.get("settingId"));
                a.settings.remove(s);
                settingRow(a, s, "Removed");
                return null;
            }

            // Groups
            case "getUserGroups": {
                a = account(p);
                JSONArray r = new JSONArray();
                for (Group g : a.groups) {
                    JSONArray m = new JSONArray();
                    for (String[] x : g.members) m.put(new JSONObject().put("memberName", x[0]).put("memberNumber", x[1]));
                    r.put(new JSONObject().put("groupCode", g.code).put("groupID", g.code).put("groupName", g.name).put("groupMembers", m));
                }
                return r;
            }
            case "addGroup": {
                a = account(p);
                Group g = new Group();
                g.name = groupName(a, p, null);
                g.code = newId();
                a.groups.add(g);
                return null;
            }
            case "editGroup": {
                a = account(p);
                Group g = group(a, p.get("groupCode"));
                g.name = groupName(a, p, g);
                return null;
            }
            case "deleteGroup": {
                a = account(p);
                Group g = group(a, p.get("groupCode"));
                a.groups.remove(g);
                for (Setting s : new ArrayList<Setting>(a.settings)) {
                    if (s.type.equals("3") && s.number.equals(g.code)) a.settings.remove(s);
                }
                return null;
            }
            case "addGroupMember": {
                a = account(p);
                Group g = group(a, p.get("groupCode"));
                String number = validNumber(opt(p, "memberNumber"));
                if (member(g, number) != null) throw no("This number is already in the group");
                g.members.add(new String[]{opt(p, "memberName").trim(), number});
                return null;
            }
            case "editGroupMember": {
                a = account(p);
                String old = norm(opt(p, "memberNumber")), number = validNumber(opt(p, "newMemberNumber"));
                boolean found = false;
                for (Group g : a.groups) {
                    String[] m = member(g, old);
                    if (m == null) continue;
                    String[] other = member(g, number);
                    if (other != null && other != m) throw no("This number is already in the group " + g.name);
                    m[0] = opt(p, "memberName").trim();
                    m[1] = number;
                    found = true;
                }
                if (!found) throw no("No group member has this number");
                return null;
            }
            case "deleteGroupMember": {
                a = account(p);
                Group g = group(a, p.get("groupCode"));
                String[] m = member(g, opt(p, "memberNumber"));
                if (m == null) throw no("This number is not in the group");
                g.members.remove(m);
                return null;
            }

            // Complaints
            case "submitComplaint": {
                a = account(p);
                String title = required(p, "complaintTitle", "Enter a title"), text = required(p, "complaintText", "Enter your complaint");
                String alt = opt(p, "alternativeNumber");
                if (!alt.isEmpty()) validNumber(alt);
                a.complaints.add(0, new JSONObject().put("id", newId()).put("title", title).put("text", text)
                        .put("date", fmt(now()).substring(0, 16)).put("status", "Received").put("alternativeNumber", alt));
                return null;
            }
            case "getMyComplaints":
                return new JSONArray(account(p).complaints);
            case "getComplaintDetails":
                a = account(p);
                for (JSONObject c : a.complaints) if (c.getString("id").equals(p.get("complaintId"))) return c;
                throw no("Unknown complaint");

            // Archive
            case "getArchive": {
                a = account(p);
                String[] header = HEADERS.get(opt(p, "type"));
                if (header == null) throw no("Unknown archive type");
                List<String[]> rows = a.archive.containsKey(p.get("type")) ? a.archive.get(p.get("type")) : Collections.<String[]>emptyList();
                int size = Math.max(1, intParam(p, "paging", 40)), first = (Math.max(1, intParam(p, "pageNumber", 1)) - 1) * size;
                JSONArray r = new JSONArray().put(new JSONArray(Arrays.asList(header)));
                for (int i = first; i < Math.min(rows.size(), first + size); i++) r.put(new JSONArray(Arrays.asList(rows.get(i))));
                return r;
            }

            // DIY tones
            case "getDiyList":
                return new JSONArray(account(p).diys);
            case "UploadDiyRbt":
                return upload(account(p), p);
            case "DeleteFaildDIY": {
                a = account(p);
                for (JSONObject d : a.diys) {
                    if (!d.getString("DIYID").equals(p.get("ToneId"))) continue;
                    if (!d.getString("DIYStatus").matches("[23]")) throw no("Only a failed upload can be deleted");
                    a.diys.remove(d);
                    return null;
                }
                throw no("Unknown upload");
            }
            default:
                return NOT_FOUND;
        }
    }

    // ---- Catalogue lists

    private JSONObject mainPage(Account a, int count) throws Exception {
        List<Tone> newest = new ArrayList<Tone>(tones.values()), recommended = recommended(a);
        Collections.sort(newest, new Comparator<Tone>() {
            public int compare(Tone x, Tone y) {
                return y.uploaded.compareTo(x.uploaded);
            }
        });
        List<Tone> pool = recommended.isEmpty() ? newest : recommended;
        JSONArray artists = catalogue.getJSONArray("artists");
        JSONObject page = new JSONObject().put("Top", plain(top(0), count, a)).put("WeekTop", plain(top(7), count, a))
                .put("MonthTop", plain(top(30), count, a)).put("RecommendedTop", plain(recommended, count, a))
                .put("LastUploadTop", plain(newest, count, a)).put("Singers", artists)
                .put("Lucky", new JSONArray().put(rbt(pool.get(random.nextInt(pool.size())), null, a)));
        return new JSONObject().put("mainPage", page).put("artists", artists)
                .put("myRbts", a == null ? new JSONArray() : wrapped(a));
    }

    /** Best sellers: over the last days (0 = all time, by order count), ties by order count. */
    private List<Tone> top(final int days) {
        final long since = now() - days * DAY;
        List<Tone> l = new ArrayList<Tone>(tones.values());
        Collections.sort(l, new Comparator<Tone>() {
            public int compare(Tone x, Tone y) {
                int c = days == 0 ? 0 : Integer.compare(sold(y, since), sold(x, since));
                return c != 0 ? c : Integer.compare(y.orderTimes, x.orderTimes);
            }
        });
        return l;
    }

    private static int sold(Tone t, long since) {
        int n = 0;
        for (long time : t.sales) if (time >= since) n++;
        return n;
    }

    /** Tones the account does not have, those in the genres it owns first, then by rating. */
    private List<Tone> recommended(Account a) {
        final Set<String> owned = new HashSet<String>(), liked = new HashSet<String>();
        if (a != null) for (Owned o : a.tones) {
            owned.add(o.tone.code);
            liked.add(o.tone.genre);
        }
        List<Tone> l = new ArrayList<Tone>();
        for (Tone t : tones.values()) if (!owned.contains(t.code)) l.add(t);
        Collections.sort(l, new Comparator<Tone>() {
            public int compare(Tone x, Tone y) {
                int c = Boolean.compare(liked.contains(y.genre), liked.contains(x.genre));
                return c != 0 ? c : Double.compare(rating(y), rating(x));
            }
        });
        return l;
    }

    /**
     * Sorts by the app's pair of codes: a field (2 name, 11 upload date, 6 downloads, 9 rating) and a
     * direction (1 ascending, 2 descending), sent as orderType and orderBy in either order.
     */
    private List<Tone> sort(List<Tone> l, Map<String, String> p) {
        String a = opt(p, "orderType"), b = opt(p, "orderBy");
        boolean bIsField = b.matches("11|6|9") || a.equals("1");
        final String field = bIsField ? b : a;
        final int sign = (bIsField ? a : b).equals("2") ? -1 : 1;
        Collections.sort(l, new Comparator<Tone>() {
            public int compare(Tone x, Tone y) {
                int c;
                if (field.equals("11")) c = x.uploaded.compareTo(y.uploaded);
                else if (field.equals("6")) c = Integer.compare(x.orderTimes, y.orderTimes);
                else if (field.equals("9")) c = Double.compare(rating(x), rating(y));
                else c = x.name.compareToIgnoreCase(y.name);
                return sign * c;
            }
        });
        return l;
    }

    private JSONArray plain(List<Tone> l, int count, Account a) throws Exception {
        JSONArray r = new JSONArray();
        for (int i = 0; i < Math.min(l.size(), Math.max(count, 1)); i++) r.put(rbt(l.get(i), null, a));
        return r;
    }

    private JSONObject page(List<Tone> l, Map<String, String> p, Account a) throws Exception {
        int size = Math.max(1, intParam(p, "paging", 10)), first = (Math.max(1, intParam(p, "pageNumber", 1)) - 1) * size;
        JSONArray r = new JSONArray();
        for (int i = first; i < Math.min(l.size(), first + size); i++) r.put(rbt(l.get(i), null, a));
        return new JSONObject().put("RBTCount", l.size()).put("RBTList", r);
    }

    /** The account's tones, each wrapped in BasicRbtInfo as parseBasicRbts reads them. */
    private JSONArray wrapped(Account a) throws Exception {
        JSONArray r = new JSONArray();
        for (Owned o : a.tones) r.put(new JSONObject().put("BasicRbtInfo", rbt(o.tone, o, a)));
        return r;
    }

    private JSONObject rbt(Tone t, Owned o, Account a) throws Exception {
        JSONObject j = new JSONObject().put("ToneName", t.name).put("ToneCode", t.code).put("SingerName", t.singer)
                .put("Price", t.price).put("OrderTimes", t.orderTimes).put("Period", t.period).put("RBTId", t.id)
                .put("UploadedTime", t.uploaded).put("Rating", rating(t))
                .put("subscribed", a != null && find(a.tones, t) != null ? 1 : 0);
        if (o != null) {
            j.put("RBTPersonId", o.personId).put("DownloadedDate", fmt(o.bought)).put("ExpiryDate", fmt(o.expiry));
        }
        return j;
    }

    private double rating(Tone t) {
        return t.votes == 0 ? 0 : Math.round(t.ratingSum / t.votes * 10) / 10.0;
    }

    // ---- Settings

    private Object saveSetting(Account a, Map<String, String> p, Setting old) throws Exception {
        String type = opt(p, "settingType"), timeType = opt(p, "timeType");
        String callerType = old == null ? opt(p, "callerType") : opt(p, "isCaller");
        if (!type.matches("[234]")) throw no("Choose who hears the tone");
        if (!timeType.matches("[1-6]")) throw no("Choose when the tone plays");
        List<Tone> chosen = new ArrayList<Tone>();
        for (String code : opt(p, "rbtCodes").split("[,;|\\s]+")) {
            if (code.isEmpty()) continue;
            Tone t = tone(code);
            if (find(a.tones, t) == null) throw no(t.name + " is not in your tones");
            if (!chosen.contains(t)) chosen.add(t);
        }
        if (chosen.isEmpty()) throw no("Choose at least one of your tones");
        if (caller(callerType) && !a.caller) throw no("Subscribe to the caller service first");
        String number = "";
        if (type.equals("3")) number = group(a, p.get("destination")).code;
        else if (type.equals("4")) number = validNumber(opt(p, "destination"));
        String start = opt(p, "startTime"), end = opt(p, "endTime");
        if (start.isEmpty() || end.isEmpty()) {
            if (!timeType.equals("1")) throw no("Choose the start and the end");
            start = "00:00";
            end = "23:59";
        }
        for (Setting s : a.settings) {
            if (s != old && s.type.equals(type) && norm(s.number).equals(norm(number)) && s.timeType.equals(timeType)
                    && s.start.equals(start) && s.end.equals(end) && caller(s.callerType) == caller(callerType)) {
                throw no("A setting like this one already exists");
            }
        }
        Setting s = old != null ? old : new Setting();
        if (old == null) {
            s.id = newId();
            a.settings.add(s);
        }
        s.type = type;
        s.number = number;
        s.timeType = timeType;
        s.start = start;
        s.end = end;
        s.callerType = callerType;
        s.tones = chosen;
        s.time = now();
        settingRow(a, s, old == null ? "Added" : "Edited");
        return null;
    }

    private JSONObject setting(Account a, Setting s) throws Exception {
        JSONArray r = new JSONArray();
        for (Tone t : s.tones) r.put(rbt(t, find(a.tones, t), a));
        // StartTime and EndTime get seconds, which parseCallerSetting cuts off again.
        return new JSONObject().put("SettingID", s.id).put("SetType", s.type).put("CallerNumber", s.number)
                .put("CallerName", settingName(a, s)).put("TimeType", s.timeType).put("SetTime", fmt(s.time))
                .put("StartTime", s.start + ":00").put("EndTime", s.end + ":00").put("RBTs", r)
                .put("IsCaller", caller(s.callerType) ? "1" : "0");
    }

    /** The group's name for a group setting, else the contact name a group gives the number. */
    private String settingName(Account a, Setting s) {
        for (Group g : a.groups) {
            if (s.type.equals("3") && g.code.equals(s.number)) return g.name;
            String[] m = member(g, s.number);
            if (s.type.equals("4") && m != null && !m[0].isEmpty()) return m[0];
        }
        return "";
    }

    private void settingRow(Account a, Setting s, String action) {
        StringBuilder names = new StringBuilder();
        for (Tone t : s.tones) names.append(names.length() == 0 ? "" : ", ").append(t.name);
        String type = s.type.equals("2") ? "Default" : s.type.equals("3") ? "Group" : "Personal";
        String value = s.type.equals("3") ? settingName(a, s) : s.number;
        String notes = action + ", " + TIME_TYPES[Integer.parseInt(s.timeType)] + (caller(s.callerType) ? ", caller" : "");
        row(a, "300", names.toString(), fmt(now()), type, value, notes, s.start, s.end);
    }

    private Setting findSetting(Account a, String id) throws Refusal {
        for (Setting s : a.settings) if (s.id.equals(id)) return s;
        throw no("Unknown setting");
    }

    private static boolean caller(String type) {
        return type.equals("1") || type.equals("2") || type.equalsIgnoreCase("true");
    }

    /** A tone that leaves the account's tones leaves its settings too; an emptied setting goes. */
    private void dropFromSettings(Account a, Tone t) {
        for (Setting s : new ArrayList<Setting>(a.settings)) {
            s.tones.remove(t);
            if (s.tones.isEmpty()) a.settings.remove(s);
        }
    }

    // ---- Groups

    private Group group(Account a, String code) throws Refusal {
        for (Group g : a.groups) if (g.code.equals(code)) return g;
        throw no("Unknown group");
    }

    private String groupName(Account a, Map<String, String> p, Group self) throws Refusal {
        String name = required(p, "groupName", "Enter a group name").trim();
        for (Group g : a.groups) if (g != self && g.name.equalsIgnoreCase(name)) throw no("You already have a group with this name");
        return name;
    }

    private static String[] member(Group g, String number) {
        for (String[] m : g.members) if (norm(m[1]).equals(norm(number))) return m;
        return null;
    }

    // ---- DIY

    private Object upload(Account a, Map<String, String> p) throws Exception {
        // ApiUrls URL-encodes these two before the form encoding, so they are decoded once more.
        String name = URLDecoder.decode(opt(p, "toneName"), "UTF-8").trim();
        byte[] audio;
        try {
            audio = Base64.getMimeDecoder().decode(URLDecoder.decode(opt(p, "waveFile"), "UTF-8"));
        } catch (IllegalArgumentException e) {
            throw no("The recording could not be read");
        }
        if (name.isEmpty()) throw no("Enter a name for the tone");
        if (audio.length == 0) throw no("The recording is empty");
        if (audio.length > 512000) throw no("The recording is larger than 500 KB");
        if (!opt(p, "singerGender").matches("[12]") || !opt(p, "waveLanguage").matches("[34]")) throw no("Choose the singer and the language");
        boolean audioFile = startsWith(audio, 0, "ID3") || startsWith(audio, 0, "RIFF") || startsWith(audio, 0, "#!AMR")
                || startsWith(audio, 0, "OggS") || startsWith(audio, 4, "ftyp")
                || (audio.length > 1 && audio[0] == (byte) 0xFF && (audio[1] & 0xE0) == 0xE0);
        a.diys.add(0, new JSONObject().put("DIYID", newId()).put("ToneName", name).put("ToneCode", "").put("SingerName", "")
                .put("Price", 0).put("OrderTimes", 0).put("Period", 0).put("UploadedTime", fmt(now())).put("Rating", 0)
                .put("DIYStatus", audioFile ? "0" : "3").put("IsDIY", true).put("RBTType", "DIY"));
        if (!audioFile) throw new Refusal(2, "The file is not MP3, AAC, AMR or WAV audio; the upload failed");
        return null;
    }

    private static boolean startsWith(byte[] b, int at, String s) {
        if (b.length < at + s.length()) return false;
        for (int i = 0; i < s.length(); i++) if (b[at + i] != s.charAt(i)) return false;
        return true;
    }

    // ---- Accounts and tones

    private Account newAccount(String number, String password) {
        Account a = new Account();
        a.gsm = number.trim();
        a.password = password;
        a.userId = nextUserId++;
        a.userKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accounts.put(norm(number), a);
        byId.put(a.userId, a);
        return a;
    }

    /** The signed-in account the request's userId names, or null (a guest). */
    private Account optAccount(Map<String, String> p) {
        Account a = null;
        try {
            a = byId.get(Integer.valueOf(opt(p, "userId")));
        } catch (NumberFormatException e) {
            // a guest
        }
        if (a == null || !a.verified) return null;
        // Tones whose period has run out move to grace (and out of the settings).
        for (Owned o : new ArrayList<Owned>(a.tones)) {
            if (o.expiry < now()) {
                a.tones.remove(o);
                a.grace.add(o);
                dropFromSettings(a, o.tone);
            }
        }
        return a;
    }

    private Account account(Map<String, String> p) throws Refusal {
        Account a = optAccount(p);
        if (a == null) throw no("Please sign in first");
        return a;
    }

    private Account active(Map<String, String> p) throws Refusal {
        Account a = account(p);
        if (a.suspended) throw no("Your account is suspended; activate it in the settings first");
        return a;
    }

    private Account byNumber(String number) throws Refusal {
        Account a = number == null ? null : accounts.get(norm(number));
        if (a == null) throw no("This number is not registered");
        return a;
    }

    private Account verifiedByNumber(String number) throws Refusal {
        Account a = byNumber(number);
        if (!a.verified) throw no("This number is not verified yet; enter the code sent to it by SMS");
        return a;
    }

    /** Sends a new verification code by "SMS": the console, and lastCode for tests. */
    private String sms(String number) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        lastCodes.put(norm(number), code);
        System.out.println("SMS to " + number + ": code " + code);
        return code;
    }

    private static void checkCode(String expected, String given) throws Refusal {
        if (expected == null) throw no("Request a new code first");
        if (given == null || !expected.equals(given.trim())) throw no("Wrong verification code");
    }

    private Tone tone(String code) throws Refusal {
        Tone t = code == null ? null : tones.get(code);
        if (t == null) throw no("Unknown tone");
        return t;
    }

    private static Owned find(List<Owned> l, Tone t) {
        for (Owned o : l) if (o.tone == t) return o;
        return null;
    }

    private void buy(Account a, Tone t, long time) {
        Owned o = new Owned();
        o.tone = t;
        o.personId = newId();
        o.bought = time;
        o.expiry = time + t.period * DAY;
        a.tones.add(o);
        t.orderTimes++;
        t.sales.add(time);
    }

    private static void row(Account a, String type, String... cells) {
        if (!a.archive.containsKey(type)) a.archive.put(type, new ArrayList<String[]>());
        a.archive.get(type).add(0, cells);
    }

    // ---- Small helpers

    /** A number without separators, country code or leading zero: 0933 123 456 -> 933123456. */
    static String norm(String number) {
        String n = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (n.startsWith("00")) n = n.substring(2);
        if (n.startsWith("963") && n.length() > 10) n = n.substring(3);
        return n.startsWith("0") ? n.substring(1) : n;
    }

    private static String validNumber(String number) throws Refusal {
        if (!norm(number).matches("\\d{7,12}")) throw no("Enter a valid phone number");
        return number.trim();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? leadingInt(x[i]) : 0, i < y.length ? leadingInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int leadingInt(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private String price(Tone t) {
        return t.price == Math.rint(t.price) ? String.valueOf((long) t.price) : String.valueOf(t.price);
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String fmt(long time) {
        return dateFormat.format(time);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String opt(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String required(Map<String, String> p, String key, String message) throws Refusal {
        if (opt(p, key).trim().isEmpty()) throw no(message);
        return p.get(key);
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(opt(p, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double number(String s) throws Refusal {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            throw no("Not a number: " + s);
        }
    }

    private static Refusal no(String message) {
        return new Refusal(0, message);
    }
}
