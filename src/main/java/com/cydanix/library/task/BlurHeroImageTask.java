/*
 * Produces a blurred copy of a bitmap with RenderScript's intrinsic blur and leaves the source
 * pixels unchanged. The source is held only weakly, so if it is collected before call runs, the
 * task returns null. Otherwise a RenderScript context is created for this one call and destroyed
 * when it ends.
 */
package com.cydanix.library.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class BlurHeroImageTask implements Callable<Bitmap> {
    private WeakReference<Bitmap> mBitmap;
    private Context mContext;
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    private static final int BLUR_RADIUS = 25;

    public BlurHeroImageTask(Context context, Bitmap bitmap) {
        this.mContext = context;
        this.mBitmap = new WeakReference<>(bitmap);
    }

    @Override
    public Bitmap call() {
        Bitmap inputBitmap = mBitmap.get();

        if (inputBitmap == null) {
            return null;
        }

        RenderScript renderScript = null;

        try {
            renderScript = RenderScript.create(mContext);
            return createBluredBitmap(renderScript, inputBitmap);
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
    }

    @NonNull
    private Bitmap createBluredBitmap(RenderScript renderScript, Bitmap inputBitmap) {
        // The mutable copy serves as the blur input and also receives the result, so the source
        // bitmap is never written.
        Bitmap outputBitmap = inputBitmap.copy(getConfig(inputBitmap), true);

        final Allocation input = Allocation.createFromBitmap(
                renderScript,
                outputBitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());

        // U8_4 means four 8-bit channels per pixel, matching the copied bitmap's allocation.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setRadius(BLUR_RADIUS);
        script.setInput(input);
        script.forEach(output);
        // The copy back happens only after forEach has finished writing the separate output
        // allocation, so the input is never read and overwritten at the same time.
        output.copyTo(outputBitmap);

        return outputBitmap;
    }

    @NonNull
    private Bitmap.Config getConfig(Bitmap inputBitmap) {
        Bitmap.Config config = inputBitmap.getConfig();

        if (config == null) {
            // getConfig can return null for some bitmap formats, and ARGB_8888 is used instead.
            config = Bitmap.Config.ARGB_8888;
        }

        return config;
    }
}
