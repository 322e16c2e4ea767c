/*
 * Runs the profile-edit screen where the signed-in user changes their bio, location and avatar and
 * saves them through ProfileManager. The avatar path runs from a picker dialog to the camera or
 * gallery, then to a crop activity (request 87). The cropped file in the public Pictures directory
 * becomes avatarUri and is drawn with Picasso. A ViewAnimator switches between the form and a
 * spinner, and isLoading marks a save in progress, blocking back and close until a ProfileManager
 * callback arrives. Location suggestions are attached only after the Places GoogleApiClient
 * connects. Dialog, dropdown, spinner and avatar state are written to the instance bundle and
 * rebuilt in onViewCreated.
 */
package com.cydanix.singlewikia.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.cydanix.commons.utils.AvatarHelper;
import com.cydanix.commons.utils.KeyboardUtils;
import com.cydanix.commons.utils.PicassoCircleTransformation;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.commons.utils.TabletUtils;
import com.cydanix.commons.utils.WikiTextWatcher;
import com.cydanix.commons.view.WikiaAutoCompleteTextView;
import com.cydanix.library.account.ProfileManager;
import com.cydanix.library.callback.OnBackButtonPressedListener;
import com.cydanix.library.tracker.TrackerHelper;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;
import com.cydanix.login.helper.ProfileHelper;
import com.cydanix.login.model.UserProfile;
import com.cydanix.singlewikia.adapter.LocationAdapter;
import com.cydanix.singlewikia.spongebob.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own Places connection callback, ProfileManager save listener and back-press gate for
 * the host ProfileEditActivity.
 */
public class ProfileEditFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, ProfileManager.OnProfileUpdatedListener, OnBackButtonPressedListener {

	public static final String FRAGMENT_TAG = "ProfileEditFragment";

	private static final String KEY_USER_ID = "userId";
	private static final String KEY_IS_LOADING = "isLoading";
	private static final String KEY_PHOTO_SOURCE_PICKER = "photoSourcePicker";
	private static final String KEY_LOCATION_DATA = "location_data";
	private static final String KEY_LOCATION_HAS_POPUP = "location_popup";
	private static final String KEY_ANIMATOR_CHILD = "animatorChild";
	/**
	 * Child indices of profileEditAnimator: the edit form and the saving spinner.
	 */
	private static final int VA_EDIT_VIEW = 0;
	private static final int VA_SPINNER = 1;
	private static final String KEY_AVATAR_URI = "avatarUri";
	/**
	 * Request codes matched in onActivityResult; the crop request uses the literal 87 instead of a
	 * constant.
	 */
	private static final int AVATAR_CAMERA_REQUEST = 89;
	private static final int AVATAR_GALLERY_REQUEST = 101;
	/**
	 * Request code sent with the storage-read permission request and matched in
	 * onRequestPermissionsResult.
	 */
	private static final int PERMISSION_CONTACT = 1;

	public static final String TAG = ProfileEditFragment.class.getSimpleName();
	/**
	 * Assigned in onAttach by casting the host, so this fragment must be hosted by
	 * ProfileEditActivity; onCreate already depends on it.
	 */
	ProfileEditActivity activity;

	WikiaAutoCompleteTextView locationEditText;
	private ImageView avatar;
	private EditText bioEditText;
	/**
	 * Non-null only once a new avatar has been cropped or restored from the bundle; isSaveEnabled
	 * treats non-null as "avatar changed".
	 */
	private Uri avatarUri;
	AlertDialog photoSourcePicker;
	private ProfileManager profileManager;
	private UserProfile userProfile;
	private WikiaAccount account;
	private ViewAnimator profileEditAnimator;
	private String userId;
	/**
	 * Set by updateAccount and cleared by the error callbacks; saved in the bundle so onResume can
	 * finish a save that completed while the screen was recreated.
	 */
	boolean isLoading = false;
	private GoogleApiClient googleApiClient;
	private LocationAdapter locationAdapter;
	/**
	 * Dropdown suggestions from the bundle, kept until locationAdapter exists and then consumed
	 * once by replaceLocations.
	 */
	private List<String> savedLocations;
	/**
	 * Both names start with a slash because they are appended to the Pictures directory's path
	 * string.
	 */
	private static final String AVATAR_FILENAME = "/wikiaAvatar.png";
	private static final String CAMERA_TEMP = "/cameraPhoto.png";
	/**
	 * Last enabled state pushed to the menu, so refreshSaveButton invalidates the menu only when
	 * the state flips.
	 */
	private boolean isSaveEnabled = false;

