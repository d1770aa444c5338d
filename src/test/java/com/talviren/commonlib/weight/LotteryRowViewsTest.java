/*
 * Renders each view into a white bitmap at an exact size using native graphics, then checks
 * pixels: ball colours at fixed points, and the first and last rows holding dark ink. draw()
 * forces the size through EXACTLY measure specs and a layout call before drawing. inkRows() scans
 * rows top to bottom for pixels whose red channel is below 128.
 */
package com.talviren.commonlib.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.talviren.commonlib.weight.lotteryhistory.He6DescView;
import com.talviren.commonlib.weight.lotteryhistory.He6View;
import com.talviren.commonlib.weight.lotteryhistory.LotteryInfoView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** C3: the draw-row views (Mark Six balls, their descriptions, boxed info) draw what they are given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryRowViewsTest {

    @Test public void ballsTakeTheColourOfTheirNumber() {
        He6View balls = new He6View(RuntimeEnvironment.getApplication());
        balls.setHe6Num(Arrays.asList("1", "3", "5", "x"));           // red, blue, green; "x" is dropped
        Bitmap bmp = draw(balls, 400, 40);
        // 3 balls of 40 px, the "+" slot of 20 px and 2 margins of 10 px, centred: (400 - 160) / 2 = 120
        assertEquals(Color.parseColor("#f06666"), bmp.getPixel(120 + 6, 20));
        // Balls sit 50 px apart (a 40 px ball plus a 10 px margin). Each sample is 6 px in from a
        // ball's left edge on the middle row, inside the circle and clear of its anti-aliased
        // edge.
        assertEquals(Color.parseColor("#72bbf2"), bmp.getPixel(170 + 6, 20));
        assertEquals(Color.parseColor("#b4e36f"), bmp.getPixel(220 + 6, 20));
    }

    @Test public void descriptionsSitCentredAndInfoIsBoxed() {
        He6DescView desc = new He6DescView(RuntimeEnvironment.getApplication());
        desc.setHe6Desc(Arrays.asList("鼠", "牛", "虎", "兔", "龙", "蛇", "马"));
        int[] rows = inkRows(draw(desc, 400, 40));
        // The first and last ink rows must sum to about the height: rows 10 and 29 give 39, within
        // 4 of 40.
        assertTrue("text centred vertically: rows " + rows[0] + ".." + rows[1], Math.abs(rows[0] + rows[1] - 40) <= 4);

        LotteryInfoView info = new LotteryInfoView(RuntimeEnvironment.getApplication());
        info.setLotteryInfo(Arrays.asList("01", "02"));
        // Only the vertical extent of the ink is asserted for the boxed info, not the text inside
        // the frames.
        Bitmap boxes = draw(info, 400, 40);
        int[] boxRows = inkRows(boxes);
        assertEquals(0, boxRows[0]);                                     // the 2 px frame spans the full height
        assertEquals(39, boxRows[1]);
    }

    private static Bitmap draw(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A white background keeps the red channel of every undrawn pixel at 255, so inkRows()
        // sees only what the view drew.
        bmp.eraseColor(Color.WHITE);
        v.draw(new Canvas(bmp));
        return bmp;
    }

    /** First and last row holding dark pixels. */
    private static int[] inkRows(Bitmap bmp) {
        int first = -1, last = -1;
        for (int y = 0; y < bmp.getHeight(); y++) for (int x = 0; x < bmp.getWidth(); x++) {
            // One dark pixel is enough to mark a row, so the scan breaks to the next row; a bitmap
            // with no dark pixel returns {-1, -1}.
            if (Color.red(bmp.getPixel(x, y)) < 128) { if (first < 0) first = y; last = y; break; }
        }
        return new int[] {first, last};
    }
}
