/*
 * Settings screen that shows the app version and cache size, offers a confirmed cache clear and
 * opens the about screen. initUI fills in the version and calls setBtnCache. clearCache asks for
 * confirmation through RemindDialogUtil, then after a delay wipes the image and app caches and
 * refreshes the size label.
 */
package com.app.tpdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.VersionUtils;
import com.app.tpdd.utils.fielutil.DataCleanManager;
import com.app.tpdd.utils.fielutil.FileUtils;
import com.app.tpdd.utils.fielutil.GetFileSizeUtil;
import com.app.tpdd.utils.htpp.PathInfo;
import com.bumptech.glide.Glide;
import com.mygeneral.dialog.RemindDialogUtil;

public class SettingActivity extends AdBaseActivity implements View.OnClickListener {
    private TextView btn_cache;
    /**
     * Text of the last measured cache size. If getFileSize throws, it keeps its previous value.
     */
    private String size;
    private TextView check_update_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolBar();
        initUI();
    }

    private void initToolBar() {
        TextView title = (TextView) findViewById(R.id.tool_bar_title);
        title.setText("设置界面");
    }

    private void initUI() {
        findViewById(R.id.clear_app).setOnClickListener(this);
        btn_cache = (TextView) findViewById(R.id.btn_cache);
        check_update_status = (TextView) findViewById(R.id.check_update_status);
        check_update_status.setText("当前版本： " + VersionUtils.getCurrVersionName(SettingActivity.this));

        setBtnCache();
        findViewById(R.id.more_check_update).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(SettingActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Only the clear, update and about views are registered with this listener.
        int id=v.getId();
        if (id == R.id.clear_app) {
            clearCache();

        } else if (id == R.id.more_check_update) {

        } else if (id == R.id.about) {
            startActivity(new Intent(this,
                    GuanyuActivity.class));


        }
    }

    private void setBtnCache() {
        try {
            size = DataCleanManager.getFileSize(SettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_cache.setText("(" + size + ")");
    }

    private void clearCache() {
        RemindDialogUtil.showRemindDialog(SettingActivity.this, "确定清除缓存吗？", new RemindDialogUtil.DialogCallBack() {
            @Override
            public void clickYes() {
                RemindDialogUtil.hideRemindDialog();
                MyProgressDialog.dialogShow(SettingActivity.this);
                // The cleanup runs on the main thread one second later, with the progress dialog
                // showing meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Glide's clearDiskCache must run off the main thread and clearMemory on
                        // it, hence the split. The disk wipe may still be running when the size is
                        // measured again in finally.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.get(SettingActivity.this).clearDiskCache();
                            }
                        }).start();
                        Glide.get(SettingActivity.this).clearMemory();
                        try {
                            // Deletes the contents of the app's own external Downloads directory.
                            String destPath = Environment.DIRECTORY_DOWNLOADS;
                            FileUtils.delFilesFromPath(getExternalFilesDir(destPath));
                            DataCleanManager.cleanInternalCache(SettingActivity.this);
                            GetFileSizeUtil.deleteCache(getApplication().getCacheDir());
                            DataCleanManager.cleanExternalCache(SettingActivity.this);
                            DataCleanManager.cleanFiles(SettingActivity.this);
                            DataCleanManager.cleanCustomCache(PathInfo.getRootPath());
                            // Runs after cleanCustomCache has cleared the root path that PathInfo
                            // supplies.
                            PathInfo.createAllPath();
                            Toast.makeText(SettingActivity.this, "清除緩存成功", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SettingActivity.this, "缓存清除失败", Toast.LENGTH_SHORT).show();
                        } finally {
                            MyProgressDialog.dialogHide();
                            setBtnCache();
                        }

                    }
                }, 1000);

            }

            @Override
            public void clickCancel() {
                RemindDialogUtil.hideRemindDialog();
            }
        });
    }
}
