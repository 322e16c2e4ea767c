/*
 * A form input field. setInputFieldType must run first: it finds the child views by id and sets up
 * icons, hint, input type and a TextValidator for one of four kinds (email, username, password,
 * birthday). For the text kinds the validator watches edits and runs again on focus loss. Its
 * callbacks carry the input they checked, and results for text that has since changed are dropped.
 * Errors are kept as a string resource id, where 0 means none, and validity changes go to the
 * InputValidityListener. Birthdays come from a date picker, and state is saved to a Bundle under
 * keys suffixed by the field type.
 */
package com.cydanix.library.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.cydanix.api.util.StringUtils;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.BaseApplication;
import com.cydanix.library.R;
import com.cydanix.library.util.Utils;
import com.cydanix.library.validator.EmailValidator;
import com.cydanix.library.validator.InputValidator.InputValidationCallback;
import com.cydanix.library.validator.InputValidator.RejectMatchingInputProvider;
import com.cydanix.library.validator.InputValidator.Status;
import com.cydanix.library.validator.PasswordValidator;
import com.cydanix.library.validator.TextValidator;
import com.cydanix.library.validator.UsernameValidator;

import java.util.Calendar;
import java.util.Locale;

public class LoginInput extends RelativeLayout implements DatePickerDialog.OnDateSetListener,
                                                          InputValidationCallback {

    private static final InputMethodManager mInputManager;

    private static final int TEXT_NORMAL = 524289; // TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_NO_SUGGESTIONS
    private static final int TEXT_HIDDEN_PASSWORD = 524417; // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_NO_SUGGESTIONS
    private static final float ALPHA_HALF = 0.5f;
    private static final float ALPHA_FULL = 1f;
    private static final int TEXT_EMAIL_INPUT = 33; // TYPE_TEXT_VARIATION_EMAIL_ADDRESS | TYPE_CLASS_TEXT
    /**
     * Length cap applied only to username and password fields.
     */
    private static final int INPUT_CHAR_LIMIT = 50;
    /**
     * Bundle key bases. getUniqueKey appends the field type's ordinal, so fields of different
     * types can save into one Bundle without clashing.
     */
    public static final String KEY_INPUT_VALUE = "inputValue";
    public static final String KEY_INPUT_IS_VALID = "inputIsValid";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_CALENDAR_TIME = "calendarTime";
    public static final String KEY_VISIBLE_PASS = "visiblePass";

    static {
        // Runs once when the class loads, so every instance shares the one manager taken from the
        // application instance.
        mInputManager = (InputMethodManager) BaseApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * String resource id of the current error. 0 means none, and showErrorMessageIfNeeded shows
     * only a non-zero id.
     */
    private int mErrorMessageResId;
    private int mRightIconId;

    InputFieldType mInputType;
    EditText mEditText;

    View mNextView;
    /**
     * Toggled by the right icon on password fields; true switches to the plain-text input type.
     */
    boolean mIsPasswordVisible;
    /**
     * Created only for birthday fields in setUpSpecializedResources, and replaced by
     * setCalendarTime; other types leave it null.
     */
    Calendar mBirthDateCalendar;

    TextValidator mTextValidator;

    /**
     * Starts false. Only validation callbacks, the date picker and restoreInstanceState change it.
     */
    private boolean mIsInputCurrentlyValid;
    private View mUnderline;
    private ImageView mLeftIcon;
    private ImageView mRightIcon;
    private TextView mErrorMessage;
    private FragmentManager mFragmentManager;
    private InputValidityListener mInputValidityListener;
    private View.OnClickListener mShowPasswordClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mIsPasswordVisible = !mIsPasswordVisible;
            updatePasswordVisibility();
        }
    };
    private OnFocusChangeListener mEditTextFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Birthdays are left out because their value is set through onDateSet, which marks the
            // field valid itself.
            if (!hasFocus && mInputType != InputFieldType.BIRTHDAY) {
                performValidation();
            }
        }
    };

    OnTouchListener mFocusabilityTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Makes the field focusable again on every touch. Returning false leaves the touch to
            // the EditText's own handling.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            return false;
        }
    };
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Returning false lets the default editor action run.
            if (mNextView == null) {
                return false;
            }
            // moves focus to the next field as if it had been tapped
            mNextView.requestFocus();
            // When the next view is another such field's EditText, this event reaches its touch
            // listener, so a birthday field opens its date picker.
            mNextView.dispatchTouchEvent(getSimulatedTouchEvent());
            return true;
        }
    };

    OnTouchListener mDateTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the finger lift opens the picker. Returning true for every event keeps the
            // EditText from handling any touch itself.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideKeyboard();
                hideErrorMessage();
                showDatePickerDialog(LoginInput.this, mBirthDateCalendar);
            }
            return true;
        }
    };


    public LoginInput(Context context) {
        super(context);
    }

    public LoginInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always saves the text, validity and error id. It saves the calendar time only for a valid
     * birthday, and the visibility flag only for a password field.
     */
    public void onSaveInstanceState(Bundle outstate)
    {
        outstate.putString(getUniqueKey(KEY_INPUT_VALUE), this.getInput());
        outstate.putBoolean(getUniqueKey(KEY_INPUT_IS_VALID), mIsInputCurrentlyValid);
        outstate.putInt(getUniqueKey(KEY_ERROR_CODE), mErrorMessageResId);

        if (mInputType == InputFieldType.BIRTHDAY && mIsInputCurrentlyValid)
        {
            outstate.putLong(getUniqueKey(KEY_CALENDAR_TIME), getCalendarTime());
        }
        else if (mInputType == InputFieldType.PASSWORD)
        {
            outstate.putBoolean(getUniqueKey(KEY_VISIBLE_PASS), mIsPasswordVisible);
        }
    }

    /**
     * Restores the input field state.
     *
     * @param savedInstanceState bundle previously filled by {@link #onSaveInstanceState(Bundle)}
     */
    public void restoreInstanceState(Bundle savedInstanceState)
    {
        // Expects setInputFieldType to have run with the same type, because the keys depend on it
        // and the views must exist.
        this.setInput(savedInstanceState.getString(getUniqueKey(KEY_INPUT_VALUE)));
        mIsInputCurrentlyValid = savedInstanceState.getBoolean(getUniqueKey(KEY_INPUT_IS_VALID), false);
        // A saved 0 shows nothing, since setImmediateErrorMessage only shows non-zero ids.
        this.setImmediateErrorMessage(savedInstanceState.getInt(getUniqueKey(KEY_ERROR_CODE), 0));

        String calendarKey = getUniqueKey(KEY_CALENDAR_TIME);
        // The calendar key is present only when a valid birthday was saved.
        if (mInputType== InputFieldType.BIRTHDAY && savedInstanceState.containsKey(calendarKey))
        {
            this.setCalendarTime(savedInstanceState.getLong(calendarKey));
        }
        else if (mInputType == InputFieldType.PASSWORD)
        {
            mIsPasswordVisible = savedInstanceState.getBoolean(getUniqueKey(KEY_VISIBLE_PASS), false);
            updatePasswordVisibility();
        }

        mInputValidityListener.validityUpdated();

    }

    private String getUniqueKey(String keybase)
    {
        // Example: KEY_INPUT_VALUE on a PASSWORD field, ordinal 2, gives inputValue2.
        return keybase + mInputType.ordinal();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mInputType != InputFieldType.BIRTHDAY)
        {
            mTextValidator.cancelValidationQueue();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The month is zero-based, as Calendar expects, matching the Calendar.MONTH value the
        // picker was opened with.
        mBirthDateCalendar.set(year, monthOfYear, dayOfMonth);
        setInput(Utils.getHumanReadableDateFrom(mBirthDateCalendar));

        // A picked date counts as valid without running the validator.
        mIsInputCurrentlyValid = true;
        mInputValidityListener.validityUpdated();
    }

    @Override
    public void onInputEntered() {
        removeErrorMessage();
    }

    @Override
    public void onInputValidated(Status validationStatus, Object input) {
        // Drops results for text that changed after the check started, so a late answer cannot
        // overwrite a newer state.
        if (getInput().equals(input))
        {
            if (validationStatus == Status.VALID)
                removeErrorMessage();
            else if (validationStatus == Status.INVALID_INPUT)
                setInvalidError();
            else if (validationStatus == Status.MATCHES_REJECT)
                setMatchingError();

            // Any status other than VALID marks the field invalid, even one that sets no message
            // above.
            mIsInputCurrentlyValid = (validationStatus == Status.VALID);

            mInputValidityListener.validityUpdated();
        }

    }

    @Override
    public void onServerErrorReported(int errorCode, Object input) {
        // Drops reports for old text. For current text, errorCode is treated as a string resource
        // id and shown at once.
        if (getInput().equals(input))
        {
            mIsInputCurrentlyValid = false;
            setImmediateErrorMessage(errorCode);
            mInputValidityListener.validityUpdated();
        }

    }

    public void setRejectOnMatchingInputProvider(RejectMatchingInputProvider rejectMatchingInputProvider)
    {
        // Uses mTextValidator, so call this only after setInputFieldType.
        mTextValidator.setRejectOnMatchingInputProvider(rejectMatchingInputProvider);
    }

    public void setInputValidityListener(InputValidityListener mInputValidityListener) {
        this.mInputValidityListener = mInputValidityListener;
    }

    public boolean isInputCurrentlyValid() {
        return mIsInputCurrentlyValid;
    }

    public String getInput()
    {
        return mEditText.getText().toString();
    }

    public void setInput(String input)
    {
        mEditText.setText(input);
        // Places the cursor after the last character.
        mEditText.setSelection(input.length());
    }

    public EditText getEditText()
    {
        return mEditText;
    }

    public void setFragmentManager(FragmentManager fragmentManager)
    {
        mFragmentManager = fragmentManager;
    }

    public void hideKeyboard()
    {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        mInputManager.showSoftInput(mEditText, 0);
    }

    public void setNextFocused(View next)
    {
        mNextView = next;
    }

    public void setInputFieldType(InputFieldType inputType)
    {
        // Order matters: the common setup looks up the views that the specialised setup then
        // configures.
        mInputType = inputType;
        setUpCommonResources();
        setUpSpecializedResources(inputType);
    }

    public void enableServerCheck() {
        mTextValidator.enableServerCheck();
    }

    /**
     * Stores the id and shows it when non-zero; passing 0 does not hide an error already shown.
     */
    public void setImmediateErrorMessage(int resId)
    {
        mErrorMessageResId = resId;
        showErrorMessageIfNeeded();
    }

    public void showErrorMessage()
    {
        mErrorMessage.setText(mErrorMessageResId);
        mErrorMessage.setVisibility(View.VISIBLE);
        // The underline is enabled together with the message; hideErrorMessage disables it again.
        mUnderline.setEnabled(true);
    }

    public long getCalendarTime()
    {
        return mBirthDateCalendar.getTimeInMillis();
    }

    public void setCalendarTime(long time)
    {
        // Replaces the calendar and shows the date in readable form. The validity flag is left
        // unchanged.
        mBirthDateCalendar = Calendar.getInstance(Locale.getDefault());
        mBirthDateCalendar.setTimeInMillis(time);
        mEditText.setText(Utils.getHumanReadableDateFrom(mBirthDateCalendar));
    }

    public Calendar getCalendar(){
        return mBirthDateCalendar;
    }

    private void setInputValidator(TextWatcher validator)
    {
        // The cast requires every validator passed here to be a TextValidator.
        mTextValidator = (TextValidator) validator;
        mEditText.addTextChangedListener(validator);
    }

    private void setMaxLength(int maxLength)
    {
        // Replaces any existing input filters with this single length cap.
        mEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength)});
    }

    private void setInvalidError() {
        // Only the three text kinds set an id here; a birthday field keeps whatever id it had.
        if (mInputType==InputFieldType.EMAIL)
            mErrorMessageResId = R.string.email_invalid;
        else if (mInputType == InputFieldType.USERNAME)
            mErrorMessageResId = getUsernameError(getInput());
        else if (mInputType == InputFieldType.PASSWORD)
            mErrorMessageResId = R.string.invalid_password;

        showErrorMessageIfNeeded();
    }

    private int getUsernameError(String input)
    {
        // Empty input gives the general invalid message; any other rejected text gets the
        // illegal-characters message.
        if (StringUtils.isEmpty(input))
        {
            return R.string.invalid_username;
        }
        else
        {
            return R.string.username_illegal_characters;
        }
    }

    private void setMatchingError() {
        // Only password fields have a matching-input message; other types show nothing new.
        if (mInputType == InputFieldType.PASSWORD) {
            mErrorMessageResId = R.string.password_equal_name;
            showErrorMessageIfNeeded();
        }
    }

    private void removeErrorMessage()
    {
        mErrorMessageResId = 0;
        hideErrorMessage();
    }

    
    private void setRightIconActive(boolean isActive) {
        // Half alpha with the general font tint marks the inactive state; full alpha with the
        // action bar color marks the active one.
        mRightIcon.setAlpha( isActive ? ALPHA_FULL : ALPHA_HALF);
        Drawable rightIconDrawable = mRightIcon.getDrawable();

        if (isActive) {
            StyleUtils.setColorMask(getContext(), rightIconDrawable, R.color.actionbar_background);
        } else {
            StyleUtils.setDrawableMask(getContext(), mRightIcon.getDrawable(), R.attr.general_font);
        }
    }

    private void showErrorMessageIfNeeded() {
        if (mErrorMessageResId!=0)
        {
            showErrorMessage();
        }
    }

    final void hideErrorMessage() {
        mErrorMessage.setText("");
        // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift.
        mErrorMessage.setVisibility(View.INVISIBLE);
        mUnderline.setEnabled(false);
    }

    private void setUpFocusabilityHandling()
    {
        mEditText.setTag(this);
        mEditText.setOnTouchListener(mFocusabilityTouch);
        mEditText.setOnEditorActionListener(mEditorActionListener);
    }

    private void setUpEditTextForDateHandling()
    {
        // Hides the cursor and sends touches to the date picker, so the value is set through
        // onDateSet.
        mEditText.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
        mEditText.setCursorVisible(false);
        mEditText.setOnTouchListener(mDateTouchListener);
    }

    private void setUpCommonResources() {
        mLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        mEditText = (EditText) findViewById(R.id.et_sign_up_input);
        mRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        mErrorMessage = (TextView) findViewById(R.id.tv_signup_error_message);
        mUnderline = findViewById(R.id.input_underline);
        // Starts in the no-error state.
        mUnderline.setEnabled(false);
        mEditText.setOnFocusChangeListener(mEditTextFocusChangeListener);
    }

    public void performValidation()
    {
        // Checks the whole current text at once, as on focus loss.
        mTextValidator.validateCompletedInput(this.getInput());
    }
    
    private void setUpSpecializedResources(InputFieldType inputType)
    {
        mRightIconId = inputType.mRightIconId;
        mLeftIcon.setImageResource(inputType.mLeftIconId);
        StyleUtils.setDrawableMask(getContext(), mLeftIcon.getDrawable(), R.attr.general_font);
        mEditText.setHint(inputType.mHintId);

        // Only PASSWORD has a right icon id; 0 skips the right icon setup.
        if (mRightIconId!=0)
        {
            setUpRightIcon();
            setRightIconActive(false);
        }

        if (inputType == InputFieldType.EMAIL)
        {
            mEditText.setInputType(TEXT_EMAIL_INPUT);
            setUpFocusabilityHandling();
            setInputValidator(new EmailValidator(this));
        }
        else if (inputType == InputFieldType.USERNAME)
        {
            setUpFocusabilityHandling();
            setMaxLength(INPUT_CHAR_LIMIT);
            setInputValidator(new UsernameValidator(getContext(), this));
        }
        else if (inputType == InputFieldType.PASSWORD)
        {
            // Applies the initial hidden state before the icon becomes clickable.
            updatePasswordVisibility();

            mRightIcon.setOnClickListener(mShowPasswordClick);

            setUpFocusabilityHandling();
            setMaxLength(INPUT_CHAR_LIMIT);
            setInputValidator(new PasswordValidator(this));
        }
        else if (inputType == InputFieldType.BIRTHDAY)
        {
            // Defaults the picker to the current date until one is chosen or restored.
            mBirthDateCalendar = Calendar.getInstance(Locale.getDefault());

            setUpEditTextForDateHandling();

            // A birthday validator is attached too, though focus loss never runs it.
            setInputValidator(new BirthdateValidator(this));
        }
    }

    final void updatePasswordVisibility() {
        setRightIconActive(mIsPasswordVisible);
        mEditText.setInputType(mIsPasswordVisible ? TEXT_NORMAL : TEXT_HIDDEN_PASSWORD);
        // Switching to a password input type makes the EditText use a monospace font, so the
        // default typeface is set back. The cursor then returns to the end.
        mEditText.setTypeface(Typeface.DEFAULT);
        mEditText.setSelection(mEditText.getText().length());
    }

    private void setUpRightIcon()
    {
        mRightIcon.setVisibility(VISIBLE);
        mRightIcon.setImageResource(mRightIconId);
    }

    final MotionEvent getSimulatedTouchEvent() {
        // A synthetic ACTION_UP at position zero; the touch listeners here only look at the
        // action.
        return MotionEvent.obtain(0,0, MotionEvent.ACTION_UP, 0f, 0f, 0);
    }

    final void showDatePickerDialog(DatePickerDialog.OnDateSetListener listener, Calendar currentDate) {
        // Opens on the given date. mFragmentManager must be set beforehand.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(listener,
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(mFragmentManager, null);
    }

    /**
     * Icon and hint resources for each kind; a right icon id of 0 means the kind has no right
     * icon.
     */
    public enum InputFieldType {
        EMAIL(R.drawable.ic_login_email, 0, R.string.email_address),
        USERNAME(R.drawable.ic_login_username, 0, R.string.username),
        PASSWORD(R.drawable.ic_login_password, R.drawable.ic_login_show_password, R.string.password),
        BIRTHDAY(R.drawable.ic_login_birthday, 0, R.string.birthday);

        final int mLeftIconId;
        final int mRightIconId;
        final int mHintId;

        InputFieldType(int leftIconId, int rightIconId, int hintId) {
            mLeftIconId = leftIconId;
            mRightIconId = rightIconId;
            mHintId = hintId;
        }
    }

    /**
     * Told whenever the field's validity may have changed.
     */
    public interface InputValidityListener {
        void validityUpdated();
    }
}
