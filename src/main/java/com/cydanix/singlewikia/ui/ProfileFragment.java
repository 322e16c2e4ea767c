/*
 * Shows a user's profile (name, location, bio and avatar) inside a scroll view whose header
 * collapses toward toolbar height as the user scrolls. For the logged-in user's own profile, data
 * comes from the account manager and from ProfileManager, whose sync results arrive through the
 * update listener registered between onResume and onPause. For anyone else, it is fetched with a
 * UserAttributesRequest on a background executor and handled on the UI thread. A ViewAnimator
 * switches between content, spinner, connection-error and loading-error children. The profile, the
 * scroll position and the shown child are saved and restored across recreation.
 */
package com.cydanix.singlewikia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.squareup.picasso.Picasso;
import com.cydanix.api.request.profile.UserAttributesRequest;
import com.cydanix.api.response.profile.UserAttributesResponse;
import com.cydanix.commons.utils.AvatarHelper;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.commons.utils.PicassoCircleTransformation;
import com.cydanix.commons.utils.ViewUtils;
import com.cydanix.commons.utils.WikiAnimationListener;
import com.cydanix.commons.utils.WikiaLinkifyHelper;
import com.cydanix.library.account.ProfileManager;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.Utils;
import com.cydanix.library.view.PositionReportingScrollView;
import com.cydanix.library.view.PositionReportingScrollView.ScrollViewListener;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.helper.ProfileHelper;
import com.cydanix.login.model.UserProfile;
import com.cydanix.singlewikia.spongebob.R;

/**
 * Listens to ProfileManager for the own profile's sync results and to the scroll view, so each
 * scroll step re-runs the header animation.
 */
public class ProfileFragment extends Fragment implements ProfileManager.OnProfileUpdatedListener, ScrollViewListener {
public static final String TAG = ProfileFragment.class.getSimpleName();
private static final String ANONYMOUS_USER = "Anonymous";
/**
 * Bundle keys for the arguments set in newInstance and for the saved instance state.
 */
private static final String KEY_FROM_DISCUSSIONS = "fromDiscussions";
private static final String KEY_USERNAME = "username";
private static final String KEY_USER_ID = "userId";
private static final String KEY_USER_PROFILE = "userProfile";
private static final String KEY_SCROLL_POSITION = "scrollPosition";
private static final String KEY_ANIMATOR_CHILD = "animatorChild";
/**
 * Fraction of header collapse (scrollOffset) above which the header edit button fades out, and at
 * or below which it fades back in.
 */
private static final float EDIT_FAB_CHANGE_POINT = 0.8f;
private TextView emptyBioLabel;
private TextView bioLabel;
private TextView locationLabel;
private TextView nameLabel;
private FrameLayout editBtn;
private ImageView avatar;
private ViewAnimator contentWrapperAnimator;
private PositionReportingScrollView profileScrollView;
private FloatingActionButton headerEditFab;
/**
 * Set while a fab_in or fab_out animation runs, so a new fade-out is not started on top of it.
 */
boolean isFabAnimating = false;
private View headerView;
private ImageView headerBackground;
private TextView headerToolbarUsername;
private WikiaAccountManager accountManager;
private UserProfile userProfile;
private ProfileManager profileManager;
/**
 * True only for the own profile when it is not in the zero state; in the zero state the inline
 * edit button is shown instead of the header button.
 */
private boolean shouldEditBeVisible = false;
/**
 * Last settled state of the header edit button after its animations, so onResume restores it
 * hidden if it was scrolled away.
 */
boolean isEditVisible = true;
private float scrollOffset;
/**
 * Toolbar height minus full header height, so it is negative when the header is taller: for
 * example 56 - 256 = -200 px of possible collapse.
 */
private int maxHeaderTranslation;
/**
 * Indexes into the ViewAnimator's children, so they must match the child order in the
 * fragment_profile layout.
 */
private static final int ANIMATOR_CHILD_CONTENT = 0;
private static final int ANIMATOR_CHILD_SPINNER = 1;
private static final int ANIMATOR_CHILD_CONNECTION_ERROR = 2;
private static final int ANIMATOR_CHILD_LOADING_ERROR = 3;
String userId;
private String username;
private boolean isFromDiscussions;

public static ProfileFragment newInstance(String userId, String username) {
    return newInstance(userId, username, false);
}

/**
 * Passes the values through the arguments Bundle so they are read back in onCreate, including
 * after the system recreates the fragment.
 */
public static ProfileFragment newInstance(String userId, String username, boolean isFromDiscussions) {
    ProfileFragment fragment = new ProfileFragment();
    Bundle arg = new Bundle();
    arg.putString(KEY_USER_ID, userId);
    arg.putString(KEY_USERNAME, username);
    arg.putBoolean(KEY_FROM_DISCUSSIONS, isFromDiscussions);
    fragment.setArguments(arg);
    return fragment;
}


@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arg = getArguments();
    userId = arg.getString(KEY_USER_ID);
    username = arg.getString(KEY_USERNAME);
    isFromDiscussions = arg.getBoolean(KEY_FROM_DISCUSSIONS);
    accountManager = WikiaAccountManager.get(getActivity());
}

