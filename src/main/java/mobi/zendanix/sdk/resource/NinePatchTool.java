/*
 * decodeDrawableFromStream decodes the bitmap, samples its four border lines and turns each line
 * into run boundaries with readMarks. buildChunk then packs the stretch boundaries and the padding
 * into the byte layout that NinePatchDrawable takes. An image smaller than 3x3, with no stretch
 * marks, or with a border pixel that is neither opaque black nor fully transparent falls back to a
 * BitmapDrawable that keeps its border.
 */
package mobi.zendanix.sdk.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns a raw .9.png (not compiled by aapt) into a NinePatchDrawable. The 1-px border holds black
 * marks: top and left mark the stretchable columns and rows, bottom and right the content area
 * (padding). The border is cut off and the marks become the chunk NinePatch reads.
 */
public class NinePatchTool {

    /**
     * The word written once for every region in the chunk's colour list.
     */
    private static final int NO_COLOR = 0x00000001;

    /**
     * Null when the stream does not decode; a plain BitmapDrawable when the image has no valid
     * border.
     */
    public static Drawable decodeDrawableFromStream(InputStream in) {
        Bitmap raw = BitmapFactory.decodeStream(in);
        if (raw == null) {
            return null;
        }
        int w = raw.getWidth();
        int h = raw.getHeight();
        // Below 3 pixels nothing is left once the 1-px border is removed from each side.
        if (w < 3 || h < 3) {
            return new BitmapDrawable(raw);
        }
        int[] top = new int[w];
        int[] bottom = new int[w];
        int[] left = new int[h];
        int[] right = new int[h];
        raw.getPixels(top, 0, w, 0, 0, w, 1);
        raw.getPixels(bottom, 0, w, 0, h - 1, w, 1);
        // A stride of 1 with a width of 1 stores one pixel per row, so left[i] and right[i] are
        // the border pixels of row i.
        raw.getPixels(left, 0, 1, 0, 0, 1, h);
        raw.getPixels(right, 0, 1, w - 1, 0, 1, h);
        int[] xDivs = readMarks(top);
        int[] yDivs = readMarks(left);
        int[] xPad = readMarks(bottom);
        int[] yPad = readMarks(right);
        // A null means the border is invalid; an empty stretch list means that axis has nothing to
        // stretch. Both cases fall back to the plain bitmap.
        if (xDivs == null || yDivs == null || xPad == null || yPad == null
                || xDivs.length == 0 || yDivs.length == 0) {
            return new BitmapDrawable(raw);
        }
        // Without padding marks the content area is the stretch area, as aapt does.
        if (xPad.length == 0) {
            xPad = xDivs;
        }
        if (yPad.length == 0) {
            yPad = yDivs;
        }
        // Removes the border; all mark positions are already in these inner coordinates.
        Bitmap bitmap = Bitmap.createBitmap(raw, 1, 1, w - 2, h - 2);
        // Padding is the gap between each inner edge and the first or last content boundary; for
        // example, inner width 10 with xPad {2, 8} gives left 2 and right 10 - 8 = 2.
        Rect padding = new Rect(xPad[0], yPad[0], w - 2 - xPad[xPad.length - 1],
                h - 2 - yPad[yPad.length - 1]);
        byte[] chunk = buildChunk(xDivs, yDivs, padding, w - 2, h - 2);
        return new NinePatchDrawable(null, bitmap, chunk, padding, null);
    }

    /**
     * Start and end (exclusive) of each black run of a border line, in the coordinates of the
     * image without its border; null when a border pixel is neither black nor transparent.
     */
    private static int[] readMarks(int[] line) {
        int[] marks = new int[line.length];
        int count = 0;
        boolean inMark = false;
        // Starts at 1 and stops one short of the end, so the two corner pixels, which belong to no
        // side, are skipped.
        for (int i = 1; i < line.length - 1; i++) {
            boolean black = line[i] == Color.BLACK;
            // A semi-transparent or coloured pixel, even a near-black one, makes the whole line
            // invalid.
            if (!black && Color.alpha(line[i]) != 0) {
                return null;
            }
            if (black != inMark) {
                // Each change between black and not black records a boundary. For example, a
                // length-7 line of corner, clear, B, B, clear, B, corner gives {1, 3, 4, 5}: runs
                // [1,3) and [4,5).
                marks[count++] = i - 1;
                inMark = black;
            }
        }
        if (inMark) {
            // Closes a run that reaches the far edge, at the inner size.
            marks[count++] = line.length - 2;
        }
        int[] result = new int[count];
        System.arraycopy(marks, 0, result, 0, count);
        return result;
    }

    /**
     * Serialized Res_png_9patch: wasDeserialized, numXDivs, numYDivs, numColors, two skipped
     * offsets, padding left/right/top/bottom, a skipped offset, then xDivs, yDivs and colors.
     */
    private static byte[] buildChunk(int[] xDivs, int[] yDivs, Rect padding, int w, int h) {
        // Divs split the axis into length + 1 pieces, minus one for each boundary at 0 or at the
        // full size, where that piece would be empty. For example, xDivs {2, 5} on width 10 gives
        // 3 columns and {0, 5} gives 2.
        int cols = xDivs.length + 1 - (xDivs[0] == 0 ? 1 : 0) - (xDivs[xDivs.length - 1] == w ? 1 : 0);
        int rows = yDivs.length + 1 - (yDivs[0] == 0 ? 1 : 0) - (yDivs[yDivs.length - 1] == h ? 1 : 0);
        int numColors = cols * rows;
        // The header is 32 bytes: four single bytes and then seven ints; each div and each colour
        // adds 4 more.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + numColors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 0);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) numColors);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(0);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        // Writes one colour word for each region, using the count computed above.
        for (int i = 0; i < numColors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
