/*
 * Builds a white card with 10dp rounded corners that stacks, top to bottom, a centred message, a
 * one-dp grey divider and a row holding an orange exit label. The message starts as a fixed
 * default text and is replaced, at 14sp, by any non-empty message argument; a long press copies it
 * to the clipboard and shows a toast. Sizes and margins given to createLayoutParams are converted
 * from dp to pixels by dpToPx, while margins set directly on RelativeLayout params stay in raw
 * pixels.
 */
package com.qk.plugin.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

final class NoticeLayout extends LinearLayout {
    /**
     * Id given to the exit TextView in createExitButton, not to its row.
     */
    public static final int exitButtonId = 10004;
    private Context context;
    private TextView contentView;
    /**
     * Set by createMessageView, so in this layout it refers to the same TextView as contentView.
     */
    public TextView msgView;
    /**
     * Null until createTipRow runs.
     */
    public TextView tipView;

    public NoticeLayout(final Context context, final String message) {
        super(context);
        this.context = context;
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setBackground(this.createBackground("#FFFFFF"));
        // createMessageView also sets msgView and its own layout params, which the constructor
        // replaces below with equal values.
        this.contentView = this.createMessageView("由于游戏运营调整,新角色暂时无法进行游戏,给您带来不便敬请见谅。");
        if (!TextUtils.isEmpty(message)) {
            this.contentView.setText(message);
            this.contentView.setTextSize(14.0F);
        }

        // long press copies the shown text to the clipboard
        this.contentView.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", ((TextView)view).getText()));
                Toast.makeText(context, "文本已复制", Toast.LENGTH_LONG).show();
                return true;
            }
        });
        // Multiplier 1.2 replaces the 1.0 set in createMessageView.
        this.contentView.setLineSpacing(1.0F, 1.2F);
        this.contentView.setLayoutParams(this.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 24, 20, 24));
        this.addView(this.contentView);
        ImageView divider = new ImageView(this.context);
        // Height 1 becomes one dp in pixels, e.g. 3 px at density 3 (3 + 0.5 truncated).
        divider.setLayoutParams(this.createLayoutParams(LayoutParams.MATCH_PARENT, 1, 0, 0, 0, 0));
        divider.setBackgroundColor(Color.parseColor("#F4F4F4"));
        this.addView(divider);
        this.addView(this.createExitButton("退出游戏"));
    }

    /**
     * Rounds dp * density to the nearest pixel, e.g. 20dp at density 2.75 gives 55 + 0.5 = 55.5,
     * truncated to 55. Zero and negative values come back unchanged, so MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2) pass through createLayoutParams intact.
     */
    private int dpToPx(float dp) {
        if (dp <= 0.0F) {
            return (int)dp;
        } else {
            float density = this.context.getResources().getDisplayMetrics().density;
            return (int)(dp * density + 0.5F);
        }
    }

    private LinearLayout.LayoutParams createDefaultParams() {
        return this.createLayoutParams(240, LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
    }

    /**
     * Returns a full-width row whose single child is the exit TextView with id exitButtonId; the
     * row, not the label, gets the background.
     */
    private RelativeLayout createExitButton(String text) {
        RelativeLayout row = new RelativeLayout(this.context);
        row.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView button = new TextView(this.context);
        button.setId(exitButtonId);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These 15s are raw pixels, not dp, unlike margins built by createLayoutParams.
        buttonParams.setMargins(0, 15, 0, 15);
        button.setLayoutParams(buttonParams);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#FE7300"));
        button.setTextSize(16.0F);
        button.setText(text);
        float radius = this.dpToPx(5.0F);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#00ffffff"));
        background.setCornerRadius(radius);
        // only the bottom corners are rounded
        float[] radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius};
        // setCornerRadii overrides the single radius set above; the pairs are top-left, top-right,
        // bottom-right, bottom-left, and alpha 00 in the fill color leaves it fully transparent.
        background.setCornerRadii(radii);
        row.setBackground(background);
        row.addView(button);
        return row;
    }

    /**
     * Divides 36 by density and rounds: density 3 gives 36 / 3 + 0.5 = 12.5, truncated to 12.
     * Falls back to 36 if reading the metrics throws.
     */
    private int getTipTextSize() {
        try {
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            return (int)(36.0F / metrics.density + 0.5F);
        } catch (Exception e) {
            return 36;
        }
    }

    private RelativeLayout createTipRow(String text) {
        RelativeLayout row = new RelativeLayout(this.context);
        row.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.tipView = new TextView(this.context);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tipParams.setMargins(0, 10, 0, 15);
        this.tipView.setLayoutParams(tipParams);
        this.tipView.setGravity(Gravity.CENTER);
        this.tipView.setTextColor(Color.parseColor("#303030"));
        // setTextSize treats the value as sp, so the tip stays near 36 physical pixels at a font
        // scale of 1.
        this.tipView.setTextSize(this.getTipTextSize());
        this.tipView.setText(text);
        row.addView(this.tipView);
        return row;
    }

    /**
     * Same bottom-rounded shape as the exit row background but filled with the given color;
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    private Drawable createRoundedBackground(String color) {
        float radius = this.dpToPx(5.0F);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(color));
        background.setCornerRadius(radius);
        float[] radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius};
        background.setCornerRadii(radii);
        return background;
    }

    private TextView createMessageView(String text) {
        this.msgView = new TextView(this.context);
        this.msgView.setLineSpacing(1.0F, 1.0F);
        this.msgView.setScrollBarStyle(1);
        this.msgView.setLayoutParams(this.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 24, 20, 24));
        this.msgView.setTextColor(Color.parseColor("#333333"));
        this.msgView.setGravity(Gravity.CENTER);
        this.msgView.setTextSize(14.0F);
        this.msgView.setText(text);
        // With ScrollingMovementMethod, text taller than the view can be scrolled inside it.
        this.msgView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this.msgView;
    }

    private Drawable createBackground(String color) {
        // All four corners are rounded by 10dp, unlike the bottom-only shapes used for rows.
        float radius = this.dpToPx(10.0F);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(color));
        background.setCornerRadius(radius);
        return background;
    }

    /**
     * All six arguments are dp; width and height may be MATCH_PARENT or WRAP_CONTENT since dpToPx
     * leaves negatives alone.
     */
    public final LinearLayout.LayoutParams createLayoutParams(int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.dpToPx(width), this.dpToPx(height));
        params.setMargins(this.dpToPx(left), this.dpToPx(top), this.dpToPx(right), this.dpToPx(bottom));
        return params;
    }
}
