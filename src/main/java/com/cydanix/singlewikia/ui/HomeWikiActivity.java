/*
 * Hosts a single wiki's home screen: a scroll view holding a curated-content fragment, an optional
 * discussions fragment, and whatever the base activity adds. On the first start it picks one path:
 * onboarding, the connect (login) screen, or the storage-permission request followed by the
 * opinion (rating) dialog, using a launch counter to time the last two. An intent can name a
 * section to scroll to. That scroll, and any scroll position saved before recreation, wait in
 * fields until every Loadable fragment has reported through onLoaded. Scroll position is saved
 * relative to the curated grid (above, inside or below it), so it can be rebuilt when the grid's
 * size has changed, and the three opinion dialogs are reopened after recreation.
 */
package com.cydanix.singlewikia.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.cydanix.commons.utils.PermissionUtils;
import com.cydanix.commons.utils.ViewUtils;
import com.cydanix.discussions.helper.UpVoteManager;
import com.cydanix.library.Loadable;
import com.cydanix.library.OnLoadedCallback;
import com.cydanix.library.abtest.LoginAbTestManager;
import com.cydanix.library.abtest.NotificationABTest;
import com.cydanix.library.dialog.OpinionDialog;
import com.cydanix.library.dialog.OpinionDialog.OpinionDialogListener;
import com.cydanix.library.dialog.OpinionNegativeDialog;
import com.cydanix.library.dialog.OpinionPositiveDialog;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.ui.ConnectActivity;
import com.cydanix.library.ui.WikiActivity;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.DiscussionsModule;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.singlewikia.util.BeaconIdUtils;
import com.cydanix.singlewikia.util.LaunchCounter;
import com.cydanix.singlewikia.util.NotificationScheduler;
import com.cydanix.singlewikia.util.OnboardingHelper;

import io.branch.referral.Branch;

public class HomeWikiActivity extends WikiActivity implements OnLoadedCallback, OpinionDialogListener {

    /**
     * Intent extra naming a section to scroll to; it is matched case-insensitively against "Video"
     * and "Trending" in scrollToSection.
     */
    public static final String KEY_SECTION = "section";
    private static final String SECTION_VIDEO = "Video";
    private static final String STATE_OPINION_DIALOG = "opinion_dialog_visible";
    private static final String STATE_OPINION_NEGATIVE_DIALOG = "opinion_negative_dialog_visible";
    private static final String STATE_OPINION_POSITIVE_DIALOG = "opinion_positive_dialog_visible";
    private static final String STATE_SCROLL_MODE = "scroll_mode";
    private static final String STATE_SCROLL_Y = "scroll_y";
    /**
     * Scroll modes written by putScrolledState: the saved position was above the curated grid,
     * inside it, or below it.
     */
    private static final int MODE_BEFORE_GRID = 0;
    private static final int MODE_GRID = 1;
    private static final int MODE_AFTER_GRID = 2;
    /**
     * Marks mSavedMode and mSavedPosition as holding nothing to restore; restoreScrollPosition
     * acts only when both differ from it.
     */
    private static final int NOT_SET = -1;
    private static final int REQUEST_CODE_STORAGE = 0x1;
    private static final String SECTION_TRENDING = "Trending";
    private static final String GAMING_HUB = "gaming";

    /**
     * Set from the latest intent's section extra and kept until the scroll to that section happens
     * or the user touches the scroll view.
     */
    ScrollView mWikiScroll;
    String mSection;

    private LoginAbTestManager loginAbTestManager;
    private OpinionDialog mOpinionDialog;
    private OpinionNegativeDialog mOpinionNegativeDialog;
    private OpinionPositiveDialog mOpinionPositiveDialog;
    /**
     * Becomes false at the end of the first onStart, so the launch-time flow there runs at most
     * once per activity instance.
     */
    private Boolean mIsFirstStart = true;
    private WikiPreferences mWikiPreferences;
    /**
     * Read from the saved state in onCreate, then applied and reset by restoreScrollPosition once
     * all fragments have loaded.
     */
    int mSavedMode = NOT_SET;
    int mSavedPosition = NOT_SET;
    private LaunchCounter launchCounter;
    private OnboardingHelper onboardingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loginAbTestManager = LoginAbTestManager.get(this);
        mWikiPreferences = new WikiPreferences(this);
        // The wiki domain and id come from the saved config and are applied before super.onCreate;
        // onStart later passes getWikiId() to onboarding.
        WikiConfig savedConfig = mWikiPreferences.getSavedConfig();
        setWikiTitle("Wikia: " + getString(R.string.app_name));
        setWikiDomain(savedConfig.getDomain());
        setWikiId(savedConfig.getId());

