/*
 * Presents the sign-in choices: Facebook login, email sign-up and a sign-in link, with a
 * ViewAnimator switching between content, loading and success screens. A Facebook login goes
 * through LoginManager, optionally fetches the email with a Graph request, then exchanges the
 * token on a background task. A successful session creates a local account and finishes the
 * activity after a short delay, while a failed exchange opens the Facebook sign-up screen with the
 * email prefilled. Email sign-up and sign-in open LoginActivity for a result, and RESULT_OK
 * finishes the host. ConnectActivity uses ignoreBackButton and setOnBackPressed so a token result
 * that arrives after back is ignored.
 */
package com.cydanix.library.ui;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.request.FbTokenRequest;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.commons.utils.NoSelectionLinkMovement;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.abtest.LoginAbTestManager;
import com.cydanix.library.account.ProfileManager;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.Utils;
import com.cydanix.login.WikiaAccountManager;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Fragment with Facebook sign in button.
 */
public class ConnectFragment extends DialogFragment implements WikiaAccountManager.OnAccountManagerCallback{

	public static final String TAG = ConnectFragment.class.getSimpleName();

	private static final String KEY_CURRENT_VIEW = "current_view";

	private static final String EMAIL = "email";

	private static final String FB_CONNECTED = "fb_connected";

	/**
	 * Milliseconds the success screen stays visible before the activity finishes.
	 */
	private static final int DELAY_MILLIS = 300;

	/**
	 * Child indices for viewAnimator; the displayed index is saved and restored across recreation.
	 */
	private static final int VIEW_CONTENT = 0;

	private static final int VIEW_LOADING = 1;

	private static final int VIEW_SUCCESS = 2;

	/**
	 * Receives login results forwarded from onActivityResult; cleared in onDestroyView.
	 */
	private CallbackManager callbackManager;

	private static final String KEY_FIELDS = "fields";

	private Handler handler;

	private View closeButton;

	ViewAnimator viewAnimator;

	int orientation;

	/**
	 * Set by ConnectActivity before it handles back; checked when the token exchange completes, so
	 * a result that arrives after back does nothing.
	 */
	boolean isBackPressed = false;

