/*
 * Process-wide singleton that keeps the logged-in user's profile in step with the server and tells
 * registered listeners about the outcome. loadUserProfileAndSyncWithLocal fetches the user's
 * attributes and stores them locally. updateProfile builds up to two background requests, an
 * avatar upload and an attribute patch. Their UI-thread continuations fault the request task on
 * failure, and startUpdate waits for all of them before saving the merged profile or reporting an
 * error. The fields tasks, updatedAvatarUrl, isProfileUpdated and isUnauthorized are reset at the
 * start of each update and written by those continuations, so updates that overlap share them.
 */
package com.cydanix.library.account;

import android.content.Context;
import android.net.Uri;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.request.profile.AttributePatchRequest;
import com.cydanix.api.request.profile.AvatarPutRequest;
import com.cydanix.api.request.profile.UserAttributesRequest;
import com.cydanix.api.response.BaseAuthResponse;
import com.cydanix.api.response.profile.AttributePatchResponse;
import com.cydanix.api.response.profile.AvatarPutResponse;
import com.cydanix.api.response.profile.UserAttributesResponse;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.FileUtils;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.exception.UserNotLoggedInException;
import com.cydanix.login.helper.ProfileHelper;
import com.cydanix.login.model.UserProfile;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ProfileManager {

	/**
	 * Passed as both the width and the height bound to the image resize helper.
	 */
	private static final int MAX_AVATAR_SIZE = 1024;

	private static ProfileManager instance;

	/**
	 * Replaced by each updateProfile call; startUpdate waits on whatever list was built last.
	 */
	private List<Task<?>> tasks;
	/**
	 * Set only by a successful avatar upload; the success step copies it into the profile.
	 */
	String updatedAvatarUrl;
	List<OnProfileUpdatedListener> onProfileUpdatedListeners;
	boolean isProfileUpdated = false;
	/**
	 * ORed across all requests of one update, so any unauthorized response turns the final error
	 * into onAuthorizationError.
	 */
	boolean isUnauthorized = false;
	Context context;
	private final WikiaAccountManager accountManager;

	private ProfileManager(Context context) {
		onProfileUpdatedListeners = new ArrayList<>();
		this.context = context;
		this.accountManager = WikiaAccountManager.get(context);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; later callers'
	 * contexts are ignored.
	 */
	public static synchronized ProfileManager get(Context context) {
		if (instance == null) {
			instance = new ProfileManager(context);
		}

		return instance;
	}

	public void registerAccountUpdateListener(final OnProfileUpdatedListener listener) {
		// Registering a listener twice throws, while unregistering an unknown listener does
		// nothing.
		if (onProfileUpdatedListeners.contains(listener)) {
			throw new IllegalStateException("Listener is already registered");
		}

		onProfileUpdatedListeners.add(listener);
	}

	public void unregisterAccountUpdateListener(final OnProfileUpdatedListener listener) {
		onProfileUpdatedListeners.remove(listener);
	}

	public boolean isProfileUpdated() {
		return isProfileUpdated;
	}

	/**
	 * Returns quietly when nobody is logged in. The fetch runs in the background and the result is
	 * saved on the UI thread. A failed or unsuccessful response leaves local data untouched and
	 * reaches the listeners as onDataUpdateError.
	 */
	public void loadUserProfileAndSyncWithLocal() {
		WikiaAccount wikiaAccount;
		try {
			wikiaAccount = accountManager.getAccount();
		} catch (UserNotLoggedInException e) {
			return;
		}
		// The request is built on the calling thread and executed on the background executor; the
		// result is handled on the UI thread.
		final UserAttributesRequest request = new UserAttributesRequest(wikiaAccount.getUserId());
		Task.call(request.callable(), Task.BACKGROUND_EXECUTOR).continueWith(new
                                                                                     Continuation<UserAttributesResponse, Void>() {
	                @Override
	                public Void then(Task<UserAttributesResponse> task) throws Exception {
		                if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
			                final UserProfile loadedProfile = ProfileHelper.getUserProfile(task.getResult().getUserAttributeList());
			                saveLocalUserData(loadedProfile);
		                } else {
			                // A failed fetch is always reported as a data error, never as an
			                // authorization error.
			                notifyError(false);
		                }

		                return null;
	                }
                }, Task.UI_THREAD_EXECUTOR);
	}

	public void updateProfile(final String userId, final UserProfile profile, final Uri avatarUri,
	                          final boolean isBioChanged, final boolean isLocationChanged) {
		// Resets the state left by the previous update before any new task can write to it.
		isProfileUpdated = false;
		isUnauthorized = false;
		updatedAvatarUrl = null;
		tasks = new ArrayList<>();

		if (avatarUri != null) {
			tasks.add(getAvatarTask(userId, avatarUri.getPath()));
		}

		// Only changed fields are sent. With no avatar and no changes, tasks stays empty, whenAll
		// completes at once, and the profile is simply saved locally.
		final Map<String, String> attrs = new HashMap<>();
		if (isBioChanged) {
			attrs.put("bio", profile.getBio());
		}

		if (isLocationChanged) {
			attrs.put("location", profile.getLocation());
		}

		if (!attrs.isEmpty()) {
			tasks.add(getAttributesPatchTask(userId, attrs));
		}

		startUpdate(profile);
	}

	private Task<Void> getAvatarTask(final String wikiaId, final String avatarPath) {
		return Task.call(new Callable<AvatarPutResponse>() {
            @Override
            public AvatarPutResponse call() throws ParseResponseException,
                    EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
                // The resize helper may return the original path, and that file must not be
                // deleted.
                final String imagePath = FileUtils.getResizedImageFile(context, avatarPath,
                        MAX_AVATAR_SIZE, MAX_AVATAR_SIZE);
                try {
                    return new AvatarPutRequest(wikiaId, imagePath).call();
                } finally {
                    // Remove the temporary resized copy
                    if (!imagePath.equals(avatarPath)) {
                        final File file = new File(imagePath);
                        file.delete();
                    }
                }
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new ProfileManager.AvatarRequestContinuation(this),
                Task.UI_THREAD_EXECUTOR);
    }

	private Task<Void> getAttributesPatchTask(String userId, Map<String, String> attrs) {
		return Task.call(new AttributePatchRequest(userId, attrs).callable(),
		                 Task.BACKGROUND_EXECUTOR).continueWith(new AttributesPatchContinuation(this),
		                                                        Task.UI_THREAD_EXECUTOR);
	}

	private void startUpdate(final UserProfile profile) {
		// A failed request faults its task (checkResponse), so onSuccess is skipped and the error
		// handler tells the listeners instead.
		Task.whenAll(tasks).onSuccess(getSuccessTask(profile)
                , Task.UI_THREAD_EXECUTOR)
                .continueWith(getErrorHandler(), Task.UI_THREAD_EXECUTOR);
	}

	private Continuation<Void, Void> getSuccessTask(final UserProfile profile) {
		return new Continuation<Void, Void>() {
			@Override
			public Void then(Task<Void> task) throws Exception {
				// Without a new upload, the profile keeps the avatar URL it already had.
				if (updatedAvatarUrl != null) {
					profile.setAvatarUrl(updatedAvatarUrl);
				}

				saveLocalUserData(profile);
				// Listeners have already been called inside saveLocalUserData when this flag
				// becomes true.
				isProfileUpdated = true;
				return null;
			}
		};
	}

	private Continuation<Void, Void> getErrorHandler() {
		return new ErrorHandlerContinuation(this);
	}

	public void saveLocalUserData(final UserProfile profile) {
		// Stores the profile under the logged-in account, then calls every listener in
		// registration order.
		ProfileHelper.storeUserProfile(accountManager.getAccountForLoggedUser(), profile);

		for (OnProfileUpdatedListener listener : onProfileUpdatedListeners) {
			listener.onDataUpdated();
		}
	}

	/**
	 * Faults the update when a request failed; a 401 is remembered for the error handler.
	 */
	void checkResponse(Task<? extends BaseAuthResponse> task) throws Exception {
		// Rethrows a transport fault first, because getResult() is null on a faulted task.
		BoltsUtils.rethrowExceptionIfFaulted(task);
		if (!task.getResult().isSuccess()) {
			// ORing keeps an earlier unauthorized flag from being cleared by a later failure that
			// was not unauthorized.
			isUnauthorized |= task.getResult().isUnauthorized();
			// Throwing here faults this continuation's task, which makes whenAll fault and skips
			// the success step.
			throw new IOException("HTTP " + task.getResult().getStatusCode());
		}
	}

	/**
	 * Each listener receives exactly one callback, chosen by the flag.
	 */
	void notifyError(boolean unauthorized) {
		for (OnProfileUpdatedListener listener : onProfileUpdatedListeners) {
			if (unauthorized) {
				listener.onAuthorizationError();
			} else {
				listener.onDataUpdateError();
			}
		}
	}

	/**
	 * Ends the update chain: a fault from a request or from the success step is told to the
	 * listeners, and null is returned whatever the outcome, so the fault goes no further.
	 */
	private static class ErrorHandlerContinuation implements Continuation<Void, Void> {

		@Override
		public Void then(Task<Void> task) throws Exception {
			if (task.isFaulted()) {
				// The flag read here was accumulated by checkResponse across every request in this
				// update.
				profileManager.notifyError(profileManager.isUnauthorized);
			}
			return null;
		}

		private ProfileManager profileManager;

		ErrorHandlerContinuation(ProfileManager profileManager) {
			this.profileManager = profileManager;
		}
	}

	private static class AvatarRequestContinuation implements Continuation<AvatarPutResponse, Void> {

		@Override
		public Void then(Task<AvatarPutResponse> task) throws Exception {
			// The URL is read only from a finished, successful response; checkResponse then still
			// faults the task on any other outcome.
			if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
				profileManager.updatedAvatarUrl = task.getResult().getData().getUrl();
			}
			profileManager.checkResponse(task);

			return null;
		}

		private ProfileManager profileManager;

		AvatarRequestContinuation(ProfileManager profileManager) {
			this.profileManager = profileManager;
		}
	}

	private static class AttributesPatchContinuation implements Continuation<AttributePatchResponse, Void> {

		@Override
		public Void then(Task<AttributePatchResponse> task) throws Exception {
			profileManager.checkResponse(task);
			return null;
		}

		private ProfileManager profileManager;

		AttributesPatchContinuation(ProfileManager profileManager) {
			this.profileManager = profileManager;
		}
	}

	public interface OnProfileUpdatedListener {

		void onDataUpdated();

		void onDataUpdateError();

		void onAuthorizationError();
	}
}