        super.onCreate(savedInstanceState);
        mWikiScroll = (ScrollView) findViewById(R.id.wiki_activity_scroll);
        mWikiScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    // user touches screen so we reset all scrolls of specific section screen
                    mSection = null;
                    // Clearing these stops a later onLoaded from pulling the view away from where
                    // the user is scrolling.
                    mSavedMode = NOT_SET;
                    mSavedPosition = NOT_SET;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
        TrackerUtil.onCreateMainActivity(this);

        // Only a fresh creation acts on the launching intent; after recreation the section extra
        // is not reapplied, and the saved scroll state is used instead.
        if (savedInstanceState == null && getIntent() != null) {
            handleIntent(getIntent());
        }

        if (savedInstanceState != null) {
            // Only stored here; the grid's size isn't known until the fragments load, so
            // restoreScrollPosition applies it later.
            mSavedMode = savedInstanceState.getInt(STATE_SCROLL_MODE, NOT_SET);
            mSavedPosition = savedInstanceState.getInt(STATE_SCROLL_Y, NOT_SET);
        }

        launchCounter = new LaunchCounter(this);
        onboardingHelper = new OnboardingHelper(this);
        showDrawerOnFirstLaunch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initBranch();
        // After onNewIntent this is the empty Intent set there, so it has no action and no extras,
        // and isMainAction below is false.
        Intent intent = getIntent();

        // Checking if it is first start to not trigger the same events again
        boolean isMainAction = Intent.ACTION_MAIN.equals(intent.getAction());
        boolean loginRequired = loginAbTestManager.isLoginRequired();
        boolean loggedIn = WikiaAccountManager.get(this).isLoggedIn();
        boolean ignoreRatingDialog = intent.getBooleanExtra(LanguageFragment.IGNORE_RATING_DIALOG, false);

        // Exactly one branch runs. Onboarding needs a MAIN launch. The connect screen needs a MAIN
        // launch, login being required, and a logged-out user. Otherwise the permission and
        // opinion checks run unless LanguageFragment set IGNORE_RATING_DIALOG. The counter is
        // incremented only in the first and third branches, so a launch that goes to the connect
        // screen is not counted.
        if (mIsFirstStart && !isSavedState()) {
            if (onboardingHelper.isOnboardingRequired() && isMainAction) {
                onboardingHelper.showOnboardingFlow(getWikiId());
                launchCounter.increment();
            } else if (loginRequired && !loggedIn && isMainAction) {
                showConnectActivity();
            } else if (!ignoreRatingDialog) {
                // Both checks read the launch counter before the increment on the following line.
                requestWriteExternalStoragePermission();
                checkForOpinionDialog();
                launchCounter.increment();
            }

            if (isMainAction) {
                TrackerUtil.appLaunch(mWikiPreferences.getSavedConfig().getDomain());
            }
        }