@Override
public void onResume() {
    super.onResume();
    // Reloads the own profile from the account on every resume, so edits made in
    // ProfileEditActivity appear on return; this also sets userProfile before isZeroState reads it
    // below.
    if (isEditEnabled()) {
        loadAndDisplayLoggedUserProfile();
    }
    shouldEditBeVisible = isEditEnabled() && !isZeroState();
    headerEditFab.setVisibility(shouldEditBeVisible && isEditVisible ? View.VISIBLE : View.GONE);

    refreshBioVisibility();
    refreshAnimatorMargin();
    // Paired with the unregister in onPause, so onDataUpdated and onDataUpdateError only run while
    // the fragment is resumed.
    profileManager.registerAccountUpdateListener(this);
}

@Override
public void onPause() {
    super.onPause();
    profileManager.unregisterAccountUpdateListener(this);
}

@Override
public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable(KEY_USER_PROFILE, userProfile);
    outState.putInt(KEY_SCROLL_POSITION, profileScrollView.getScrollY());
    outState.putInt(KEY_ANIMATOR_CHILD, contentWrapperAnimator.getDisplayedChild());
}

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_profile, container, false);
}

@Override
public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // setupErrorLayouts and setupHeaderLayout must run before the restore branch below, which uses
    // the scroll view and header views they look up.
    setHasOptionsMenu(true);

    editBtn = (FrameLayout) view.findViewById(R.id.edit_btn);
    emptyBioLabel = (TextView) view.findViewById(R.id.empty_bio);
    bioLabel = (TextView) view.findViewById(R.id.bio);
    locationLabel = (TextView) view.findViewById(R.id.profile_location);
    contentWrapperAnimator = (ViewAnimator) view.findViewById(R.id.profile_content_wrapper);
    avatar = (ImageView) view.findViewById(R.id.profile_avatar);
    nameLabel = (TextView) view.findViewById(R.id.profile_username);

    setupErrorLayouts(view);
    setupHeaderLayout(view);

    editBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TrackerUtil.zeroProfileEdit();
            openProfileEditActivity(userId);
        }
    });

    ((TextView) editBtn.findViewById(R.id.button_text)).setText(getString(R.string.edit_profile));

    profileManager = ProfileManager.get(getActivity());

    // A fresh start loads the data. A recreation restores the saved profile and view state instead
    // of always refetching.
    if (savedInstanceState == null) {
        setInitProfileData();
    } else {
        restoreProfileDataAndRefreshView(savedInstanceState);
    }
}

/**
 * The own profile shows the spinner while ProfileManager syncs. Its result arrives through
 * onDataUpdated or onDataUpdateError. Other users' profiles are fetched directly.
 */
private void setInitProfileData() {
    if (isEditEnabled()) {
        contentWrapperAnimator.setDisplayedChild(ANIMATOR_CHILD_SPINNER);
        profileManager.loadUserProfileAndSyncWithLocal();
    } else {
        fetchUserData();
    }
}

