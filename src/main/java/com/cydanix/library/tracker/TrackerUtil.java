/*
 * Static helpers that turn app interactions into named analytics events. Most build a fresh
 * HashMap of string properties under shared key constants and pass it, with an event name, to
 * onEvent, which forwards to the EventTracker singleton. Events with no details use the
 * one-argument onEvent instead. Integer inputs such as positions are converted with
 * String.valueOf, since every property value is a string. onCreateMainActivity reports to Parse
 * Analytics directly, and trackLocalNotificationOpened reads a notification intent and dispatches
 * to the matching notification helper.
 */
package com.cydanix.library.tracker;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.parse.ParseAnalytics;
import com.cydanix.tracker.EventTracker;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ACL_ABSOLUTE_COLLECTION")
public class TrackerUtil {

    /**
     * Property keys shared across events: the same key, such as domain or title, holds the same
     * kind of value in every event that uses it.
     */
    private static final String URL = "url";
    private static final String DOMAIN = "domain";
    private static final String COPY = "copy";
    private static final String ACTION = "action";
    private static final String LANGUAGES = "languages";
    private static final String TITLE = "title";
    private static final String QUERY = "query";
    private static final String CONTEXT = "context";
    private static final String ANSWER = "answer";
    private static final String SOURCE = "source";
    private static final String POSITION = "position";
    private static final String TYPE = "type";
    private static final String NAME = "name";
    /**
     * The only two values passwordEncrypt sends under the action key.
     */
    private static final String ON = "on";
    private static final String OFF = "off";

    /**
     * Public values callers can pass as action or context values; no helper here checks that a
     * value is one of them.
     */
    public static final String AD_ACTION_IMPRESSION = "impression";
    public static final String AD_ACTION_CONVERSION = "conversion";
    public static final String CONTEXT_EMAIL = "email";
    public static final String CONTEXT_FACEBOOK = "facebook";

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private TrackerUtil() {
    }

    /**
     * Unlike the other helpers, this reports straight to Parse Analytics with the activity's
     * launching intent instead of going through EventTracker.
     */
    public static void onCreateMainActivity(Activity activity) {
        ParseAnalytics.trackAppOpenedInBackground(activity.getIntent());
    }

