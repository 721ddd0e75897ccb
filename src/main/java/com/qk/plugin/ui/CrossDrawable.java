package com.qk.plugin.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Draws into a fixed 480x854 ARGB bitmap. draw() blits that bitmap at the origin and ignores the
 * drawable's bounds.
 */
final class CrossDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private Canvas canvas;
    private int size;

    public CrossDrawable() {
        this.bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas();
        this.bitmapPaint = new Paint(4);
        this.canvas.setBitmap(this.bitmap);
        // This is 480, reported as both intrinsic width and height, so the drawable measures
        // square.
        this.size = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    public final void drawCross(int width, int height, int crossSize, String color) {
        int half = crossSize / 2;
        this.bitmapPaint.setColor(Color.parseColor(color));
        this.bitmapPaint.setStyle(Paint.Style.FILL);
        // Any part of the rectangle outside the 480x854 bitmap is clipped.
        this.canvas.drawRect(0.0F, 0.0F, (float)width, (float)height, this.bitmapPaint);
        Paint linePaint = new Paint(4);
        linePaint.setColor(Color.parseColor("#ffffff"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6.0F);
        linePaint.setAntiAlias(true);
        Canvas target = this.canvas;
        // Uses integer halves. crossSize 41 gives half 20, so at width 480 the lines span x 220 to
        // 260.
        float top = (float)(height / 2 - half);
        float bottom = (float)(height / 2 + half);
        float left = (float)(width / 2 - half);
        float right = (float)(width / 2 + half);
        target.drawLine(left, top, right, bottom, linePaint);
        Canvas target2 = this.canvas;
        float startX = (float)(width / 2 - half);
        float startY = (float)(height / 2 + half);
        float endX = (float)(width / 2 + half);
        float endY = (float)(height / 2 - half);
        target2.drawLine(startX, startY, endX, endY, linePaint);
    }

    public final void draw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.bitmapPaint);
    }

    public final int getIntrinsicHeight() {
        return this.size;
    }

    public final int getIntrinsicWidth() {
        return this.size;
    }

    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    public final void setAlpha(int alpha) {
        this.bitmapPaint.setAlpha(alpha);
    }

    public final void setColorFilter(ColorFilter filter) {
        this.bitmapPaint.setColorFilter(filter);
    }
}
