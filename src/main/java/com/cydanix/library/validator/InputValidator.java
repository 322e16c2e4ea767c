package com.cydanix.library.validator;

/**
 * Checks the input of one form field and reports the outcome to its callback. A subclass says what
 * a valid input is; an input equal to the one the reject provider gives is refused.
 */
public abstract class InputValidator {

    public enum Status {
        VALID,
        INVALID_INPUT,
        MATCHES_REJECT
    }

    /**
     * Told of each change of the input and of each validation outcome. The input is passed back so
     * the receiver can drop outcomes for text it no longer holds.
     */
    public interface InputValidationCallback {

        void onInputEntered();

        void onInputValidated(Status validationStatus, Object input);

        void onServerErrorReported(int errorCode, Object input);
    }

    public interface RejectMatchingInputProvider {

        String getMatchingInput();
    }

    protected final InputValidationCallback mCallback;
    private RejectMatchingInputProvider mRejectMatchingInputProvider;

    protected InputValidator(InputValidationCallback callback) {
        mCallback = callback;
    }

    public void setRejectOnMatchingInputProvider(RejectMatchingInputProvider rejectMatchingInputProvider) {
        mRejectMatchingInputProvider = rejectMatchingInputProvider;
    }

    protected abstract boolean isValid(String input);

    protected Status getStatus(String input) {
        if (!isValid(input)) {
            return Status.INVALID_INPUT;
        }
        if (mRejectMatchingInputProvider != null
                && input.equals(mRejectMatchingInputProvider.getMatchingInput())) {
            return Status.MATCHES_REJECT;
        }
        return Status.VALID;
    }
}
