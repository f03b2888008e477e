/*
 * Shows the signed-in user's profile from AppSession as a list of PageItem rows, rebuilt on every
 * onResume, above a round avatar. Row taps go through handleItemClick: birthday opens a date
 * picker and sex opens a choice sheet, both feeding updateUserInfo, the user name only shows a
 * toast, and other rows open ModifyUserInfoActivity. Tapping the avatar offers camera or album,
 * and either result is sent to a square crop that writes a JPEG to cropPath, which uploadFace then
 * posts. cameraUri and cropPath are kept in the saved instance state because they must survive
 * until the camera and crop results return.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.EventCenter;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.PageItemListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

/**
 * 个人信息
 *
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult; camera and album are public, crop is private.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_PICK = 2;
    private static final int REQUEST_CROP = 3;

    ImageView headerView;
    private LinearLayout container;
    /**
     * Set by the picker's onCreate and cleared in its onStop, so a second birthday tap while a
     * picker is open does nothing.
     */
    private boolean datePickerShowing = false;

    /**
     * MediaStore row the camera writes into; the camera result is cropped from this URI, not from
     * the returned intent.
     */
    private Uri cameraUri;
    /**
     * Target file of the crop, generated anew on each cropImage call and read again by
     * handleCropResult and uploadFace.
     */
    private String cropPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.personInfo));
    }

    @Override
    protected void initViews() {
        headerView = (ImageView) findViewById(R.id.header);
        container = (LinearLayout) findViewById(R.id.container);
        // The header is the one view registered here with this listener, and onClick treats every
        // click as a request to change the avatar.
        findViewById(R.id.header).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume, so changes made in ModifyUserInfoActivity show up on return.
        showUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are read when the camera or crop activity returns; if this activity was
        // recreated meanwhile, onRestoreInstanceState puts them back.
        outState.putParcelable("cameraUri", cameraUri);
        outState.putString("cropPath", cropPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("cameraUri");
        cropPath = savedInstanceState.getString("cropPath");
    }

    @SuppressLint("InflateParams")
    final void showUserInfo() {
        // The avatar is loaded with a circle transform, with head_iv as the fallback image.
        ImageLoader.loadTransformedImageForActivity(this, headerView, AppSession.getInstance().ecommunityUser.getFace(), new GlideCircleTransform(this), R.drawable.head_iv);
        AppSession session = AppSession.getInstance();
        ArrayList<PageItem> items = new ArrayList<PageItem>();

        // Each row's displayed value is passed through setImageUrl, and handleItemClick later
        // reads it back with getImageUrl as the current value.
        items.add(new PageItem(getString(R.string.userName), R.drawable.icon_person_info_username, null, "RIGHTTEXT", false, false).setImageUrl(session.ecommunityUser.getNickName()));
        items.add(new PageItem(getString(R.string.sex), R.drawable.icon_person_info_sex, null, "RIGHTTEXT", true, true).setImageUrl(session.ecommunityUser.getSex(this)).setShortLine(true));
        items.add(new PageItem(getString(R.string.birthday), R.drawable.icon_person_info_birthday, null, "RIGHTTEXT", false, false).setImageUrl(valueOrNo(session.ecommunityUser.getBirthday())).setShortLine(true));
        items.add(new PageItem(getString(R.string.phone), R.drawable.icon_person_info_phonenumber, null, "RIGHTTEXT", false, false).setImageUrl(valueOrNo(session.ecommunityUser.getMobile())).setShortLine(true));
        items.add(new PageItem(getString(R.string.city), R.drawable.icon_person_info_city, null, "RIGHTTEXT", false, false).setImageUrl(valueOrNo(session.ecommunityUser.getCity())));
        // 我的标签
        String lableString;
        String lable = session.ecommunityUser.getLable();
        // Labels are comma-separated and at most three are shown: "a,b,c,d" and "a,b,c" both
        // become "a,b,c...", "a,b" stays as is, and a single label is shown unchanged.
        if (StringUtil.isEmpty(lable)) {
            lableString = getString(R.string.no);
        } else {
            String[] temp = lable.split(",");
            if (temp.length >= 3) {
                lableString = temp[0] + "," + temp[1] + "," + temp[2] + "...";
            } else if (temp.length == 2) {
                lableString = temp[0] + "," + temp[1];
            } else {
                lableString = lable.toString();
            }
        }
        items.add(new PageItem(getString(R.string.lable), R.drawable.icon_person_info_sex, null, "RIGHTTEXT", true, true).setImageUrl(lableString));

        PageItemListView pageItemListView = new PageItemListView(this, items);
        pageItemListView.setItemClickListener(new PersonInfoItemClickListener(this));
        // Old rows are removed first, so repeated onResume calls do not stack lists.
        container.removeAllViews();
        container.addView(pageItemListView.buildItems());
    }

    private String valueOrNo(String value) {
        // Treats null, empty and the literal text "null" as missing and shows the no string
        // instead.
        return value == null || "".equals(value) || "null".equals(value) ? getString(R.string.no) : value;
    }

    /**
     * Static entry point that takes the activity explicitly and forwards to handleItemClick.
     */
    static void dispatchItemClick(PersonInfoActivity activity, PageItem item) {
        activity.handleItemClick(item);
    }

    /**
     * 用于内部调用
     *
     * @param item
     * @see PersonInfoActivity#showUserInfo
     */
    void handleItemClick(PageItem item) {
        // Rows are matched by their displayed name against the same string resources used to build
        // them in showUserInfo.
        if (getString(R.string.birthday).equals(item.getName())) {
            showBirthdayPicker();
        } else if (getString(R.string.sex).equals(item.getName())) {
            showSexDialog();
        } else if (getString(R.string.userName).equals(item.getName())) {
            DialogUtil.showToast(getString(R.string.userNameCantModify));
        } else {
            // Other rows open the editor with the row name in EXTRA_TEXT and its displayed value
            // in EXTRA_TITLE; for a missing value that is the no string itself.
            Bundle extras = new Bundle();
            extras.putString(Intent.EXTRA_TEXT, item.getName());
            extras.putString(Intent.EXTRA_TITLE, item.getImageUrl());
            ActivityNavigator.open(this, ModifyUserInfoActivity.class, extras);
        }
    }

    private void showBirthdayPicker() {
        if (!datePickerShowing) {

            int year;
            int monthOfYear;
            int dayOfMonth;
            // A stored yyyy-MM-dd birthday is parsed (the picker's month is 0-based).
            // Otherwise the picker opens on today's month and day, 30 years back.
            if (AppSession.getInstance().ecommunityUser.getBirthday() != null && AppSession.getInstance().ecommunityUser.getBirthday().indexOf("-") == 4) {
                // E.g. "1990-05-12" opens the picker at year 1990, month index 4, day 12.
                String[] temps = AppSession.getInstance().ecommunityUser.getBirthday().split("-");
                year = Integer.parseInt(temps[0]);
                monthOfYear = Integer.parseInt(temps[1]) - 1;
                dayOfMonth = Integer.parseInt(temps[2]);
            } else {
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR) - 30;
                monthOfYear = c.get(Calendar.MONTH);
                dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            }

            DatePickerDialog datePickerDialog = new BirthdayPickerDialog(this, dateSetListener, year, monthOfYear, dayOfMonth);
            // Neither back nor an outside touch closes it.
            datePickerDialog.setCancelable(false);
            datePickerDialog.setCanceledOnTouchOutside(false);
            datePickerDialog.show();
        }
    }

    /**
     * Created once with this activity; PersonInfoBirthdayListener receives the picked date.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new PersonInfoBirthdayListener(this);

    private void showSexDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).init().setTitle(getString(R.string.selectSex)).setCancelable(true).setCanceledOnTouchOutside(true);
        // The two choices use separate listener classes, each given this activity.
        dialog.addItem(getString(R.string.boy), ActionSheetDialog.SheetItemColor.Blue, new PersonInfoMaleListener(this));
        dialog.addItem(getString(R.string.girl), ActionSheetDialog.SheetItemColor.Blue, new PersonInfoFemaleListener(this));
        dialog.show();
    }

    /**
     * Static entry point that forwards to updateUserInfo.
     */
    static void dispatchUserInfoUpdate(PersonInfoActivity activity, String type, String value) {
        activity.updateUserInfo(type, value);
    }

    /**
     * Every call sends city, mobile, label, sex and birthday together: the field named by type
     * takes value and the rest are copied from the session user. Any type other than "sex" is
     * treated as a birthday, e.g. "birthday" with "1990-05-12" sends that date with the stored
     * sex. The callback receives type and value.
     */
    void updateUserInfo(final String type, final String value) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city", AppSession.getInstance().ecommunityUser.city);
        params.put("mobile", AppSession.getInstance().ecommunityUser.mobile);
        params.put("lable", AppSession.getInstance().ecommunityUser.lable);
        if ("sex".equals(type)) {
            params.put("sex", value);
            params.put("birthday", AppSession.getInstance().ecommunityUser.birthday);
        } else {
            params.put("birthday", value);
            params.put("sex", AppSession.getInstance().ecommunityUser.sex);
        }

        // Posted with an empty loading message.
        httpHelper.postWithLoading("https://app.example/ehome/app/version2-2/editUserInfo.do", String.class, params, "", new PersonInfoModifyCallback(this, type, value));
    }

    /**
     * Inner class, so it can set datePickerShowing on the activity.
     */
    private class BirthdayPickerDialog extends DatePickerDialog {

        public BirthdayPickerDialog(Context context,
                                    OnDateSetListener callBack, int year, int monthOfYear,
                                    int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            datePickerShowing = true;
            super.onCreate(savedInstanceState);
            // Keeps the soft keyboard hidden when the picker window opens.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        @Override
        protected void onStop() {
            datePickerShowing = false;
            super.onStop();
        }
    }

    @Override
    public void onClick(View v) {
        // The first item starts the camera path and the second the album, through
        // PersonInfoCloseGestureListener and PersonInfoResetGestureListener.
        ActionSheetDialog dialog = new ActionSheetDialog(this).init().setTitle(getString(R.string.pleaseSelect)).setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addItem(getString(R.string.takePhone), ActionSheetDialog.SheetItemColor.Blue, new PersonInfoCloseGestureListener(this));
        dialog.addItem(getString(R.string.selectFromPhone), ActionSheetDialog.SheetItemColor.Blue, new PersonInfoResetGestureListener(this));
        dialog.show();
    }


    /**
     * 从相册选择照片
     */
    public void openAlbum() {
        // The result arrives as REQUEST_PICK, with the chosen image's URI in the intent data.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    /**
     * 拍照
     */
    final void takePhoto() {
        // Camera capture needs mounted external storage; without it only a toast is shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            DialogUtil.showToast(getString(R.string.noSdCard));
        } else {
            try {
                ContentValues values = new ContentValues();
                // An empty MediaStore row is inserted to get a URI for the camera to write into;
                // it is kept in cameraUri because the camera result is read from there.
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (cameraUri != null) {
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intentCamera, REQUEST_CAMERA);
                } else {
                    DialogUtil.showToast(getString(R.string.writePictureError));
                }
            } catch (Exception ex) {
                // Any failure while inserting or starting the camera is logged and reported with
                // the same toast as a null URI.
                ex.printStackTrace();
                DialogUtil.showToast(getString(R.string.writePictureError));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so no crop or upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    cropImage(cameraUri);
                    break;
                case REQUEST_PICK:
                    // For the album the image URI comes from the result intent.
                    cropImage(data.getData());
                    break;
                case REQUEST_CROP:
                    handleCropResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The crop writes its file to cropPath ("return-data" is false), so the result intent carries
     * no extras. The upload runs when that file exists, and then the "isActive" event is dispatched.
     */
    private void handleCropResult(Intent data) {
        if (new File(cropPath).exists()) {
            uploadFace();

            EventCenter.getInstance().dispatch("isActive", new EventCenter.EventData(null));
        }
    }

    public void cropImage(Uri uri) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            // Without mounted storage the crop file goes into the app cache directory; either way
            // the name is a random UUID, so each crop writes a new file.
            cropPath = getCacheDir() + "/" + UUID.randomUUID() + ".jpg";
        } else {
            cropPath = Environment.getExternalStorageDirectory() + "/" + UUID.randomUUID() + ".jpg";
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The crop writes to this file URI and is asked for a 1:1 aspect at 150 by 150 pixels,
        // scaled, in JPEG format.
        intent.putExtra("output", Uri.fromFile(new File(cropPath)));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void uploadFace() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The crop file is encoded by BitmapUtil.encodeImage and sent as the only field to the
        // same endpoint updateUserInfo uses; FaceUpdateCallback handles the reply.
        params.put("face", BitmapUtil.encodeImage(cropPath));

        httpHelper.postWithLoading("https://app.example/ehome/app/version2-2/editUserInfo.do", String.class, params, "", new FaceUpdateCallback(this));
    }

}
