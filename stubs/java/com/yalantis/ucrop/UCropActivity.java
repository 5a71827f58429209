/* Stand-in for uCrop's crop screen (not served by any registry): centre-crops the source to the
 * aspect ratio, scales it to the max size, writes dst (PNG for .png, else JPEG) and returns
 * RESULT_OK with the output Uri, or UCrop.RESULT_ERROR with the Throwable. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike uCrop's screen, where the user moves and zooms the picture under a crop frame and then
 * confirms, this activity does all its work at once in onCreate on the main thread, with no user
 * step. An aspect of 0 keeps the whole picture, and the size cap applies only when both maxima are
 * positive.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("正在裁剪…");
        tv.setGravity(Gravity.CENTER);
        setContentView(tv);
        Intent in = getIntent();
        Uri src = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri dst = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            int maxW = in.getIntExtra(UCrop.EXTRA_MAX_X, 0);
            int maxH = in.getIntExtra(UCrop.EXTRA_MAX_Y, 0);
            Bitmap out = crop(decode(src), in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0),
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0), maxW, maxH);
            OutputStream os = getContentResolver().openOutputStream(dst);
            if (os == null) {
                throw new IOException("cannot write " + dst);
            }
            try {
                boolean png = dst.getPath() != null && dst.getPath().toLowerCase().endsWith(".png");
                out.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, dst));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri src) throws IOException {
        InputStream is = src == null ? null : getContentResolver().openInputStream(src);
        if (is == null) {
            throw new IOException("cannot read " + src);
        }
        try {
            Bitmap b = BitmapFactory.decodeStream(is);
            if (b == null) {
                throw new IOException("not a picture: " + src);
            }
            return b;
        } finally {
            is.close();
        }
    }

    static Bitmap crop(Bitmap b, float ax, float ay, int maxW, int maxH) {
        int w = b.getWidth();
        int h = b.getHeight();
        if (ax > 0 && ay > 0) {
            if (w * ay > h * ax) {
                w = Math.round(h * ax / ay);
            } else {
                h = Math.round(w * ay / ax);
            }
        }
        Bitmap c = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
        float f = 1f;
        if (maxW > 0 && maxH > 0) {
            f = Math.min(1f, Math.min((float) maxW / w, (float) maxH / h));
        }
        if (f < 1f) {
            c = Bitmap.createScaledBitmap(c, Math.max(1, Math.round(w * f)), Math.max(1, Math.round(h * f)), true);
        }
        return c;
    }
}
