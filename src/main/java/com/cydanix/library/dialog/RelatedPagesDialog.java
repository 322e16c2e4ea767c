/*
 * Lists related pages in a dialog; tapping one opens that article and closes the dialog, and the
 * cancel button just closes it. The wiki title and domain given at construction are passed along
 * with each chosen title to build the article intent and to log the view.
 */
package com.cydanix.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cydanix.api.model.RelatedPage;
import com.cydanix.library.R;
import com.cydanix.library.adapter.RelatedPageAdapter;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;

import java.util.List;

public class RelatedPagesDialog extends Dialog {
    final Context context;
    final String wikiTitle, domain;
    final List<RelatedPage> relatedPages;

    public RelatedPagesDialog(final Context context, final String wikiTitle, final String domain, final List<RelatedPage> relatedPages) {
        super(context, R.style.Theme_Wikia_Dialog);
        this.context = context;
        this.wikiTitle = wikiTitle;
        this.domain = domain;
        this.relatedPages = relatedPages;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_related_pages);
        initListView((ListView) findViewById(R.id.listview));
        initCancelButton(findViewById(R.id.cancel));
    }

    private void initListView(final ListView listView) {
        listView.setAdapter(new RelatedPageAdapter(context, relatedPages));
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is used directly as an index into relatedPages, which holds
                        // only while the adapter shows that list in order with no header or extra
                        // rows.
                        final String articleTitle = relatedPages.get(position).getTitle();
                        // The view is logged as coming from related pages before the article
                        // opens.
                        TrackerUtil.articleViewed(domain, articleTitle, "ArticleActivity", "related");
                        final Intent articleIntent = IntentActions.getArticleIntent(context, articleTitle, wikiTitle, domain, articleTitle);
                        context.startActivity(articleIntent);
                        // The dialog is cancelled only after startActivity returns, so a failing
                        // start leaves it open.
                        cancel();
                    }
                });
    }

    private void initCancelButton(final View view) {
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        cancel();
                    }
                });
    }
}
