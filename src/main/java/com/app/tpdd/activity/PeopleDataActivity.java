/*
 * Shows and edits the signed-in user's profile, filled from the shared UserInfo, and posts name,
 * phone, QQ and WeChat through H.USER along with the user's rnd, username and userid. Tapping the
 * avatar opens a bottom popup offering the camera (request 1) or the gallery (request 2). Either
 * result goes to UCrop for a square crop of at most 500x500, and the cropped image is kept in
 * bitmap. On Submit, a non-null bitmap is written to a PNG temp file and sent as the userpic part;
 * otherwise only the text fields go. A reply with zt 1 overwrites the stored user and closes the
 * screen.
 */
package com.app.tpdd.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.tpdd.R;
import com.app.tpdd.activity.base.AdBaseActivity;
import com.app.tpdd.beans.UserInfo;
import com.app.tpdd.utils.Constants;
import com.app.tpdd.utils.H;
import com.app.tpdd.utils.ImageLoader;
import com.app.tpdd.utils.MyProgressDialog;
import com.app.tpdd.utils.MyUtils;
import com.app.tpdd.utils.htpp.PathInfo;
import com.app.tpdd.views.OnTouchAnim;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mygeneral.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks from the back arrow, the avatar, Submit and the three popup rows all arrive in one
 * onClick and are told apart by view id.
 */
