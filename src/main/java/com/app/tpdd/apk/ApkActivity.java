/*
 * Lists the installed apps that are not flagged as system apps, and copies a tapped app's
 * installed package file into this app's external files directory. onCreate fills mList once from
 * the package manager, and MyAdapter renders that same list, so a tapped row's position indexes
 * the matching PackageInfo. A tap calls extract. It builds the output name on the UI thread, runs
 * copy on a worker thread, then posts the result toast back to the UI thread.
 */
package com.app.tpdd.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * APK提取器：列出已安装的应用（不含系统应用），点击把该应用的安装包复制到 Android/data/<包名>/files/apk/。
 */
public class ApkActivity extends AdBaseActivity implements View.OnClickListener {

    /**
     * Kept from onCreate so that both the adapter and extract can load labels and icons with it.
     */
    private PackageManager pm;
    /**
     * Filled only in onCreate and never changed afterwards, so adapter positions stay valid for
     * clicks.
     */
    private List<PackageInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvtitle = findViewById(R.id.tool_bar_title);
        tvtitle.setVisibility(View.VISIBLE);
        tvtitle.setText("APK提取器");
        pm = getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Entries with no applicationInfo are skipped because label, icon and source path all
            // come from it. A set FLAG_SYSTEM bit marks a system app, which is also left out.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                mList.add(info);
            }
        }
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(new MyAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                extract(mList.get(position));
            }
        });
    }

    /**
     * 在子线程复制安装包，完成后提示保存位置
     */
    private void extract(final PackageInfo info) {
        // The name is label, underscore, versionName and ".apk". For example, label Notes with
        // version 2.1 gives Notes_2.1.apk, and a null versionName becomes the text "null".
        final String name = info.applicationInfo.loadLabel(pm) + "_" + info.versionName + ".apk";
        Toast.makeText(this, "正在提取" + name, Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Targets the apk subfolder of this app's external files directory. A file with
                // the same name is overwritten, because FileOutputStream truncates it.
                File out = new File(getExternalFilesDir("apk"), name);
                String msg;
                try {
                    // sourceDir is the path of the installed base package. The copy runs on this
                    // worker thread so that large packages do not block the UI.
                    copy(new File(info.applicationInfo.sourceDir), out);
                    msg = "已提取到：" + out.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "提取失败";
                }
                final String toast = msg;
                // Toasts have to be shown from the UI thread, so the message is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ApkActivity.this, toast, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Copies bytes in 64 KB chunks until read reports end of file. Any read or write exception
     * propagates to extract, which turns it into the failure toast.
     */
    static void copy(File from, File to) throws Exception {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when one is given and inflates only when there is none.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_list_apk, viewGroup, false);
            }
            PackageInfo info = mList.get(i);
            ((ImageView) view.findViewById(R.id.img_icon)).setImageDrawable(info.applicationInfo.loadIcon(pm));
            ((TextView) view.findViewById(R.id.name)).setText(info.applicationInfo.loadLabel(pm));
            ((TextView) view.findViewById(R.id.pname)).setText(info.packageName + "  " + info.versionName);
            return view;
        }
    }
}