	/**
	 * True only while the token-exchange continuation runs; read by ConnectActivity.onBackPressed.
	 */
	boolean ignoreBackButton = false;

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callbackManager = CallbackManager.Factory.create();
		handler = new Handler();
		// Captured once, so the same orientation value is passed to every LoginActivity launched
		// from here.
		orientation = Utils.getOrientation(getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_connect_wrapper, container, false);
		viewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator);
		closeButton = view.findViewById(R.id.close_btn);
		setUpCloseButton();

		return view;
	}

	private void setUpCloseButton() {
		// When the A/B test requires login, the close button is hidden and never wired; otherwise
		// it finishes the host activity.
		boolean isLoginRequired = LoginAbTestManager.get(getActivity()).isLoginRequired();
		closeButton.setVisibility(isLoginRequired ? View.GONE : View.VISIBLE);

		if (!isLoginRequired) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					ConnectFragment.this.getActivity().finish();
				}
			});
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The title feature is removed right after the dialog is created, before it gets its
		// content, as Window.requestFeature requires. Outside touches and the cancel key do not
		// dismiss the dialog.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A dismissal that is not part of removing the fragment, while it is still attached,
		// finishes the host activity.
		if (isAdded() && !isRemoving()) {
			getActivity().finish();
		}
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Restores whichever screen was showing, so recreation during loading keeps the loading
		// view; the default is the content screen.
		if(savedInstanceState != null) {
			int currentView = savedInstanceState.getInt(KEY_CURRENT_VIEW, VIEW_CONTENT);
			viewAnimator.setDisplayedChild(currentView);
		}

		final LoginManager loginManager = LoginManager.getInstance();
		// Registered on each view creation against this fragment's callbackManager; results arrive
		// only once onActivityResult forwards them.
		loginManager.registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(final LoginResult loginResult) {
						handleFacebookLoginResult(loginResult);
					}

					@Override
					public void onCancel() {
						// Cancel returns to the buttons and logs out, so the next attempt starts
						// without a leftover Facebook session.
						viewAnimator.setDisplayedChild(VIEW_CONTENT);
						loginManager.logOut();
					}

					@Override
					public void onError(final FacebookException e) {
						showFacebookError();
						loginManager.logOut();
					}
				});

		view.findViewById(R.id.connect_facebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// An offline tap shows a toast and stays on the content screen. An online tap
				// shows the loading screen before the Facebook login activity starts.
				if (NetworkUtils.isNetworkConnected(getActivity())) {
					TrackerUtil.connectFacebook();
					viewAnimator.setDisplayedChild(VIEW_LOADING);
					loginManager.logInWithReadPermissions(ConnectFragment.this,
							Arrays.asList(EMAIL, "public_profile"));
				} else {
					Toast.makeText(getActivity(), R.string.unable_to_reach_server, Toast.LENGTH_LONG).show();
				}
			}
		});

		setUpSignUpButton(view);
		setUpSignInButton(view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pending handler callbacks are removed, so a queued delayed finish does not run after the
		// view is gone.
		callbackManager = null;
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();

		// If the user is already logged in on return from another screen, the host finishes,
		// unless it is already finishing.
		if (WikiaAccountManager.get(getActivity()).isLoggedIn() && !getActivity().isFinishing()) {
			getActivity().finish();
		}
	}

	private void setUpSignUpButton(View view) {
		view.findViewById(R.id.sign_up).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				TrackerUtil.signUpEmail();
				Intent signUpIntent = LoginActivity.getSignUpIntent(getActivity());
				signUpIntent.putExtra("orientation", orientation);
				startActivityForResult(signUpIntent, ConnectActivity.REQUEST_CODE);
			}
		});
	}

	private void setUpSignInButton(View view) {
		TextView signInView = ((TextView) view.findViewById(R.id.sign_in));
		signInView.setText(getSignInString());
		signInView.setMovementMethod(NoSelectionLinkMovement.getInstance());
	}

	/**
	 * Sets up proper styles and click listener for sign in link that will open another activity.
	 */
	@NonNull
	private SpannableString getSignInString() {
		// The upper-cased sign-in label is appended after two spaces, and indexOf then locates it
		// so only that part becomes clickable and bold. For example, "Have one?" plus "Sign in"
		// gives "Have one?  SIGN IN", with both spans covering indices 11 to 18.
		String signIn = getString(R.string.sign_in).toUpperCase();
		String alreadyHaveAccount = getString(R.string.already_have_account) + "  " + signIn;
		ClickableSpan signInClick = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				TrackerUtil.signinOpened();
				Intent signInIntent = LoginActivity.getSignInIntent(getActivity());
				signInIntent.putExtra("orientation", orientation);
				startActivityForResult(signInIntent, ConnectActivity.REQUEST_CODE);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Paints the link with the modal background and the theme's general_font color,
				// without an underline.
				if (ds != null) {
					ds.bgColor = getResources().getColor(R.color.modal_background);
					ds.setColor(StyleUtils.getStyledAttributeColor(getActivity(), R.attr.general_font));
					ds.setUnderlineText(false);
				}
			}
		};

		SpannableString signInString = new SpannableString(alreadyHaveAccount);
		int startIndex = alreadyHaveAccount.indexOf(signIn);
		int endIndex = startIndex + signIn.length();
		signInString.setSpan(signInClick, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		signInString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return signInString;
	}

	final void handleFacebookLoginResult(final LoginResult loginResult) {
		// The email is fetched only when the user granted that permission in this login; otherwise
		// the exchange runs with a null email.
		if(loginResult.getRecentlyGrantedPermissions().contains(EMAIL)) {
			performEmailRequest(loginResult.getAccessToken());
		} else {
			performFacebookRequest(loginResult.getAccessToken(), null);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(KEY_CURRENT_VIEW, viewAnimator.getDisplayedChild());
	}

	public boolean ignoreBackButton() {
		return ignoreBackButton;
	}

	final void showFacebookError() {
		viewAnimator.setDisplayedChild(VIEW_CONTENT);
		Toast.makeText(getActivity(), R.string.facebook_error, Toast.LENGTH_LONG).show();
	}

	private void performEmailRequest(final AccessToken accessToken) {
		GraphRequest request = GraphRequest.newMeRequest(accessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(final JSONObject object, final GraphResponse response) {
						// On a Graph error the content screen returns with a toast and no exchange
						// happens; optString returns its default when the email field is absent.
						FacebookRequestError error = response.getError();

						if(error != null) {
							showFacebookError();
							return;
						}

						String email = object.optString(EMAIL);

						performFacebookRequest(accessToken, email);
					}
				});
		Bundle parameters = new Bundle();
		parameters.putString(KEY_FIELDS, EMAIL);
		request.setParameters(parameters);
		request.executeAsync();
	}

	final void performFacebookRequest(final AccessToken accessToken, final String email) {
		// The token exchange runs on the background executor and its continuation on the UI
		// thread, so the view changes below happen on the main thread.
		Task.call(new FbTokenRequest(accessToken.getToken()).callable(), Task.BACKGROUND_EXECUTOR)
				.continueWith(new Continuation<AuthSession, Void>() {
					@Override
					public Void then(final Task<AuthSession> task) throws Exception {
						// ignoreBackButton covers the whole continuation; if back was pressed
						// first, the result is dropped.
						ignoreBackButton = true;
						if (!isBackPressed) {
							final AuthSession authSession = task.getResult();
							// Success requires a finished task and a session that reports success
							// with no errors. Any other outcome, while the fragment is attached
							// and not being removed, opens Facebook sign-up with the email
							// prefilled, which may be null.
							if (BoltsUtils.isFinished(task) && authSession.isSuccess() && !authSession.hasErrors()) {
							   handleSuccessResponse(authSession);
							} else if (isAdded() && !isRemoving()) {
								startFbSignUpActivity(email);
							}
						}
						ignoreBackButton = false;
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);

	}

	final void handleSuccessResponse(final AuthSession authSession) {
		// createAccount receives this fragment as its callback, so onAccountCreated loads the
		// profile; a false return shows the Facebook error instead of the success screen.
		if(createWikiaAccount(authSession)) {
			TrackerUtil.signInFacebook();
			TrackerUtil.signInSuccess("facebook");
			viewAnimator.setDisplayedChild(VIEW_SUCCESS);
			finishActivityWithDelay();
		} else {
			showFacebookError();
		}
	}

	private boolean createWikiaAccount(final AuthSession authSession) {
		return WikiaAccountManager.get(getActivity()).createAccount(authSession.getUserId(), FB_CONNECTED,
				authSession.getAccessToken(), authSession.getTokenType(), this);
	}


	final void startFbSignUpActivity(final String prefilledEmail) {
		Intent signUpIntent = LoginActivity.getFbSignUpIntent(getActivity(), prefilledEmail);
		signUpIntent.putExtra("orientation", orientation);
		startActivityForResult(signUpIntent, ConnectActivity.REQUEST_CODE);
	}

	public void setOnBackPressed() {
		isBackPressed = true;
	}

	private void finishActivityWithDelay() {
		// Keeps the success screen visible for DELAY_MILLIS before finishing; onDestroyView
		// cancels this if the view goes away first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getActivity().finish();
			}
		}, DELAY_MILLIS);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is forwarded to the Facebook callback manager first, so Facebook login
		// results reach the registered callback; results for REQUEST_CODE are handled below.
		callbackManager.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ConnectActivity.REQUEST_CODE) {
			// RESULT_OK from LoginActivity closes the host, whose finish then reports the login
			// result if the account manager shows a logged-in user.
			if (resultCode == Activity.RESULT_OK) {
				getActivity().finish();
			} else {
				// stay in connect fragment after cancelled log-in/sign-in Wikia credentials

				viewAnimator.setDisplayedChild(VIEW_CONTENT);
			}
		}
	}

	@Override
	public void onAccountRemoved(final Account account, final boolean isSuccess) {
		//do nothing when account is removed
	}

	@Override
	public void onAccountCreated() {
		// Profile loading and local sync use the application context rather than the activity.
		ProfileManager.get(getActivity().getApplicationContext()).loadUserProfileAndSyncWithLocal();
	}
}
