/*
 * Feeds the navigation drawer list from ConfigModule entries. An entry of type PROFILE becomes a
 * header that shows either a login prompt or the signed-in user's avatar, name and a banner. Every
 * other entry becomes a row with a title and an icon taken from a local drawable, a URL, or a
 * fallback image. The view type is worked out per position from the module type, and both
 * view-holder creation and binding rely on it, so the holder cast in binding matches the holder
 * created.
 */
package com.cydanix.singlewikia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.cydanix.api.util.Vignette;
import com.cydanix.commons.recycler.BaseRecyclerAdapter;
import com.cydanix.commons.utils.AvatarHelper;
import com.cydanix.commons.utils.PicassoCircleTransformation;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.helper.ProfileHelper;
import com.cydanix.login.model.UserProfile;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.ModuleType;
import com.cydanix.singlewikia.spongebob.R;

public class DrawerAdapter extends BaseRecyclerAdapter<ConfigModule, RecyclerView.ViewHolder> {

  /**
   * Public so other code can tell which rows are the header.
   */
  public static final int PROFILE_VIEW_TYPE = 0;
  private static final int ITEM_VIEW_TYPE = 1;

  final Picasso mPicasso;
  final Context mContext;
  final int mThumbSize;

  public DrawerAdapter(Context context) {
    super(context);
    mContext = context;
    mPicasso = Picasso.with(context);
    // getDimension gives pixels as a float; the cast truncates it, for example 48.75 becomes 48.
    mThumbSize = (int) context.getResources().getDimension(R.dimen.drawer_icon_size);
  }

  @Override
  public int getItemViewType(int position) {
    return ModuleType.PROFILE.equals(getItem(position).getType()) ? PROFILE_VIEW_TYPE : ITEM_VIEW_TYPE;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder vh;
    if (viewType == PROFILE_VIEW_TYPE) {
      View headerView = mInflater.inflate(R.layout.item_login_drawer_header, parent, false);
      vh = new HeaderViewHolder(headerView);
    } else {
      View view = mInflater.inflate(R.layout.item_drawer, parent, false);
      vh = new ItemViewHolder(view);
    }
    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast is safe only because onCreateViewHolder made a HeaderViewHolder for this same view
    // type.
    if (getItemViewType(position) == PROFILE_VIEW_TYPE) {
      HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
      headerViewHolder.bind();
    } else {
      ConfigModule item = getItem(position);
      ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
      itemViewHolder.bind(item);
    }
  }

  final void loadImage(String url, final ImageView view, final String colorMask) {
    // A mask is applied in onSuccess because the loaded image replaces the drawable; with no mask,
    // no callback is made at all.
    Callback callback = colorMask == null ? null : new Callback() {
      @Override
      public void onSuccess() {
        StyleUtils.setColorMask(view.getDrawable(), colorMask);
      }

      @Override
      public void onError() {
      }
    };
    mPicasso.load(url)
            .placeholder(R.drawable.ic_about)
            .into(view, callback);
  }

