/*
 * Fallback action that NotificationActionFactory builds when no other payload format matches; it
 * brings the home wiki screen forward, clearing activities above it.
 */
package com.cydanix.singlewikia.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.cydanix.singlewikia.ui.HomeWikiActivity;

public class DefaultAction implements INotificationAction {

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(context, HomeWikiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
