/*
 * Static bridge between the native Cocos2d-x game and the Java side. The Java-implemented methods
 * are entry points for native code and forward each request to the current
 * GameActivity.getInstance(). The native methods are callbacks that Java code, such as the
 * deltaDNA listeners, invokes on the GL thread to report results back to the game. Most forwarders
 * expect an activity to exist. trackEvent checks for null, and showBannerAd and hideBaneerAd catch
 * any exception. isFBConnected and getPlatform do not touch the activity.
 */
package com.cylarel.wordfind;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JNIHelper {

    public static void requestUserData() {
        GameActivity.getInstance().requestUserData();
    }

    public static void notifyConsent(int index) {
        GameActivity.getInstance().handleConsent(index);
    }

    public static native void handlePromptConsent();

    /**
     * Reads the country of the current configuration locale; a locale without a country yields an
     * empty string.
     */
    public static String getCountryCode() {
        return GameActivity.getInstance().getResources().getConfiguration().locale.getCountry();
    }

    public static void trackCMButtonClick(String deepLink) {
        GameActivity.getInstance().trackCMButtonClick(deepLink);
    }

    public static void trackCMShown() {
        GameActivity.getInstance().trackCMShown();
    }
    /**
     * Parameters are JSON object text; an empty string records the event without parameters.
     */
    public static void trackEventDDNA(String event, String parameters) {
        GameActivity.getInstance().trackEventDDNA(event,parameters);
    }

    public static void engagementWithDecisionPoint(String decisionPoint, String parameters) {
        GameActivity.getInstance().engagementWithDecisionPoint(decisionPoint, parameters);
    }

    /**
     * The params argument is the JSON text of the engagement's "parameters" object, tagged with
     * its decision point.
     */
    public static native void handleGameParameterChanged(String decisionPoint,String params);

    public static native void handleDDNATextMessage(String heading, String message);

    public static native void handleDDNAImageMessageAction(String action);

    public static native void handleDDNADeepLink(String deepLink);

    public static void restorePurchase() {
        GameActivity.getInstance().restorePurchase();
    }

    /**
     * Reports banner size and visibility changes back to the game.
     */
    public static native void handleBannerAdLoaded(float height, float width);
    public static native void handleBannerAdVisible(boolean visible);

    /**
     * The height comes from the concrete activity's implementation of getAdBannerHeight.
     */
    public static float getBannerAdHeight() {
        return GameActivity.getInstance().getAdBannerHeight();
    }

    public static void startPurchase(String sku, String developerPayload) {
        GameActivity.getInstance().startPurchase(sku, developerPayload);
    }

    public static native void handlePurchaseSuccess(String sku);

    /**
     * The placement is stored by the activity and reported with the rewarded-view analytics event.
     */
    public static void watchRewardVideo(String placement) {
        GameActivity.getInstance().showRewardVideo(placement);
    }

    /**
     * The activity calls this on the GL thread once a rewarded video has both closed and granted
     * its reward.
     */
    public static native void handleRewardVideoSuccess();

    public static native void handleInviteFriendsSuccess();

    public static native void handleFBConnectSuccess();

    public static void inviteFBFriends() {
            GameActivity.getInstance().inviteFBFriends();
    }

    public static void completeAchievement(int achievement) {
         GameActivity.getInstance().completeAchievement(achievement);
    }

    public static void shareEmail() {
           GameActivity.getInstance().share();
    }

    public static void shareFB() {
        GameActivity.getInstance().shareOnFacebook();
    }

    public static void moreApps() {
        GameActivity.getInstance().showMoreApps();
    }

    /**
     * Returns a fixed platform number.
     */
    public static int getPlatform() {
        return 2;
    }

    public static void onRateApp() {
        GameActivity.getInstance().rateApp();
    }

    public static void showAchievements() {
        GameActivity.getInstance().showAchievements();
    }
    public static void showFullscreenAd() {
        GameActivity.getInstance().showFullscreenAd();
    }

    public static void showBannerAd() {
        // Exceptions from the banner call, including a missing activity, are printed and never
        // reach the native caller.
        try {
            GameActivity.getInstance().showBannerAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideBaneerAd() {
        try {
            GameActivity.getInstance().hideBannerAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void connectFB() {
        GameActivity.getInstance().connectFB();
    }

    public static void fbLogout() {
        GameActivity.getInstance().fbLogout();
    }

    /**
     * Returns true only when a Facebook token exists, has not expired and includes the
     * user_friends permission. Any other token counts as not connected.
     */
    public static boolean isFBConnected() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if(accessToken == null || accessToken.isExpired()) {
            return false;
        }

        if(accessToken.getPermissions().contains("user_friends")) {
            return true;
        }

        return false;
    }

    /**
     * Logs one named event to both Facebook app events and Answers, 1500 ms after the call, on the
     * activity's handler. Calls made while no activity exists are dropped.
     */
    public static void trackEvent(final String event,final String extra){
        if(GameActivity.getInstance() == null) {
            return;
        }

       Handler handler = GameActivity.getInstance().mHandler;

       handler.postDelayed(new Runnable() {
           @Override
           public void run() {

               AppEventsLogger logger = AppEventsLogger.newLogger(GameActivity.getInstance());
               CustomEvent customEvent = new CustomEvent(event);

               // When extra is null or empty, only the bare event name is logged to both services.
               if(TextUtils.isEmpty(extra)) {
                   logger.logEvent(event);
                   Answers.getInstance().logCustom(customEvent);
                   return;
               }

               try {
                   // Invalid JSON prints the trace, and then neither service logs anything for
                   // this call.
                   final JSONObject jsonParams = new JSONObject(extra);
                   final Iterator<String> keys = jsonParams.keys();
                   final Bundle parameters = new Bundle();

                   // Values of other types are skipped.
                   while (keys.hasNext()) {
                       String key = keys.next();
                       // Type dispatch follows the parsed value's runtime class. For example,
                       // {"level":3,"hard":true} gives Integer and Boolean, while very large
                       // integers parse as Long and nested objects stay JSONObject.
                       Class<?> clazz = jsonParams.get(key).getClass();

                       if (clazz == String.class) {
                           customEvent.putCustomAttribute(key,jsonParams.getString(key));
                           parameters.putString(key, jsonParams.getString(key));
                       }
                       else if (clazz == Integer.class) {
                           customEvent.putCustomAttribute(key,jsonParams.getInt(key));
                           parameters.putInt(key, jsonParams.getInt(key));
                       }
                       else if (clazz == Double.class) {
                           customEvent.putCustomAttribute(key,jsonParams.getDouble(key));
                           parameters.putDouble(key, jsonParams.getDouble(key));
                       }
                       else if (clazz == Boolean.class) {
                           // Answers attributes accept text or numbers only, so true becomes 1 and
                           // false becomes 0 there; the Bundle keeps the real boolean.
                           customEvent.putCustomAttribute(key,jsonParams.getBoolean(key) ? 1 : 0);
                           parameters.putBoolean(key, jsonParams.getBoolean(key));
                       }
                   }
                   logger.logEvent(event, parameters);
                   Answers.getInstance().logCustom(customEvent);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
       }, 1500);
    }
}
