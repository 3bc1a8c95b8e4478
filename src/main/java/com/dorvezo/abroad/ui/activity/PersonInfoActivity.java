/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, gender, bound phone and
 * password. Initial data comes from shared preferences plus a presenter request. Presenter results
 * come back through onSuccess, keyed by request code, and child screens report back through
 * onActivityResult, keyed by the codes passed when they were started. Changing the avatar is a
 * chain of activity results: the bottom dialog starts the camera (32) or the gallery picker (33),
 * either one leads to the crop screen (34), and a successful crop uploads the file. The fields
 * imgPath and smallFilePath carry file paths from one step of that chain to the next.
 */
package com.dorvezo.abroad.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.manager.DialogManager;
import com.zaldavia.dev.libs.support.UploadWrapper;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.GlideUtils;
import com.zaldavia.dev.libs.utils.ImageFactory;
import com.zaldavia.dev.libs.utils.MiPictureHelper;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dorvezo.abroad.R;
import com.dorvezo.abroad.api.BookApi;
import com.dorvezo.abroad.bean.UserInfo;
import com.dorvezo.abroad.bean.base.AbsHashParams;
import com.dorvezo.abroad.ui.contract.UserInfoContract;
import com.dorvezo.abroad.ui.presenter.UserInfoPresenter;
import com.dorvezo.abroad.utils.TCAgentUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the presenter's view and the click listener for the five profile rows wired in
 * bindEvent.
 */
