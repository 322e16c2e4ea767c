/*
 * Builds the text-selection menu for a WebView and carries out the chosen action on the selected
 * text. The constructor exposes this object to page scripts. A menu click loads a javascript: URL,
 * which calls performActionOn with the selection and the item ID and then clears the selection.
 * performActionOn hands the text to the share handlers, starts a web search, or copies it to the
 * clipboard. Menu entries are offered only when something on the device can handle them, and the
 * handlers are told when the action mode starts and ends.
 */
package com.cydanix.library.view.utils;

import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cydanix.commons.utils.ClipboardUtils;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.util.IntentActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SnippetActionModeCallback implements ActionMode.Callback {

    private static final String JAVASCRIPT = "javascript:";

    /**
     * Passes snippet to JS Interface.
     * <p/>
     * Parameters:
     * %1$s - JS interface name
     * %2$d - Id of menu item clicked
     */
    private static final String PASS_SNIPPET_TO_JS_INTERFACE =
            "window.%1$s.performActionOn(window.getSelection().toString(), %2$d);";

    /**
     * REMOVE THE SELECTION IN WEBVIEW.
     */
    private static final String REMOVE_SELECTION =
            "window.getSelection().removeAllRanges();";

    /**
     * PASS SNIPPET SELECTED BY THE USER TO JS INTERFACE AND REMOVE THE SELECTION IN WEBVIEW
     * <p/>
     * Parameters:
     * %1$s - JS interface name
     * %2$d - Id of menu item clicked
     */
    private static final String JS_COPY_SNIPPET = JAVASCRIPT + PASS_SNIPPET_TO_JS_INTERFACE
            + REMOVE_SELECTION;
    /**
     * This name must match the one inserted as %1$s into the script, or the page cannot reach
     * performActionOn.
     */
    private static final String INTERFACE_NAME = "SnippetSharing";
    private static final String JS_CLEAR_SELECTION = JAVASCRIPT + REMOVE_SELECTION;

    private final WebView webView;
    private final Context context;
    private final List<ShareSnippetHandler> shareSnippetHandlers;

    public SnippetActionModeCallback(WebView webView) {
        this.webView = webView;
        this.context = this.webView.getContext();
        this.shareSnippetHandlers = new ArrayList<>();
        this.webView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    public void addShareSnippetHandler(@NonNull ShareSnippetHandler shareSnippetHandler) {
        this.shareSnippetHandlers.add(shareSnippetHandler);
    }

    /**
     * WebView calls this from its own background thread, not the main thread, so handlers run off
     * the UI thread. Item IDs that match none of the three actions are ignored.
     */
    @JavascriptInterface
    public void performActionOn(String selectedText, int menuItemId) {
        if (menuItemId == R.id.action_share) {
            for (ShareSnippetHandler handler : shareSnippetHandlers) {
                handler.onShareSnippet(selectedText);
            }
        } else if (menuItemId == R.id.action_search) {
            Intent webSearchIntent = IntentActions.getWebSearchIntent(selectedText, context.getPackageName());
            context.startActivity(webSearchIntent);
        } else if (menuItemId == R.id.action_copy) {
            ClipboardUtils.copyToClipboard(context, selectedText);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Clearing the menu removes the items the WebView supplied, so only the entries below
        // remain.
        mode.setSubtitle(null);
        menu.clear();
        MenuInflater menuInflater = mode.getMenuInflater();
        if (isClipboardAvailable()) {
            menuInflater.inflate(R.menu.menu_copy, menu);
        }
        if (isShareHandlerAvailable()) {
            menuInflater.inflate(R.menu.share_menu, menu);
        }
        if (isWebSearchAvailable()) {
            menuInflater.inflate(R.menu.menu_search_button, menu);
        }

        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            StyleUtils.setDrawableMask(context, menuItem.getIcon());
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // With item ID 7 this gives
        // "javascript:window.SnippetSharing.performActionOn(window.getSelection().toString(),
        // 7);window.getSelection().removeAllRanges();". Locale.ROOT keeps the number in ASCII
        // digits whatever the device locale.
        String jsCommand = String.format(Locale.ROOT, JS_COPY_SNIPPET, INTERFACE_NAME, item.getItemId());
        webView.loadUrl(jsCommand);
        // Finishing the mode leads to onDestroyActionMode, which clears the selection and tells
        // the handlers that the mode has ended.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // This also clears the selection when the mode is dismissed without any item being chosen.
        webView.loadUrl(JS_CLEAR_SELECTION);
        for (ShareSnippetHandler shareSnippetHandler : shareSnippetHandlers) {
            shareSnippetHandler.onActionModeEnded();
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // onPrepareActionMode runs after creation and again on each invalidate, so handlers may
        // get onActionModeStarted more than once per mode. Returning false reports that the menu
        // was not changed.
        for (ShareSnippetHandler shareSnippetHandler : shareSnippetHandlers) {
            shareSnippetHandler.onActionModeStarted();
        }
        return false;
    }

    private boolean isClipboardAvailable() {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy is offered whenever the clipboard service is present.
        return clipboard != null;
    }

    private boolean isShareHandlerAvailable() {
        // Checks for any activity that accepts plain text through ACTION_SEND.
        Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return isHandlerAvailable(sendIntent);
    }

    private boolean isWebSearchAvailable() {
        Intent webSearchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
        webSearchIntent.putExtra("new_search", true);
        return isHandlerAvailable(webSearchIntent);
    }

    private boolean isHandlerAvailable(Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the results to activities that an implicit startActivity could
        // launch. An empty list hides the menu entry.
        List resolveInfos = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfos.isEmpty();
    }

    public interface ShareSnippetHandler {
        void onShareSnippet(String snippet);

        void onActionModeStarted();

        void onActionModeEnded();
    }
}
