/*
 * Supplies dp-based sizes and rounded-rectangle drawables for SDK views. DipSizes returns fixed dp
 * steps in pixels. ShapeFactory builds a new GradientDrawable on each call, setting fill, corner
 * radius, stroke and optionally size. TextSizes holds plain integers that are left unconverted.
 * Nothing here keeps state, so calls can come in any order.
 */
package com.veldezo.zendanix.sdk.game;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.veldezo.zendanix.sdk.util.DisplayUtil;

/**
 * DipSizes and ShapeFactory both convert dp to px through DisplayUtil.
 */
public class UiHelper {

    //尺寸相关
    //尺寸大小
    public static class DipSizes {
        /**
         * Each getter calls DisplayUtil again with the given context. Nothing is cached here, so
         * the result follows whichever context is passed.
         */
        public static int getDip2(Context context) {
            // Returns the pixel value for 2 dp; the other getters differ only in the dp value
            // passed.
            return DisplayUtil.getDip(context, 2.0F);
        }

        public static int getDip5(Context context) {
            return DisplayUtil.getDip(context, 5.0F);
        }

        public static int getDip10(Context context) {
            return DisplayUtil.getDip(context, 10.0F);
        }

        public static int getDip15(Context context) {
            return DisplayUtil.getDip(context, 15.0F);
        }

        public static int getDip20(Context context) {
            return DisplayUtil.getDip(context, 20.0F);
        }

        public static int getDip25(Context context) {
            return DisplayUtil.getDip(context, 25.0F);
        }
    }

    //形状
    public static class ShapeFactory {
        //有色无边框矩形形状
        public static GradientDrawable createFilledShape(
                Context context, int bgColor, int radius) {
            // Each call builds a fresh drawable, so a caller can recolor or resize it without
            // touching shapes handed out elsewhere.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(bgColor);
            gd.setShape(GradientDrawable.RECTANGLE);
            // 圆角
            gd.setCornerRadius(DisplayUtil.getDip(context, radius));
            return gd;
        }

        //带边框矩形
        public static GradientDrawable createStrokedShape(
                Context context, int bgColor, int radius, int strokeColor, float stroke) {
            // The stroke width goes through the same dp conversion as the radius, so a stroke of
            // 1.0F gives a one-dp border at any density.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(bgColor);
            gd.setShape(GradientDrawable.RECTANGLE);
            // 圆角
            gd.setCornerRadius(DisplayUtil.getDip(context, radius));
            // 边线
            gd.setStroke(DisplayUtil.getDip(context, stroke), strokeColor);
            return gd;
        }

        //指定大小的形状
        public static GradientDrawable createSizedStrokedShape(
                Context context, int bgColor, int radius,
                int strokeColor, int stroke, int width, int height) {
            // Same steps as createStrokedShape plus setSize, which gives the drawable an intrinsic
            // width and height; stroke is an int here, not a float.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(bgColor);
            gd.setShape(GradientDrawable.RECTANGLE);
            // 圆角
            gd.setCornerRadius(DisplayUtil.getDip(context, radius));
            // 边线
            gd.setStroke(DisplayUtil.getDip(context, stroke), strokeColor);
            // 默认大小
            gd.setSize(DisplayUtil.getDip(context, width),
                    DisplayUtil.getDip(context, height));
            return gd;
        }

        //标准形状
        public static GradientDrawable createDefaultShape(Context context) {
            // Example: white fill, radius 0 for square corners and a 1 dp stroke in 0xffebebeb,
            // built by reusing createStrokedShape.
            return createStrokedShape(
                    context, UiConstants.Colors.colorWhite, 0, 0xffebebeb, 1.0F);
        }
    }


    //文字大小
    public static final class TextSizes {
        /**
         * Never passed through DisplayUtil, unlike DipSizes, so the unit depends on how the caller
         * applies the number.
         */
        public static final int textSize8 = 8;
        public static final int textSize10 = 10;
        public static final int textSize11 = 11;
        public static final int textSize12 = 12;
        public static final int textSize13 = 13;
        public static final int textSize14 = 14;
        public static final int textSize15 = 15;
        public static final int textSize16 = 16;
        public static final int textSize18 = 18;
        public static final int textSize20 = 20;
        public static final int textSize22 = 22;
    }
}
