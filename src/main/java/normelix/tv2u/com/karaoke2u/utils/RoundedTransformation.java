package normelix.tv2u.com.karaoke2u.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to a circle: the centred square of the source is
 * cut out and everything outside the inscribed circle is left transparent. Used for profile
 * pictures and radio artwork.
 */
public class RoundedTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The shorter side sets the square and the offsets centre it; e.g. 400x300 gives size 300,
        // x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // For an uncut square createBitmap may return the source itself, and recycling it then
        // would free the bitmap still being drawn.
        if (squared != source) {
            source.recycle();
        }

        // getConfig can be null for some bitmaps; ARGB_8888 carries the alpha that the transparent
        // corners need.
        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(size, size, config);

        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);

        // Picasso expects the input to be recycled when a new bitmap is returned.
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso builds its cache key from this; every instance crops the same way, so one
        // constant fits.
        return "rounded";
    }
}
