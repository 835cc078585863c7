/*
 * Checks that two GlideRoundTransform instances applied to the same red 100x100 bitmap keep
 * separate settings. NATIVE graphics mode makes Robolectric draw real pixels, so getPixel reads
 * what each transform drew.
 */
package com.dradebex.android.happycandy.shell.uitl;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Mine tab's avatar transform, drawn with Android's own graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRoundTransformTest {

    @Test
    public void eachTransformKeepsItsOwnCornersAndBorder() {
        GlideRoundTransform avatar = new GlideRoundTransform(RuntimeEnvironment.getApplication(), 180, "#ffffff", 1);
        GlideRoundTransform plain = new GlideRoundTransform(RuntimeEnvironment.getApplication());
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap round = avatar.transform(new BitmapPoolAdapter(), red, 100, 100);
        Bitmap square = plain.transform(new BitmapPoolAdapter(), red, 100, 100);
        // Pixel (10,10) is about 56 px from the centre (50,50), beyond the radius of 50, so the
        // circular avatar leaves it transparent. The plain transform keeps it red, and (50,0) on
        // the top edge also stays red, so it draws no border.
        assertEquals("outside the circle", 0, Color.alpha(round.getPixel(10, 10)));
        assertEquals("inside 4dp corners", Color.RED, square.getPixel(10, 10));
        assertEquals("no border", Color.RED, square.getPixel(50, 0));
    }
}
