/*
 * Static helpers for the UI layer: finding which other apps handle an intent and building choosers
 * from them, opening the app store, email or another app, formatting counts and dates, reading
 * theme and display metrics, and reading or writing system screen brightness. The class holds only
 * constants, so calls share no state and can be made in any order. Intent helpers build on one
 * another: getChooserIntent and isDeviceSupportsWebIntent both rely on getFilteredIntentList, and
 * getFeedbackIntent combines getAppVersion with getEmailIntent. getOrientation splits its work by
 * display rotation into two private helpers that also look at the current width and height.
 */
package com.cydanix.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;

import com.cydanix.api.request.VideoListRequest.SortType;
import com.cydanix.library.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils {

    private Utils() {
    }

    private static final String DATE_FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT_REGISTRATION = "yyyy-MM-dd";

    private static final String TAG = Utils.class.getCanonicalName();
    private static final String QUOTE_ENTITY = "&quot;";
    private static final String DOUBLE_QUOTES = "\"";
    /**
     * isRenderScriptSupported checks the device's primary and secondary ABI against this list.
     */
    private static final List<String> RENDERSCRIPT_SUPPORTED_ABIS = Arrays.asList("armeabi-v7a",
            "mips", "x86");

    public static Intent getChooserIntent(Context context, Intent intent, int titleId) {
        return getChooserIntent(context, intent, context.getString(titleId));
    }

    /**
     * getFilteredIntentList must return at least one intent, as remove(0) on an empty list throws
     * IndexOutOfBoundsException. The first handler becomes the chooser's main target and the rest
     * go in EXTRA_INITIAL_INTENTS, so with two outside handlers the first is the target and the
     * second appears as an extra entry.
     */
    public static Intent getChooserIntent(Context context, Intent sourceIntent, String title) {
        List<Intent> intentList = getFilteredIntentList(context, sourceIntent);
        Intent chooserIntent = Intent.createChooser(intentList.remove(0), title);
        if (!intentList.isEmpty()) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intentList.toArray(new Parcelable[intentList.size()]));
        }

        return chooserIntent;
    }

    /**
     * Resolves the intent with MATCH_DEFAULT_ONLY, so only activities that accept CATEGORY_DEFAULT
     * are returned, and drops those in this app's own package. Each kept entry is a copy of
     * sourceIntent pinned to one package and activity class, so starting it skips any system
     * disambiguation.
     */
    public static List<Intent> getFilteredIntentList(@NonNull Context context, Intent sourceIntent) {
        List<Intent> intentList = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(sourceIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (!packageName.equals(context.getPackageName())) {
                Intent intent = new Intent(sourceIntent);
                intent.setPackage(packageName);
                intent.setClassName(packageName, resolveInfo.activityInfo.name);
                intentList.add(intent);
            }
        }

        return intentList;
    }

    /**
     * True when some app other than this one handles a browsable http view; the host in the sample
     * URI only gives the query a concrete web address.
     */
    public static boolean isDeviceSupportsWebIntent(@NonNull Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        browserIntent.setData(Uri.parse("http://cydanix.com"));

        return !getFilteredIntentList(context, browserIntent).isEmpty();
    }

    /**
     * Counts of a million or more get one decimal and "m", so 2,345,678 becomes "2.3m"; counts
     * from 1000 use integer division with no decimal, so 1,999 becomes "1k"; anything smaller,
     * including negatives, is returned as plain digits.
     */
    public static String humanizeNumber(int value) {
        String result = "" + value;
        if (value >= 1000000) {
            result = String.format(Locale.US, "%.1fm", value / 1.0e6);
        } else if (value >= 1000) {
            result = value / 1000 + "k";
        }
        return result;
    }

    /*
     * Used parse ugly strings like 2015-11-05 05:26:37
     * To humanized form like Nov 5, 2015
     */
    public static String getHumanReadableDateFrom(String rawDate) {
        return getHumanReadableDateFrom(rawDate, DATE_FORMAT_SERVER);
    }

    /**
     * The input is parsed with the given pattern in the default locale and printed in the default
     * locale's medium date style; on a ParseException the error is logged and an empty string is
     * returned, never null.
     */
    public static String getHumanReadableDateFrom(String rawDate, String dateFormatString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(dateFormatString, Locale.getDefault());
        String outputDate = "";
        try {
            Date date = inputFormat.parse(rawDate);
            outputDate = SimpleDateFormat.getDateInstance().format(date);
        } catch (ParseException e) {
            Log.e(TAG, "ParseException trying to convert date: ", e);
        }
        return outputDate;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> apps = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return !apps.isEmpty();
    }

    /**
     * The subject is filled with the app name and version, and the body with the device model and
     * OS release, from the app's string resources.
     */
    public static Intent getFeedbackIntent(Context context) {
        String version = getAppVersion(context);
        String emailTitle = context.getResources().getString(R.string.feedback_subject, context.getResources().getString(R.string.app_name), version);
        String emailBody = context.getResources().getString(R.string.feedback_content, Build.MODEL, Build.VERSION.RELEASE);
        String chooserTitle = context.getResources().getText(R.string.give_feedback) + ": ";
        return getEmailIntent(context, emailTitle, emailBody, chooserTitle);
    }

    /**
     * Returns null when the package manager cannot find this app's own package, so callers such as
     * getFeedbackIntent may format a null version.
     */
    public static String getAppVersion(Context context) {
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException while getting app version", e);
        }
        return version;
    }

    /**
     * Fixed string, separate from the host app's versionName returned by getAppVersion.
     */
    public static String getLibraryVersionName() {
        return "1.2.0";
    }

    /**
     * The recipient comes from the support_email string resource, and the result is already
     * wrapped in a chooser, so callers start it directly.
     */
    public static Intent getEmailIntent(Context context, String title, String bodyText, String chooserTitle) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
        emailIntent.setType("plain/text");
        return Intent.createChooser(emailIntent, chooserTitle);
    }

    public static void openApp(Context context, String appId) {
        // appId must have a launchable activity: the returned intent is used without a null check.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appId);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(intent);
    }

    public static void openGooglePlayApp(Context context, String appId) {
        Uri marketUri = Uri.parse("market://details?id=" + appId);
        Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);

        openPlayIntent(context, marketUri, webUri);
    }

    /**
     * Tries the market URI first and falls back to the web URI only when no activity resolves it.
     * NO_HISTORY keeps the store activity off the back stack once the user leaves it.
     */
    private static void openPlayIntent(Context context, Uri marketUri, Uri webUri) {
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(goToMarket, 0);
        if (!matches.isEmpty()) {
            context.startActivity(goToMarket);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, webUri));
        }
    }

    public static <E> boolean isEmpty(List<E> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Any NameNotFoundException means false; the requested activity info is fetched but not used.
     */
    public static boolean isInstalled(String packageName, PackageManager manager) {
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Returns null, not an empty array, when value does not parse as a JSON array.
     */
    public static JSONArray toJsonArray(String value) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(value);
        } catch (JSONException e) {
            Log.e(TAG, "failed to create JSONArray", e);
        }
        return jsonArray;
    }

    /**
     * Reads actionBarSize from the current theme, yielding 0 when the theme does not set it, and
     * truncates the pixel size to int. recycle must come after the read, since the TypedArray
     * cannot be used afterward.
     */
    public static int getToolbarHeight(Context context) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.actionBarSize});
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        return toolbarHeight;
    }

    public static boolean isRenderScriptSupported() {
        return RENDERSCRIPT_SUPPORTED_ABIS.contains(Build.CPU_ABI)
                || RENDERSCRIPT_SUPPORTED_ABIS.contains(Build.CPU_ABI2);
    }

    /**
     * Literal, not regex, replacement of every "&quot;" in text.
     */
    public static String replaceEntitiesWithQuotes(String text) {
        return text.replace(QUOTE_ENTITY, DOUBLE_QUOTES);
    }

    public static String getHumanReadableDateFrom(Calendar cal) {
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        return dateFormat.format(cal.getTime());
    }

    public static String getRegistrationFormattedDateFrom(Calendar cal) {
        // No locale is given, so the default locale is used with the fixed year-month-day pattern.
        return new SimpleDateFormat(DATE_FORMAT_REGISTRATION).format(cal.getTime());
    }

    /**
     * Compares only the current width and height; a square display counts as portrait.
     */
    public static int getOrientationIgnoreRotation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x > size.y ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static int getOrientation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        Point size = new Point();
        display.getSize(size);
        return getOrientation(size, rotation);
    }

    /**
     * ROTATION_0 and ROTATION_180 go to the vertical helper, ROTATION_90 and ROTATION_270 to the
     * horizontal one.
     */
    private static int getOrientation(Point size, int rotation) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
                ? getOrientationFromVerticalRotation(size, rotation)
                : getOrientationFromHorizontalRotation(size, rotation);
    }

    /**
     * Converts pixels to dp by dividing by density: 720 by 1280 pixels at density 2.0 is 360 by
     * 640 dp, not small, while 480 by 800 at 1.5 is 320 dp wide and counts as small.
     */
    public static boolean isSmallScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float dpHeight = metrics.heightPixels / metrics.density;
        float dpWidth = metrics.widthPixels / metrics.density;
        return Math.min(dpWidth, dpHeight) < 360;
    }

    /**
     * A wide display at ROTATION_0 is landscape and at ROTATION_180 reverse landscape; a tall one
     * is portrait at ROTATION_0 and reverse portrait at ROTATION_180.
     */
    private static int getOrientationFromVerticalRotation(Point size, int rotation) {
        return size.x > size.y
                ? rotation == Surface.ROTATION_0
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                : rotation == Surface.ROTATION_0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }

    /**
     * A wide display at ROTATION_90 is landscape and at ROTATION_270 reverse landscape; a tall
     * display at ROTATION_90 is reverse portrait and at ROTATION_270 portrait. So 1920 by 1080 at
     * ROTATION_270 gives REVERSE_LANDSCAPE.
     */
    private static int getOrientationFromHorizontalRotation(Point size, int rotation) {
        return size.x > size.y
                ? rotation == Surface.ROTATION_90
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                : rotation == Surface.ROTATION_90 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static CharSequence getPageTitleBySortType(Context context, SortType sortType) {
        final String title;
        switch (sortType) {
            case SORT_LATEST:
                title = context.getString(R.string.title_latest);
                break;
            case SORT_POPULAR:
                title = context.getString(R.string.title_popular);
                break;
            case SORT_TRENDING:
                title = context.getString(R.string.title_trending);
                break;
            // Any other sort type gives an empty title.
            default:
                title = "";
        }
        return title;
    }

    /**
     * The view must already have nonzero width and height, since createBitmap rejects zero sizes.
     * It is laid out again at its current bounds before being drawn into the bitmap.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * The value should stay within 0 to 255, as the annotation states, and the caller needs
     * permission to write system settings.
     */
    @RequiresPermission(Manifest.permission.WRITE_SETTINGS)
    public static void setSystemBrightness(Context context, @IntRange(from = 0, to = 255) int value) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }

    public static @IntRange(from = 0, to = 255) int getSystemBrightness(Context context) {
        final int value;
        try {
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "SettingNotFoundException while getting system brightness", e);
            // A missing brightness setting is logged and reported as 0, the bottom of the range.
            return 0;
        }

        return value;
    }

}
