package com.amazon.insights;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Amazon Insights' com.amazon.insights.VariationSet (no registry serves the SDK). The
 * A/B service is replaced by a local store: the private "amazon_insights_variations" preferences
 * hold, per project name, the JSON object of variables of the variation allocated to this device.
 * A project with no entry has no allocated variation, so the set is empty.
 */
public class VariationSet implements Iterable<Variation> {

    private static final String STORE = "amazon_insights_variations";

    private final List<Variation> mVariations = new ArrayList<Variation>();

    public static VariationSet load(Context context, String projectName) {
        VariationSet set = new VariationSet();
        String stored = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(projectName, null);
        if (stored != null) {
            try {
                set.mVariations.add(new Variation(new JSONObject(stored)));
            } catch (JSONException e) {
                // an unreadable entry counts as no allocation
            }
        }
        return set;
    }

    @Override
    public Iterator<Variation> iterator() {
        return mVariations.iterator();
    }
}
