/*
 * Clips an ImageView to a rounded rectangle with a fixed 12-pixel corner. onLayout records the
 * view's size, and onDraw builds a path from those sizes and clips the canvas before the normal
 * image drawing.
 */
package com.fennotor.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    /**
     * Set in onLayout and read in onDraw. Both are 0 until the first layout.
     */
    float viewWidth, viewHeight;

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RoundImageView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        // Canvas.clipPath is not supported with hardware acceleration below API 18, so software
        // drawing is forced on those versions.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is in raw pixels and does not scale with screen density.
        float showRadius = 12.0f;
        // Views whose width or height is at most the radius, including a view not yet laid out,
        // are drawn unclipped, because the corners would not fit.
        if (viewWidth <= showRadius || viewHeight <= showRadius){
            super.onDraw(canvas);
            return;
        }
        // Traces the four edges with straight lines and joins them with quadratic curves whose
        // control point is the true corner. Each corner is therefore rounded over 12 px along both
        // edges.
        Path clipPath = new Path();
        clipPath.moveTo(showRadius, 0);
        clipPath.lineTo(viewWidth - showRadius, 0);
        clipPath.quadTo(viewWidth, 0, viewWidth, showRadius);
        clipPath.lineTo(viewWidth, viewHeight - showRadius);
        clipPath.quadTo(viewWidth, viewHeight, viewWidth - showRadius, viewHeight);
        clipPath.lineTo(showRadius, viewHeight);
        clipPath.quadTo(0, viewHeight, 0, viewHeight - showRadius);
        clipPath.lineTo(0, showRadius);
        clipPath.quadTo(0, 0, showRadius, 0);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth=getWidth();
        viewHeight=getHeight();
    }
}
