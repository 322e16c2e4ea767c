/*
 * Common contract returned by NotificationActionFactory: execute performs the action, using the
 * given context to start screens.
 */
package com.cydanix.singlewikia.ui.actions;

import android.content.Context;

public interface INotificationAction {

    void execute(Context context);
}
