/*
 * Drives a two-step pick in one list. While selectedProvince is null, a click picks a province and
 * refills the list with its areas; the next click picks one of those and returns the joined
 * address to the caller. All state lives on the activity, so which step runs depends only on
 * whether selectedProvince is set.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

class CitySelectClickListener implements AdapterView.OnItemClickListener {

    final ProvinceAndCitySelectActivity activity;

    CitySelectClickListener(ProvinceAndCitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 这里要利用adapter.getItem(position)来获取当前position所对应的对象

        if (activity.selectedProvince == null) {
            // Setting selectedProvince here is what switches the next click to the second branch.
            activity.selectedProvince = ((SortModel) activity.adapter.getItem(i)).getName();
            activity.cityList.clear();
            // Names containing any of these six get the district prompt instead of the city
            // prompt; contains matches substrings, so a name such as "北京市" counts too.
            if (activity.selectedProvince.contains("北京")
                    || activity.selectedProvince.contains("天津")
                    || activity.selectedProvince.contains("上海")
                    || activity.selectedProvince.contains("重庆")
                    || activity.selectedProvince.contains("澳门")
                    || activity.selectedProvince.contains("香港"))
                activity.titleView.setTitle(activity.getString(R.string.pleaseSelectQu));
            else
                activity.titleView.setTitle(activity.getString(R.string.pleaseSelectCity));
            // cityList is cleared and refilled before notifyDataSetChanged, so the adapter redraws
            // with the areas of the chosen province.
            activity.cityList.addAll(activity.prepareQu(activity.dataHelper.getCity(activity.selectedProvince)));
            activity.adapter.notifyDataSetChanged();
        } else {
            // 点击列表项返回
            activity.selectedCity = ((SortModel) activity.adapter.getItem(i)).getName();
            Intent intent = new Intent();
            // Province and city are joined with no separator, e.g. "浙江省" + "杭州市" gives "浙江省杭州市".
            intent.putExtra("address", activity.selectedProvince + activity.selectedCity);
            activity.setResult(101, intent);
            activity.finish();
        }
    }
}