  public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final ImageView userAvatar;
    private final ImageView faniverseImage;
    private final TextView userName;
    private final View loginHeader;
    private final View userLoggedHeader;
    private final float faniverseRatio;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      loginHeader = itemView.findViewById(R.id.login_header);
      userLoggedHeader = itemView.findViewById(R.id.user_logged_header);
      userAvatar = (ImageView) itemView.findViewById(R.id.user_avatar);
      faniverseImage = (ImageView) itemView.findViewById(R.id.faniverse_image);
      userName = (TextView) itemView.findViewById(R.id.user_name);
      // Computed once per holder from the drawable's bounds and reused on every bind.
      faniverseRatio = getImageRatio(R.drawable.bg_faniverse_android);
    }

    public void bind() {
      // Login state is read again on each bind, so a rebind after login or logout switches which
      // header is visible.
      WikiaAccountManager wikiaAccountManager = WikiaAccountManager.get(mContext);
      boolean isloggedIn = wikiaAccountManager.isLoggedIn();
      loginHeader.setVisibility(isloggedIn ? View.GONE : View.VISIBLE);
      userLoggedHeader.setVisibility(isloggedIn ? View.VISIBLE : View.GONE);
      if (isloggedIn) {
        // Throws IllegalStateException if the account was removed between the isLoggedIn check and
        // this call.
        WikiaAccount account = wikiaAccountManager.getAccountForLoggedUser();
        UserProfile userProfile = ProfileHelper.getUserProfile(account);
        mPicasso.load(userProfile.getAvatarUrl())
                .resizeDimen(R.dimen.drawer_avatar_size, R.dimen.drawer_avatar_size)
                .centerCrop()
                .placeholder(AvatarHelper.getLargeMaskedAvatarPlaceholder(mContext, R.color.avatar_placeholder_image))
                .transform(new PicassoCircleTransformation())
                .into(userAvatar);


        Resources resources = mContext.getResources();
        int sectionWidth = resources.getDimensionPixelSize(R.dimen.drawer_section_width);
        // Keeps the banner's proportions: a 300-pixel section width with a ratio of 0.5 gives a
        // height of 150.
        int sectionHeight = (int) (sectionWidth * faniverseRatio);
        mPicasso.load(R.drawable.bg_faniverse_android).resize(sectionWidth, sectionHeight).into(faniverseImage);
        userName.setText(userProfile.getUsername());
      }
    }

    /** Height to width ratio of the drawable, read from its bounds without decoding pixels. */
    private float getImageRatio(@DrawableRes int resource) {
      Resources resources = mContext.getResources();
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;

      BitmapFactory.decodeResource(resources, resource, opts);
      return (float) opts.outHeight / (float) opts.outWidth;
    }
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView title;

    public ItemViewHolder(View itemView) {
      super(itemView);
      title = (TextView) itemView.findViewById(android.R.id.text1);
      imageView = (ImageView) itemView.findViewById(android.R.id.icon);
    }

    public void bind(ConfigModule item) {
      // Margins are set again on each bind because recycled rows keep the margins of the entry
      // they showed before.
      setItemMargins((RecyclerView.LayoutParams) itemView.getLayoutParams(), item);
      title.setText(item.getDisplayTitle(mContext));
      // Cancels any load still pending for this view, so an image fetched for the row's previous
      // entry cannot overwrite the new icon.
      mPicasso.cancelRequest(imageView);
      if (item.hasIconDrawable(mContext)) {
        Drawable drawable = item.getIconDrawable(mContext);
        StyleUtils.setDrawableMask(mContext, drawable, R.attr.general_font);
        imageView.setImageDrawable(drawable);
      } else if (item.hasUrlIcon()) {
        loadItemImage(item);
      } else {
        imageView.setImageResource(R.drawable.ic_about);
      }
    }

    private void loadItemImage(ConfigModule item) {
      String url = item.getUrlIcon();
      // Vignette URLs are rewritten to request a square image at the drawer icon size instead of
      // the full image.
      if (Vignette.isVignette(url)) {
        url = new Vignette(url).size(mThumbSize, mThumbSize)
            .getUrl();
      }

      String mask = item.hasUrlIconMask() ? item.getUrlIconMask() : null;
      loadImage(url, imageView, mask);
      // Also tints whatever drawable is in the view now, such as the placeholder, before the
      // callback tints the loaded image.
      if (item.hasUrlIconMask()) {
        StyleUtils.setColorMask(imageView.getDrawable(), item.getUrlIconMask());
      }
    }

    /**
     * The module provides dimension resource ids, which are turned into pixel values here.
     */
    private void setItemMargins(RecyclerView.LayoutParams layoutParams, ConfigModule item) {
      int topMargin = mContext.getResources().getDimensionPixelSize(item.getTopMargin());
      int bottomMargin = mContext.getResources().getDimensionPixelSize(item.getBottomMargin());

      layoutParams.topMargin = topMargin;
      layoutParams.bottomMargin = bottomMargin;
    }
  }

}
