/*
 * Renders a solid rectangle with a white X centred in it into a private 480x854 ARGB bitmap, then
 * copies that bitmap wherever the drawable is drawn. drawCross paints the bitmap and draw only
 * copies it, so only a transparent bitmap shows until drawCross has run; both use the shared
 * bitmapPaint.
 */
package com.qk.plugin.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class CrossDrawable extends Drawable {
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private Canvas canvas;
    private int size;

    public CrossDrawable() {
        this.bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas();
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
        this.canvas.setBitmap(this.bitmap);
        // Intrinsic width and height are both min(480, 854) = 480, so the drawable reports a
        // square size though the bitmap is taller; anything drawCross paints past 480x854 is
        // clipped.
        this.size = Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    public final void drawCross(int width, int height, int crossSize, String color) {
        int half = crossSize / 2;
        // setColor also sets the paint's alpha, which draw then applies to the whole bitmap,
        // replacing any value given earlier to setAlpha.
        this.bitmapPaint.setColor(Color.parseColor(color));
        this.bitmapPaint.setStyle(Paint.Style.FILL);
        this.canvas.drawRect(0.0F, 0.0F, width, height, this.bitmapPaint);
        Paint linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setColor(Color.parseColor("#ffffff"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6.0F);
        linePaint.setAntiAlias(true);
        // Each coordinate uses int division before the float conversion; for width 480, height 854
        // and crossSize 40 (half 20) this line runs from (220, 407) to (260, 447) and the next
        // from (220, 447) to (260, 407).
        float top = height / 2 - half;
        float bottom = height / 2 + half;
        float left = width / 2 - half;
        float right = width / 2 + half;
        this.canvas.drawLine(left, top, right, bottom, linePaint);
        float startX = width / 2 - half;
        float startY = height / 2 + half;
        float endX = width / 2 + half;
        float endY = height / 2 - half;
        this.canvas.drawLine(startX, startY, endX, endY, linePaint);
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
        return PixelFormat.TRANSLUCENT;
    }

    public final void setAlpha(int alpha) {
        this.bitmapPaint.setAlpha(alpha);
    }

    public final void setColorFilter(ColorFilter filter) {
        this.bitmapPaint.setColorFilter(filter);
    }
}
