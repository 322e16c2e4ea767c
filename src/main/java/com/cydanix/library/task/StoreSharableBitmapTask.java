package com.cydanix.library.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Writes a bitmap as a PNG file into the app's pictures folder on external storage, where the
 * media scanner and other apps can read it. The file name starts with the path separator.
 */
public class StoreSharableBitmapTask implements Callable<File> {
    private static final int PNG_QUALITY = 100;

    private final Context mContext;
    private final Bitmap mBitmap;
    private final String mFileName;

    public StoreSharableBitmapTask(Context context, Bitmap bitmap, String fileName) {
        mContext = context;
        mBitmap = bitmap;
        mFileName = fileName;
    }

    @Override
    public File call() throws IOException {
        File directory = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            throw new IOException("External storage is not available");
        }
        File file = new File(directory.getPath() + mFileName);
        OutputStream outputStream = new FileOutputStream(file);
        try {
            mBitmap.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, outputStream);
        } finally {
            outputStream.close();
        }
        return file;
    }
}
