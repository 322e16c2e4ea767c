/*
 * Routes a discussion payload such as "dis/12/tab/trending" or "dis/12/post/345" to a discussions
 * screen. The factory accepts the payload through isAction and keeps the whole string. execute
 * reads the saved wiki config and, when the discussions module is enabled, uses the regexes to
 * choose between a thread list and a single thread. It then pulls the forum id, tab or thread id
 * from the string as needed. Any other payload, or a disabled module, opens the home screen, and
 * all three launches go through startIntent.
 */
package com.cydanix.singlewikia.ui.actions;

import android.content.Context;
import android.content.Intent;

import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.ui.DiscussionsActivity;
import com.cydanix.singlewikia.ui.HomeWikiActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscussionAction implements INotificationAction {

    /**
     * matches() must cover the whole string and the forum id must be numeric, so
     * "dis/12/tab/latest" passes while "dis/ab/tab/latest" and "dis/12/tab/latest/x" fail. A
     * numeric tab such as "dis/12/tab/3" also passes.
     */
    private static final Pattern ACTION_PATTERN = Pattern.compile("dis/[0-9]+/(tab|post)/(trending|latest|[0-9]+)");

    /**
     * The lazy group stops at the first slash after "dis/", so "dis/12/post/345" yields forum id
     * "12".
     */
    private static final Pattern FORUM_ID_PATTERN = Pattern.compile("dis/(.*?)/.+");

    /**
     * The group runs to the end of the string, so "dis/12/tab/trending" yields "trending".
     */
    private static final Pattern TAB_PATTERN = Pattern.compile("dis/[0-9]+/tab/(.*?)$");

    private static final String TRENDING_TAB = "trending";
    private static final String LATEST_TAB = "latest";

    private static final Pattern POST_PATTERN = Pattern.compile("dis/[0-9]+/post/(.*?)$");

    private final String action;

    public DiscussionAction(String action) {
        this.action = action;
    }

    @Override
    public void execute(Context context) {
        final ConfigHelper configHelper = new ConfigHelper(context);
        WikiConfig config = configHelper.getSavedConfig();
        if (configHelper.isModuleEnabled(ModuleType.DISCUSSIONS)) {
            // The tab and post patterns differ in their literal middle segment, so at most one of
            // these two branches can match a given payload.
            if (isThreadListAction(action)) {
                openTab(context, config.getTitle(), config.getDomain(), config.getId(), findForumId());
            } else if (isIndividualThreadAction(action)) {
                openIndividualThread(context, config.getTitle(), config.getDomain(), config.getId());
            } else {
                openHomescreen(context);
            }
        } else {
            openHomescreen(context);
        }
    }

    public static boolean isAction(String action) {
        return ACTION_PATTERN.matcher(action).matches();
    }

    public static boolean isThreadListAction(String action) {
        return TAB_PATTERN.matcher(action).matches();
    }

    public static boolean isIndividualThreadAction(String action) {
        return POST_PATTERN.matcher(action).matches();
    }

    /**
     * find() returns "" when nothing matches. A payload that passed isAction always has a forum
     * segment.
     */
    private String findForumId() {
        Matcher matcher = FORUM_ID_PATTERN.matcher(action);
        return matcher.find()
                ? matcher.group(1)
                : "";
    }

    private String findThreadId() {
        Matcher matcher = POST_PATTERN.matcher(action);
        return matcher.find()
                ? matcher.group(1)
                : "";
    }

    private String findTab() {
        Matcher matcher = TAB_PATTERN.matcher(action);
        return matcher.find()
                ? matcher.group(1)
                : "";
    }

    /**
     * Only "trending" maps to TRENDING. "latest", a numeric tab such as the "3" from
     * "dis/12/tab/3", or any other text sorts by CREATION_DATE.
     */
    private ThreadListRequest.SortType getSortType(String tab) {
        ThreadListRequest.SortType sortType;
        switch (tab) {
            case TRENDING_TAB:
                sortType = ThreadListRequest.SortType.TRENDING;
                break;
            case LATEST_TAB:
            default:
                sortType = ThreadListRequest.SortType.CREATION_DATE;
                break;
        }
        return sortType;
    }

    private void openTab(Context context, String wikiName, String domain, int wikiId, String forumId) {
        Intent intent = DiscussionsActivity.getThreadListsIntent(context, wikiName, domain, wikiId, forumId,
                getSortType(findTab()));
        startIntent(context, intent);
    }

    private void openIndividualThread(Context context, String wikiName, String domain, int wikiId) {
        Intent intent = DiscussionsActivity.getIndividualThreadIntent(context, wikiName, domain, wikiId,
                findThreadId());
        startIntent(context, intent);
    }

    private void openHomescreen(Context context) {
        Intent intent = new Intent(context, HomeWikiActivity.class);
        startIntent(context, intent);
    }

    /**
     * addFlags keeps any flags the DiscussionsActivity builders already set. REORDER_TO_FRONT
     * brings an existing instance of the target forward, and NEW_TASK allows starting from a
     * non-activity context.
     */
    private void startIntent(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
