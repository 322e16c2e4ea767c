/*
 * A lazily created singleton A/B test that decides whether posts have a title. Until a variation
 * set arrives, hasTitle falls back to the value last saved in preferences. Once one arrives, the
 * result is saved and then kept in memory.
 */
package com.cydanix.discussions.abtest;

import android.content.Context;

import com.amazon.insights.Variation;
import com.amazon.insights.VariationSet;
import com.cydanix.abtests.AbTest;

public class DiscussionsTitleAbTest extends AbTest {

    private static final String PROJECT_NAME = "Discussions";
    private static final String EVENT_VIEW_NAME = "PostTitleTest";

    public static final String EVENT_CONVERSION_POST_CREATE = "PostCreate";
    public static final String EVENT_CONVERSION_POST_CLOSE = "PostClose";

    private static final String VARIABLE_NAME = "PostStructure";
    private static final String HAS_TITLE = "YesTitle";

    private static DiscussionsTitleAbTest sInstance;

    private boolean hasTitle;
    private boolean isInitialized;

    private DiscussionsTitleAbTest(Context ctx) {
        super(ctx, PROJECT_NAME);
    }

    /**
     * Built from the context of the first call; contexts passed later are ignored.
     */
    public static DiscussionsTitleAbTest get(Context ctx) {
        if (sInstance == null) {
            sInstance = new DiscussionsTitleAbTest(ctx);
        }
        return sInstance;
    }

    public boolean hasTitle() {
        if (!isInitialized) {
            hasTitle = getBooleanVarFromPrefs(VARIABLE_NAME);
        }
        return hasTitle;
    }

    @Override
    protected void onVariationReceived(VariationSet variationSet) {
        // Each variation that holds the variable overwrites the result, so the last one wins.
        for (Variation variation : variationSet) {
            boolean containsVariable = variation.containsVariable(VARIABLE_NAME);

            String varTitleString = variation.getVariableAsString(
                VARIABLE_NAME, "");

            boolean varHasTitle = variation.getVariableAsBoolean(
                VARIABLE_NAME, false
            );

            if (containsVariable) {
                // A boolean true or the string YesTitle in any case counts as having a title, so
                // "yestitle" gives true and "NoTitle" gives false.
                boolean hasTitle = varHasTitle || varTitleString.equalsIgnoreCase(HAS_TITLE);
                saveLoadedVarToPrefs(VARIABLE_NAME, hasTitle);

                this.hasTitle = hasTitle;
                isInitialized = true;
            }
        }
    }

    public void reportTestStarted() {
        reportTestStarted(EVENT_VIEW_NAME);
    }
}
