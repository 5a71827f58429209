/*
 * Writes a loaded bitmap to a new timestamped file in an app-named folder under shared Pictures,
 * then asks the media scanner to index it and shows a toast; returns the file, or null when the
 * bitmap is missing or any step throws.
 */
package com.app.tpdd.pictureview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.app.tpdd.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存图片到 Pictures/<app_name>/ 并通知媒体库
 */
public class ImageUtil {

    public static File saveImage(Context context, String url, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(context, "图片正在加载,请稍后重试~", Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    context.getString(R.string.app_name));
            dir.mkdirs();
            // Format follows the URL text: PNG only when it contains .png in any letter case; a
            // null URL or anything else is written as JPEG.
            boolean png = url != null && url.toLowerCase().contains(".png");
            File file = new File(dir, System.currentTimeMillis() + (png ? ".png" : ".jpg"));
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 applies to JPEG; PNG is lossless and ignores the quality value.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Without this scan broadcast the new file may not appear in gallery apps until a
            // later media scan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
