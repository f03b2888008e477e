/*
 * Drives a three-step drill-down in the community picker, using the activity's level field to
 * decide what a tap means. Level 0 picks a province and requests its cities, level 1 picks a city
 * and requests its communities, and any other level picks a community and ends the picker. Each
 * step stores its codes and names in the activity's shared fields, where later steps and the final
 * bean read them. The level field must therefore match the list on screen. The last step builds an
 * AttentionAreaBean, puts it in the app session and opens MainActivity, with small differences by
 * attentionType "0", "1" or "2".
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAttentionCommunityActivity activity;

    AreaItemClickListener(SelectAttentionCommunityActivity selectAttentionCommunityActivity) {
        this.activity = selectAttentionCommunityActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The item is read from the adapter that is currently shown, so position i refers to the
        // list of the current level.
        SortModel sortModel = (SortModel) this.activity.sortAdapter.getItem(i);
        // Province chosen: allModels gets a fresh list so the rows of the next response are
        // collected into it instead of being added to the province rows.
        if (this.activity.level == 0) {
            this.activity.inAreaLevel = false;
            this.activity.allModels = new ArrayList();
            this.activity.level = 1;
            this.activity.provinceCode = sortModel.getId();
            this.activity.provinceName = sortModel.getName();
            this.activity.titleSpinner.setTitle(this.activity.getString(R.string.ecommunityCity));
            this.activity.titleSpinner.leftArrow.setVisibility(View.GONE);
            // Level is already 1 before the request goes out, so the next tap is treated as a city
            // choice.
            this.activity.requestAreaList("cityByProvice", this.activity.provinceCode);
        } else if (this.activity.level == 1) {
            // City chosen: the weather code comes from the city row's item and is kept for the
            // bean built at the community step.
            this.activity.inAreaLevel = true;
            this.activity.level = 2;
            this.activity.cityCode = sortModel.getId();
            this.activity.cityName = sortModel.getName();
            this.activity.weatherCode = sortModel.getItem().getWncode();
            this.activity.dispatchAction(1001);
            this.activity.titleSpinner.rightArrow.setVisibility(View.VISIBLE);
            this.activity.titleSpinner.setTitle("小区");
            // Only attention type "2" keeps the left arrow visible at the community level.
            if ("2".equals(this.activity.attentionType)) {
                this.activity.titleSpinner.leftArrow.setVisibility(View.VISIBLE);
            }
            this.activity.hintView.setText(this.activity.areaHint);
            // Communities are requested with the type "city" and the stored city code.
            this.activity.requestAreaList("city", this.activity.cityCode);
        } else {
            // Community chosen at any level other than 0 or 1. All three branches build the same
            // bean from the row's branch, flag and cid plus the stored city and province. Type "0"
            // also sets the weather code through setWcode, and type "1" also calls applyArea. Any
            // other type only updates areaName and areaCode and leaves the picker open.
            this.activity.areaName = sortModel.getName();
            this.activity.areaCode = sortModel.getId();
            if ("0".equals(this.activity.attentionType)) {
                AttentionAreaBean bean = new AttentionAreaBean(this.activity.areaCode, this.activity.areaName, this.activity.weatherCode, sortModel.getItem().getBranchId()).setWcode(this.activity.weatherCode);
                bean.setBranchName(sortModel.getItem().getBranchName());
                bean.setFlag(sortModel.getItem().getFlag());
                bean.setCid(sortModel.getItem().getCid());
                bean.setCityName(this.activity.cityName);
                bean.setCityCode(this.activity.cityCode);
                bean.setProvinceCode(this.activity.provinceCode);
                bean.setProviceName(this.activity.provinceName);
                AppSession.getInstance().setAttentionArea(bean);
                ActivityNavigator.open(this.activity, MainActivity.class);
                this.activity.finish();
                // The slide pair is applied right after finish so it animates this activity's
                // exit.
                this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } else if ("1".equals(this.activity.attentionType)) {
                AttentionAreaBean bean = new AttentionAreaBean(this.activity.areaCode, this.activity.areaName, this.activity.weatherCode, sortModel.getItem().getBranchId());
                bean.setBranchName(sortModel.getItem().getBranchName());
                bean.setCid(sortModel.getItem().getCid());
                bean.setFlag(sortModel.getItem().getFlag());
                bean.setCityName(this.activity.cityName);
                bean.setCityCode(this.activity.cityCode);
                bean.setProvinceCode(this.activity.provinceCode);
                bean.setProviceName(this.activity.provinceName);
                AppSession.getInstance().setAttentionArea(bean);
                // Only type "1" applies the community code through the activity before navigating.
                this.activity.applyArea(this.activity.areaCode);
                ActivityNavigator.open(this.activity, MainActivity.class);
                this.activity.finish();
                this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } else if ("2".equals(this.activity.attentionType)) {
                AttentionAreaBean bean2 = new AttentionAreaBean(this.activity.areaCode, this.activity.areaName, this.activity.weatherCode, sortModel.getItem().getBranchId());
                bean2.setBranchName(sortModel.getItem().getBranchName());
                bean2.setFlag(sortModel.getItem().getFlag());
                bean2.setCid(sortModel.getItem().getCid());
                bean2.setCityName(this.activity.cityName);
                bean2.setCityCode(this.activity.cityCode);
                bean2.setProvinceCode(this.activity.provinceCode);
                bean2.setProviceName(this.activity.provinceName);
                AppSession.getInstance().setAttentionArea(bean2);
                ActivityNavigator.open(this.activity, MainActivity.class);
                this.activity.finish();
                this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        }
    }
}
