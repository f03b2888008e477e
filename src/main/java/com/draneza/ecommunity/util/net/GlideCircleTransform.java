/*
 * Glide transformation that crops the centre square of a bitmap and draws it as a circle,
 * optionally ringed by a stroke; getId gives each stroke setup its own cache identity.
 */
package com.draneza.ecommunity.util.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Only drawn when strokeWidth is above zero, so the one-argument constructor leaves it
     * unconfigured.
     */
    private Paint strokePaint = null;
    private int strokeWidth = 0;

    public GlideCircleTransform(Context context) {
        super(context);
        strokePaint = new Paint();
    }

    public GlideCircleTransform(Context context, int strokeWidth, int strokeColor) {
        super(context);
        this.strokeWidth = strokeWidth;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createCircle(pool, toTransform, strokePaint, strokeWidth);
    }

    private static Bitmap createCircle(BitmapPool pool, Bitmap source, Paint paint, int strokeWidth) {
        if (source == null) return null;
        // A 200×300 source gives size 200, x 0 and y 50, keeping the middle square.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap is reused when one of the right size exists; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint pthot = new Paint();
        pthot.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        pthot.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, pthot);
        if (strokeWidth > 0) {
            // Strokes straddle their path, so the ring is inset by half its width; integer
            // division makes width 5 inset by 2, e.g. radius 100 becomes 98.
            canvas.drawCircle(radius, radius, radius - strokeWidth / 2, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Width and colour go into the id so differently ringed circles are not served from each
        // other's cache entries.
        return strokeWidth > 0 ? getClass().getName() + "-" + strokeWidth + "-" + strokePaint.getColor() : getClass().getName();
    }
}