private void restoreProfileDataAndRefreshView(final Bundle savedInstanceState) {
    // The own profile is rebuilt from the account rather than from the saved copy. Another user's
    // saved profile avoids a network call, and it is refetched only if none was saved.
    if (isEditEnabled()) {
        loadAndDisplayLoggedUserProfile();
    } else {
        userProfile = (UserProfile) savedInstanceState.getSerializable(KEY_USER_PROFILE);
        if (userProfile != null) {
            displayUserProfile();
        } else {
            fetchUserData();
        }
    }
    // Restores the child that was showing when the state was saved. A refetch started above
    // switches the child again when its result arrives.
    contentWrapperAnimator.setDisplayedChild(savedInstanceState.getInt(KEY_ANIMATOR_CHILD));
    // Scrolling is deferred to the first global layout, because before layout the scroll view has
    // no content to scroll to. The listener removes itself so this happens only once.
    if (profileScrollView.getViewTreeObserver().isAlive()) {
        profileScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollPosition = savedInstanceState.getInt(KEY_SCROLL_POSITION);
                profileScrollView.scrollTo(0, scrollPosition);
                refreshHeader(profileScrollView.getScrollY());
                ViewUtils.removeGlobalLayoutListener(profileScrollView, this);
            }
        });
    }
}

private void setupHeaderLayout(View view) {
    int headerHeight = this.getResources().getDimensionPixelSize(R.dimen.profile_header_height);
    // For example, a toolbar of 56 px and a header of 256 px give -200, the farthest the header
    // moves up.
    maxHeaderTranslation = Utils.getToolbarHeight(getContext()) - headerHeight;
    headerEditFab = (FloatingActionButton) view.findViewById(R.id.edit_profile);
    headerView = view.findViewById(R.id.profile_header);
    headerBackground = (ImageView) view.findViewById(R.id.profile_header_background);
    headerToolbarUsername = (TextView) view.findViewById(R.id.profile_toolbar_username);
    profileScrollView = (PositionReportingScrollView) view.findViewById(R.id.profile_scroll_view);
    profileScrollView.setScrollViewListener(this);

    headerEditFab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openProfileEdit();
        }
    });
}

/**
 * Both the no-network and loading-error layouts retry the fetch when tapped.
 */
private void setupErrorLayouts(View view) {
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fetchUserData();
        }
    };
    ((LinearLayout) view.findViewById(R.id.no_network)).setOnClickListener(onClickListener);
    ((LinearLayout) view.findViewById(R.id.error_layout)).setOnClickListener(onClickListener);
}

/**
 * True only when someone is logged in and this profile's userId is the logged-in account's, which
 * is what allows editing and local saving.
 */
private boolean isEditEnabled() {
    return (accountManager.isLoggedIn() && userId != null
            && userId.equals(accountManager.getAccountForLoggedUser().getUserId()));
}

/**
 * Zero state means bio, location and avatar URL are all empty. userProfile must be non-null here.
 */
private boolean isZeroState() {
    return (TextUtils.isEmpty(userProfile.getBio())
            && TextUtils.isEmpty(userProfile.getLocation())
            && TextUtils.isEmpty(userProfile.getAvatarUrl()));
}

/**
 * With no connection, this shows the connection-error child without sending a request. Otherwise
 * it shows the spinner, runs the request on Task.BACKGROUND_EXECUTOR, and handles the result on
 * the UI thread because it touches views.
 */
