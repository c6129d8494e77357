/*
 * Builds the request addresses and parameter sets the app sends to its server. Each public method
 * returns a complete GET URL made of ServerUrls.getBaseUrl(), an endpoint name, that call's own
 * query fields and the shared device fields from getCommonParams. Calls that read or change
 * account data also append hashValue. That is a CommonUtils.sha256 digest over the stored user
 * key, the call's raw field values in a fixed order, and getHashBaseString. Nothing here sends a
 * request or keeps state; every value is read fresh from RbtApplication, Preferences and
 * android.os.Build on each call, and the one upload call splits into buildUploadDiyParams for the
 * body and getUploadDiyRbtUrl for the bare address.
 */
package sy.syriatel.rbt.api;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Holds only static methods and no fields, so results change between calls only when the base URL,
 * the stored user key, the language or the device values change.
 */
public class ApiUrls {

    /**
     * Builds the device and app suffix that every URL below appends after "&". Values that may
     * hold spaces or reserved characters go through URLEncoder, while deviceId and the language
     * code are inserted unchanged. If encoding throws, the empty starting value is returned.
     */
    private static String getCommonParams() {
        // For release "10" this is "Android v10", which URLEncoder sends as "Android+v10" because
        // it encodes a space as "+"; getHashBaseString uses the unencoded form.
        String systemVersion = "Android v" + android.os.Build.VERSION.RELEASE;
        String result = "";

        try {
            // The key mobileManufaturer is spelled the same way in buildUploadDiyParams, so both
            // ways of sending the device fields use one key name.
            result = "appVersion=" + URLEncoder.encode(RbtApplication.packageVersion, "UTF-8") +
                    "&systemVersion=" + URLEncoder.encode(systemVersion, "UTF-8") +
                    "&mobileManufaturer=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8") +
                    "&mobileModel=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8") +
                    "&deviceId=" +RbtApplication.deviceId +
                    "&lang=" + RbtApplication.getInstance().getLanguageCode();
        } catch (UnsupportedEncodingException ignored) {
        }
        return result;
    }


    /**
     * gsm and password are URL-encoded so that characters such as '&', '=' or '+' in them cannot
     * split or change the query. A null argument makes URLEncoder.encode throw
     * NullPointerException, which is not caught here because only UnsupportedEncodingException is.
     */
    public static String getSignUpUrl(String gsm, String password){
        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"signUp?gsm=" + URLEncoder.encode(gsm, "UTF-8") +
                    "&password=" + URLEncoder.encode(password, "UTF-8") +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException ignored) {
        }

        // Returns "" if encoding fails, so callers get no URL rather than a partial one.
        return result;
    }

    /**
     * Like getSignUpUrl and getResendVerificationCodeUrl, this call identifies the account by gsm
     * alone and carries no hashValue.
     */
    public static String getVerifyGsmUrl(String gsm, String verificationCode){
        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"verifyGsm?gsm=" + URLEncoder.encode(gsm, "UTF-8") +
                    "&verificationCode=" + URLEncoder.encode(verificationCode, "UTF-8") +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException ignored) {
        }

        return result;
    }

    /**
     * Carries only the encoded gsm plus the common fields; the verification code itself goes
     * through getVerifyGsmUrl.
     */
    public static String getResendVerificationCodeUrl(String gsm){
        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"resendVerificationCode?gsm=" + URLEncoder.encode(gsm, "UTF-8") +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException ignored) {
        }

        return result;
    }

    /**
     * First step of a reset; getResetPasswordUrl then sends the same gsm with the new password and
     * the verification code.
     */
    public static String getRequestResetPasswordUrl(String gsm){
        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"requestResetPassword?gsm=" + URLEncoder.encode(gsm, "UTF-8") +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException ignored) {
        }

        return result;
    }

    /**
     * userId is inserted as given, without URLEncoder. With no try block, this method never
     * returns "" the way the encoding methods can.
     */
    public static String getAccountStatusUrl(String userId){
        return ServerUrls.getBaseUrl()+"getAccountStatus?userId=" + userId +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * All three caller values are encoded, and the order is gsm, password, verificationCode, then
     * the common fields.
     */
    public static String getResetPasswordUrl(String gsm, String password, String verificationCode){
        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"resetPassword?gsm=" + URLEncoder.encode(gsm, "UTF-8") +
                    "&password=" + URLEncoder.encode(password, "UTF-8") +
                    "&verificationCode=" + URLEncoder.encode(verificationCode, "UTF-8") +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException ignored) {
        }

        return result;
    }

    /**
     * Catches every Exception, not just the encoding one, so a null userId (a NullPointerException
     * from URLEncoder.encode) prints a stack trace and yields "" instead of propagating.
     */
    public static String getCheckAppUpdateUrl(String userId){
        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"checkAppUpdate?userId=" + URLEncoder.encode(userId, "UTF-8") +
                    "&" + ApiUrls.getCommonParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * pageSize is sent under the name count; for example, 20 gives "&count=20".
     */
    public static String getMainPageUrl(String userId, int pageSize){
        return ServerUrls.getBaseUrl()+"getMainPage?userId=" + userId +
                "&count=" + pageSize +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * Only the query is encoded. "rock & pop" becomes "rock+%26+pop", so the '&' stays inside the
     * keyword value instead of starting a new field, while userId goes in unchanged.
     */
    public static String getSearchMainPageUrl(String userId, String query){
        String result = "";
        try {
            String keyword = URLEncoder.encode(query, "UTF-8");
            result = ServerUrls.getBaseUrl()+"getSearchMainPage?userId=" + userId +
                    "&keyword=" + keyword +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException ignored) {

        }
        return result;
    }

    /**
     * Both userId and gsm are inserted without encoding, and no hash is attached.
     */
    public static String getSettingsUrl(String userId, String gsm){
        return ServerUrls.getBaseUrl()+"getSettings?userId=" + userId +
                "&gsm=" + gsm +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * The hash input is the user key, userId, code, the rating and getHashBaseString, in that
     * order. Both the hash and the URL turn the double into text with Double's string form, so 4
     * becomes "4.0" and 3.5 becomes "3.5" in both places.
     */
    public static String getRateRbtUrl(String userId, String code, double rating){

        // Every hashed method starts from the stored user key preference, with "" as the default,
        // then appends raw, unencoded values. String.concat throws NullPointerException on a null
        // argument, so every hashed field must be non-null.
        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(code)
                .concat(String.valueOf(rating))
                .concat(getHashBaseString());
        // The digest is taken before the URL is built and is always appended as the last field.
        String hashValue = CommonUtils.sha256(params);

        return ServerUrls.getBaseUrl()+"rateRbt?userId=" + userId +
                "&rbtCode=" + code +
                "&rating=" + rating +
                "&" + ApiUrls.getCommonParams() +
                "&hashValue="+hashValue;

    }

    /**
     * Only gsm and password are encoded; notificationId goes in as given. Because Exception is
     * caught broadly, a null gsm or password prints a stack trace and returns "".
     */
    public static String getSignInUrl(String gsm, String password, String notificationId){
        String result = "";

        try {
            result = ServerUrls.getBaseUrl()+"signIn?gsm=" + URLEncoder.encode(gsm, "UTF-8") +
                    "&password=" + URLEncoder.encode(password, "UTF-8") +
                    "&notificationId=" + notificationId +
                    "&" + ApiUrls.getCommonParams();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * pageSize is sent under the name paging and pageNumber is sent as passed, with no check on
     * range or sign; type is inserted unencoded.
     */
    public static String getArchiveUrl(String userId, String gsm, String type, int pageNumber, int pageSize){
        return ServerUrls.getBaseUrl()+"getArchive?userId=" + userId +
                "&gsm=" + gsm +
                "&type=" + type +
                "&pageNumber=" + pageNumber +
                "&paging=" + pageSize +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * Both keywords are encoded before the URL is assembled, so any encoding failure returns ""
     * before anything else is built. orderType and orderBy are inserted as given.
     */
    public static String getFilterRbtByKeywordUrl(String userId, String keyword, String artistKeyword, int pageNumber, int pageSize, String orderType, String orderBy){
        String result = "";
        try {
            String artistKeywordEncoded = URLEncoder.encode(artistKeyword, "UTF-8");
            String keywordEncoded = URLEncoder.encode(keyword, "UTF-8");
            result = ServerUrls.getBaseUrl()+"filterRbtByKeyword?userId=" + userId +
                    "&keyword=" + keywordEncoded +
                    "&artistKeyword=" + artistKeywordEncoded +
                    "&pageNumber=" + pageNumber +
                    "&paging=" + pageSize +
                    "&orderType=" + orderType +
                    "&orderBy=" + orderBy +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException ignored) {
        }

        return result;
    }

    /**
     * Uses the same pageNumber/paging pair as the archive and filter calls.
     */
    public static String getTopRbtsUrl(String userId, int pageNumber, int pageSize){
        return ServerUrls.getBaseUrl()+"getTopRbts?userId=" + userId +
                "&pageNumber=" + pageNumber +
                "&paging=" + pageSize +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * count is sent under the name totalRbts, unlike the week and month calls below, which send it
     * as count.
     */
    public static String getRecommendedRbtsUrl(String userId, int count){
        return ServerUrls.getBaseUrl()+"getRecommendedRbts?userId=" + userId +
                "&totalRbts=" + count +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * Shares its shape with getMonthTopRbtsUrl; only the endpoint name differs.
     */
    public static String getWeekTopRbtsUrl(String userId, int count){
        return ServerUrls.getBaseUrl()+"getWeekTopRbts?userId=" + userId +
                "&count=" + count +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * count is inserted as a plain integer, so 10 gives "&count=10".
     */
    public static String getMonthTopRbtsUrl(String userId, int count){
        return ServerUrls.getBaseUrl()+"getMonthTopRbts?userId=" + userId +
                "&count=" + count +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * Only the artist name is encoded; "Old Band" becomes "Old+Band". If encoding throws, the
     * catch block is empty and "" is returned.
     */
    public static String getArtistRbtsUrl(String userId, String name, int pageNumber, int pageSize, String orderType, String orderBy){
        String result = "";
        try {
            String nameEncoded = URLEncoder.encode(name, "UTF-8");
            result = ServerUrls.getBaseUrl()+"getArtistRbts?userId=" + userId +
                    "&artistName=" + nameEncoded +
                    "&pageNumber=" + pageNumber +
                    "&paging=" + pageSize +
                    "&orderType=" + orderType +
                    "&orderBy=" + orderBy +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    /**
     * Sends the same notificationId field as getSignInUrl, inserted without encoding.
     */
    public static String getSignOutUrl(String userId, String notificationId){
        return ServerUrls.getBaseUrl()+"signOut?userId=" + userId +
                "&notificationId=" + notificationId +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * Both passwords are encoded, but userId is not. Unlike the other account-changing calls
     * below, this URL carries no hashValue.
     */
    public static String getChangePasswordUrl(String userId, String oldPassword, String newPassword){
        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"changePassword?userId=" + userId +
                    "&oldPassword=" + URLEncoder.encode(oldPassword, "UTF-8") +
                    "&newPassword=" + URLEncoder.encode(newPassword, "UTF-8") +
                    "&" + ApiUrls.getCommonParams();
        } catch (UnsupportedEncodingException ignored) {
        }

        return result;
    }

    /**
     * The hash takes complaintTitle and complaint raw, while the URL carries them encoded. A title
     * of "No tone" is hashed as "No tone" but sent as "No+tone". alternativeNumber is raw in both
     * and is not passed through stripCountryPrefix.
     */
    public static String getSubmitComplaintUrl(String userId, String complaintTitle, String complaint, String alternativeNumber){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(complaintTitle)
                .concat(complaint)
                .concat(alternativeNumber)
                .concat(getHashBaseString());
        // The digest is computed outside the try block, so a null field fails here with
        // NullPointerException rather than being caught below.
        String hashValue = CommonUtils.sha256(params);

        String result = "";

        try {
            result = ServerUrls.getBaseUrl()+"submitComplaint?userId=" + userId +
                    "&complaintTitle=" + URLEncoder.encode(complaintTitle, "UTF-8") +
                    "&complaintText=" + URLEncoder.encode(complaint, "UTF-8") +
                    "&alternativeNumber=" + alternativeNumber +
                    "&" + ApiUrls.getCommonParams() +
                    "&hashValue="+hashValue;
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the trace is printed and "" is returned.
            e.printStackTrace();
        }

        return result;

    }

    /**
     * The hash covers only the user key, userId and the base string, because no other field is
     * sent.
     */
    public static String getMyComplaintsUrl(String userId){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        return ServerUrls.getBaseUrl()+"getMyComplaints?userId=" + userId +
                "&" + ApiUrls.getCommonParams() +
                "&hashValue="+hashValue;

    }

    /**
     * Unlike getMyComplaintsUrl, this call carries no hashValue; complaintId is inserted
     * unencoded.
     */
    public static String getComplaintDetailsUrl(String userId, String complaintId){

        return ServerUrls.getBaseUrl()+"getComplaintDetails?userId=" + userId +
                "&complaintId="+complaintId+
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * Sends userId and gsm unencoded, with no hash.
     */
    public static String getUserGroupsUrl(String userId, String gsm){
        return ServerUrls.getBaseUrl()+"getUserGroups?userId=" + userId +
                "&gsm=" + gsm +
                "&" + ApiUrls.getCommonParams();

    }

    /**
     * gsm appears in both the hash input and the URL in its raw form, following userId in each.
     */
    public static String getMyRbtsUrl(String userId, String gsm){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(gsm)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        return ServerUrls.getBaseUrl()+"getMyRbts?userId=" + userId +
                "&gsm=" + gsm +
                "&" + ApiUrls.getCommonParams() +
                "&hashValue="+hashValue;

    }

    /**
     * The password joins the hash input unencoded, and the URL carries it through URLEncoder. The
     * order is user key, userId, password, rbtPersonId, then the base string.
     */
    public static String getDeleteRbtUrl(String userId, String password, String rbtPersonId){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(password)
                .concat(rbtPersonId)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"deleteRbt?userId=" + userId +
                    "&password=" + URLEncoder.encode(password, "UTF-8") +
                    "&rbtPersonId=" + rbtPersonId +
                    "&" + ApiUrls.getCommonParams()+
                    "&hashValue="+hashValue;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * isCaller is a String, so whatever text the caller passes is hashed and sent unchanged.
     */
    public static String getRemoveRbtSettingUrl(String userId, String settingId , String isCaller){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(settingId)
                .concat(isCaller)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        return ServerUrls.getBaseUrl()+"removeRbtSetting?userId=" + userId +
                "&settingId=" + settingId +
                "&isCaller=" + isCaller +
                "&" + ApiUrls.getCommonParams()+
                "&hashValue="+hashValue;

    }

    /**
     * The group name is hashed raw and sent encoded; for example, "My Family" is hashed as "My
     * Family" and sent as "My+Family".
     */
    public static String getAddGroupUrl(String userId, String groupName){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(groupName)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"addGroup?userId=" + userId +
                    "&groupName=" + URLEncoder.encode(groupName, "UTF-8") +
                    "&" + ApiUrls.getCommonParams()+
                    "&hashValue="+hashValue;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * The hash order is userId, groupCode, groupName, matching the order of the fields in the URL.
     */
    public static String getEditGroupUrl(String userId, String groupCode, String groupName){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(groupCode)
                .concat(groupName)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"editGroup?userId=" + userId +
                    "&groupCode=" + groupCode +
                    "&groupName=" + URLEncoder.encode(groupName, "UTF-8") +
                    "&" + ApiUrls.getCommonParams()+
                    "&hashValue="+hashValue;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;

    }

    public static String getAddGroupMemberUrl(String userId, String groupCode, String memberNumber, String memberName){

        // The number is rewritten before both hashing and building the URL, so the digest and the
        // memberNumber field hold the same normalized value. memberName is not normalized.
        memberNumber = CommonUtils.stripCountryPrefix(memberNumber);

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(groupCode)
                .concat(memberNumber)
                .concat(memberName)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"addGroupMember?userId=" + userId +
                    "&groupCode=" + groupCode +
                    "&memberNumber=" + memberNumber +
                    "&memberName=" + URLEncoder.encode(memberName, "UTF-8") +
                    "&" + ApiUrls.getCommonParams()+
                    "&hashValue="+hashValue;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * groupCode is the only call-specific field, in both the hash and the URL.
     */
    public static String getDeleteGroupUrl(String userId, String groupCode){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(groupCode)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        return ServerUrls.getBaseUrl()+"deleteGroup?userId=" + userId +
                "&groupCode=" + groupCode +
                "&" + ApiUrls.getCommonParams()+
                "&hashValue="+hashValue;

    }

    public static String getEditGroupMemberUrl(String userId, String currentNumber, String newNumber, String name){

        // Both numbers are normalized before use. No groupCode is sent or hashed for this call;
        // the current number goes out as memberNumber and the new one as newMemberNumber.
        currentNumber = CommonUtils.stripCountryPrefix(currentNumber);
        newNumber = CommonUtils.stripCountryPrefix(newNumber);

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(currentNumber)
                .concat(newNumber)
                .concat(name)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String result = "";
        try {
            result = ServerUrls.getBaseUrl()+"editGroupMember?userId=" + userId +
                    "&memberNumber=" + currentNumber +
                    "&newMemberNumber=" + newNumber +
                    "&memberName=" + URLEncoder.encode(name, "UTF-8") +
                    "&" + ApiUrls.getCommonParams()+
                    "&hashValue="+hashValue;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * memberNumber is used as given, without stripCountryPrefix, in both the hash and the URL,
     * unlike the add and edit member calls.
     */
    public static String getDeleteGroupMemberUrl(String userId, String groupCode, String memberNumber){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(groupCode)
                .concat(memberNumber)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        return ServerUrls.getBaseUrl()+"deleteGroupMember?userId=" + userId +
                "&groupCode=" + groupCode +
                "&memberNumber=" + memberNumber +
                "&" + ApiUrls.getCommonParams()+
                "&hashValue="+hashValue;

    }

    /**
     * Logs the finished URL, including its hashValue, at debug level under the endpoint name
     * before returning it.
     */
    public static String getUnSubscribeToCallerUrl(String userId){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String url = ServerUrls.getBaseUrl()+"UnSubscribeToCaller?userId=" + userId +
                "&" + ApiUrls.getCommonParams()+
                "&hashValue="+hashValue;

        Log.d("UnSubscribeToCaller", url);
        return url;

    }

    /**
     * Same hash input as the unsubscribe and check calls (user key, userId, base string); only the
     * endpoint name differs.
     */
    public static String getSubscribeToCallerUrl(String userId){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String url = ServerUrls.getBaseUrl() + "SubscribeToCaller?userId=" + userId +
                "&" + ApiUrls.getCommonParams() +
                "&hashValue=" + hashValue;

        Log.d("SubscribeToCaller", url);
        return url;

    }

    /**
     * Returns the logged URL object itself, so the logged text and the returned text are the same.
     */
    public static String getCheckCallerSubscriptionUrl(String userId){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String url = ServerUrls.getBaseUrl()+"CheckCallerSubscription?userId=" + userId +
                "&" + ApiUrls.getCommonParams()+
                "&hashValue="+hashValue;

        Log.d("CheckCallerSubscription", url);
        return url;

    }

    public static String getGiftRbtUrl(String userId, String rbtCode, String destination){

        // The destination is normalized before both hashing and sending, so the two agree.
        destination = CommonUtils.stripCountryPrefix(destination);

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(rbtCode)
                .concat(destination)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        // The password field is always sent empty and is not part of the hash input.
        return ServerUrls.getBaseUrl()+"giftRbt?userId=" + userId +
                "&password=" +
                "&rbtCode=" + rbtCode +
                "&destination=" + destination +
                "&" + ApiUrls.getCommonParams()+
                "&hashValue="+hashValue;

    }

    /**
     * The hash input is just the user key, userId and the base string, like the other userId-only
     * calls.
     */
    public static String getQueryRbtsGraceUrl(String userId){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String url = ServerUrls.getBaseUrl() + "QueryRBTsGrace?userId=" + userId +
                "&" + ApiUrls.getCommonParams() +
                "&hashValue=" + hashValue;

        Log.d("QueryRBTsGrace", url);
        return url;

    }

    /**
     * rbtCode is hashed and sent raw, after userId.
     */
    public static String getDeleteRbtGraceUrl(String userId, String rbtCode){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(rbtCode)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String url = ServerUrls.getBaseUrl() + "DeleteRBTGrace?userId=" + userId +
                "&rbtCode=" + rbtCode +
                "&" + ApiUrls.getCommonParams() +
                "&hashValue=" + hashValue;

        Log.d("DeleteRBTGraceUrl", url);
        return url;

    }

    /**
     * The hash order is userId, rbtCode, then the base string; the URL lists the fields in the
     * same order.
     */
    public static String getInstallRbtUrl(String userId, String rbtCode){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(rbtCode)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        return ServerUrls.getBaseUrl()+"installRbt?userId=" + userId +
                "&rbtCode=" + rbtCode +
                "&" + ApiUrls.getCommonParams() +
                "&hashValue="+hashValue;

    }

    /**
     * The hash input follows the parameter order from settingType through callerType. The
     * destination is normalized first, while the time and code values are hashed exactly as
     * passed.
     */
    public static String getSaveRbtSettingUrl(String userId, String settingType, String destination, String timeType, String startTime, String endTime, String rbtCodes, String callerType){

        destination = CommonUtils.stripCountryPrefix(destination);

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(settingType)
                .concat(destination)
                .concat(timeType)
                .concat(startTime)
                .concat(endTime)
                .concat(rbtCodes)
                .concat(callerType)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String result = "";

        try {
            result = ServerUrls.getBaseUrl()+"saveRbtSetting?userId=" + userId +
                    "&settingType=" + settingType +
                    "&destination=" + destination +
                    "&timeType=" + timeType +
                    "&startTime=" + URLEncoder.encode(startTime, "UTF-8").replace("%3A", ":") +
                    "&endTime=" + URLEncoder.encode(endTime, "UTF-8").replace("%3A", ":") +
                    "&rbtCodes=" + rbtCodes +
                    "&callerType=" + callerType +
                    "&"+ ApiUrls.getCommonParams() +
                    "&hashValue="+hashValue;
        } catch (UnsupportedEncodingException ignored) {
        }

        return result;

    }

    /**
     * Same layout as getSaveRbtSettingUrl, with settingId hashed and sent right after userId, and
     * isCaller in place of callerType at the end.
     */
    public static String getEditRbtSettingUrl(String userId, String settingId, String settingType, String destination, String timeType, String startTime, String endTime, String rbtCodes, String isCaller){

        destination = CommonUtils.stripCountryPrefix(destination);

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(settingId)
                .concat(settingType)
                .concat(destination)
                .concat(timeType)
                .concat(startTime)
                .concat(endTime)
                .concat(rbtCodes)
                .concat(isCaller)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String result = "";

        try {
            result = ServerUrls.getBaseUrl()+"editRbtSetting?userId=" + userId +
                    "&settingId=" + settingId +
                    "&settingType=" + settingType +
                    "&destination=" + destination +
                    "&timeType=" + timeType +
                    "&startTime=" + URLEncoder.encode(startTime, "UTF-8").replace("%3A", ":") +
                    "&endTime=" + URLEncoder.encode(endTime, "UTF-8").replace("%3A", ":") +
                    "&rbtCodes=" + rbtCodes +
                    "&isCaller=" + isCaller +
                    "&"+ ApiUrls.getCommonParams() +
                    "&hashValue="+hashValue;
        } catch (UnsupportedEncodingException ignored) {
        }

        return result;

    }

    /**
     * status is hashed and sent as given, with no check on its value.
     */
    public static String getActivateSuspendAccountUrl(String userId, String status){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(status)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        return ServerUrls.getBaseUrl()+"activateSuspendAccount?userId=" + userId +
                "&status=" + status +
                "&"+ ApiUrls.getCommonParams()+
                "&hashValue="+hashValue;

    }

    /**
     * Sends only userId and the common fields, with no hash.
     */
    public static String getGenresUrl(String userId){
        return ServerUrls.getBaseUrl()+"getGenres?userId=" + userId +
                "&"+ ApiUrls.getCommonParams();

    }

    /**
     * Uses the same paging and ordering fields as getArtistRbtsUrl, but genreId is inserted
     * unencoded and no try block is needed.
     */
    public static String getGenreRbtsUrl(String userId, String genreId, int pageNumber, int pageSize, String orderType, String orderBy){
        return ServerUrls.getBaseUrl()+"getGenreRbts?userId=" + userId +
                "&genreId=" + genreId +
                "&pageNumber=" + pageNumber +
                "&paging=" + pageSize +
                "&orderType=" + orderType +
                "&orderBy=" + orderBy +
                "&"+ ApiUrls.getCommonParams();

    }

    /**
     * Returns the upload's fields as a raw Map instead of a query string. The hash is taken over
     * the raw base64 text and tone name, while the map holds the URL-encoded forms of those two
     * values and of the app and device strings.
     */
    public static Map buildUploadDiyParams(String userId, String base64, String name, String singerGender, String waveLanguage, String isMp3){

        Map params = new HashMap();

        String data = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(base64)
                .concat(name)
                .concat(singerGender)
                .concat(waveLanguage)
                .concat(isMp3)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(data);

        try {
            // Base64 text uses '+', '/' and '=', which URLEncoder turns into "%2B", "%2F" and
            // "%3D", so those characters are not read as a space or as field separators.
            String b64 = URLEncoder.encode(base64, "UTF-8");
            Log.d("base64", b64);
            params.put("userId", userId);
            params.put("waveFile", b64);
            params.put("toneName", URLEncoder.encode(name, "UTF-8"));
            params.put("singerGender", singerGender);
            params.put("waveLanguage", waveLanguage);
            params.put("isMP3", isMp3);
            // add params that are necessary for any api call
            params.put("appVersion", URLEncoder.encode(RbtApplication.packageVersion, "UTF-8"));
            params.put("systemVersion", URLEncoder.encode("Android v" + android.os.Build.VERSION.RELEASE, "UTF-8"));
            params.put("mobileManufaturer", URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
            params.put("mobileModel", URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            params.put("deviceId", RbtApplication.deviceId);
            params.put("lang", RbtApplication.getInstance().getLanguageCode());

            // The digest is added last, after all the encoded values, but it was computed from
            // their raw forms above.
            params.put("hashValue", hashValue);


        } catch (UnsupportedEncodingException ignored) {
            // On an encoding failure the whole map is replaced, so any entries added before the
            // exception are dropped and the caller gets an empty map.
            params = new HashMap();
        }

        return params;
    }

    /**
     * Has no query string; the user, file, common fields and hashValue for this call exist only in
     * the map from buildUploadDiyParams.
     */
    public static String getUploadDiyRbtUrl(){
        String url = ServerUrls.getBaseUrl() + "UploadDiyRbt";
        Log.d("getUploadDiyRbtUrl", url);
        return url;
    }

    /**
     * The tone id is hashed after userId and sent under the name ToneId; the endpoint name is used
     * exactly as written.
     */
    public static String getDeleteFailedDiyUrl(String userId, String id){

        String params = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(id)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(params);

        String url = ServerUrls.getBaseUrl() + "DeleteFaildDIY?userId=" + userId +
                "&ToneId=" + id +
                "&" + ApiUrls.getCommonParams() +
                "&hashValue=" + hashValue;

        Log.d("DeleteFaildDIY", url);
        return url;

    }

    /**
     * The hash covers only the user key, userId and the base string, and the finished URL is
     * logged before it is returned.
     */
    public static String getDiyListUrl(String userId){
        // Create hash value
        String data = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "")
                .concat(userId)
                .concat(getHashBaseString());
        String hashValue = CommonUtils.sha256(data);

        String url = ServerUrls.getBaseUrl()+"getDiyList?userId=" + userId +
                "&"+ ApiUrls.getCommonParams() +
                "&hashValue="+hashValue;

        Log.d("GetDiyList", url);
        return url;

    }

    // App and device details appended to every hash input
    private static String getHashBaseString(){
        // Joins the same app and device values that getCommonParams sends, raw and with no names
        // or separators. Version "1.0", release "9", manufacturer "m", model "p", device id "d1"
        // and language "en" give "1.0Android v9mpd1en".
        return RbtApplication.packageVersion
                + "Android v" + android.os.Build.VERSION.RELEASE
                + android.os.Build.MANUFACTURER
                + android.os.Build.MODEL
                + RbtApplication.deviceId
                + RbtApplication.getInstance().getLanguageCode();

    }

}
