package com.cydanix.commons.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes UTF-8 text files, and makes image copies for upload and sharing.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";
    private static final String CHARSET = "UTF-8";
    private static final int JPEG_QUALITY = 90;

    private FileUtils() {
    }

    public static String loadExternalFile(File file) throws IOException {
        return read(new FileInputStream(file));
    }

    public static void saveExternalFile(File file, String content) throws IOException {
        write(new FileOutputStream(file), content);
    }

    /**
     * Reads a file of the app's private storage. A file not written yet reads as "".
     */
    public static String loadInternalFile(Context context, String fileName) throws IOException {
        try {
            return read(context.openFileInput(fileName));
        } catch (FileNotFoundException e) {
            return "";
        }
    }

    public static void saveInternalFile(Context context, String fileName, String content) throws IOException {
        write(context.openFileOutput(fileName, Context.MODE_PRIVATE), content);
    }

    /**
     * Returns the path of a JPEG copy scaled down to fit maxWidth x maxHeight in the cache
     * directory, or imagePath itself when the image already fits or no copy can be written.
     */
    public static String getResizedImageFile(Context context, String imagePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        if (bounds.outWidth <= maxWidth && bounds.outHeight <= maxHeight) {
            return imagePath;
        }

        float scale = Math.min((float) maxWidth / bounds.outWidth, (float) maxHeight / bounds.outHeight);
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        Bitmap resized = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(bounds.outWidth * scale)),
                Math.max(1, Math.round(bounds.outHeight * scale)), true);
        try {
            File file = File.createTempFile("resized", ".jpg", context.getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                resized.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "Can't write resized image", e);
            return imagePath;
        }
    }

    /**
     * Adds the PNG to the media store; the listener gets its content Uri.
     */
    public static void scanPngFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{"image/png"}, listener);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString(CHARSET);
        } finally {
            in.close();
        }
    }

    private static void write(OutputStream out, String content) throws IOException {
        try {
            out.write(content.getBytes(CHARSET));
        } finally {
            out.close();
        }
    }
}
