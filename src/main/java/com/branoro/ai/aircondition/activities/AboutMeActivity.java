/*
 * Shows and edits the signed-in user's profile: it fills in the email, nickname and saved avatar,
 * saves an edited nickname through the MSmartSDK server manager, and lets the user replace the
 * avatar from the gallery or the camera. A picked image flows through onActivityResult, which
 * downsamples it, shows it, writes a compressed copy to path_sd/midea/test2.jpg and uploads that
 * file. On success a full copy goes to test.jpg and its path is stored under the email plus
 * "_photo", which setview reads on the next visit. Nickname results pass through UIHandler, which
 * hides the loading dialog before showing a toast. The camera flow needs onClick to hand
 * takePhoto.jpg to the camera as its output before onActivityResult reads that file back.
 */
package com.branoro.ai.aircondition.activities;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mideaoem.api.response.UserIconResponse;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.utils.ImageUtils;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.tools.SharedPreferencesTool;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.aircondition.R;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class AboutMeActivity extends BaseActivity {
    // 从相册选取
    private final int IMAGE_CODE = 220;
    /**
     * MIME filter set on the gallery pick intent, so the picker offers only images.
     */
    private final String IMAGE_TYPE = "image/*";
    /**
     * Request code for the camera intent; onActivityResult tells the two avatar sources apart by
     * IMAGE_CODE versus this value.
     */
    private final int CAMERA_REQUEST = 1;  //拍照
    private EditText et_nicheng;
    private TextView tv_emaillogin;
    private ImageView user_photo;
    /**
     * File path of the last gallery image, resolved from the MediaStore DATA column in
     * onActivityResult.
     */
    private String path;
    /**
     * Created in onCreate on the main thread, so messages posted from SDK callbacks are handled
     * there; what 0 carries toast text and what 2 carries a Bitmap to show.
     */
    private Handler UIHandler;
    /**
     * Root of external storage, read once when the activity is constructed; every avatar file this
     * class writes or reads lives under its midea folder.
     */
    String path_sd = Environment.getExternalStorageDirectory().toString();
    /**
     * Last decoded gallery image, kept as a field because the upload callback and the response
     * object write it to test.jpg only after the upload returns.
     */
    Bitmap bm = null;
    /**
     * Picture-source dialog built in the userIcon click; the album, camera and cancel clicks call
     * cancel on it, so they rely on that click having run first.
     */
    private AlertDialog dialog;

    /**
     * Reads the login email from shared preferences and fills the email label, the avatar and the
     * nickname field, which takes the server profile's nickname over the email prefix when one is
     * set.
     */
    private void setview() {
        RelativeLayout layout_pwd = (RelativeLayout) findViewById(R.id.layout_pwd);
        layout_pwd.setOnClickListener(this);
        user_photo = (ImageView) findViewById(R.id.userIcon);
        user_photo.setOnClickListener(this);
        et_nicheng = (EditText) findViewById(R.id.et_nicheng);
        tv_emaillogin = (TextView) findViewById(R.id.tv_emaillogin);
        // The login email must contain "@", because the nickname below is cut at indexOf("@").
        // "0" is the key of the first saved value. An unset login reads as "", for which indexOf
        // returns -1 and substring(0, -1) throws.
        String email = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, "userLogin", "0");
        // 拿到sp里的用户头像本地路径
        String strUri = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, email + "_photo", "0");
        tv_emaillogin.setText(email);
        // 判断用户头像本地路径是否为空
        if (!strUri.equals("")) {
            // An unset path reads as "", so the layout's default picture stays when no avatar
            // path was ever stored for this email.
            Uri path = Uri.parse(strUri);
            user_photo.setImageURI(path);
        }

        // 从邮箱里拿到用户的昵称
        String nickname = email.substring(0, email.indexOf("@"));

        Log.d("tag", "username=" + nickname);
        et_nicheng.setText(nickname);
        // 拿到用户的个人信息
        if (Content.userinfo != null && (!Content.userinfo.getNickName().equals(""))) {
            Log.d("tag", "Content.userinfo.getNickName()=" + Content.userinfo.getNickName());
            // 设置nickname
            et_nicheng.setText(Content.userinfo.getNickName());
        }
    }


    /**
     * Fetches an image from link, decodes it and saves it as path + photoName, so path must end
     * with a separator: for /sdcard/x/ and a.jpg the file is /sdcard/x/a.jpg. Network, file and
     * decode failures are thrown to the caller, and only the connect step has a 5 second limit.
     * The local bm hides the field, so this never changes the image used by the upload callbacks.
     */
    public void downloadphoto(String link, String path, String photoName) throws Exception {
        Log.d("tag", "download...");
        // 1.创建URL对象
        URL url = new URL(link);
        URLConnection conn = url.openConnection();
        conn.setConnectTimeout(5000);
        // 获取输入流
        InputStream is = conn.getInputStream();
        // 创建文件
        File file = new File(path);
        // mkdirs creates every missing folder on the path before the save writes into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        Bitmap bm = BitmapFactory.decodeStream(is);
        is.close();
        ImageUtils.saveImage(path + photoName, ImageUtils.bitmap2Bytes(bm));
        Log.d("tag", "ok");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here and leaves the current avatar and stored path
        // as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        final ContentResolver resolver = this.getContentResolver();
        if (requestCode == IMAGE_CODE) {
            Log.d("tag", "IMAGE_CODE");
            try {
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column; the finally block closes the cursor even if the column lookup throws.
                Cursor cursor = MediaStore.Images.Media.query(resolver, data.getData(), new String[]{MediaStore.Images.Media.DATA});
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(column_index);
                } finally {
                    cursor.close();
                }
                Log.d("tag", "path1=" + path);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;  // 设置成了true,不占用内存，只获取bitmap宽高
                // With inJustDecodeBounds set, this call only fills outWidth and outHeight; the
                // real decode below replaces bm.
                bm = BitmapFactory.decodeFile(path, opts);
                int width = opts.outWidth;
                int height = opts.outHeight;
                int scale = 1;  // 缩小的倍数
                // Takes the larger integer ratio against a 320 by 240 target so both sides fit.
                // For 1600 by 900, 1600/320 is 5 and 900/240 is 3, so scale is 5. An image smaller
                // than 320 by 240 gives 0, which BitmapFactory treats like 1.
                if ((width / 320) > (height / 240)){
                    scale = width / 320;
                }else {
                    scale = height / 240;
                }
                opts.inSampleSize = scale;
                opts.inJustDecodeBounds = false; // 重新将he opts.inJustDecodeBounds设置为false
                bm = BitmapFactory.decodeFile(path, opts);
                user_photo.setImageBitmap(bm);
                // 存储图片  test2.jpg
                // 判断路径内是否有test2.jpg
                File file = new File(path_sd + "/midea/test2.jpg");
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                ImageUtils.saveImage(path_sd + "/midea/test2.jpg", ImageUtils.compressImage2Bytes(bm));
                // The loading dialog stays up until one of the two callbacks below calls hideLoad.
                showLoad();
                // 调用上传用户头像接口
                MSmartSDK.getInstance().getServerManager().uploadUserAvatar(path_sd + "/midea/test2.jpg", new MSmartMapListener() {
                    @Override
                    public void onComplete(Map<String, Object> map) {
                        hideLoad();
                        File file = new File(path_sd + "/midea/test.jpg");
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                        try {
                            ImageUtils.saveImage(path_sd + "/midea/test.jpg", ImageUtils.bitmap2Bytes(bm));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // 记录用户头像本地地址
                        String email = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, "userLogin", "0");
                        SharedPreferencesTool.saveStringBySharedPreferences(AboutMeActivity.this, email + "_photo", path_sd + "/midea/test.jpg");
                    }

                    @Override
                    public void onError(int errorCode, String s) {
                        hideLoad();
                        Toast.makeText(getApplicationContext(), StringUtils.errorCodeToString(errorCode), Toast.LENGTH_LONG).show();
                        String email = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, "userLogin", "0");
                        // 拿到sp里的用户头像本地路径
                        String strUri = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, email + "_photo", "0");
                        // 判断用户头像本地路径是否为空
                        if (!strUri.equals("")) {
                            Uri path = Uri.parse(strUri);
                            user_photo.setImageURI(path);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_REQUEST) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;  // 设置成了true,不占用内存，只获取bitmap宽高
            BitmapFactory.decodeFile(path_sd + "/midea/takePhoto.jpg", opts);

                int width = opts.outWidth;
                int height = opts.outHeight;
                int scale = 1;  // 缩小的倍数
                // Same 320 by 240 fit as the album branch: for a 3264 by 2448 photo both ratios
                // are 10, the else branch runs and scale is 10.
                if ((width / 320) > (height / 240)){
                    scale = width / 320;
                }else {
                    scale = height / 240;
                }
                opts.inSampleSize = scale;
                opts.inJustDecodeBounds = false; // 重新将he opts.inJustDecodeBounds设置为false
            // Final so the upload callbacks below can still write this bitmap to test.jpg after
            // onActivityResult has returned.
            final Bitmap finalUser_photo_bitmap = BitmapFactory.decodeFile(path_sd + "/midea/takePhoto.jpg", opts);

            user_photo.setImageBitmap(finalUser_photo_bitmap);
            try {
                // 存储图片  test2.jpg
                // 判断路径内是否有test2.jpg
                File file = new File(path_sd + "/midea/test2.jpg");
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                ImageUtils.saveImage(path_sd + "/midea/test2.jpg", ImageUtils.compressImage2Bytes(finalUser_photo_bitmap));
                showLoad();
                // 调用上传用户头像接口
                MSmartSDK.getInstance().getServerManager().uploadUserAvatar(path_sd + "/midea/test2.jpg", new MSmartMapListener() {
                    @Override
                    public void onComplete(Map<String, Object> map) {
                        hideLoad();
                        File file = new File(path_sd + "/midea/test.jpg");
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                        try {
                            ImageUtils.saveImage(path_sd + "/midea/test.jpg", ImageUtils.bitmap2Bytes(finalUser_photo_bitmap));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // 记录用户头像本地地址
                        String email = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, "userLogin", "0");
                        SharedPreferencesTool.saveStringBySharedPreferences(AboutMeActivity.this, email + "_photo", path_sd + "/midea/test.jpg");
                    }

                    @Override
                    public void onError(int errorCode, String s) {
                        hideLoad();
                        Toast.makeText(getApplicationContext(), StringUtils.errorCodeToString(errorCode), Toast.LENGTH_LONG).show();
                        String email = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, "userLogin", "0");
                        // 拿到sp里的用户头像本地路径
                        String strUri = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, email + "_photo", "0");
                        // 判断用户头像本地路径是否为空
                        if (!strUri.equals("")) {
                            Uri path = Uri.parse(strUri);
                            user_photo.setImageURI(path);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Handles the header buttons from initTopLeft and initTopRight, the password row, the avatar
     * and the three choices of the picture-source dialog, all of which register this activity as
     * their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.layout_top_left:
                // Back starts HomeActivity and then finishes this screen.
                Intent intent2 = new Intent(AboutMeActivity.this, HomeActivity.class);
                startActivity(intent2);
                finish();
                break;
            // 保存
            case R.id.layout_top_right_text:
                // Save goes ahead only for a nickname of 1 to 20 characters; a 21-character name
                // gets the length toast and no request.
                if (TextUtils.isEmpty(et_nicheng.getText().toString())) {
                    Toast.makeText(AboutMeActivity.this, R.string.Pleaseinputfullname, Toast.LENGTH_LONG).show();
                } else {
                    if (et_nicheng.getText().toString().length() > 20) {
                        Toast.makeText(AboutMeActivity.this, R.string.Usernamecantexceed20characters, Toast.LENGTH_LONG).show();
                    } else {
                        // 在这里调用修改用户信息的接口
                        if (Content.currUser != null) {
                            // When Content.currUser is null nothing is sent and no loading dialog
                            // appears.
                            showLoad();
                            MSmartSDK.getInstance().getServerManager().modifyUserInfo(et_nicheng.getText().toString(), true, "", "", "", "", new MSmartListener() {
                                @Override
                                public void onComplete() {
                                    String str = getResources().getString(R.string.UpdateSuccess);
                                    // Both results go through UIHandler with what 0, whose handler
                                    // hides the loading dialog and then shows the text.
                                    UIHandler.obtainMessage(0, str).sendToTarget();
                                    // nickname 本地保存好
                                    SharedPreferencesTool.put(AboutMeActivity.this, "username", et_nicheng.getText().toString());
                                    if (Content.userinfo != null) {
                                        Content.userinfo.setNickName(et_nicheng.getText().toString());
                                    }
                                }

                                @Override
                                public void onError(final int errorCode, final String errorMessage) {
                                    // 修改用户信息失败
                                    UIHandler.obtainMessage(0, StringUtils.errorCodeToString(errorCode)).sendToTarget();
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.userIcon:
                // The dialog's three choices get this activity as their listener, so their clicks
                // come back into this method under their own ids.
                View view = View.inflate(this, R.layout.dialog_for_me, null);
                dialog = new AlertDialog.Builder(this).setView(view).create();
                dialog.show();
                TextView From_the_album = (TextView) view.findViewById(R.id.From_the_album);
                From_the_album.setOnClickListener(this);
                TextView Take_picture = (TextView) view.findViewById(R.id.Take_picture);
                Take_picture.setOnClickListener(this);
                TextView Cancel = (TextView) view.findViewById(R.id.Cancel);
                Cancel.setOnClickListener(this);
                break;
            // 修改密码
            case R.id.layout_pwd:
                Intent pwdIntent = new Intent(AboutMeActivity.this, ResetPasswordActivity.class);
                startActivity(pwdIntent);
                break;
            case R.id.Cancel:
                dialog.cancel();
                break;
            case R.id.From_the_album:
                dialog.cancel();
                // 在这里选择文件并且上传并且显示在用户头像处
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType(IMAGE_TYPE);
                // 创建选择器
                Intent wrapperIntent = Intent.createChooser(intent, "Pick any photo");
                // 开启一个带有返回值的Activity，请求码为IMAGE_CODE
                startActivityForResult(wrapperIntent, IMAGE_CODE);
                break;
            case R.id.Take_picture:
                dialog.cancel();
                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The camera writes its picture to this file, which the CAMERA_REQUEST branch
                    // of onActivityResult decodes; a failure to start the camera is only logged.
                    intent3.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path_sd + "/midea/takePhoto.jpg")));
                    startActivityForResult(intent3, CAMERA_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * setContentView must run before the header helpers and setview, because they look up views in
     * this layout; BaseActivity's onCreate has already built the dialog that showLoad uses.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_about_me);
        initTopLeft(true, R.drawable.icon_back);
        initTitle(R.string.Me);
        initTopRight(true, 1, R.string.save);
        UIHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                hideLoad();
                switch (msg.what) {
                    case 0:
                        String str = (String) msg.obj;
                        Toast.makeText(AboutMeActivity.this, str, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Bitmap bitmap = (Bitmap) msg.obj;
                        user_photo.setImageBitmap(bitmap);
                        break;
                }
            }
        };
        setview();
    }

    /**
     * Upload result handler for the field bm: code 0 saves bm as test.jpg and records that path as
     * the avatar, and any other code shows the message and restores the saved avatar.
     */
    UserIconResponse response = new UserIconResponse() {

        @Override
        public void notifyData(BaseMessage baseMessage, String s) {
            hideLoad();
            if (baseMessage.getCode() == 0) {
                File file = new File(path_sd + "/midea/test.jpg");
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                try {
                    ImageUtils.saveImage(path_sd + "/midea/test.jpg", ImageUtils.bitmap2Bytes(bm));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 记录用户头像本地地址
                String email = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, "userLogin", "0");
                SharedPreferencesTool.saveStringBySharedPreferences(AboutMeActivity.this, email + "_photo", path_sd + "/midea/test.jpg");
            } else {
                Toast.makeText(getApplicationContext(), baseMessage.toString(), Toast.LENGTH_LONG).show();
                String email = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, "userLogin", "0");
                // 拿到sp里的用户头像本地路径
                String strUri = SharedPreferencesTool.getStringBySharedPreferences(AboutMeActivity.this, email + "_photo", "0");
                // 判断用户头像本地路径是否为空
                if (!strUri.equals("")) {
                    Uri path = Uri.parse(strUri);
                    user_photo.setImageURI(path);
                }
            }
        }
    };
}
