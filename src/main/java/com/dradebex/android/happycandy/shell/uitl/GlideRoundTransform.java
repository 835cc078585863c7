/*
 * Glide transformation that center-crops a bitmap to the requested size, then redraws it into a
 * same-size ARGB_8888 bitmap with rounded corners and, optionally, a stroked border. transform
 * runs the CenterCrop step, then roundCrop paints the cropped image through a BitmapShader; with a
 * border color set, drawRoundRect builds an inset path and draws both the image fill and the
 * border stroke along it.
 */
package com.dradebex.android.happycandy.shell.uitl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {

    /**
     * Radius and border width are in pixels: dp times the system display density, so 4 dp at
     * density 3 gives 12 px.
     */
    private float mRadius = 0f;
    private float mBorderWidth = 0f;
    private String mBorderColor;

    /**
     * 默认4圆角
     *
     * @param context
     */
    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    /**
     * 自定义圆角
     *
     * @param context
     * @param dp
     */
    public GlideRoundTransform(Context context, int dp) {
        mRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * 自带边框
     *
     * @param context
     * @param dp
     * @param borderColor
     * @param borderWidth
     */
    public GlideRoundTransform(Context context, int dp, String borderColor, int borderWidth) {
        mRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        mBorderColor = borderColor;
        mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, transform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses a pool bitmap of the exact size when one is free, otherwise allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        if (!TextUtils.isEmpty(mBorderColor)) {
            Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            imagePaint.setColor(Color.parseColor(mBorderColor));
            imagePaint.setStyle(Paint.Style.STROKE);
            imagePaint.setStrokeWidth(mBorderWidth);

            drawRoundRect(canvas, paint, source.getWidth(), source.getHeight(), imagePaint);
        } else {
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        }

        return result;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint borderPaint) {
        // The path is inset by half the stroke width so the stroke, centered on the path, stays
        // inside the bitmap: a 3 px border is inset 1.5 px on each side.
        float half = mBorderWidth / 2;
        Path path = new Path();
        float[] radius = new float[8];
        // all four corners are rounded (mask 0x0F), x and y radius per corner
        for (int i = 3, j = 0x0F; i >= 0; i--, j = j >> 1) {
            radius[i * 2 + 1] = (j & 0x01) > 0 ? mRadius : 0;
            radius[i * 2] = (j & 0x01) > 0 ? mRadius : 0;
        }
        path.addRoundRect(new RectF(half, half, width - half, height - half), radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        canvas.drawPath(path, borderPaint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