final void fetchUserData() {
    if (!NetworkUtils.isNetworkConnected(getActivity())) {
        onConnectionError();
    } else {
        final UserAttributesRequest request = new UserAttributesRequest(userId);

        contentWrapperAnimator.setDisplayedChild(ANIMATOR_CHILD_SPINNER);
        Task.call(request.callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<UserAttributesResponse, Void>() {
                    @Override
                    public Void then(Task<UserAttributesResponse> task) throws Exception {
                        // A faulted, cancelled or unsuccessful response all go to onError.
                        if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
                            contentWrapperAnimator.setDisplayedChild(ANIMATOR_CHILD_CONTENT);
                            onSuccess(task.getResult());
                        } else {
                            onError();
                        }
                        refreshBioVisibility();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
}

/**
 * Converts the attribute list into a UserProfile. For the own profile it also stores the result
 * locally through ProfileManager.
 */
final void onSuccess(UserAttributesResponse userAttributesResponse) {
    userProfile = ProfileHelper.getUserProfile(userAttributesResponse.getUserAttributeList());
    displayUserProfile();

    if (isEditEnabled()) {
        profileManager.saveLocalUserData(userProfile);
    }
}

/**
 * For the own profile, the content view stays visible because account data can still be shown, and
 * a toast reports the failure. Other users get the loading-error child, which can be tapped to
 * retry.
 */
final void onError() {
    if (isEditEnabled()) {
        contentWrapperAnimator.setDisplayedChild(ANIMATOR_CHILD_CONTENT);
        Toast.makeText(getActivity(), getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
    } else {
        contentWrapperAnimator.setDisplayedChild(ANIMATOR_CHILD_LOADING_ERROR);
    }
    refreshBioVisibility();
}

private void onConnectionError() {
    contentWrapperAnimator.setDisplayedChild(ANIMATOR_CHILD_CONNECTION_ERROR);
}

/**
 * The inline edit button and the empty-bio hint appear together, only on the own profile when it
 * is in the zero state.
 */
final void refreshBioVisibility() {
    boolean showEditBtn = isEditEnabled() && isZeroState();
    editBtn.setVisibility(showEditBtn ? View.VISIBLE : View.GONE);
    emptyBioLabel.setVisibility(showEditBtn ? View.VISIBLE : View.GONE);
}

/**
 * Reads the profile stored for the logged-in account rather than the network. This is also the
 * handler for both ProfileManager callbacks.
 */
private void loadAndDisplayLoggedUserProfile() {
    contentWrapperAnimator.setDisplayedChild(ANIMATOR_CHILD_CONTENT);
    userProfile = ProfileHelper.getUserProfile(accountManager.getAccountForLoggedUser());
    displayUserProfile();
}

private void displayUserProfile() {
    // Without profile data, it falls back to the username passed in the arguments.
    if (userProfile == null) {
        setNameLabel(username);
    } else {
        setNameLabel(userProfile.getUsername());
        locationLabel.setText(userProfile.getLocation());
        setBioLabel();

        Picasso.with(getActivity()).load(userProfile.getAvatarUrl())
                .placeholder(AvatarHelper.getLargeMaskedAvatarPlaceholder(
                        getActivity(), R.color.avatar_placeholder_image))
                .transform(new PicassoCircleTransformation())
                .into(avatar);
    }
}

/**
 * A null name becomes "Anonymous". The name is written to both the large label and the
 * collapsed-toolbar label so they stay the same.
 */
private void setNameLabel(String username) {
    if (username == null) {
        username = ANONYMOUS_USER;
    }
    nameLabel.setText(username);
    headerToolbarUsername.setText(username);
}

private void setBioLabel() {
    bioLabel.setText(userProfile.getBio());
    WikiaLinkifyHelper.addWikiaLinks(bioLabel, true);
    // The bio's length changes the content height, so the bottom padding is recomputed.
    refreshAnimatorMargin();
}

private void refreshAnimatorMargin() {
    // Posted so it runs after the view has been laid out and has real heights.
    contentWrapperAnimator.post(new Runnable() {
        @Override
        public void run() {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                    contentWrapperAnimator.getLayoutParams();
            params.bottomMargin = 0;
            contentWrapperAnimator.setLayoutParams(params);

            View parentView = getView();
            // Before the view exists, a height of 0 is used.
            int height = parentView != null ? parentView.getHeight() : 0;
            int minHeightOffset = getResources().getDimensionPixelSize(R.dimen.profile_header_bottom_space);

            int animatorHeight = contentWrapperAnimator.getHeight();
            // Pads the content so the page can always scroll far enough to collapse the header.
            // For example, a parent of 1000, a full header of 300, a toolbar of 56 and a bottom
            // space of 20 give a target of 1224. Content 800 px tall gets a margin of 424, while
            // content 1300 px tall gets a margin of 0.
            params.bottomMargin = Math.max
                    (animatorHeight, height + getResources().getDimensionPixelSize(R.dimen.profile_header_full_height)
                            - Utils.getToolbarHeight(getContext()) - minHeightOffset) - animatorHeight;
            contentWrapperAnimator.setLayoutParams(params);
        }
    });
}

@Override
public void onAuthorizationError() {
}

@Override
public void onScrollChanged(int l, int t, int oldL, int oldT) {
    refreshHeader(t);
}

final void refreshHeader(int scrollY) {
    // Collapse fraction from 0 to 1. With maxHeaderTranslation = -200, scrollY 0 gives 0, scrollY
    // 100 gives 0.5, and 200 or more gives 1.
    scrollOffset = 1 - Math.max((-maxHeaderTranslation - scrollY) / (float) -maxHeaderTranslation, 0);

    // The header keeps translation 0 until scrollY passes the collapse distance, then moves down
    // by the excess: scrollY 250 gives 50.
    headerView.setTranslationY(Math.max(maxHeaderTranslation + scrollY, 0));
    // The squared offset fades the name and location early: at offset 0.5, alpha is 0.75. The
    // tenth power keeps the background almost opaque until near full collapse, with alpha about
    // 0.999 at 0.5, then swaps it for the toolbar username.
    float scrollOffsetLabel = (float) Math.pow(scrollOffset, 2);
    nameLabel.setAlpha(1 - scrollOffsetLabel);
    locationLabel.setAlpha(1 - scrollOffsetLabel);

    float scrollOffsetHeader = (float) Math.pow(scrollOffset, 10);
    headerBackground.setAlpha(1 - scrollOffsetHeader);
    headerToolbarUsername.setAlpha(scrollOffsetHeader);

    if (shouldEditBeVisible) {
        refreshEditFab();
    }
}

final void refreshEditFab() {
    // The fade-out only starts when no animation is running and the button is showing. After any
    // animation ends, the method calls itself again so a scroll that happened meanwhile is acted
    // on.
    if (!isFabAnimating && scrollOffset > EDIT_FAB_CHANGE_POINT && headerEditFab.getVisibility() == View.VISIBLE) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_out);
        anim.setAnimationListener(new WikiAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isFabAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isFabAnimating = false;
                isEditVisible = false;
                // Visibility stays VISIBLE for the whole fade-out, so the fade-in branch cannot
                // start until it finishes.
                headerEditFab.setVisibility(View.GONE);
                refreshEditFab();
            }
        });
        headerEditFab.startAnimation(anim);
    } else if (scrollOffset <= EDIT_FAB_CHANGE_POINT && headerEditFab.getVisibility() == View.GONE){
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fab_in);
        anim.setAnimationListener(new WikiAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isFabAnimating = true;
                // Made visible at the start of the fade-in, so the fade-in branch is not
                // re-entered while it runs.
                headerEditFab.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isFabAnimating = false;
                isEditVisible = true;
                refreshEditFab();
            }
        });
        headerEditFab.startAnimation(anim);
    }
}

final void openProfileEdit() {
    // Only the analytics event differs by entry point. Both paths open the same edit screen.
    if (isFromDiscussions) {
        TrackerUtil.discussionProfileEdit();
    } else {
        TrackerUtil.profileEdit();
    }
    openProfileEditActivity(userId);
}

final void openProfileEditActivity(String userId) {
    Intent intent = new Intent(getActivity(), ProfileEditActivity.class);
    intent.putExtra("userId", userId);
    startActivity(intent);
}

@Override
public void onDataUpdated() {
    loadAndDisplayLoggedUserProfile();
}

@Override
public void onDataUpdateError() {
    loadAndDisplayLoggedUserProfile();
}
}
