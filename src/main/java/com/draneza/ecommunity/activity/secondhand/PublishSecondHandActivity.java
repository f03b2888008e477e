/*
 * Form for publishing a new second-hand post or editing one passed in the intent under
 * EXTRA_TEMPLATE. Photos live in the static PhotoCache. The add buttons open either a source sheet
 * (camera or album) or, once any photo exists, EnsureSelectPicActivity, and returning from
 * confirmation refreshes the banner from the cache. The category comes back from
 * ChoiceListActivity. Submit validates the inputs, then runs PublishSubmitTask on a new thread
 * behind a loading dialog. PhotoCache is cleared in onDestroy so the next form starts empty.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.activity.ChoiceListActivity;
import com.draneza.ecommunity.activity.EnsureSelectPicActivity;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;

import java.io.File;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PublishSecondHandActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Null for a new post; when set, initData fills the form from it and refreshImage shows its
	 * server images.
	 */
	SecondHandBean			secondHand;						// 要修改的二手市场信息
	
	/**
	 * Set from the edited post in initData or from the category picker's result.
	 */
	TypeBean				type;							// 选择的二手市场信息类型
	
	/* 布局 */
	private ImageView		banner;							// 首图
	
	/**
	 * Exactly one of the two add buttons is visible at a time, as refreshImage decides.
	 */
	private Button	addPicBtn;						// 当没有图片时显示，添加图片
	private Button	addPicRightBtn;					// 图片右侧的添加图按钮
	Dialog					loadingDialog;
	
	TitleEditText			titleEdit;						// 标题
	TitleEditText			priceEdit;						// 价格
	TitleEditText			areaEdit;						// 地区
	TitleEditText			contactEdit;						// 联系方式
	EditText				descEdit;						// 描述
	
	private TitleSpinnerBtn	categoryBtn;					// 分类
	
	private Button			submitBtn;						// 提交
	
	/**
	 * 拍照标志
	 */
	private static final int	REQUEST_CAPTURE_PIC			= 0;
	
	/**
	 * 图片标志
	 */
	private static final int	REQUEST_ENSURE_PIC			= 1;
	
	/**
	 * 分类标志
	 */
	private static final int	REQUEST_CHOOSE_TYPE			= 3;
	
	/**
	 * 拍照输出的文件路径
	 */
	private String				photoPath					= "";								
	
	/**
	 * true表示：返回本界面时需要打开图片确认界面
	 */
	boolean						pendingEnsurePic;
	
	private final int   		maxDescLength				= 800;
	
	private final int   		maxTitleLength				= 30;
	
	private TextView			promptView;
	
	/**
	 * 字数：ASCII字符按0.5计，其余按1计
	 */
	private int					wordCount					= 0;
	
	/**
	 * The watchers are attached in bindViews: title and price through
	 * TitleEditText.addTextWatcher, the description directly on its EditText.
	 */
	TextWatcher					descWatcher					= new DescriptionLengthWatcher(this);
	
	TextWatcher					titleWatcher				= new TitleLengthWatcher(this);
	
	private TextWatcher			priceWatcher				= new PriceFormatWatcher(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_publish_second_hand;
	}
	
	@Override
	protected void bindViews() {
		banner = (ImageView) findViewById(R.id.bannerView);
		promptView = (TextView) (findViewById(R.id.prompt));
		titleEdit = (TitleEditText) findViewById(R.id.goods_title);
		titleEdit.addTextWatcher(titleWatcher);
		priceEdit = (TitleEditText) findViewById(R.id.goods_price);
		priceEdit.addTextWatcher(priceWatcher);
		priceEdit.setUnit(getString(R.string.yuan), getResources().getColor(R.color.desc), null);
		areaEdit = (TitleEditText) findViewById(R.id.area);
		contactEdit = (TitleEditText) findViewById(R.id.contact);
		descEdit = (EditText) findViewById(R.id.des);
		descEdit.addTextChangedListener(descWatcher);
		categoryBtn = (TitleSpinnerBtn) findViewById(R.id.category);
		categoryBtn.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.submit);
		addPicBtn = (Button) findViewById(R.id.add_pic);
		addPicRightBtn = (Button) findViewById(R.id.add_pic_right);
		// 添加点击事件
		addPicBtn.setOnClickListener(this);
		addPicRightBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}
	
		@Override
		protected void initData(Bundle savedInstanceState) {
			// The post to edit arrives as a Serializable extra; without it the publish title is
			// shown, with it the modify title.
			secondHand = (SecondHandBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
			if (secondHand == null) {
				titleBar.setTitle(getString(R.string.publishMessage));
			} else {
				titleBar.setTitle(getString(R.string.modifyMessage));
			}
			titleBar.setBackClickListener(new ResultOkClickListener(this));
			
			// 获取区域信息
			if (!StringUtil.isEmpty(AppSession.getInstance().getAttentionArea().getId())) {
				areaEdit.setInputText(AppSession.getInstance().getAttentionArea().getTitle());
			}
			
			if (secondHand != null) {
				titleEdit.setInputText(secondHand.getTitle());
				priceEdit.setInputText(secondHand.getPrice());
				descEdit.setText(secondHand.getDesc());
				categoryBtn.setValue(secondHand.getTypeName());
				contactEdit.setInputText(secondHand.getTelphone());
				
				// A TypeBean is rebuilt from the post's type id and name so an unchanged category
				// still has a type to submit.
				type = new TypeBean();
				type.setEnId(secondHand.getInfoType());
				type.setName(secondHand.getTypeName());
			}
			
			// Passing false lets an edited post's server images take priority over the cache.
			refreshImage(false);
		}
	
	/**
	 * 根据当前情况设置图片
	 */
	private void refreshImage(boolean isUseCache) {
		// Three cases in order: an edited post's server images (skipped when isUseCache is set),
		// then the first cached photo, else the placeholder together with the add button and
		// prompt.
		if (secondHand != null && secondHand.getImage().size() > 0 && !isUseCache) {
			// 图片填充完成 隐藏提示
			banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.loadImage(this, banner, (String) secondHand.getImage().get(0));
			addPicRightBtn.setVisibility(View.VISIBLE);
			addPicBtn.setVisibility(View.GONE);
			promptView.setVisibility(View.GONE);
			
			for (int i = 0; i < secondHand.getImage().size(); i++) {
				// Every server image, not just the first, is fetched with an ImageUploadCallback.
				ImageLoader.loadBitmapWithCallback(this, (String) secondHand.getImage().get(i), new ImageUploadCallback(this));
			}
		} else if (PhotoCache.photoPaths.size() > 0) {
			// 图片填充完成 隐藏提示
			banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// With isUseCache set and decoded bitmaps available, the first bitmap is shown
			// directly; otherwise the first path is decoded through BitmapUtil.
			if (isUseCache && PhotoCache.photoBitmaps.size() > 0) {
				banner.setImageBitmap(PhotoCache.photoBitmaps.get(0));
			} else {
				// 设置图片
				banner.setImageBitmap(BitmapUtil.loadBitmap(PhotoCache.photoPaths.get(0)));
			}
			addPicRightBtn.setVisibility(View.VISIBLE);
			addPicBtn.setVisibility(View.GONE);
			promptView.setVisibility(View.GONE);
		} else {
			// 没有图片 显示提示
			banner.setImageResource(R.drawable.add_pic_bg);
			banner.setScaleType(ImageView.ScaleType.FIT_XY);
			addPicRightBtn.setVisibility(View.GONE);
			addPicBtn.setVisibility(View.VISIBLE);
			promptView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 校验通过后提交发布
	 */
	private void publish() {
		// The fast-click check comes first, so a rejected quick tap shows no validation toast; the
		// dialog is stored in loadingDialog before the worker thread starts.
		if (!ViewUtil.isFastClick() && validateInput()) {
			loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.publishing));
			new Thread(new PublishSubmitTask(this)).start();
		}
	}
	
	/**
	 * 校验输入内容
	 */
	private boolean validateInput() {
		// Checks stop at the first failure and toast it: at least one photo, a title of 6 or more
		// characters, a description of 10 or more, a chosen category, a phone number StringUtil
		// accepts, then an optional price.
		if ((PhotoCache.photoPaths != null && PhotoCache.photoPaths.size() > 0)) {
			if (titleEdit.getInputText().length() < 6) {
				DialogUtil.showToast(getString(R.string.regularMateTitle));
			} else if (descEdit.getText().length() < 10) {
				DialogUtil.showToast(getString(R.string.regularMateDesc));
			} else if (TextUtils.isEmpty(categoryBtn.getValue())) {
				DialogUtil.showToast(getString(R.string.choiceGoodsSort));
			} else if (!StringUtil.isPhoneNumber(contactEdit.getInputText())) {
				DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
			} else if (!TextUtils.isEmpty(priceEdit.getInputText())) {
				boolean invalidPrice;
				try {
					// The price must parse and be at most 99999999.99, and the exact text "0" is
					// rejected; for example "123.5" passes, while "100000000" and "abc" fail.
					invalidPrice = Double.parseDouble(priceEdit.getInputText()) > 99999999.99 || "0".equals(priceEdit.getInputText());
				} catch (NumberFormatException e) {
					invalidPrice = true;
				}
				if (invalidPrice) {
					DialogUtil.showToast(getString(R.string.regularMatePrice));
				} else {
					return true;
				}
			} else {
				// An empty price is allowed.
				return true;
			}
		} else {
			DialogUtil.showToast(getString(R.string.myPublishFriendImage));
		}
		return false;
	}
	
	/**
	 * 弹出选择图片来源的菜单
	 */
	private void showPhotoSheet() {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.pleaseSelect))
				.setCancelable(true).setCanceledOnTouchOutside(true);
		dialog.addSheetItem(getString(R.string.takePhone),
				ActionSheetDialog.SheetItemColor.Blue, new SheetItemListener(this)); // 拍照点击监听
		dialog.addSheetItem(getString(R.string.selectFromPhone),
				ActionSheetDialog.SheetItemColor.Blue, new PhotoOptionListener(this)); // 从相册选择点击监听
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The flag is cleared before navigating so confirmation opens once per pending request,
		// and only when photos are cached.
		if (PhotoCache.photoPaths.size() > 0 && pendingEnsurePic) {
			pendingEnsurePic = false;
			GestureLock.openGestureLock = true;
			ActivityNavigator.startForResult(this, EnsureSelectPicActivity.class, REQUEST_ENSURE_PIC);
		}
	}
	
	/**
	 * 拍照
	 */
	final void takePhoto() {// 启动摄像头
		/* 通过照相的意图来获取拍照图片 */
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 转成本地的文件路径
		File targetPath = null;
		// The photo goes to external storage when it is mounted, otherwise to the app cache
		// directory, under a random UUID name so each capture gets a new file.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			targetPath = Environment.getExternalStorageDirectory();
		} else {
			targetPath = getCacheDir();
		}
		// The path is kept in photoPath because the camera writes to the EXTRA_OUTPUT file and
		// onActivityResult reads the path from this field.
		photoPath = targetPath + "/" + UUID.randomUUID() + ".jpg";
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(camera, REQUEST_CAPTURE_PIC);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so the pending capture path survives if the activity is recreated while the camera
		// app is in front.
		outState.putString("photoPath", photoPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String savedPath = savedInstanceState.getString("photoPath");
		if (savedPath != null) {
			photoPath = savedPath;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, including a cancelled capture, returns before the cache or the
		// gesture flag is touched.
		if (resultCode != RESULT_OK) {
			return;
		}
		GestureLock.openGestureLock = true;
		switch (requestCode) {
			case REQUEST_CAPTURE_PIC:
				// A capture is added only while fewer than 3 photos are cached, so this path stops
				// at 3; the confirmation screen opens after each one.
				if (PhotoCache.photoPaths.size() < 3) {
					if (resultCode == RESULT_OK) {
						/* 取得相片 */
						PhotoCache.photoPaths.add(photoPath);
						ActivityNavigator.startForResult(this, EnsureSelectPicActivity.class,REQUEST_ENSURE_PIC);
					}
				}
				break;
			case REQUEST_ENSURE_PIC:
				// Returning from confirmation reads from the cache and skips an edited post's
				// server images.
				refreshImage(true);
				break;
			case REQUEST_CHOOSE_TYPE:
				type = (TypeBean) data.getSerializableExtra("TYPE_BEAN");
				// The button shows parent and child names joined by " - ", e.g. "Digital - Phones"
				// for parent Digital and name Phones.
				categoryBtn.setValue(type.getParentName() + " - " + type.getName());
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_pic:
			case R.id.add_pic_right: // 图片右侧的入口
				// Both add buttons behave alike: with photos cached they go straight to
				// confirmation, otherwise the source sheet opens.
				if (PhotoCache.photoPaths.size() > 0) {
					ActivityNavigator.startForResult(this, EnsureSelectPicActivity.class, REQUEST_ENSURE_PIC);
				} else {
					showPhotoSheet();
				}
				break;
			case R.id.submit: // 提交 按钮
				publish();
				break;
			case R.id.category: // 分类 按钮
				ActivityNavigator.startForResult(this, ChoiceListActivity.class, REQUEST_CHOOSE_TYPE);
				break;
		}
	}
	
	public static String stripNonNumeric(String input) throws PatternSyntaxException {
		// Everything except digits and dots is removed, so "¥12.5 yuan" becomes "12.5"; repeated
		// dots are kept as they are.
		Pattern compile = Pattern.compile("[^0-9.]"); // 去掉数字和小数点以外的字符
		Matcher matcher = compile.matcher(input);
		return matcher.replaceAll("").trim();
	}
	
	long countChars(CharSequence charSequence) {
		double len = 0.0;
		for (int i = 0; i < charSequence.length(); i++) {
			char c = charSequence.charAt(i);
			// Characters 1 to 126 count 0.5 and all others count 1; "ab中" totals 2.0, and "abc"
			// totals 1.5, which Math.round makes 2.
			if (c > 0 && c < 127) {
				len += 0.5;
			} else {
				len += 1.0;
			}
		}
		// The rounded count is also stored in wordCount.
		wordCount = (int) Math.round(len);
		return wordCount;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared photo cache so photos don't carry over to the next form.
		PhotoCache.clear();
	}
}