public class PersonInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    /**
     * Views bound by ButterKnife from activity_person_info; the *_activity_tv texts receive the
     * tip strings from UserInfo in onSuccess case 12.
     */
    @BindView(R.id.change_password_rl)
    RelativeLayout changePasswordRl;
    @BindView(R.id.avatar_rl)
    RelativeLayout avatarRl;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.phone_num_rl)
    RelativeLayout phoneNumRl;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.use_id_tv)
    TextView useIdTv;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.update_avatar_give_ll)
    LinearLayout updateAvatarGiveLl;
    @BindView(R.id.avatar_activity_tv)
    TextView avatarActivityTv;
    @BindView(R.id.nickname_activity_tv)
    TextView nicknameActivityTv;
    @BindView(R.id.phone_activity_tv)
    TextView phoneActivityTv;
    @BindView(R.id.update_nickname_give_ll)
    LinearLayout updateNicknameGiveLl;
    @BindView(R.id.update_phone_give_ll)
    LinearLayout updatePhoneGiveLl;
    @BindView(R.id.input_phone_iv)
    ImageView inputPhoneIv;

    /**
     * Created anew on each showBottomDialog call and kept in a field so getPhotoFromCamera and
     * getPhotoFromAlbum can dismiss it, including when they are reached later through a permission
     * callback.
     */
    private DialogPlus dialogPlus;
    /**
     * Gender dialog, rebuilt on every showBottomSexDialog call so its click listeners can dismiss
     * it.
     */
    private DialogPlus sexDialog;

    /**
     * Content URI of the camera photo, set in case 32 before addPicToAlbum reads it for the media
     * scan broadcast.
     */
    private Uri imgUri;
    /**
     * Full-size source image path, written by getPhotoFromCamera before the camera starts or by
     * dealPicHandler from the gallery URI; case 32 reads it back to find the camera's output.
     */
    private String imgPath;
    /**
     * Crop output path, created in startPhotoZoom; case 34 uploads this file and onSuccess case 13
     * displays it.
     */
    private String smallFilePath;

    /**
     * Copies of the "phone" and "account" preferences, re-read after login and after each child
     * screen returns OK, so onClick and onSuccess see current values.
     */
    private String phoneNumber;
    private String account;
    /**
     * Request parameters, reassigned from AbsHashParams.getMap() before each presenter request and
     * then given request-specific keys such as "action" or "gender".
     */
    private Map<String, String> map;

    /**
     * Dispatches on the request code each child screen was started with. The login result (19) is
     * handled before and regardless of resultCode, because its outcome is checked through the
     * "guide_activity" preference instead. Every other code acts only on RESULT_OK, so a cancelled
     * camera, picker or crop ends the avatar chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // If the flag is set after returning from LoginActivity, the same data as in initData
            // is loaded and RESULT_OK is passed on; if it is still unset, this screen finishes.
            case 19:
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                    account = SharedPreferencesUtil.getInstance().getString("account");
                    map = AbsHashParams.getMap();
                    mPresenter.getActivityStatus(map);
                    setResult(RESULT_OK);
                } else {
                    finish();
                }
                break;
        }

        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Password change (24) or phone binding (25) returned OK: re-read phone and
                // account, which onClick and onSuccess use, request the status again and return
                // RESULT_OK to this activity's caller.
                case 24:
                case 25:
                    phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                    account = SharedPreferencesUtil.getInstance().getString("account");
                    map = AbsHashParams.getMap();
                    mPresenter.getActivityStatus(map);
                    setResult(RESULT_OK);
                    break;
                // Camera result. A zero length, which is also what a missing file reports, means
                // nothing was written to the file from getPhotoFromCamera, and the chain stops.
                // Otherwise the photo is registered with the media scanner and sent to cropping.
                case 32:
                    if (new File(imgPath).length() > 0) {
                        imgUri = FileUtils.getImageContentUri(this, new File(imgPath));
                        this.addPicToAlbum();
                        startPhotoZoom(imgUri);
                    }
                    break;
                // Gallery result: the picked image's URI is posted to dealPicHandler, so path
                // resolution and the crop launch run on a later pass of the main looper, after
                // onActivityResult has returned.
                case 33:
                    if (data != null) {

                        Message message = new Message();
                        message.obj = data.getData();
                        dealPicHandler.sendMessage(message);
                    }
                    break;
                // Crop result. The cropper writes to smallFilePath instead of returning the image,
                // so the file is uploaded as a part named "avatar" with action "avatarUpload"; an
                // empty path shows the upload-failed toast instead.
                case 34:
                    if (null != data) {
                        map = AbsHashParams.getMap();
                        map.put("action", "avatarUpload");
                        if (!TextUtils.isEmpty(smallFilePath)) {
                            mPresenter.uploadAvatar(map, UploadWrapper.uploadFilePart("avatar", smallFilePath));
                        } else {
                            ToastUtils.showToast(getString(R.string.text_upload_fail));
                        }
                    }
                    break;
                // Nickname screen returned OK; same refresh as codes 24 and 25.
                case 35:
                    phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                    account = SharedPreferencesUtil.getInstance().getString("account");
                    map = AbsHashParams.getMap();
                    mPresenter.getActivityStatus(map);
                    setResult(RESULT_OK);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported with the same page label in onResume and onPause, so
        // each visible period is paired.
        TCAgentUtils.onPageStart(mContext, "个人资料");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgentUtils.onPageEnd(mContext, "个人资料");
    }

    @Override
    public void configViews() {
        // The presenter is created here, and initData uses mPresenter, so this hook must run
        // before initData.
        BookApi.setInstanceUrl();
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        // A true "guide_activity" flag is treated as logged in: cached phone and account are
        // loaded and the status is requested. Otherwise LoginActivity starts with code 19, whose
        // result onActivityResult handles.
        if(SharedPreferencesUtil.getInstance().getBoolean("guide_activity")){
            phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
            account = SharedPreferencesUtil.getInstance().getString("account");
            map = AbsHashParams.getMap();
            mPresenter.getActivityStatus(map);
        }else{
            startActivityForResult(new Intent(this,LoginActivity.class),19);
        }
    }

    @Override
    public void bindEvent() {
        // Only these five rows route to onClick; the dialogs' own views get anonymous listeners.
        changePasswordRl.setOnClickListener(this);
        avatarRl.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        phoneNumRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password_rl:
                // Both paths end in codes that onActivityResult refreshes from: 25 for phone
                // binding, 24 for the password screen.
                if (account.contains("OAuth")) {
                    //第三方登录的过来修改密码时如果手机号为空时则需要先去绑定手机号
                    if (TextUtils.isEmpty(phoneNumber)) {
                        DialogManager.getInstance().initDialog(this, getString(R.string.text_please_bind_phone), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogConfirmClick() {
                                //跳转绑定手机页面
                                baseStartActivityForResult(BindPhoneActivity.class, 25);
                            }

                            @Override
                            public void onDialogCancelClick() {
                            }
                        }).show();
                    } else {//修改密码
                        baseStartActivityForResult(ChangePassWordActivity.class, 24);
                    }
                } else {//跳转修改密码
                    baseStartActivityForResult(ChangePassWordActivity.class, 24);
                }
                break;
            case R.id.avatar_rl:
                showBottomDialog();
                break;
            case R.id.nickname_rl:
                // Nickname screen returns through code 35.
                baseStartActivityForResult(NickNameActivity.class, 35);
                break;
            case R.id.sex_rl:
                showBottomSexDialog();
                break;
            // onSuccess case 12 disables this row once a phone is bound, so this runs only while
            // no phone is bound.
            case R.id.phone_num_rl:
                //绑定手机页面
                baseStartActivityForResult(BindPhoneActivity.class, 25);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        BookApi.setInstanceUrl();
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T data, int requestCode) {
        switch (requestCode) {
            case 11:
                UserInfo userInfo = (UserInfo) data;
                SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfo.isGender());
                break;
            case 12:
                UserInfo userInfo1 = (UserInfo) data;
                if (SharedPreferencesUtil.getInstance().getBoolean("Gender")) {
                    sexTv.setText(R.string.text_man);
                } else {
                    sexTv.setText(R.string.text_woman);
                }
                // The user id shown is the cached "uid" preference, not a UserInfo field.
                useIdTv.setText(SharedPreferencesUtil.getInstance().getString("uid"));

                // Each of the three flags switches its row between showing the current value and
                // showing the tip text from UserInfo. In the avatar's false branch only the tip
                // text is set, and the image and tip layout keep their current visibility.
                if(userInfo1.isHasCgAvatar()){
                    avatarIv.setVisibility(View.VISIBLE);
                    updateAvatarGiveLl.setVisibility(View.GONE);
                    GlideUtils.load(SharedPreferencesUtil.getInstance().getString("avatar"), R.mipmap.yk_default_avatar, R.mipmap.yk_default_avatar, new CircleCrop(), avatarIv);
                }else{
                    avatarActivityTv.setText(userInfo1.getCgAvatarTip());
                }
                if(userInfo1.isHasCgNkName()){
                    nicknameTv.setVisibility(View.VISIBLE);
                    updateNicknameGiveLl.setVisibility(View.GONE);
                    nicknameTv.setText(SharedPreferencesUtil.getInstance().getString("nickName"));
                }else{
                    nicknameTv.setVisibility(View.INVISIBLE);
                    nicknameActivityTv.setText(userInfo1.getCgNkNameTip());
                }
                // When a phone is bound, the cached phoneNumber is shown and the row is disabled,
                // so tapping it no longer opens BindPhoneActivity. When none is bound, the row is
                // enabled and the tip is shown.
                if(userInfo1.isHasBindMob()){
                    phoneNumTv.setVisibility(View.VISIBLE);
                    updatePhoneGiveLl.setVisibility(View.INVISIBLE);
                    inputPhoneIv.setVisibility(View.INVISIBLE);
                    phoneNumTv.setText(phoneNumber);
                    phoneNumRl.setEnabled(false);
                }else{
                    phoneNumTv.setVisibility(View.INVISIBLE);
                    updatePhoneGiveLl.setVisibility(View.VISIBLE);
                    inputPhoneIv.setVisibility(View.VISIBLE);
                    phoneNumRl.setEnabled(true);
                    phoneActivityTv.setText(userInfo1.getCgBindMobTip());
                }
                break;
            // Avatar upload finished: the local crop file is displayed at once, while the avatar
            // value from the response is saved under "avatar", which case 12 loads on later
            // refreshes.
            case 13:
                UserInfo userInfo2 = (UserInfo) data;

                avatarIv.setVisibility(View.VISIBLE);
                updateAvatarGiveLl.setVisibility(View.GONE);
                GlideUtils.load(smallFilePath, R.mipmap.yk_default_avatar, R.mipmap.yk_default_avatar, new CircleCrop(), avatarIv);
                SharedPreferencesUtil.getInstance().putString("avatar",userInfo2.getAvatar());
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
    }

    /**
     * 展示底部弹窗
     */
    private void showBottomDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_select_avatar, null);

        //创建对话框对象
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();

        //初始化对话框视图数据及相关
        TextView photographTv = contentView.findViewById(R.id.photograph_tv);
        TextView fromAlbumSelectTv = contentView.findViewById(R.id.from_album_select_tv);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);

        photographTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera capture needs CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing,
                // AndPermission asks with request code 100, and the grant or denial arrives in
                // getCameraYes or getCamreaNo.
                if (AndPermission.hasPermission(PersonInfoActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    getPhotoFromCamera();
                } else {
                    AndPermission.with(PersonInfoActivity.this).requestCode(100).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show();
                        }
                    }).send();
                }
            }
        });

        fromAlbumSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery path checks only WRITE_EXTERNAL_STORAGE and uses request code 200,
                // answered by getReadYes and getReadNo.
                if (AndPermission.hasPermission(PersonInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    getPhotoFromAlbum();
                } else {
                    AndPermission.with(PersonInfoActivity.this).requestCode(200).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show();
                        }
                    }).send();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        dialogPlus.show();
    }

    /**
     * 展示性别底部弹窗
     */
    private void showBottomSexDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_select_sex, null);

        //创建对话框对象
        sexDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();

        //初始化对话框视图数据及相关
        TextView manTv = contentView.findViewById(R.id.man_tv);
        TextView womanTv = contentView.findViewById(R.id.woman_tv);
        TextView cancelBtn = contentView.findViewById(R.id.cancel_btn);

        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the gender as the string "true" to editUserInfo and sets the label at
                // once, before any response arrives; the "Gender" preference is not changed here.
                map = AbsHashParams.getMap();
                map.put("gender", "true");
                mPresenter.editUserInfo(map);
                sexTv.setText(R.string.text_man);
                sexDialog.dismiss();
            }
        });

        womanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map = AbsHashParams.getMap();
                // Same as the male branch, with "false".
                map.put("gender", "false");
                mPresenter.editUserInfo(map);
                sexTv.setText(R.string.text_woman);
                sexDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.dismiss();
            }
        });

        sexDialog.show();
    }

    /**
     * 从相机获取照片
     */
    private void getPhotoFromCamera() {
        // Dismisses the avatar dialog first, as this method is also reached from getCameraYes
        // after the permission prompt.
        dialogPlus.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The file is created before launch and its path saved in imgPath, because the camera
        // writes to EXTRA_OUTPUT and case 32 needs that path to find the result.
        File file = FileUtils.createImgFile();
        imgPath = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, file));
        startActivityForResult(intent, 32);
    }


    /**
     * 从相册选择图片
     */
    private void getPhotoFromAlbum() {
        dialogPlus.dismiss();
        // The chosen image's URI comes back in data.getData(), which case 33 reads.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 33);
    }

    /**
     * 发送广播,刷新相册
     */
    private void addPicToAlbum() {
        // Broadcasts imgUri to the media scanner; imgUri must already be set, as case 32 does just
        // before this call.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imgUri);
        sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets AndPermission invoke the @PermissionYes and @PermissionNo
        // methods for codes 100 and 200.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Granted after the prompt: resumes the capture the user asked for.
     */
    @PermissionYes(100)
    private void getCameraYes(List<String> grantedPermissions) {
        getPhotoFromCamera();
    }

    /**
     * Denied: always shows a toast, and if the user also chose not to be asked again, offers the
     * system settings dialog.
     */
    @PermissionNo(100)
    private void getCamreaNo(List<String> deniedPermissions) {
        ToastUtils.showToast(getString(R.string.reject_permission));
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 第一种：用默认的提示语。
            AndPermission.defaultSettingDialog(this, 0).show();
        }
    }

    /**
     * Granted after the prompt: resumes the gallery pick.
     */
    @PermissionYes(200)
    private void getReadYes(List<String> grantedPermissions) {
        getPhotoFromAlbum();
    }

    /**
     * Same denial handling as getCamreaNo, for code 200.
     */
    @PermissionNo(200)
    private void getReadNo(List<String> deniedPermissions) {
        ToastUtils.showToast(getString(R.string.reject_permission));
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 第一种：用默认的提示语。
            AndPermission.defaultSettingDialog(this, 0).show();
        }
    }

    /**
     * 将旋转了的图片变回原图
     *
     * @param imagePath
     */
    private void rotateImageIdNeed(String imagePath) {
        // Only the 90, 180 and 270 rotation tags give a non-zero degree, so undefined, normal and
        // mirrored orientations leave the file unchanged. An IOException only prints its stack
        // trace and leaves the file as it was.
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            //获得图片的方向，参数：属性名，默认值
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            //如果图片方向非0，需要旋转图片
            int degree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            if (degree != 0) {
                //旋转图片
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                int width = options.outWidth;
                int height = options.outHeight;
                int sampleSize = 1;
                if (width > height && width > 360) {
                    sampleSize = (int) (width / 360f) + 1;
                }
                if (height > width && height > 360) {
                    sampleSize = (int) (height / 360f) + 1;
                }
                options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                Matrix matrix = new Matrix();
                // For a ROTATE_90 tag, degree is 90 and the decoded pixels are rotated 90 degrees,
                // then written back to the same imagePath through ImageFactory.saveImage.
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                ImageFactory.saveImage(bitmap, imagePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 裁剪头像
     */
    private void startPhotoZoom(Uri uri) {
        // Uses the implicit crop action with a 1:1 aspect ratio and an 800 by 800 output. With
        // return-data false and EXTRA_OUTPUT set, the cropper writes to the file whose path is
        // kept in smallFilePath for case 34.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);//黑边
        intent.putExtra("scaleUpIfNeeded", true);//黑边

        File imgFile = FileUtils.createImgFile();
        smallFilePath = imgFile.getAbsolutePath();
        // 裁剪结果写入文件，而不是通过 data 返回
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(smallFilePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 34);
    }

    /**
     * Runs on the main looper, since the handler is created with the activity. It resolves the
     * gallery URI to a file path, stores it in imgPath, converts that file back to a content URI
     * and starts cropping. Any exception is printed, and the avatar chain stops there.
     */
    private Handler dealPicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Uri uri = (Uri) msg.obj;
                imgPath = MiPictureHelper.getPath(PersonInfoActivity.this, uri);
                Uri imageContentUri = FileUtils.getImageContentUri(PersonInfoActivity.this, new File(imgPath));
                startPhotoZoom(imageContentUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onFailStatus(int status, int requestCode) {

    }
}
