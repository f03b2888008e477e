/*
 * Opens SelectImageActivity with the image list of the tapped album bucket and closes
 * PhotoActivity.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.bean.ImageBucketBean;

import java.io.Serializable;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoActivity activity;

    PhotoItemClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SelectImageActivity.class);

        // position indexes buckets directly; the list is cast to Serializable so it can travel as
        // the "imagelist" extra.
        intent.putExtra("imagelist",
                (Serializable) ((ImageBucketBean) activity.buckets.get(position)).imageList);

        activity.startActivity(intent);
        // Finishing here means back from SelectImageActivity does not return to the bucket list.
        activity.finish();
    }
}
