/*
 * Downloads one URL on a background thread into a timestamped .gif file in shared Pictures, then
 * reports the result on the main thread. doInBackground takes the URL from params[0], streams the
 * response straight to the file and keeps the file in a field that onPostExecute reads to trigger
 * a media scan. A failed download deletes any partial file and returns false, which becomes a
 * failure toast.
 */
package com.app.tpdd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 gif 图片到 Pictures 文件夹并通知相册。
 */
public class DownloadTaskGif extends AsyncTask<String, Integer, Boolean> {
    private Context context;
    /**
     * Written in doInBackground and read in onPostExecute, which the task runs only after the
     * background step finishes.
     */
    private File file;

    public DownloadTaskGif(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, TimeControlUtils.getCurrentTime() + ".gif");
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // Waits at most 5 seconds to connect and 10 seconds between reads before throwing.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            InputStream is = connection.getInputStream();
            FileOutputStream fos = new FileOutputStream(file, false);
            byte[] buf = new byte[4096];
            int count;
            // Copies in 4096-byte chunks until read returns -1 at end of stream, writing only the
            // count actually read.
            while ((count = is.read(buf)) != -1) {
                fos.write(buf, 0, count);
            }
            fos.close();
            is.close();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The file may already exist when the failure happens, so a partly written file is
            // removed instead of left in the Pictures folder.
            if (file != null && file.exists()) {
                file.delete();
            }
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            //更新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            Toast.makeText(context, "下载成功请在相册文件夹下中查看", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "下载失败,请开启存储权限或者网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
