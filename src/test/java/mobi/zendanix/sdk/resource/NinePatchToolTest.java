/*
 * Checks that ResourceLoader turns a nine-patch PNG into a NinePatchDrawable whose size leaves out
 * the one-pixel border and whose padding comes from the border marks.
 */
package mobi.zendanix.sdk.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.veldezo.zendanix.sdk.loading.ResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NinePatchToolTest {

    /** login_bg.9.png: 26 px with its border; the bottom and right marks leave 4 px of padding. */
    @Test
    public void placeholderNinePatchBecomesANinePatchDrawableWithoutItsBorder() {
        Drawable drawable = ResourceLoader.loadNinePatchDrawable("login_bg.9.png");
        assertTrue(drawable instanceof NinePatchDrawable);
        // 26 px less one border pixel on each side gives 24.
        assertEquals(24, drawable.getIntrinsicWidth());
        Rect padding = new Rect();
        assertTrue(drawable.getPadding(padding));
        assertEquals(new Rect(4, 4, 4, 4), padding);
    }
}
