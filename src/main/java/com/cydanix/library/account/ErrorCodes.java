/*
 * Maps server error descriptions from login and registration to string resource ids, and picks
 * which error to show. The lookup key is the description text. Most keys are short codes, and two
 * are full server sentences. A description that is not in the map resolves to NO_ERROR.
 * getDefaultLoginError supplies a fallback error whose wording depends on whether the device has
 * network, and getErrorDescription gives an under-age error priority over the others.
 */
package com.cydanix.library.account;

import android.content.Context;
import android.text.TextUtils;

import com.cydanix.api.model.LoginError;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.library.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorCodes {

    /**
     * Sentinel resource id returned by getLocalizedErrorId when no message is mapped; 0 is never a
     * valid Android resource id.
     */
    public static final int NO_ERROR = 0;

    private static final String PASSWORD_EMPTY = "password_empty";
    private static final String PASSWORD_EQUAL_NAME = "password_equal_name";
    private static final String PASSWORD_EXCEEDS_MAX_LENGTH = "password_exceeds_max_length";

    private static final String SERVER_UNAVAILABLE = "server_unavailable";

    private static final String EMAIL_EMPTY = "email_empty";
    private static final String EMAIL_INVALID = "email_invalid";
    private static final String EMAIL_BLOCKED = "email_blocked";

    private static final String EMAIL_ALREADY_EXISTS = "email_already_exists";

    private static final String USERNAME_EMPTY = "username_empty";
    private static final String USERNAME_UNAVAILABLE = "username_unavailable";
    private static final String USERNAME_BLOCKED = "username_blocked";
    private static final String USERNAME_ILLEGAL_CHARS = "username_illegal_characters";
    private static final String USERNAME_EXCEEDS_MAX_LENGTH = "username_exceeds_max_length";

    private static final String USERNAME_ALREADY_EXISTS = "username_already_exists";
    private static final String USERNAME_ALREADY_LINKED = "user_already_linked";

    private static final String BIRTH_DATE_INVALID = "birthdate_invalid";
    private static final String BIRTH_DATE_BELOW_MIN_AGE = "birthdate_below_min_age";

    /**
     * These two keys are whole sentences and must match the description text exactly.
     * getDefaultLoginError also uses them as descriptions, so a default error always resolves to a
     * message.
     */
    private static final String UNEXPECTED_SERVER_ERROR = "The authorization server " +
            "encountered an unexpected condition that prevented it from fulfilling the request.";
    private static final String ACCESS_DENIED = "The resource owner or " +
            "authorization server denied the request.";
    /**
     * This key has no entry in sErrorCodes, so its localized id is NO_ERROR; it is only compared
     * in isFbInvalidTokenError.
     */
    private static final String FB_ACCESS_TOKEN_ERROR = "fb_access_token_error";

    /**
     * Public because AuthenticatorActivity uses it as both the code and the description of a
     * rate-limit error.
     */
    public static final String TOO_MANY_REQUESTS = "too_many_requests";

    /**
     * Filled once by the static block and only read afterwards.
     */
    private static Map<String, Integer> sErrorCodes = new HashMap<String, Integer>();

    static {
        sErrorCodes.put(PASSWORD_EMPTY, R.string.password_empty);
        sErrorCodes.put(PASSWORD_EQUAL_NAME, R.string.password_equal_name);
        sErrorCodes.put(PASSWORD_EXCEEDS_MAX_LENGTH, R.string.password_exceeds_max_length);
        sErrorCodes.put(EMAIL_INVALID, R.string.email_invalid);
        sErrorCodes.put(EMAIL_EMPTY, R.string.email_empty);
        sErrorCodes.put(EMAIL_ALREADY_EXISTS, R.string.email_already_exists);
        sErrorCodes.put(BIRTH_DATE_INVALID, R.string.birthdate_invalid);
        sErrorCodes.put(USERNAME_ALREADY_EXISTS, R.string.username_already_exists);
        sErrorCodes.put(USERNAME_UNAVAILABLE, R.string.username_unavailable);
        sErrorCodes.put(USERNAME_EMPTY, R.string.username_empty);
        sErrorCodes.put(USERNAME_ILLEGAL_CHARS, R.string.username_illegal_characters);
        sErrorCodes.put(USERNAME_EXCEEDS_MAX_LENGTH, R.string.username_exceeds_max_length);
        sErrorCodes.put(UNEXPECTED_SERVER_ERROR, R.string.unexpected_server_error);
        sErrorCodes.put(ACCESS_DENIED, R.string.access_denied);
        sErrorCodes.put(SERVER_UNAVAILABLE, R.string.unable_to_reach_server);
        // The under-age case is mapped to the generic unable_to_register message, not a dedicated
        // one.
        sErrorCodes.put(BIRTH_DATE_BELOW_MIN_AGE, R.string.unable_to_register);
        sErrorCodes.put(USERNAME_ALREADY_LINKED, R.string.already_linked);
        sErrorCodes.put(TOO_MANY_REQUESTS, R.string.too_many_requests);
    }

    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_PASSWORD = "password";
    public static final String FIELD_USERNAME = "username";

    private ErrorCodes() {

    }

    /**
     * A below-minimum-age error wins wherever it sits in the list; otherwise the first error is
     * used. For example, [email_invalid, birthdate_below_min_age] gives birthdate_below_min_age,
     * and [email_invalid, username_empty] gives email_invalid. An empty list throws
     * IndexOutOfBoundsException, and the list from onLoginFinished is never empty.
     */
    public static String getErrorDescription(List<LoginError> errors) {
        for (LoginError loginError : errors) {
            if (BIRTH_DATE_BELOW_MIN_AGE.equals(loginError.getDescription())) {
                return loginError.getDescription();
            }
        }
        return errors.get(0).getDescription();
    }

    public static LoginError getDefaultLoginError(Context context) {
        // When online, the failure is blamed on the server (unexpected_server_error); when
        // offline, SERVER_UNAVAILABLE maps to unable_to_reach_server.
        final String errorDescription = NetworkUtils.isNetworkConnected(context)
                ? UNEXPECTED_SERVER_ERROR : SERVER_UNAVAILABLE;
        // The code is left empty; only the description takes part in message lookup.
        return new LoginError("", errorDescription);
    }

    public static int getLocalizedErrorId(String errorDescription) {
        // containsKey is checked first so that get() never returns null into the int unboxing. For
        // example, "email_empty" gives R.string.email_empty, while null, "" or "email_blocked"
        // give NO_ERROR.
        return !TextUtils.isEmpty(errorDescription) && sErrorCodes.containsKey(errorDescription)
                ? sErrorCodes.get(errorDescription)
                : NO_ERROR;
    }

    public static boolean isFbInvalidTokenError(LoginError error) {
        // Calling equals on the constant makes a null description return false instead of
        // throwing.
        return FB_ACCESS_TOKEN_ERROR.equals(error.getDescription());
    }

}
