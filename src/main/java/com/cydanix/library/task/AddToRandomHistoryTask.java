/*
 * Appends one random item to a JSON history file in internal storage and keeps only the newest 25
 * entries. call reads and parses the file, appends the item, prunes the list and writes the whole
 * list back in one pass.
 */
package com.cydanix.library.task;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cydanix.api.GsonSingleton;
import com.cydanix.api.model.RandomItem;
import com.cydanix.commons.utils.FileUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AddToRandomHistoryTask implements Callable<Void> {
    private final Context context;
    private final RandomItem randomItem;
    private final Gson gson;
    private static final int MAX_HISTORY_ITEMS = 25;

    public AddToRandomHistoryTask(Context context, RandomItem randomItem) {
        this.context = context;
        this.randomItem = randomItem;
        this.gson = GsonSingleton.get();
    }

    @Override
    public Void call() throws IOException {
        String json = FileUtils.loadInternalFile(context, "RandomHistory.json");
        Type type = new TypeToken<List<RandomItem>>() {}.getType();

        // A null parse result, as Gson returns for empty JSON, starts a new list.
        List<RandomItem> randomList = gson.fromJson(json, type);
        if (randomList == null) {
            randomList = new ArrayList<>();
        }
        randomList.add(randomItem);

        // Pruning runs after the append, so the new item always survives.
        List<RandomItem> prune = prune(randomList);

        json = gson.toJson(prune, type);
        FileUtils.saveInternalFile(context, "RandomHistory.json", json);

        return null;
    }

    List<RandomItem> prune(@NonNull List<RandomItem> randomList) {
        int size = randomList.size();
        // Keeps the tail of the list, so the oldest entries are dropped first: with 26 items,
        // indices 1 to 25 are kept. The result is a view backed by randomList.
        return size > MAX_HISTORY_ITEMS
                ? randomList.subList(size - MAX_HISTORY_ITEMS, size)
                : randomList;
    }
}