public class PeopleDataActivity extends AdBaseActivity implements View.OnClickListener {
    private View mRootView;
    private EditText etName;
    private EditText etPhone;
    private EditText etQQ;
    private EditText etWeixin;
    private Button btnSubmit;
    private PopupWindow uploadPicPop;
    private ImageView ivHead;
    private String headFile;
    /** Set here too, so a result that reaches a recreated screen still finds the photo. */
    private String headCameraPath = PathInfo.SDPATH + PathInfo.getImageSubPath() + "photo1.png";
    /**
     * This MIME wildcard is paired with the external images URI, so the picker lists any image
     * type.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Holds the cropped avatar from the last UCrop result and stays null until a crop decodes.
     * Whether it is null is what makes Submit choose sendData or uploadPic.
     */
    private Bitmap bitmap;
    /**
     * The shared profile, read once in onCreate. Both reply handlers write into this same object
     * through setUser, and onStart and onClick treat an empty username as no signed-in user.
     */
    private UserInfo user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_data);
        user = UserInfo.getUserInfo();
        initUI();

    }

    private void initUI() {
        ((TextView) findViewById(R.id.tool_bar_title)).setText("个人资料");
        // The root layout serves as the anchor for the avatar popup and as the touch target that
        // hides the keyboard.
        mRootView = findViewById(R.id.ll_people_data);
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                // Returning false leaves the touch unconsumed, so hiding the keyboard does not
                // swallow the event for the views below.
                return false;
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        ivHead = (ImageView) findViewById(R.id.iv_fragment_mine_head);
        ivHead.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.et_forget_data_name);
        etPhone = (EditText) findViewById(R.id.et_forget_data_phone);
        etQQ = (EditText) findViewById(R.id.et_forget_data_qq);
        etWeixin = (EditText) findViewById(R.id.et_forget_data_weixin);
        btnSubmit = (Button) findViewById(R.id.btn_Submit);
        btnSubmit.setOnTouchListener(new OnTouchAnim());
        btnSubmit.setOnClickListener(this);
        // Only name and phone are filled from user here. QQ and WeChat are sent as whatever the
        // fields hold at submit time.
        etName.setText(user.getTruename());
        etPhone.setText(user.getPhone());
        // The avatar URL is Constants.UU followed by the stored userpic path, the same join the
        // reply handlers log.
        ImageLoader.LoaderCircleNetHead(PeopleDataActivity.this, Constants.UU + user.getUserpic(), ivHead);
    }

    @Override
    protected void onStart() {
        // Checked on every start, not only on creation, so the screen closes whenever it becomes
        // visible with no username.
        if (TextUtils.isEmpty(user.getUsername())) {
            finish();
        }
        super.onStart();

    }

    private void hideSoftInput() {
        // peekDecorView returns null before the window's decor exists; in that case there is no
        // window token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Submit:
                // A second tap within MyUtils' double-click window is dropped, so a single edit is
                // not posted twice.
                if (MyUtils.isFastDoubleClick()) {
                    return;
                }
                // With no username, nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(user.getUsername())) {
                    String name = etName.getText().toString().trim();
                    String phone = etPhone.getText().toString().trim();
                    String qq = etQQ.getText().toString().trim();
                    String weixin = etWeixin.getText().toString().trim();
                    // A picked and cropped avatar switches Submit to the multipart upload; without
                    // one, only the text fields go.
                    if (bitmap == null) {
                        sendData(name, phone, qq, weixin);
                    } else {
                        uploadPic(formatHeadBitmap(bitmap), name, phone, qq, weixin);
                    }
                }
                break;
            case R.id.iv_fragment_mine_head:
                showUploadPicPop();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pop_upload_picture_photo:
                //照相
                // 调用系统的拍照功能
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                File fileHead = new File(PathInfo.SDPATH + PathInfo.getImageSubPath());
                // The image folder is created first so the camera app has a directory to write its
                // output into.
                if (!fileHead.exists()) {
                    fileHead.mkdirs();
                }
                // This is the same value as the field initializer; onActivityResult reads this
                // path back for request 1.
                headCameraPath = PathInfo.SDPATH + PathInfo.getImageSubPath() + "photo1.png";
                // getUriForFile needs a provider declared with the authority package name plus
                // .fileprovider; it hands the camera a content URI for the target file.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(headCameraPath)));
                // Request code 1 marks a camera result. The photo is read back from
                // headCameraPath, not from the result Intent.
                startActivityForResult(cameraIntent, 1);
                uploadPicPop.dismiss();
                break;
            case R.id.tv_pop_upload_picture_album:
                //从相册中获取
                Intent getAlbum = new Intent(Intent.ACTION_PICK);
                getAlbum.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_UNSPECIFIED);
                // Request code 2 marks a gallery pick; the chosen image arrives as data.getData().
                startActivityForResult(getAlbum, 2);
                uploadPicPop.dismiss();
                break;
            case R.id.tv_pop_upload_picture_cancel:
                uploadPicPop.dismiss();
                break;
        }
    }

    /**
     * Packs the four text fields in the fixed order that sendImage indexes and delegates to it.
     */
    private void uploadPic(File file, String name, String phone, String qq, String weixin) {
        String[] data = new String[4];
        data[0] = name;
        data[1] = phone;
        data[2] = qq;
        data[3] = weixin;
        sendImage(file, data);
    }

    /**
     * data[0] is the real name, data[1] the phone, data[2] the QQ and data[3] the WeChat. The
     * request also carries the stored user's rnd, username and userid.
     */
    public void sendImage(File file, String[] data) {
        RequestParams params = new RequestParams();
        try {
            // If the file is missing, the exception is only printed and the request still goes out
            // without a userpic part.
            params.put("userpic", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("truename", data[0]);
        Log.e("11111", "" + data[0]);
        params.put("phone", data[1]);
        Log.e("11111", "" + data[1]);
        params.put("qq", data[2]);
        params.put("weixin", data[3]);
        // Uses the same enews value as sendData, so the two requests differ only by the userpic
        // part.
        params.put("enews", "EditInfo");
        params.put("rnd", user.getRnd());
        params.put("username", user.getUsername());
        Log.e("11111", "" + user.getUsername());
        params.put("userid", user.getUserid());
        Log.e("11111", "" + user.getUserid());
        // The dialog is shown before the request and hidden first thing in both callbacks, so it
        // closes on either outcome.
        MyProgressDialog.dialogShow(this);
        H.USER(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                MyProgressDialog.dialogHide();
                // The body is decoded with the platform default charset before being parsed as
                // JSON.
                String json = new String(bytes);
                Log.e("btn_Submit+++", json);
                try {
                    JSONObject root = new JSONObject(json);
                    // The text message is toasted once zt and text parse. Only zt == 1 goes on to
                    // read the info object.
                    int zt = root.getInt("zt");
                    String text = root.getString("text");
                    ToastUtil.toastShow(PeopleDataActivity.this, text);
                    if (zt == 1) {
                        JSONObject info = root.getJSONObject("info");
                        String userpic = info.getString("userpic");
                        Log.e("头像地址", "头像地址:" + Constants.UU + userpic);
                        String username = info.getString("username");
                        Log.e("用户名", username);
                        String groupname = info.getString("groupname");
                        Log.e("用户等级", groupname);
                        String rnd = info.getString("rnd");
                        int userid = info.getInt("userid");
                        Log.e("用户ID", userid + "");
                        String truename = info.getString("truename");
                        Log.e("真名", truename);
                        String phone = info.getString("phone");
                        Log.e("手机", phone);
                        String saytext = info.getString("saytext");
                        int integral = info.getInt("integral");
                        Log.e("saytext", "saytext:" + saytext);
                        // Writes the server's values for every field back into the shared user,
                        // including the new userpic path, and then closes the screen.
                        user.setUser(userpic, username, saytext, truename, groupname, phone, rnd, userid, integral);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure this handler only hides the dialog; sendData's failure handler also
                // shows a toast.
                MyProgressDialog.dialogHide();
            }
        });
    }

    /**
     * Writes the bitmap as a lossless PNG (the quality 100 argument is ignored for PNG) into a
     * uniquely named image*.png temp file in the image folder. Returns null if the file cannot be
     * created or opened.
     */
    private File formatHeadBitmap(Bitmap bitmap) {
        File file = null;
        try {
            file = File.createTempFile("image", ".png", new File(PathInfo.SDPATH + "/" + PathInfo.getImageSubPath()));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    private void showUploadPicPop() {
        // The popup is built once and reused; later calls only reapply its settings and show it
        // again.
        if (uploadPicPop == null) {
            View pop_pic = getLayoutInflater().inflate(R.layout.pop_upload_picture1, null);
            pop_pic.findViewById(R.id.tv_pop_upload_picture_photo).setOnClickListener(this);
            pop_pic.findViewById(R.id.tv_pop_upload_picture_album).setOnClickListener(this);
            pop_pic.findViewById(R.id.tv_pop_upload_picture_cancel).setOnClickListener(this);
            uploadPicPop = new PopupWindow(pop_pic, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            uploadPicPop.setAnimationStyle(R.style.popwin_anim_style);
        }
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        uploadPicPop.setBackgroundDrawable(cd);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 40% opacity behind the popup. The dismiss listener sets it
        // back to 1, 300 ms after dismissal.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        uploadPicPop.setOutsideTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the popup or the Back key dismiss
        // it, which triggers the alpha restore.
        uploadPicPop.setFocusable(true);
        // Anchored to the bottom and centred horizontally, then shifted 150 px along x.
        uploadPicPop.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 150, 0);
        uploadPicPop.update();
        // The listener is set again on each show. It posts the restore through a new Handler on
        // the thread that runs onDismiss.
        uploadPicPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams params1 = getWindow().getAttributes();
                        params1.alpha = 1;
                        getWindow().setAttributes(params1);
                    }
                }, 300);
            }
        });
    }

    /**
     * Sends the same text parameters as sendImage, without userpic, and parses the reply the same
     * way. A change to the reply format has to be made in both handlers.
     */
    private void sendData(String name, String phone, String qq, String weixin) {
        String[] data = new String[4];
        data[0] = name;
        data[1] = phone;
        data[2] = qq;
        data[3] = weixin;
        RequestParams params = new RequestParams();
        params.put("enews", "EditInfo");
        params.put("truename", data[0]);
        params.put("phone", data[1]);
        params.put("qq", data[2]);
        params.put("weixin", data[3]);
        params.put("userid", user.getUserid());
        params.put("username", user.getUsername());
        params.put("rnd", user.getRnd());
        MyProgressDialog.dialogShow(this);
        H.USER(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                MyProgressDialog.dialogHide();
                String json = new String(bytes);
                Log.e("PeopleDataActivity+++", json);
                try {
                    JSONObject root = new JSONObject(json);
                    int zt = root.getInt("zt");
                    String text = root.getString("text");
                    ToastUtil.toastShow(PeopleDataActivity.this, "" + text);
                    if (zt == 1) {
                        JSONObject info = root.getJSONObject("info");
                        String userpic = info.getString("userpic");
                        Log.e("头像地址", "头像地址:" + Constants.UU + userpic);
                        String username = info.getString("username");
                        Log.e("用户名", username);
                        String groupname = info.getString("groupname");
                        Log.e("用户等级", groupname);
                        String rnd = info.getString("rnd");
                        int userid = info.getInt("userid");
                        Log.e("用户ID", userid + "");
                        String truename = info.getString("truename");
                        Log.e("真名", truename);
                        String phone = info.getString("phone");
                        Log.e("手机", phone);
                        String saytext = info.getString("saytext");
                        int integral = info.getInt("integral");
                        Log.e("saytext", "saytext:" + saytext);
                        user.setUser(userpic, username, saytext, truename, groupname, phone, rnd, userid, integral);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
                Toast.makeText(PeopleDataActivity.this, "上傳失敗~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including the call to super; a failed crop
        // says so.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The camera writes to headCameraPath, so whether that file exists, not the
                // Intent, decides success.
                File photoFile = new File(headCameraPath);
                if (photoFile.exists()) {
                    crop(Uri.fromFile(photoFile));
                } else {
                    ToastUtil.toastShow(PeopleDataActivity.this, "拍照失敗");
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    // A gallery result that comes back without data is dropped without a message.
                    crop(data.getData());
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                try {

                    // UCrop wrote its output to buildUri's cache file, and decoding it fills
                    // bitmap for Submit. If decoding returns null, compress throws, the catch runs
                    // and bitmap stays null.
                    bitmap = getBitmapFromUri(UCrop.getOutput(data));
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    output.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == UCrop.RESULT_ERROR) {

            final Throwable cropError = UCrop.getError(data);
            ToastUtil.toastShow(PeopleDataActivity.this, "裁剪失败");
        }
    }

    /**
     * Forces a 1:1 crop and caps the output at 500x500; for example, a 3000x3000 square cropped
     * from a photo is saved at 500x500. start() reports back through onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void crop(Uri source) {

        UCrop.of(source, buildUri())
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500)
                .start(this);
    }

    /**
     * Uses a fixed name in the cache directory, so each crop overwrites the previous output.
     */
    private Uri buildUri() {
        return Uri.fromFile(new File(getCacheDir(), "photo.png"));
    }

    /**
     * Returns null on any failure to open or decode the URI, and prints the exception.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
