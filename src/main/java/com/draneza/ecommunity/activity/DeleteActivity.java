/*
 * A sandbox screen that shows a doubly escaped HTML string in a text view and logs two JSON
 * strings, one built with JSONObject and one built from a map with JSONUtil. It also holds a
 * picker of banner page transformers, where tapping a name applies that transformer to bannerView
 * if one is set. A holder class renders integer image resources as pages. getResId is a standalone
 * reflection helper that looks up an int field by name.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.json.JSONUtil;
import com.draneza.ecommunity.widget.bannerview.BannerView;
import com.draneza.ecommunity.widget.bannerview.PageAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteActivity extends BaseActivity implements OnItemClickListener {

    private BannerView<Integer> bannerView;
    private ArrayList<Integer> localImages = new ArrayList<Integer>();
    private ListView listView ;
    private ArrayList<String> transformerList = new ArrayList<String>();
    private ArrayAdapter transformerArrayAdapter;

    /**
     * Reads a static int field, such as a resource id, by name; for a static field the object
     * passed to getInt is ignored. Any failure, such as a missing or non-int field, is printed and
     * yields -1, so callers must check for -1 before using the result.
     */
    public static int getResId(String name, Class<?> classType) {
        int ret = -1;
        try {
            Field field = classType.getDeclaredField(name);
            ret = field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Fills the list with each transformer's getClassName() string in a fixed order, so a clicked
     * row's position indexes the same string in transformerList.
     */
    protected void initViews() {
        transformerList.add(BannerView.Transformer.DefaultTransformer.getClassName());
        transformerList.add(BannerView.Transformer.AccordionTransformer.getClassName());
        transformerList.add(BannerView.Transformer.BackgroundToForegroundTransformer.getClassName());
        transformerList.add(BannerView.Transformer.CubeInTransformer.getClassName());
        transformerList.add(BannerView.Transformer.CubeOutTransformer.getClassName());
        transformerList.add(BannerView.Transformer.DepthPageTransformer.getClassName());
        transformerList.add(BannerView.Transformer.FlipHorizontalTransformer.getClassName());
        transformerList.add(BannerView.Transformer.FlipVerticalTransformer.getClassName());
        transformerList.add(BannerView.Transformer.ForegroundToBackgroundTransformer.getClassName());
        transformerList.add(BannerView.Transformer.RotateDownTransformer.getClassName());
        transformerList.add(BannerView.Transformer.RotateUpTransformer.getClassName());
        transformerList.add(BannerView.Transformer.StackTransformer.getClassName());
        transformerList.add(BannerView.Transformer.ZoomInTransformer.getClassName());
        transformerList.add(BannerView.Transformer.ZoomOutTranformer.getClassName());
        listView = (ListView) findViewById(R.id.pull_lv_goods_list);
        transformerArrayAdapter = new ArrayAdapter(this, R.layout.activity_myorderinfo_listitem,
                transformerList);
        listView.setAdapter(transformerArrayAdapter);
        listView.setOnItemClickListener(this);
        transformerArrayAdapter.notifyDataSetChanged();
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked string is resolved by Transformer.valueOf, which throws
        // IllegalArgumentException unless it is the exact name of a constant; this lookup happens
        // before the null check below.
        BannerView.Transformer transformer = BannerView.Transformer.valueOf(transformerList
                .get(position));
        // Without a banner there is nothing to animate, so the click is dropped.
        if (bannerView == null) {
            return;
        }
        bannerView.setPageTransformer(transformer);
    }



    /**
     * Page holder for a banner of drawable resource ids. createView builds the view and UpdateUI
     * binds data to it, so createView must run first or imageView is still null.
     */
    public class LocalImageHolderView implements PageAdapter.Holder<Integer> {

        private ImageView imageView;

        @Override
        public void UpdateUI(Context context, final int position, Integer data) {
            imageView.setImageResource(data);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toast counts from 1, so position 0 is reported as the first image.
                    Toast.makeText(v.getContext(), "点击了第" + (position + 1) + "图片",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public View createView(Context context) {
            // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }

    @Override
    protected boolean needTitle() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.delete_activity;
    }

    @Override
    protected void doInit(Bundle savedInstanceState) {
    	TextView tv=(TextView) findViewById(R.id.tv_hellotv);
    	String aaaf="&lt;p&gt;促销促销！！！！！！&lt;/p&gt;&lt;p&gt;神神叨叨&lt;/p&gt;";
    	// The text is HTML-escaped twice. The inner fromHtml turns "&lt;p&gt;" into a literal
    	// "<p>", and the outer one parses that into paragraphs.
    	tv.setText(Html.fromHtml(Html.fromHtml(aaaf).toString()));
    	
    	// JSONObject.put declares JSONException, which it throws for a NaN or infinite number, so
    	// this block needs the catch.
    	JSONObject obj=new JSONObject();
    	try {
			obj.put("hello", 22.0);
			Logger.i(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	HashMap<String, Object> map=new HashMap<String, Object>();
    	map.put("one", 22.3);
    	map.put("two", 33.0);
    	// Logs JSONUtil's rendering of a map of doubles under string keys, next to the JSONObject
    	// string logged above.
    	String d2json=JSONUtil.dump(map);
    	Logger.i(d2json);

    }




    /**
     * Both lifecycle overrides only call super, so resume and pause behave as BaseActivity
     * defines.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
