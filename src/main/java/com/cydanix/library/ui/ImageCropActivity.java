/*
 * Shows a spinner while a background Bolts task decodes the input image, then gives the bitmap to
 * a square-locked CropImageView with cancel, rotate and confirm buttons. Confirming shows the
 * spinner again and writes the crop as a PNG on a background thread. Back on the UI thread, the
 * activity either finishes with RESULT_OK or shows a toast and returns to the crop view. A failed
 * decode shows the same toast and finishes with no result set. The ViewAnimator switches between
 * the crop view and the spinner.
 */
package com.cydanix.library.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.library.R;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Lets the user crop the image at "inputUri" to a square and writes the crop as a PNG named
 * "outputFilename" in the public Pictures directory (see IntentActions.getImageCropIntent). The
 * result is RESULT_OK once the file is written.
 */
public class ImageCropActivity extends AppCompatActivity {

    private static final String KEY_INPUT_URI = "inputUri";
    private static final String KEY_OUTPUT_FILENAME = "outputFilename";
    /**
     * Upper bound in pixels on the longer side of the decoded bitmap.
     */
    private static final int MAX_IMAGE_SIZE = 2048;
    /**
     * Indexes of the ViewAnimator's children as laid out in activity_image_crop.
     */
    private static final int ANIMATOR_CHILD_CROP = 0;
    private static final int ANIMATOR_CHILD_SPINNER = 1;

    private ViewAnimator viewAnimator;
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        viewAnimator = (ViewAnimator) findViewById(R.id.image_crop_view_animator);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_wrapper);
        cropImageView.setFixedAspectRatio(true);

        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.crop_rotate_clockwise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });
        findViewById(R.id.crop_rotate_counterclockwise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 270 degrees clockwise is a quarter turn counterclockwise.
                cropImageView.rotateImage(270);
            }
        });
        findViewById(R.id.crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is taken on the UI thread from the view's current selection; only the
                // file write runs in the background.
                saveCrop(cropImageView.getCroppedImage());
            }
        });

        // The caller must put inputUri in the intent; there is no fallback when it is missing.
        loadImage(Uri.parse(getIntent().getStringExtra(KEY_INPUT_URI)));
    }

    private void loadImage(final Uri uri) {
        viewAnimator.setDisplayedChild(ANIMATOR_CHILD_SPINNER);
        Task.call(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws IOException {
                // Sampled down by powers of two, so a large photo fits in memory.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the size into outWidth and outHeight and decodes no
                // pixels.
                options.inJustDecodeBounds = true;
                decode(uri, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                // For a 5000x3000 photo: 5000/1 and 5000/2 are both over 2048, so the loop stops
                // at a sample size of 4 (1250), and the bitmap is decoded at about 1250x750.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIZE) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap = decode(uri, options);
                // decodeStream returns null for data it cannot decode. Throwing makes the task
                // fail, so the continuation takes the error branch.
                if (bitmap == null) {
                    throw new IOException("Not an image: " + uri);
                }
                return bitmap;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Bitmap, Void>() {
            @Override
            public Void then(Task<Bitmap> task) {
                // Any outcome that isFinished rejects ends the screen with a toast, because there
                // is no image to crop.
                if (BoltsUtils.isFinished(task)) {
                    cropImageView.setImageBitmap(task.getResult());
                    viewAnimator.setDisplayedChild(ANIMATOR_CHILD_CROP);
                } else {
                    Toast.makeText(ImageCropActivity.this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
                    finish();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A fresh stream is opened for each pass, because the bounds pass has already read through the
     * first one.
     */
    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void saveCrop(final Bitmap crop) {
        viewAnimator.setDisplayedChild(ANIMATOR_CHILD_SPINNER);
        // The file name is appended directly to the Pictures path, so outputFilename must begin
        // with a path separator.
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + getIntent().getStringExtra(KEY_OUTPUT_FILENAME));
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                // Creates any folders the file name adds under Pictures. A folder that cannot be
                // made shows up as the stream failing to open.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value has no effect on the output.
                    crop.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                if (BoltsUtils.isFinished(task)) {
                    // The result carries no data; the caller reads the file at the name it passed
                    // in.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ImageCropActivity.this, R.string.crop_failed, Toast.LENGTH_SHORT).show();
                    // After a failed write the user is back on the crop view with the selection
                    // kept and can confirm again.
                    viewAnimator.setDisplayedChild(ANIMATOR_CHILD_CROP);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
