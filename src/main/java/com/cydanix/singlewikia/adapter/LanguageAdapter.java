/*
 * Lists the available wiki configurations by language for a picker. Each row shows the string
 * resource whose name equals the config's language code, and a check mark shows on every row whose
 * code equals that of the selected config. setConfig changes the selection and rebinds the rows so
 * the mark moves.
 */
package com.cydanix.singlewikia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.spongebob.R;

public class LanguageAdapter extends BaseRecyclerAdapter<WikiConfig, LanguageAdapter.ViewHolder> {

  private String mPackageName;
  private Resources mResources;
  private WikiConfig mSelectedConfig;

  public LanguageAdapter(Context context, WikiConfig selectedConfig) {
    super(context);
    mResources = context.getResources();
    mPackageName = context.getPackageName();
    mSelectedConfig = selectedConfig;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.item_language, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    WikiConfig wikiConfig = getItem(position);
    String displayLanguage = getDisplayLanguage(wikiConfig.getLangCode());
    holder.title.setText(displayLanguage);

    // Compares language codes, not config objects, so another instance with the same code is still
    // marked.
    boolean isEnabled = wikiConfig.getLangCode().equals(mSelectedConfig.getLangCode());
    // INVISIBLE instead of GONE keeps the mark's space in the layout on unselected rows.
    holder.checkmark.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
  }

  public void setConfig(WikiConfig config) {
    this.mSelectedConfig = config;
    // Rebinds every row, since both the old and the new selected rows must change.
    notifyDataSetChanged();
  }

  /** Looks up the string resource named after the language code. */
  private String getDisplayLanguage(String currentLocale) {
    @StringRes
    int resId = mResources.getIdentifier(currentLocale, "string", mPackageName);
    return mResources.getString(resId);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    ImageView checkmark;
    TextView title;

    public ViewHolder(View itemView) {
      super(itemView);
      checkmark = (ImageView) itemView.findViewById(R.id.checkmark);
      title = (TextView) itemView.findViewById(android.R.id.text1);
    }
  }
}
