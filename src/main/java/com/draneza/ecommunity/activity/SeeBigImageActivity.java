/*
 * Shows a list of image URLs full screen in a swipeable banner, starting at a given index, with a
 * dot indicator and no title bar. Tapping the background closes the screen. Each page holder makes
 * one ImageView and loads its URL into it with a placeholder.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.bannerview.BannerView;
import com.draneza.ecommunity.widget.bannerview.PageAdapter;

import java.util.List;

/**
 * 查看大图
 */
public class SeeBigImageActivity extends BaseActivity {

    private List<String> imageUrls;

    private BannerView<String> bannerView;

    private int startIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_big_image;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Callers must pass the URL list under Intent.EXTRA_TEMPLATE and the start index under
        // Intent.EXTRA_TEXT, which defaults to 0.
        imageUrls = (List<String>) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        startIndex = getIntent().getIntExtra(Intent.EXTRA_TEXT, 0);
        bannerView = (BannerView<String>) findViewById(R.id.banner_view);
        initBannerView();
        findViewById(R.id.container).setOnClickListener(new CloseClickListener(this));
    }

    private void initBannerView() {
        bannerView.setPages(new BannerPageFactory(this), imageUrls)
                  .setPageTransformer(BannerView.Transformer.DefaultTransformer)
                  .setPageIndicator(new int[] {R.drawable.icon_dot_normal,R.drawable.icon_dot_facused});
        // Set after setPages, so the pager already has its pages when it jumps to the start index.
        bannerView.getViewPager().setCurrentItem(startIndex);
    }
    
    @Override
    protected boolean showTitleBar(){
        return false;
    }
    
    /**
     * Each holder keeps the single ImageView from createView, so bindView must follow createView
     * on the same holder. Tapping an image closes the screen through BigImageCloseListener.
     */
    public class BigImagePageFactory implements PageAdapter.PageHolder<String> {

        final SeeBigImageActivity activity = SeeBigImageActivity.this;

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setOnClickListener(new BigImageCloseListener(this));
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, String data) {
            ImageLoader.loadImageWithPlaceholderForActivity(SeeBigImageActivity.this, imageView, data,
                R.drawable.default_big_image);
        }
    }
}
