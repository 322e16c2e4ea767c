/*
 * A LinearLayout that, while disabled, paints a red filled triangle in its top-left corner, with
 * both legs markerSize pixels long. While it is enabled, setWillNotDraw lets the view system skip
 * onDraw, so nothing extra is painted. The size comes from the markerSize styled attribute, read
 * once at construction, and the path stays fixed afterwards.
 */
package com.cydanix.discussions.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cydanix.discussions.R;

public class DeletedMarkerLinearLayout extends LinearLayout {

    private Paint paint;
    private Path path;

    public DeletedMarkerLinearLayout(Context context) {
        super(context);
        // Without attributes the size is 0, so the path encloses no area and nothing visible is
        // drawn, even when disabled.
        definePaintAndPath(0);
    }

    public DeletedMarkerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public DeletedMarkerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DeletedMarkerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(attrs);
    }

    private void initialize(AttributeSet attrs) {

        setWillNotDraw(isEnabled()); // as in setEnabled: the marker is drawn only while disabled

        TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.DeletedMarkerLinearLayout);
        // A missing attribute defaults to 0, which likewise gives an invisible marker.
        int markerSize =
                a.getDimensionPixelSize(R.styleable.DeletedMarkerLinearLayout_markerSize, 0);
        a.recycle();

        definePaintAndPath(markerSize);
    }

    private void definePaintAndPath(int size) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);

        // The path starts at the origin, so for size 24 its corners are (0,0), (24,0) and (0,24):
        // a right triangle along the top and left edges.
        path = new Path();
        path.lineTo(size, 0);
        path.lineTo(0, size);
        path.lineTo(0, 0);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path,paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Re-evaluated on every toggle, so the marker appears and disappears together with the
        // enabled state.
        setWillNotDraw(enabled);
        super.setEnabled(enabled);
    }
}
