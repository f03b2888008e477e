/*
 * Album picker for the repair photos. It receives the album entries under IMAGE_LIST_KEY, marks
 * those whose path is already in PhotoCache.photoPaths, and shows them in a grid through
 * ImageSelectAdapter. On confirm it copies the adapter's chosen paths into PhotoCache, keeping the
 * total at no more than three, and finishes. ImageHandler gets messages from the adapter, and
 * message 0 shows the three-picture limit toast.
 */
package com.draneza.ecommunity.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ImageSelectAdapter;
import com.draneza.ecommunity.bean.ImageItemBean;
import com.draneza.ecommunity.util.AlbumHelper;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.PhotoCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *照片选择
 */
public class SelectImageActivity extends BaseActivity implements View.OnClickListener {

    private GridView gridView;

    ImageSelectAdapter imageAdapter;

    Button confirmButton;


    private AlbumHelper albumHelper;

    /**
     * Callers put a serializable list of ImageItemBean under this key.
     */
    public static final String IMAGE_LIST_KEY = "imagelist";

    private List<ImageItemBean> imageItems;

    private ImageHandler imageHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_image;
    }

    @Override
    protected void initViews31() {
        super.initViews31();

        gridView = (GridView) findViewById(R.id.gridview);
        confirmButton = (Button) findViewById(R.id.btn);
        // The confirm button is the only view given this click listener, so onClick treats every
        // click as confirm.
        confirmButton.setOnClickListener(this);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle savedInstanceState) {
        imageHandler = new ImageHandler(this);

        titleView.setTitle(getString(R.string.photoAlbum));
        albumHelper = AlbumHelper.getInstance();
        albumHelper.init(getApplicationContext());
        imageItems = (List<ImageItemBean>) getIntent().getSerializableExtra(IMAGE_LIST_KEY);
        List<String> imagePaths = PhotoCache.photoPaths;
        // Matches by exact string equality against every cached path; the flag is only ever set,
        // so a duplicate path does no harm.
        for (ImageItemBean item : imageItems) {
            for (String path : imagePaths) {
                if(path.equals(item.imagePath)){
                    item.isSelected = true;
                }
            }
        }
        initGridView();
    }

    private void initGridView() {
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageSelectAdapter(this, imageItems, imageHandler);
        gridView.setAdapter(imageAdapter);
        imageAdapter.setListener(new ImageSelectListener(this));
        gridView.setOnItemClickListener(new SelectImageItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> list = new ArrayList<String>();
        // Copies the chosen paths in whatever order the adapter's map yields them.
        Collection<String> c = imageAdapter.pathMap.values();
        for (String path : c) {
            list.add(path);
        }
        // One-shot flag, reset after use. finish does not return, so the paths below are still
        // added.
        if(PhotoCache.closeOnConfirm){
            finish();
            PhotoCache.closeOnConfirm = false;
        }
        for(int i=0; i < list.size(); i++){
            // Adds only until 3 are cached, e.g. with 1 cached and 4 chosen, only the first 2
            // chosen are added.
            if(PhotoCache.photoPaths.size() < 3){
                PhotoCache.photoPaths.add(list.get(i));
            }
        }
        finish();
    }
    
    /**
     * Static with a weak reference, so a queued message does not keep the activity alive; a
     * message that arrives after the activity is gone is dropped.
     */
    private static class ImageHandler extends Handler {

        private WeakReference<SelectImageActivity> activityRef;

        public ImageHandler(SelectImageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            SelectImageActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                case 0:
                    DialogUtil.showToast(activity.getString(R.string.chooseThreePicturesAtMost));
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued for this activity.
        imageHandler.removeCallbacksAndMessages(null);
    }
}
