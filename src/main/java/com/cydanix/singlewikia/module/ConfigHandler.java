/*
 * Every getLanguages and getModules call goes through getConfig, which reads and parses the saved
 * file or, failing that, the bundled asset; nothing is cached between calls.
 * saveConfigResponseToFile serializes a fetched response back to JSON through AtomicFile, so the
 * next read picks it up. A saved file that cannot be read or parsed is logged and skipped in
 * favour of the default.
 */
package com.cydanix.singlewikia.module;

import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;

import com.cydanix.api.GsonSingleton;
import com.cydanix.api.model.config.WikiConfigurationLanguages;
import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.singlewikia.config.WikiConfig;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration (wiki languages and drawer modules). The last one fetched is kept in the
 * file "config.json"; until there is one, the default bundled in assets/default_config.json is
 * used.
 */
public class ConfigHandler {

    private static final String TAG = "ConfigHandler";
    private static final String CONFIG_FILE = "config.json";
    private static final String DEFAULT_CONFIG_ASSET = "default_config.json";

    private final Context mContext;

    public ConfigHandler(Context context) {
        // The application context is kept so this helper does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public List<WikiConfig> getLanguages(String title) {
        List<WikiConfig> configs = new ArrayList<WikiConfig>();
        // One WikiConfig is created per language entry, in the configuration's order, and each
        // gets the same title.
        for (WikiConfigurationLanguages language : getConfig().getLanguages()) {
            configs.add(new WikiConfig(language, title));
        }
        return configs;
    }

    /**
     * The drawer's modules for the language, in the order ModuleParser gives them.
     */
    public List<ConfigModule> getModules(String langCode) {
        return ModuleParser.parse(getConfig().getModules(), langCode);
    }

    public void saveConfigResponseToFile(WikiConfigurationResponse config) {
        // AtomicFile keeps the previous file until finishWrite commits the new content; on an I/O
        // error, failWrite abandons the partial write.
        AtomicFile file = getConfigFile();
        FileOutputStream out = null;
        try {
            out = file.startWrite();
            // The JSON is stored as UTF-8, the same charset read() decodes with.
            out.write(GsonSingleton.get().toJson(config).getBytes("UTF-8"));
            file.finishWrite(out);
        } catch (IOException e) {
            Log.e(TAG, "Can't save the configuration", e);
            file.failWrite(out);
        }
    }

    /**
     * An unreadable saved file falls back to the bundled default.
     */
    private WikiConfigurationResponse getConfig() {
        AtomicFile file = getConfigFile();
        // Only the base file's existence is checked here. A file that exists but fails to read or
        // parse is logged, and control falls through to the asset.
        if (file.getBaseFile().exists()) {
            try {
                return read(file.openRead());
            } catch (IOException | JsonParseException e) {
                Log.e(TAG, "Can't read the saved configuration", e);
            }
        }
        try {
            return read(mContext.getAssets().open(DEFAULT_CONFIG_ASSET));
        } catch (IOException e) {
            // This is reached only when the bundled asset itself cannot be opened. A
            // JsonParseException from the asset is not caught and propagates unchanged.
            throw new IllegalStateException("No bundled configuration", e);
        }
    }

    private AtomicFile getConfigFile() {
        // A new AtomicFile wrapper is created on each call, always over config.json in the app's
        // files directory.
        return new AtomicFile(new File(mContext.getFilesDir(), CONFIG_FILE));
    }

    /**
     * Closing the reader also closes the passed stream, whichever source it came from.
     */
    private static WikiConfigurationResponse read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, "UTF-8")) {
            return GsonSingleton.get().fromJson(reader, WikiConfigurationResponse.class);
        }
    }
}