        mIsFirstStart = false;
        // Unlike the block above, these local notifications are scheduled on every onStart.
        NotificationScheduler notificationScheduler = new NotificationScheduler(getBaseContext());
        notificationScheduler.setFirstLocalNotification();
        notificationScheduler.setSecondLocalNotification();
    }

    private void initBranch() {
        // Initialize Branch session with the intent data
        Branch.getInstance().initSession(BeaconIdUtils.getBranchCallback(this), getIntent().getData(), this);
    }

    @Override
    protected void addViewFragments() {
        // The curated fragment is added first and the base class's fragments last. The discussions
        // fragment is tagged "TrendingFragment", which is the tag scrollToSection looks up.
        Bundle bundle = createBundle();
        Fragment curatedFrag = new HomeCuratedFragment();
        curatedFrag.setArguments(bundle);
        addFragment(curatedFrag, HomeCuratedFragment.TAG);

        ConfigHelper configHelper = new ConfigHelper(this);
        ConfigModule trendingModule = configHelper.getModule(ModuleType.DISCUSSIONS);
        if (trendingModule != null) {
            // The cast relies on the DISCUSSIONS module being a DiscussionsModule; the forum id is
            // picked by the current language code.
            String forumId = ((DiscussionsModule) trendingModule).getForumId(configHelper.getLangCode());
            addFragment(HomeDiscussionsFragment.newInstance(String.valueOf(configHelper.getSavedConfig().getId()), forumId), "TrendingFragment");
        }
        super.addViewFragments();
    }

    private void handleSectionAction(Intent intent) {
        mSection = intent.getStringExtra(KEY_SECTION);
        // Scrolls immediately if every fragment has already loaded; otherwise mSection stays set
        // and onLoaded scrolls later.
        scrollToSectionWhenReady();
    }

    private void scrollToSectionWhenReady() {
        if (!TextUtils.isEmpty(mSection) && areAllFragmentsLoaded()) {
            scrollToSection(mSection);
            // Cleared after scrolling so that later onLoaded calls don't scroll to the section
            // again.
            mSection = null;
        }
    }

    private void scrollToSection(String section) {
        // Stays null when the section name matches neither case or its fragment or view is absent,
        // and is then passed to scrollToView as null.
        View sectionTitle = null;
        if (SECTION_VIDEO.equalsIgnoreCase(section) && hasFragment("VideosFragment")) {
            View videosInflatedView = getSupportFragmentManager()
                    .findFragmentByTag("VideosFragment").getView();
            if (videosInflatedView != null) {
                sectionTitle = videosInflatedView.findViewById(R.id.section_title);
            }
        } else if (SECTION_TRENDING.equalsIgnoreCase(section) && hasFragment("TrendingFragment")) {
            View trendingInflatedView = getSupportFragmentManager().findFragmentByTag("TrendingFragment").getView();
            if (trendingInflatedView != null) {
                sectionTitle = trendingInflatedView.findViewById(R.id.section_title);
            }
        }
        // The target is the section_title view inside the matching fragment, so the scroll lands
        // on that section's heading.
        ViewUtils.scrollToView(sectionTitle, mWikiScroll);
    }

    private boolean hasFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // Replacing the intent means the next onStart sees no MAIN action and no
        // IGNORE_RATING_DIALOG extra, and initBranch gets no data from this intent.
        setIntent(new Intent());
    }

    private void handleIntent(Intent intent) {
        if (isSectionAction(intent)) {
            handleSectionAction(intent);
        }
        // The conversion is reported for every handled intent, whether or not it names a section.
        NotificationABTest.reportConversionEvent(this, intent);
    }

    private boolean isSectionAction(Intent intent) {
        // A null intent or an empty or missing section extra is not a section action.
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra(KEY_SECTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed only if it was ever created; the fields are never reset, so a
        // dialog that has already closed is dismissed again.
        if (mOpinionDialog != null) {
            mOpinionDialog.dismiss();
        }
        if (mOpinionNegativeDialog != null) {
            mOpinionNegativeDialog.dismiss();
        }
        if (mOpinionPositiveDialog != null) {
            mOpinionPositiveDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The dialog keys are written only for dialogs that were created. Absent keys read as
        // false in onRestoreInstanceState, so those dialogs are not reopened.
        putScrolledState(outState);
        if (mOpinionDialog != null) {
            outState.putBoolean(STATE_OPINION_DIALOG, mOpinionDialog.isShowing());
        }
        if (mOpinionNegativeDialog != null) {
            outState.putBoolean(STATE_OPINION_NEGATIVE_DIALOG, mOpinionNegativeDialog.isShowing());
        }
        if (mOpinionPositiveDialog != null) {
            outState.putBoolean(STATE_OPINION_POSITIVE_DIALOG, mOpinionPositiveDialog.isShowing());
        }
    }

    private void putScrolledState(final Bundle outState) {
        HomeCuratedFragment homeCuratedFragment =
                (HomeCuratedFragment) getSupportFragmentManager().findFragmentByTag(HomeCuratedFragment.TAG);
        // Example: with gridStartY 400, gridHeight 1000 and an offset of 100, scrollY 300 saves
        // BEFORE and 300; scrollY 1500 saves AFTER and 1500-400-1000 = 100; scrollY 800 saves GRID
        // and 400.
        int gridStartY = homeCuratedFragment.getGridStartY();
        int gridHeight = homeCuratedFragment.getGridHeight();
        int scrollY = mWikiScroll.getScrollY();
        int scrolledMode = getScrolledMode(scrollY, gridStartY, gridHeight);
        outState.putInt(STATE_SCROLL_MODE, scrolledMode);
        int positionY = getScrollY(scrolledMode, scrollY, gridStartY, gridHeight);
        outState.putInt(STATE_SCROLL_Y, positionY);
    }

    private int getScrolledMode(final int scrollY, final int gridStartY, final int gridHeight) {
        // The grid band is narrowed at each end by one curated item's base width. Positions within
        // that margin of the grid's top or bottom count as before or after it.
        if (scrollY < gridStartY + getScrollOffset()) {
            return MODE_BEFORE_GRID;
        } else if (scrollY > gridStartY + gridHeight - getScrollOffset()) {
            return MODE_AFTER_GRID;
        } else {
            return MODE_GRID;
        }
    }

    private int getScrollY(final int scrolledMode, final int scrollY, final int gridStartY, final int gridHeight) {
        switch (scrolledMode) {
            case MODE_BEFORE_GRID:
                return scrollY;
            case MODE_AFTER_GRID:
                // Stored as a distance below the grid's bottom, so getRestoredScrollY can rebase
                // it on the grid's new height.
                return scrollY - gridStartY - gridHeight;
            case MODE_GRID:
            default:
                // Inside the grid the exact offset is dropped and the grid's top is saved; on
                // restore this value is used unchanged.
                return gridStartY;
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each saved flag reopens its dialog. The negative and positive ones go through the same
        // listener callbacks that open them normally, which create new instances.
        if (savedInstanceState.getBoolean(STATE_OPINION_DIALOG)) {
            openOpinionDialog();
        }
        if (savedInstanceState.getBoolean(STATE_OPINION_NEGATIVE_DIALOG)) {
            onOpinionNegativeDialog();
        }
        if (savedInstanceState.getBoolean(STATE_OPINION_POSITIVE_DIALOG)) {
            onOpinionPositiveDialog();
        }
    }

    private void requestWriteExternalStoragePermission() {
        // storage permission is only asked for on the first launch
        if (launchCounter.getLaunchCounter() == 1) {
            // If the permission is already granted the beacon id is synchronized at once;
            // otherwise that waits for onRequestPermissionsResult.
            if (!PermissionUtils.isPermissionGranted(HomeWikiActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermission(HomeWikiActivity.this, REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                BeaconIdUtils.getAndSynchronizeStoredBeaconId(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since the request names one permission; an empty
        // result array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if (requestCode == REQUEST_CODE_STORAGE && granted) {
            BeaconIdUtils.getAndSynchronizeStoredBeaconId(this);
        }
    }

    private void checkForOpinionDialog() {
        // Reached only on the third start branch, and shown only when the counter reads exactly 3
        // there.
        if (launchCounter.getLaunchCounter() == 3) {
            openOpinionDialog();
        }
    }

    private void openOpinionDialog() {
        int question;
        // The question text depends on whether the app's hub string is "gaming".
        if (isGamingApp()) {
            question = R.string.opinion_question;
        } else {
            question = R.string.opinion_question_app;
        }
        mOpinionDialog = new OpinionDialog(this, question);
        mOpinionDialog.setCancelable(true);
        mOpinionDialog.show();
    }

    @Override
    public void onOpinionNegativeDialog() {
        // Called back from OpinionDialog, and also from onRestoreInstanceState. Each call replaces
        // the field, so the saved state describes the latest instance.
        mOpinionNegativeDialog = new OpinionNegativeDialog(this, R.string.opinion_negative);
        mOpinionNegativeDialog.setCancelable(true);
        mOpinionNegativeDialog.show();
    }

    @Override
    public void onOpinionPositiveDialog() {
        int question;
        if (isGamingApp()) {
            question = R.string.opinion_positive;
        } else {
            question = R.string.opinion_positive_app;
        }
        mOpinionPositiveDialog = new OpinionPositiveDialog(this, question);
        mOpinionPositiveDialog.setCancelable(true);
        mOpinionPositiveDialog.show();
    }

    private boolean isGamingApp() {
        // Case-insensitive match of the app's hub resource against "gaming".
        return GAMING_HUB.equalsIgnoreCase(getString(R.string.hub));
    }

    @Override
    public void onLoaded(Fragment fragment) {
        // Called as each fragment finishes loading; the work runs only once every Loadable
        // fragment is loaded. Both steps clear their own pending state, so repeated calls do not
        // repeat the scroll.
        if (areAllFragmentsLoaded()) {
            restoreScrollPosition();
            scrollToSectionWhenReady();
        }
    }

    private void restoreScrollPosition() {
        boolean scrollToPosition = mSavedMode != NOT_SET && mSavedPosition != NOT_SET;

        if (scrollToPosition) {
            // Posting delays the scroll until the current callback has returned, and the fields
            // are reset inside the runnable so a second onLoaded before it runs posts the same
            // restore again.
            mWikiScroll.post(new Runnable() {
                @Override
                public void run() {
                    int scrollY = getRestoredScrollY(mSavedMode, mSavedPosition);
                    mWikiScroll.scrollTo(0, scrollY);
                    mSavedMode = NOT_SET;
                    mSavedPosition = NOT_SET;
                }
            });
        }
    }

    @VisibleForTesting
    final int getRestoredScrollY(final int mode, final int scrollY) {
        // BEFORE and GRID values are already absolute. An AFTER value is an offset below the grid,
        // e.g. 100 with a grid now at 400 and 1200 tall restores to 1700. Without the curated
        // fragment the value is returned unchanged.
        int restoredScrollY = scrollY;
        if (mode == MODE_AFTER_GRID) {
            HomeCuratedFragment homeCuratedFragment =
                    (HomeCuratedFragment) getSupportFragmentManager().findFragmentByTag(HomeCuratedFragment.TAG);
            if (null != homeCuratedFragment) {
                int gridStartY = homeCuratedFragment.getGridStartY();
                int gridHeight = homeCuratedFragment.getGridHeight();
                restoredScrollY += gridStartY + gridHeight;
            }
        }
        return restoredScrollY;
    }

    private int getScrollOffset() {
        // The float dimension in pixels is truncated to an int.
        return (int) getResources().getDimension(R.dimen.item_curated_content_base_width);
    }

    private boolean areAllFragmentsLoaded() {
        // Fragments that don't implement Loadable are ignored, so with no Loadable fragments this
        // returns true.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Loadable && !((Loadable) fragment).isLoaded()) {
                return false;
            }
        }
        return true;
    }

    private void showConnectActivity() {
        // Request code 101 is matched in onActivityResult to run handleConnectResult.
        startActivityForResult(new Intent(this, ConnectActivity.class), 101);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes 101 and 102 are handled here without calling super. Every other code goes to the
        // base class and then to UpVoteManager.
        switch (requestCode) {
            case 101:
                handleConnectResult();
                break;
            case 102:
                // After a 102 result, a user who is still logged out but for whom onboardingHelper
                // reports a profile is sent to the connect screen.
                if (!WikiaAccountManager.get(this).isLoggedIn() && onboardingHelper.hasProfile()) {
                    showConnectActivity();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                UpVoteManager.get().onActivityResult(this, requestCode, resultCode, data);
                break;
        }
    }

    private void handleConnectResult() {
        // Leaving the connect screen still logged out closes this activity whenever login is
        // required.
        if (!WikiaAccountManager.get(this).isLoggedIn() && loginAbTestManager.isLoginRequired()) {
            finish();
        }
    }
}
