/*
 * Shows a banner passed in as the serializable EXTRA_TEMPLATE extra, either as a loaded image or
 * as text, by making one of two views from the layout visible.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BannerBean;
import com.draneza.ecommunity.util.net.ImageLoader;

public class BannerDetailActivity extends BaseActivity {
	private ImageView imageView;
	private TextView textView;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_banner_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.detail));
		BannerBean b = (BannerBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		// Type "1" loads getPicLink as an image with a placeholder, and type "3" shows the same
		// field as text. Any other type leaves both views as the layout set them.
		if("1".equals(b.getType())){
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.loadImageWithPlaceholder(this, imageView, b.getPicLink(), R.drawable.default_big_image);
		}
		else if("3".equals(b.getType())){
			textView.setVisibility(View.VISIBLE);
			textView.setText(b.getPicLink());
		}
	}
	
	@Override
	protected void initViews() {
		imageView = (ImageView)findViewById(R.id.image);
		textView = (TextView)findViewById(R.id.text);
	}
}