    /**
     * Each call builds a new map, so properties from one event never carry into another; a later
     * put under the same key would replace the earlier value.
     */
    public static void aboutViewed(@NonNull String domain) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);

        onEvent("AboutViewed", properties);
    }

    /**
     * Sends the same single domain property as aboutViewed; only the event name differs.
     */
    public static void appLaunch(@NonNull String domain) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);

        onEvent("AppLaunch", properties);
    }

    /**
     * The type is fixed to search here, while articleViewed takes its type from the caller.
     */
    public static void articleSearchResultTapped(@NonNull String domain, @NonNull String title, @NonNull String query) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(TITLE, title);
        properties.put(QUERY, query);
        properties.put(TYPE, "search");

        onEvent("ArticleSearchResultTapped", properties);
    }

    public static void articleSearchViewed(@NonNull String domain, @NonNull String context) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(CONTEXT, context);

        onEvent("ArticleSearchViewed", properties);
    }

    /**
     * Differs from articleSearchViewed only by the added query property.
     */
    public static void articleSearchResultViewed(@NonNull String domain, @NonNull String query, @NonNull String context) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(QUERY, query);
        properties.put(CONTEXT, context);

        onEvent("ArticleSearchResultViewed", properties);
    }

    public static void articleSearchFromSuggestion(@NonNull String domain, @NonNull String query) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(QUERY, query);

        onEvent("ArticleSearchFromSuggestion", properties);
    }

    public static void articleViewed(@NonNull String domain, @NonNull String title, @NonNull String context, @NonNull String type) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(TITLE, title);
        properties.put(CONTEXT, context);
        properties.put(TYPE, type);

        onEvent("ArticleViewed", properties);
    }

    /**
     * Only the title is sent; unlike most article events, this one carries no domain.
     */
    public static void mapViewed(@NonNull String title) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TITLE, title);

        onEvent("MapViewed", properties);
    }

    /**
     * Sends the same properties as articleViewed except type.
     */
    public static void categoryViewed(@NonNull String domain, @NonNull String title, @NonNull String context) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(TITLE, title);
        properties.put(CONTEXT, context);

        onEvent("CategoryViewed", properties);
    }

    /**
     * The int type is stored as its decimal string, so 3 becomes "3".
     */
    public static void unknownDeepLinkOpened(@NonNull String domain, @NonNull String title, int type) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(TITLE, title);
        properties.put(TYPE, String.valueOf(type));

        onEvent("UnknownDeepLinkOpened", properties);
    }

    public static void homeOpened(@NonNull String context) {
        Map<String, String> properties = new HashMap<>();

        properties.put(CONTEXT, context);

        onEvent("HomeOpened", properties);
    }

    /**
     * loveThisAppYes and loveThisAppNo share the answer key and differ only in event name.
     */
    public static void loveThisAppYes(@NonNull String answer) {
        Map<String, String> properties = new HashMap<>();

        properties.put(ANSWER, answer);

        onEvent("LoveThisAppYes", properties);
    }

    public static void loveThisAppNo(@NonNull String answer) {
        Map<String, String> properties = new HashMap<>();

        properties.put(ANSWER, answer);

        onEvent("LoveThisAppNo", properties);
    }

    /**
     * The event name keeps GG as it stands; the domain is the only property.
     */
    public static void mainScreenGGConversion(@NonNull String domain) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);

        onEvent("MainScreenGGConversion", properties);
    }

    /**
     * The Group key is a literal rather than one of the constants and is capitalised, so it is
     * reported as its own key. The event name SideNavGG_AB1 also differs from the method name.
     */
    public static void sideMenuGGAd(@NonNull String group, @NonNull String domain) {
        Map<String, String> properties = new HashMap<>();

        properties.put("Group", group);
        properties.put(DOMAIN, domain);

        onEvent("SideNavGG_AB1", properties);
    }

    public static void tagViewed(@NonNull String domain, @NonNull String title) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(TITLE, title);

        onEvent("TagViewed", properties);
    }

    public static void languageChanged(@NonNull String languages) {
        Map<String, String> properties = new HashMap<>();

        properties.put(LANGUAGES, languages);

        onEvent("LanguageChanged", properties);
    }

    /**
     * The order of the puts does not matter, since a HashMap keeps no insertion order.
     */
    public static void promoOpened(@NonNull String source, @NonNull String domain) {
        final Map<String, String> properties = new HashMap<>();

        properties.put(SOURCE, source);
        properties.put(DOMAIN, domain);

        onEvent("PromoOpened", properties);
    }

    /**
     * Share and display-option events carry only the title, and their event names end in Tapped or
     * Opened rather than matching the method names.
     */
    public static void articleShare(@NonNull String title) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TITLE, title);

        onEvent("ArticleShareTapped", properties);
    }

    public static void mapShare(@NonNull String title) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TITLE, title);

        onEvent("MapShareTapped", properties);
    }

    public static void articleDisplayOptions(@NonNull String title) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TITLE, title);

        onEvent("DisplayOptionsOpened", properties);
    }

    /**
     * The event name is plural, WikiTopPicksTapped, while the method name is singular.
     */
    public static void wikiTopPickTapped(@NonNull String type, @NonNull String context) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, type);
        properties.put(CONTEXT, context);

        onEvent("WikiTopPicksTapped", properties);
    }

    /**
     * The display-setting helpers below send bare events; the event name alone tells which control
     * was used.
     */
    public static void brightnessChanged() {
        onEvent("BrightenDimSwipe");
    }

    public static void articleThemeChanged() {
        onEvent("DarkWhiteThemeToggle");
    }

    public static void fontSizeDecreased() {
        onEvent("FontSizeDecreaseTap");
    }

    public static void fontSizeIncreased() {
        onEvent("FontSizeIncreaseTap");
    }

    public static void textAlignmentChanged() {
        onEvent("JustifyUnjustifyTap");
    }

    public static void typefaceChanged() {
        onEvent("SerifSanSerifTap");
    }

    /**
     * drawerOpened and drawerClosed send separate event names with the same context property,
     * while autoDrawerOpened sends its own name with no context.
     */
    public static void drawerOpened(@NonNull String context) {
        Map<String, String> properties = new HashMap<>();

        properties.put(CONTEXT, context);

        onEvent("NavigationPanelOpened", properties);
    }

    public static void drawerClosed(@NonNull String context) {
        Map<String, String> properties = new HashMap<>();

        properties.put(CONTEXT, context);

        onEvent("NavigationPanelClosed", properties);
    }

    public static void autoDrawerOpened() {
        onEvent("NavigationPanelAutoOpened");
    }

    /**
     * Local notification events put the period, 2 or 4, in the event name, and only the four-week
     * events carry the copy text.
     */
    public static void fourWeeksNotificationViewed(@NonNull String copy) {
        Map<String, String> properties = new HashMap<>();

        properties.put(COPY, copy);

        onEvent("4LocalNotificationViewed", properties);
    }

    public static void fourWeeksNotificationOpened(@NonNull String copy) {
        Map<String, String> properties = new HashMap<>();

        properties.put(COPY, copy);

        onEvent("4LocalNotificationOpened", properties);
    }

    public static void twoWeeksNotificationViewed() {
        onEvent("2LocalNotificationViewed");
    }

    public static void twoWeeksNotificationOpened() {
        onEvent("2LocalNotificationOpened");
    }

    public static void pushNotificationViewed(@NonNull String title) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TITLE, title);

        onEvent("PushNotificationViewed", properties);
    }

    /**
     * Carries three properties, while pushNotificationViewed sends the title alone.
     */
    public static void pushNotificationOpened(@NonNull String title, @NonNull String copy, @NonNull String action) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TITLE, title);
        properties.put(COPY, copy);
        properties.put(ACTION, action);

        onEvent("PushNotificationOpened", properties);
    }

    /**
     * The position is sent as a string, so 0 becomes "0"; whether counting starts at 0 or 1 is up
     * to the caller.
     */
    public static void wikiTrendingTapped(int position, @NonNull String domain) {
        Map<String, String> properties = new HashMap<>();

        properties.put(POSITION, String.valueOf(position));
        properties.put(DOMAIN, domain);

        onEvent("WikiTrendingTapped", properties);
    }

    public static void wikiTrendingMore(@NonNull String domain) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);

        onEvent("WikiTrendingMore", properties);
    }

    /**
     * Carries three properties; position is converted with String.valueOf as in
     * wikiTrendingTapped.
     */
    public static void wikiVideosTapped(@NonNull String domain, @NonNull String title, int position) {
        Map<String, String> properties = new HashMap<>();

        properties.put(DOMAIN, domain);
        properties.put(TITLE, title);
        properties.put(POSITION, String.valueOf(position));

        onEvent("WikiVideosTapped", properties);
    }

    /**
     * The event is sent as FilterTapped, a name not derived from the method name.
     */
    public static void openedCommunityHub(@NonNull String type) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, type);

        onEvent("FilterTapped", properties);
    }

    /**
     * openCommunityApp and downloadCommunityApp both send CommunityAppOpened; only the action
     * value, open or download, tells them apart.
     */
    public static void openCommunityApp(@NonNull String type, @NonNull String name) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, type);
        properties.put(ACTION, "open");
        properties.put(NAME, name);

        onEvent("CommunityAppOpened", properties);
    }

    public static void downloadCommunityApp(@NonNull String type, @NonNull String name) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, type);
        properties.put(ACTION, "download");
        properties.put(NAME, name);

        onEvent("CommunityAppOpened", properties);
    }

    /**
     * Pairs position with type, where wikiTrendingTapped pairs it with domain.
     */
    public static void heroItemOpen(@NonNull String type, int position) {
        Map<String, String> properties = new HashMap<>();

        properties.put(POSITION, String.valueOf(position));
        properties.put(TYPE, type);

        onEvent("HeroItemTapped", properties);
    }

    /**
     * The type is always button; the caller supplies no details.
     */
    public static void randomChanged() {
        Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, "button");

        onEvent("RandomChanged", properties);
    }

    public static void settingOpened(@NonNull String title) {
        Map<String, String> properties = new HashMap<>();

        properties.put(TITLE, title);

        onEvent("SettingOpened", properties);
    }

    /**
     * The shared url becomes the property value unchanged.
     */
    public static void urlShared(@NonNull String url) {
        Map<String, String> properties = new HashMap<>();

        properties.put(URL, url);

        onEvent("UrlShared", properties);
    }

    /**
     * The language notification events are bare, like the two-week ones.
     */
    public static void langugageNotificationViewed() {
        onEvent("LangLocalNotificationViewed");
    }

    public static void languageNotificationOpened() {
        onEvent("LangLocalNotificationOpened");
    }

    /**
     * Maps the flag to the action value: true sends on and false sends off.
     */
    public static void passwordEncrypt(boolean passwordVisible) {
        Map<String, String> properties = new HashMap<>();

        properties.put(ACTION, passwordVisible ? ON : OFF);

        onEvent("PasswordEncrypt", properties);
    }

    /**
     * The sign-up, sign-in and registration events below carry no properties.
     */
    public static void signUpEmail() {
        onEvent("SignupEmail");
    }

    public static void closeRegistrationLogin() {
        onEvent("CloseRegistrationLogin");
    }

    public static void signinOpened() {
        onEvent("SigninOpened");
    }

    public static void signIn() {
        onEvent("SignIn");
    }

    public static void registerUser() {
        onEvent("Register");
    }

    /**
     * Public, so callers can send event names not covered by the helpers; the EventTracker
     * singleton is looked up again on every call.
     */
    public static void onEvent(String event, Map<String, String> properties) {
        EventTracker.get().onEvent(event, properties);
    }

    /**
     * Events without properties call EventTracker's one-argument onEvent rather than passing an
     * empty map.
     */
    public static void onEvent(String event) {
        EventTracker.get().onEvent(event);
    }

    /**
     * The three video tab helpers share the VideoSortTapped event and differ only in the type
     * value.
     */
    public static void videoTrendingTabTapped() {
        Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, "trending");

        onEvent("VideoSortTapped", properties);
    }

    public static void videoLatestTabTapped() {
        Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, "latest");

        onEvent("VideoSortTapped", properties);
    }

    public static void videoPopularTabTapped() {
        Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, "popular");

        onEvent("VideoSortTapped", properties);
    }

    /**
     * Only the position is sent, with no domain.
     */
    public static void videoItemTapped(int position) {
        Map<String, String> properties = new HashMap<>();

        properties.put(POSITION, String.valueOf(position));

        onEvent("VideoItemTapped", properties);
    }

    /**
     * The profile editing events are bare, except profileEditSave, which adds a type property
     * supplied by the caller.
     */
    public static void zeroProfileEdit() {
        onEvent("ZeroProfileEdit");
    }

    public static void discussionProfileEdit() {
        onEvent("DiscussionProfileEdit");
    }

    public static void profileEdit() {
        onEvent("ProfileEdit");
    }

    public static void profileEditSave(@NonNull String type) {
        final Map<String, String> properties = new HashMap<>();

        properties.put(TYPE, type);

        onEvent("ProfileEditSave", properties);
    }

    public static void profileEditClose() {
        onEvent("ProfileEditClose");
    }

    public static void avatarTapped() {
        onEvent("AvatarTapped");
    }

    public static void signOut() {
        onEvent("SignOut");
    }

    public static void onboardingSkipped() {
        onEvent("SkipOnboarding");
    }

    /**
     * The Facebook account events are all bare; separate names mark the start and the success of
     * registering or connecting accounts.
     */
    public static void connectFacebook() {
        onEvent("ConnectFacebook");
    }

    public static void signInFacebook() {
        onEvent("SignInFacebook");
    }

    public static void registerFacebook() {
        onEvent("RegisterFacebook");
    }

    public static void registerFacebookSuccess() {
        onEvent("RegisterFacebookSuccess");
    }

    public static void connectFacebookAccounts() {
        onEvent("ConnectFacebookAccounts");
    }

    public static void connectFacebookAccountsSuccess() {
        onEvent("ConnectFacebookAccountsSuccess");
    }

    /**
     * registrationSuccess and signInSuccess each record the context passed in, for example one of
     * the CONTEXT_ constants above.
     */
    public static void registrationSuccess(@NonNull String context) {
        final Map<String, String> properties = new HashMap<>();
        properties.put(CONTEXT, context);

        onEvent("RegistrationSuccess", properties);
    }

    public static void signInSuccess(@NonNull String context) {
        final Map<String, String> properties = new HashMap<>();
        properties.put(CONTEXT, context);

        onEvent("SignInSuccess", properties);
    }

    /**
     * A missing id extra defaults to -1, which matches neither branch, so nothing is sent; any id
     * other than 2 or 4 is ignored the same way. The copy extra is read up front but used only by
     * the four-week event.
     */
    public static void trackLocalNotificationOpened(Intent intent) {
        int notificationId = intent.getIntExtra("id", -1);
        String copy = intent.getStringExtra("copy");

        // local notification ids: 2 for the two weeks one, 4 for the four weeks one
        if (notificationId == 2) {
            twoWeeksNotificationOpened();
        } else if (notificationId == 4) {
            fourWeeksNotificationOpened(copy);
        }
    }
}
