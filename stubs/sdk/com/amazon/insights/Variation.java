package com.amazon.insights;

import org.json.JSONObject;

/**
 * Stand-in for Amazon Insights' com.amazon.insights.Variation (no registry serves the SDK): the
 * variables of one project's allocated variation, read from the local store of VariationSet.
 */
public class Variation {

    private final JSONObject mVariables;

    Variation(JSONObject variables) {
        mVariables = variables;
    }

    public boolean containsVariable(String name) {
        return mVariables.has(name);
    }

    public String getVariableAsString(String name, String defaultValue) {
        return mVariables.has(name) ? mVariables.optString(name) : defaultValue;
    }

    /**
     * Like the SDK, a value that is not a boolean gives the default.
     */
    public boolean getVariableAsBoolean(String name, boolean defaultValue) {
        String value = mVariables.optString(name);
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }
}
