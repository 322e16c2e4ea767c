/*
 * Tracks one A/B test variable that decides whether sign-in is required, held in a single shared
 * instance. Variations received from the test service set the value in memory and persist it.
 * isLoginRequired answers from memory once that has happened, and from the stored preference
 * before it. The two report methods send the visit and conversion events under fixed names.
 */
package com.cydanix.library.abtest;

import android.content.Context;

import com.amazon.insights.Variation;
import com.amazon.insights.VariationSet;
import com.cydanix.abtests.AbTest;
import com.cydanix.api.util.StringUtils;

public class LoginAbTestManager extends AbTest {

    private static final String PROJECT_NAME = "Sign In and Registration";
    private static final String EVENT_VISIT_NAME = "SignInRequirement started";
    private static final String EVENT_CONVERSION_NAME = "User signed in";
    private static final String VARIABLE_NAME = "SignInRequirement";
    private static final String SIGN_IN_REQUIRED = "SignInRequired";

    private static LoginAbTestManager sInstance;
    private boolean isTestUser;
    private boolean isInitialized;

    private LoginAbTestManager(Context context) {
        super(context, PROJECT_NAME);
    }

    /**
     * Lazily creates the shared instance with the first context passed in; contexts passed in
     * later calls are ignored.
     */
    public static LoginAbTestManager get(Context context) {
        if (sInstance == null) {
            sInstance = new LoginAbTestManager(context);
        }

        return sInstance;
    }

    /**
     * Until a variation carrying the variable arrives, isInitialized stays false, so every call
     * rereads the stored preference.
     */
    public boolean isLoginRequired() {
        if (!isInitialized) {
            isTestUser = getBooleanVarFromPrefs(VARIABLE_NAME);
        }

        return isTestUser;
    }

    @Override
    protected void onVariationReceived(VariationSet variationSet) {
        // Each variation that contains the variable overwrites the value, so the last such
        // variation wins. Variations without it leave the state unchanged.
        for (Variation variation: variationSet) {
            boolean containsVariable = variation.containsVariable(VARIABLE_NAME);
            String stringVariable = variation.getVariableAsString(VARIABLE_NAME, "");
            boolean isLoginRequired = variation.getVariableAsBoolean(VARIABLE_NAME, false);

            if (containsVariable) {
                if (!StringUtils.isEmpty(stringVariable)) {
                    // A string value also counts: "signinrequired" in any letter case yields true,
                    // whatever the boolean read returned.
                    isLoginRequired = isLoginRequired || stringVariable.equalsIgnoreCase(SIGN_IN_REQUIRED);
                }

                saveLoadedVarToPrefs(VARIABLE_NAME, isLoginRequired);
                this.isTestUser = isLoginRequired;
                this.isInitialized = true;
            }
        }
    }

    public void reportConversionEvent() {
        super.reportConversionEvent(EVENT_CONVERSION_NAME);
    }

    public void reportTestStarted() {
        super.reportTestStarted(EVENT_VISIT_NAME);
    }
}
