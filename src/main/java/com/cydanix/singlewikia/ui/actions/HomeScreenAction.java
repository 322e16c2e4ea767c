/*
 * Opens the home wiki screen at the section named in an "hs/<section>" payload. The factory takes
 * the second slash-separated part as the section, and execute hands it over as the "section" extra
 * while bringing an existing home screen forward.
 */
package com.cydanix.singlewikia.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydanix.singlewikia.ui.HomeWikiActivity;

public class HomeScreenAction implements INotificationAction {

    private static final String SCHEME_HOMESCREEN = "hs";
    private final String mSection;

    public HomeScreenAction(String section) {
        mSection = section;
    }

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(context, HomeWikiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("section", mSection);
        context.startActivity(intent);
    }

    /**
     * String.split drops trailing empty strings, so "hs/" gives one part and fails, while
     * "hs/news/x" passes and the factory takes "news".
     */
    public static boolean isAction(String action) {
        boolean correct = false;
        if (!TextUtils.isEmpty(action)) {
            String[] actionParts = action.split("/");
            if (actionParts.length >= 2) {
                correct = SCHEME_HOMESCREEN.equals(actionParts[0]);
            }
        }
        return correct;
    }
}
