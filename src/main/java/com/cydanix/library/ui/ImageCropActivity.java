package com.cydanix.library.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.library.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Crops a picture to a square for an avatar. The picture of "inputUri" can be turned by quarter
 * turns; OK saves its centred square, at most MAX_SIZE pixels wide, as a PNG named
 * "outputFilename" in the public Pictures directory and ends with RESULT_OK.
 */
public class ImageCropActivity extends AppCompatActivity {

    private static final String KEY_INPUT_URI = "inputUri";
    private static final String KEY_OUTPUT_FILENAME = "outputFilename";
    private static final int MAX_SIZE = 512;
    private static final int VIEW_IMAGE = 0;
    private static final int VIEW_SPINNER = 1;

    private ViewAnimator mViewAnimator;
    private ImageView mImageView;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        mViewAnimator = (ViewAnimator) findViewById(R.id.image_crop_view_animator);
        mImageView = (ImageView) findViewById(R.id.crop_image_view);

        findViewById(R.id.crop_rotate_clockwise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate(90);
            }
        });
        findViewById(R.id.crop_rotate_counterclockwise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate(-90);
            }
        });
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        loadImage(Uri.parse(getIntent().getStringExtra(KEY_INPUT_URI)));
    }

    private void loadImage(final Uri uri) {
        mViewAnimator.setDisplayedChild(VIEW_SPINNER);
        Task.call(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                InputStream in = getContentResolver().openInputStream(uri);
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Bitmap, Void>() {
            @Override
            public Void then(Task<Bitmap> task) {
                if (BoltsUtils.isFinished(task) && task.getResult() != null) {
                    mBitmap = task.getResult();
                    mImageView.setImageBitmap(mBitmap);
                    mViewAnimator.setDisplayedChild(VIEW_IMAGE);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    final void rotate(int degrees) {
        if (mBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            mImageView.setImageBitmap(mBitmap);
        }
    }

    private void saveCrop() {
        if (mBitmap == null) {
            return;
        }
        final Bitmap source = mBitmap;
        final File output = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + getIntent().getStringExtra(KEY_OUTPUT_FILENAME));
        mViewAnimator.setDisplayedChild(VIEW_SPINNER);
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int side = Math.min(source.getWidth(), source.getHeight());
                Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                        (source.getHeight() - side) / 2, side, side);
                if (side > MAX_SIZE) {
                    square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
                }
                output.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(output);
                try {
                    square.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                setResult(BoltsUtils.isFinished(task) ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