	/**
	 * Strips whitespace other than plain spaces from the location field, such as a pasted line
	 * break. Setting the cleaned text fires this watcher again, but that second pass finds nothing
	 * to strip and stops.
	 */
	private WikiTextWatcher locationTextWatcher = new WikiTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			String locationText = locationEditText.getText().toString();
			String locationWhitespacesStripped = StringUtils.removeWhitespacesButNotSpaces(locationText);
			if (!locationWhitespacesStripped.equals(locationText)) {
				locationEditText.setText(locationWhitespacesStripped);
				// Moves the cursor back to the end, since setText would otherwise reset it.
				locationEditText.setSelection(locationWhitespacesStripped.length());
			}

			refreshSaveButton();
		}
	};

	/**
	 * The user id travels in the arguments so it survives recreation; onCreate reads it back.
	 */
	public static ProfileEditFragment newInstance(String userId ) {
		ProfileEditFragment fragment = new ProfileEditFragment();
		Bundle args = new Bundle();
		args.putString(KEY_USER_ID, userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getArguments().getString(KEY_USER_ID );

		// Built here but connected only in onStart; onConnected then wires up the location
		// adapter.
		googleApiClient = new GoogleApiClient.Builder(activity)
				.addApi(Places.GEO_DATA_API)
				.addConnectionCallbacks(this)
				.build();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (ProfileEditActivity) getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_profile_edit, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);

		profileEditAnimator = (ViewAnimator) view.findViewById(R.id.profile_edit_animator);
		bioEditText = (EditText) view.findViewById(R.id.bio);
		locationEditText = (WikiaAutoCompleteTextView) view.findViewById(R.id.location);
		avatar = (ImageView) view.findViewById(R.id.avatar);
		TextView avatarLabel = (TextView) view.findViewById(R.id.avatar_label);

		bioEditText.addTextChangedListener(new WikiTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				refreshSaveButton();
			}
		});

		locationEditText.addTextChangedListener(locationTextWatcher);

		WikiaAccountManager wikiaAccountManager = WikiaAccountManager.get(activity);
		// Without a login no fields are loaded; account stays null, so onResume finishes the
		// activity as well.
		if (!wikiaAccountManager.isLoggedIn()) {
			activity.finish();
		} else {
			account = wikiaAccountManager.getAccountForLoggedUser();
			userProfile = ProfileHelper.getUserProfile(account);
			avatarLabel.setText(userProfile.getUsername());

			bioEditText.setText(userProfile.getBio());
			locationEditText.setText(userProfile.getLocation());

			//choose own avatarUri if no saved instance
			if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_AVATAR_URI)) {
				// This local shadows the field, so the current remote avatar is shown without
				// counting as a change for save.
				String avatarUrl = userProfile.getAvatarUrl();
				Uri avatarUri = avatarUrl != null ? Uri.parse(avatarUrl) : null;
				setAvatar(avatarUri);
			} else {
				// The key is written only when avatarUri was non-null, so the empty default is not
				// reached in this branch.
				String uriStr = savedInstanceState.getString(KEY_AVATAR_URI, "");
				avatarUri = Uri.parse(uriStr);
				setAvatar(avatarUri);
			}

			avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TrackerUtil.avatarTapped();
					showPhotoPickerDialog();
				}
			});

			if (savedInstanceState != null) {
				restoreView(savedInstanceState);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the disconnect in onStop.
		googleApiClient.connect();
	}

	@Override
	public void onStop() {
		googleApiClient.disconnect();
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// result of the image crop started in startCropAction
		if (requestCode == 87) {
			deleteTempFile();
			if (resultCode == Activity.RESULT_OK) {
				File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				// Reads the crop output from the same file name that startCropAction passed to the
				// crop intent.
				avatarUri = Uri.fromFile(new File(storageDirectory + AVATAR_FILENAME));
				setAvatar(avatarUri);
				// Lets onPrepareOptionsMenu re-evaluate save with the new avatar.
				activity.invalidateOptionsMenu();
			}
		} else if (requestCode == AVATAR_GALLERY_REQUEST || requestCode == AVATAR_CAMERA_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				// The gallery returns a content URI in data. The camera wrote into the file given
				// as EXTRA_OUTPUT in openCamera, so that path is built again here.
				Uri imageUri = requestCode == AVATAR_GALLERY_REQUEST ?
						data.getData() :
						Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + CAMERA_TEMP));
				startCropAction(imageUri);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the owner of the signed-in account may edit; any other userId, or no account,
		// finishes the activity.
		if (account != null && userId.equals(account.getUserId())) {
			profileManager = ProfileManager.get(activity.getApplicationContext());
			// Handles a save that finished while this fragment was paused and its listener was
			// unregistered.
			if(isLoading && profileManager.isProfileUpdated()) {
				Toast.makeText(activity, R.string.success_saving_user_profile, Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				initToolbar();
				profileManager.registerAccountUpdateListener(this);
				activity.setOnBackButtonPressedListener(this);
			}
		} else {
			activity.finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// profileManager is still null if onResume finished early.
		if (profileManager != null) {
			profileManager.unregisterAccountUpdateListener(this);
		}
		activity.setOnBackButtonPressedListener(null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(KEY_USER_ID, userId);
		outState.putInt(KEY_ANIMATOR_CHILD, profileEditAnimator.getDisplayedChild());
		outState.putBoolean(KEY_IS_LOADING, isLoading);
		boolean isPickerShowing = photoSourcePicker != null && photoSourcePicker.isShowing();
		outState.putBoolean(KEY_PHOTO_SOURCE_PICKER, isPickerShowing);

		// Dismisses the dropdown and stores its items plus a flag; restoreView and onConnected put
		// them back.
		if (locationEditText.isPopupShowing()) {
			locationEditText.dismissDropDown();
			outState.putStringArrayList(KEY_LOCATION_DATA, locationAdapter == null ?
					new ArrayList<String>() : locationAdapter.getItems());
			outState.putBoolean(KEY_LOCATION_HAS_POPUP, true);
		}

		// Closed here and shown again by restoreView through the saved flag.
		if (isPickerShowing) {
			photoSourcePicker.dismiss();
		}
		if (avatarUri != null) {
			outState.putString(KEY_AVATAR_URI, avatarUri.toString());
		}
	}

	@Override
	public boolean allowBackPressed() {
		// Returning false while a save runs makes the activity ignore the back press.
		if(!isLoading) {
			TrackerUtil.profileEditClose();
			KeyboardUtils.hideKeyboard(activity);
			return true;
		}
		return false;
	}

	/**
	 * Example: the cache starts false; a bio edit makes isSaveEnabled() true, so the menu is
	 * invalidated once and the cache becomes true, and later keystrokes that keep it true do
	 * nothing.
	 */
	final void refreshSaveButton() {
		if (isSaveEnabled() != isSaveEnabled) {
			activity.invalidateOptionsMenu();
			isSaveEnabled = !isSaveEnabled;
		}
	}

	/**
	 * Called only from onViewCreated with a saved bundle.
	 */
	private void restoreView(Bundle savedInstanceState) {
		setDisplayedChild(savedInstanceState.getInt(KEY_ANIMATOR_CHILD));
		isLoading = savedInstanceState.getBoolean(KEY_IS_LOADING);
		userId = savedInstanceState.getString(KEY_USER_ID);

		if (savedInstanceState.getBoolean(KEY_PHOTO_SOURCE_PICKER)) {
			showPhotoPickerDialog();
		}

		if (savedInstanceState.getBoolean(KEY_LOCATION_HAS_POPUP, false)) {
			savedLocations = savedInstanceState.getStringArrayList(KEY_LOCATION_DATA);
			// connect() runs in onStart, after this point, so the list normally waits for
			// onConnected to apply it.
			if (googleApiClient.isConnected()) {
				replaceLocations();
			}
		}
	}

	/**
	 * Runs on every resume. The close icon finishes the activity unless a save is in progress.
	 */
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);

		if (TabletUtils.isInTabletMode(activity)) {
			TextView toolbarTitle = (TextView) activity.findViewById(R.id.toolbar_title);
			toolbarTitle.setText(R.string.edit_profile);
		}

		toolbar.setNavigationIcon(R.drawable.ic_close_x);
		toolbar.setNavigationContentDescription(R.string.profile_toolbar_btn);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isLoading) {
					TrackerUtil.profileEditClose();
					KeyboardUtils.hideKeyboard(activity);
					activity.finish();
				}
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.profile_edit_menu, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.profile_save).setEnabled(isSaveEnabled());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.profile_save) {
			// Records which parts changed, then shows the spinner, which also disables save
			// through isSaveEnabled.
			TrackerUtil
					.profileEditSave(TrackerHelper.getProfileUpdateType(avatarUri != null, bioChanged(), locationChanged()));
			KeyboardUtils.hideKeyboard(activity);
			setDisplayedChild(VA_SPINNER);
			updateAccount();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Example: no new avatar, bio unchanged, location edited gives true while the form is shown
	 * and false once the spinner is displayed.
	 */
	private boolean isSaveEnabled() {
		return (avatarUri != null || bioChanged() || locationChanged()) &&
				profileEditAnimator.getDisplayedChild() == VA_EDIT_VIEW;
	}

	private boolean bioChanged() {
		// Compares the trimmed field with the stored value, with null counted as empty. A null bio
		// and a field of "  " therefore count as unchanged.
		return !StringUtils.nullToEmpty(userProfile.getBio()).equals(bioEditText.getText().toString().trim());
	}

	private boolean locationChanged() {
		return !StringUtils.nullToEmpty(userProfile.getLocation()).equals(locationEditText.getText().toString().trim());
	}

	/**
	 * Keeps the username and the old avatar URL; a new avatar goes as avatarUri with flags for
	 * what changed. The outcome comes back through onDataUpdated, onDataUpdateError or
	 * onAuthorizationError.
	 */
	private void updateAccount() {
		isLoading = true;
		UserProfile updatedProfile = new UserProfile(userProfile.getUsername(),
				userProfile.getAvatarUrl(), locationEditText.getText().toString().trim(),
				bioEditText.getText().toString().trim());
		profileManager.updateProfile(userId, updatedProfile, avatarUri, bioChanged(), locationChanged());
	}

	final void showPhotoPickerDialog() {
		// From API 23 on, storage access is checked at runtime before the picker opens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			askForStoragePermission();
		} else {
			showPhotoSourcePicker();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void askForStoragePermission() {
		int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// If read access is missing it is requested, and the picker opens from
		// onRequestPermissionsResult when it is granted.
		if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
					PERMISSION_CONTACT);
		} else {
			showPhotoSourcePicker();
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_CONTACT: {
				// An empty result array, as on a cancelled request, counts as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showPhotoSourcePicker();
				} else {
					Toast.makeText(getActivity(), R.string.permission_action_required, Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
	}

	/**
	 * Builds a new dialog on each call and replaces the field. The camera button is hidden when no
	 * app handles ACTION_IMAGE_CAPTURE. Each button dismisses the dialog before starting its
	 * activity.
	 */
	private void showPhotoSourcePicker() {
		View dialogView = View.inflate(activity, R.layout.dialog_photo_picker, null);
		PackageManager packageManager = activity.getPackageManager();
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (captureIntent.resolveActivity(packageManager) != null) {
			dialogView.findViewById(R.id.take_photo_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					photoSourcePicker.dismiss();
					openCamera();
				}
			});
		} else {
			dialogView.findViewById(R.id.take_photo_button).setVisibility(View.GONE);
		}
		dialogView.findViewById(R.id.choose_photo_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoSourcePicker.dismiss();
				openGallery();
			}
		});
		photoSourcePicker = new AlertDialog.Builder(activity)
				.setView(dialogView)
				.create();
		photoSourcePicker.show();
	}

	final void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, AVATAR_GALLERY_REQUEST);
	}

	/**
	 * The camera writes the full image to a fixed temp file, which onActivityResult passes on to
	 * the crop and deleteTempFile later removes.
	 */
	final void openCamera() {
		File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(storageDirectory + CAMERA_TEMP);

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(cameraIntent, AVATAR_CAMERA_REQUEST);
	}

	/**
	 * The crop writes to AVATAR_FILENAME, and the result arrives under request code 87.
	 */
	private void startCropAction(Uri source) {
		Intent avatarCropIntent = IntentActions.getImageCropIntent(activity, source, AVATAR_FILENAME);
		startActivityForResult(avatarCropIntent, 87);
	}

	/**
	 * NO_CACHE skips Picasso's memory cache, so a new crop saved at the same path is decoded fresh
	 * instead of showing the earlier bitmap.
	 */
	private void setAvatar(Uri uri) {
		Picasso.with(activity)
				.load(uri)
				.memoryPolicy(MemoryPolicy.NO_CACHE)
				.placeholder(AvatarHelper.getLargeMaskedAvatarPlaceholder(activity, R.color.avatar_placeholder_image))
				.transform(new PicassoCircleTransformation())
				.into(avatar);
	}

	private void deleteTempFile() {
		File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(storageDirectory + CAMERA_TEMP);
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public void onDataUpdated() {
		if (isLoading) {
			Toast.makeText(activity, R.string.success_saving_user_profile, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public void onDataUpdateError() {
		isLoading = false;
		Toast.makeText(activity, R.string.error_saving_user_profile, Toast.LENGTH_SHORT).show();
		setDisplayedChild(VA_EDIT_VIEW);
	}

	@Override
	public void onAuthorizationError() {
		isLoading = false;
		WikiaAccountManager.get(getActivity()).logOut();
		startActivity(WikiaLoginIntent.getLoginIntent(getActivity()));
		setDisplayedChild(VA_EDIT_VIEW);
		Toast.makeText(getActivity(), R.string.toast_unauthorized, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Save enablement depends on which child is displayed, so the menu is refreshed with every
	 * switch.
	 */
	private void setDisplayedChild(int value) {
		profileEditAnimator.setDisplayedChild(value);
		activity.invalidateOptionsMenu();
	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {
		locationAdapter = new LocationAdapter(activity, googleApiClient);
		// A fixed offset of 3 for the suggestion dropdown.
		locationEditText.setDropDownVerticalOffset(3);
		locationEditText.setAdapter(locationAdapter);
		replaceLocations();
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	/**
	 * Applies the list once and clears it, so a later reconnect does not overwrite newer
	 * suggestions.
	 */
	private void replaceLocations() {
		if (savedLocations != null && !savedLocations.isEmpty()) {
			locationAdapter.replace(savedLocations);
			savedLocations = null;
		}
	}
}
