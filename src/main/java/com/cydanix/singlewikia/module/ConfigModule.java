/*
 * Base class of drawer entries. Subclasses supply the type, icon, title, action and tracking. The
 * base class keeps the set of supported languages and an optional payload that provides URL icons
 * and masks. Equality and hashing depend on ModuleType alone, so a set or map holds at most one
 * module per type.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.singlewikia.spongebob.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A drawer entry built from one module of the configuration. Modules are equal when they are of
 * the same type. A module with no languages listed shows in every language.
 */
public abstract class ConfigModule {

    /**
     * Filled by addSupportedLanguage; adding the same code twice keeps a single entry.
     */
    private final Set<String> mLanguages = new HashSet<String>();
    /**
     * Null until setPayload is called, and the URL icon getters return null while it is.
     */
    private WikiConfigurationResponse.Payload mPayload;

    public abstract ModuleType getType();

    public abstract Drawable getIconDrawable(Context context);

    public abstract String getDisplayTitle(Context context);

    public abstract void performAction(FragmentActivity activity);

    public abstract String getTrackingName();

    public abstract Map<String, String> getTrackingParams(int position, String context);

    /**
     * This loads the drawable just to test it for null.
     */
    public boolean hasIconDrawable(Context context) {
        return getIconDrawable(context) != null;
    }

    public void setPayload(WikiConfigurationResponse.Payload payload) {
        mPayload = payload;
    }

    public String getUrlIcon() {
        return mPayload == null ? null : mPayload.getIcon();
    }

    public boolean hasUrlIcon() {
        return getUrlIcon() != null;
    }

    public String getUrlIconMask() {
        return mPayload == null ? null : mPayload.getIconMask();
    }

    public boolean hasUrlIconMask() {
        return getUrlIconMask() != null;
    }

    public void addSupportedLanguage(String language) {
        mLanguages.add(language);
    }

    /**
     * Example: with {"en","de"}, "fr" is unsupported and "de" is supported; with an empty set, any
     * code is supported.
     */
    public boolean isLanguageSupported(String language) {
        return mLanguages.isEmpty() || mLanguages.contains(language);
    }

    /**
     * Dimension resource ids, not pixels.
     */
    public int getTopMargin() {
        return R.dimen.drawer_item_no_margin;
    }

    public int getBottomMargin() {
        return R.dimen.drawer_item_no_margin;
    }

    @Override
    public boolean equals(Object o) {
        // Languages, payload and concrete class are ignored, so two modules of the same type with
        // different payloads compare equal.
        return o instanceof ConfigModule && getType() == ((ConfigModule) o).getType();
    }

    @Override
    public int hashCode() {
        // Agrees with equals: modules of the same type hash alike.
        return getType().hashCode();
    }
}
