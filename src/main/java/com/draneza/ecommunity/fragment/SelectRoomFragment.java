/*
 * Walks the user through a cascading choice of province, city, community, building and room, and
 * collects the result in a RoomBean. Each row launches SelectRoomByStepActivity with a step code
 * of 100 to 104, both as the extra and as the request code, and passes the parent level's code in
 * EXTRA_TITLE. A row opens only when the level above it has a value. onActivityResult accepts only
 * result code 1010; it stores the picked name and code, blanks the rows below when the code
 * changed, and copies fields into the RoomBean. initData can prefill the first three levels from
 * the session's attention area. Callers use checkSelection to validate, getRoomBean to read the
 * result and clearSelections to reset.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.SelectRoomByStepActivity;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

public class SelectRoomFragment extends BaseFragment implements View.OnClickListener {

    private TitleSpinnerBtn provinceView;
    private TitleSpinnerBtn cityView;
    private TitleSpinnerBtn communityView;
    private TitleSpinnerBtn buildingView;
    private TitleSpinnerBtn roomView;
    /**
     * Start as "" rather than null, so the equals checks in onActivityResult work before any pick
     * has been made at that level.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String communityId = "";
    private String buildingId = "";
    /**
     * Filled step by step in onActivityResult and replaced by a new instance on each initData.
     */
    private RoomBean roomBean;

    public RoomBean getRoomBean() {
        return roomBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_room;
    }

    @Override
    protected void onViewCreated() {
        provinceView = (TitleSpinnerBtn) findViewById2(R.id.provice);
        cityView = (TitleSpinnerBtn) findViewById2(R.id.city);
        communityView = (TitleSpinnerBtn) findViewById2(R.id.community);
        buildingView = (TitleSpinnerBtn) findViewById2(R.id.building);
        roomView = (TitleSpinnerBtn) findViewById2(R.id.room);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        communityView.setOnClickListener(this);
        buildingView.setOnClickListener(this);
        roomView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        roomBean = new RoomBean();
        AttentionAreaBean attentionArea = AppSession.getInstance().getAttentionArea();
        // Prefill happens only when the attention area has an id. Building and room stay empty, so
        // checkSelection still demands them.
        if (!TextUtils.isEmpty(attentionArea.getId())) {
            provinceView.setValue(attentionArea.getProvinceName());
            provinceCode = attentionArea.getProvinceCode();
            cityView.setValue(attentionArea.getCityName());
            cityCode = attentionArea.getCityCode();
            communityView.setValue(attentionArea.getTitle());
            communityId = attentionArea.getId();

            roomBean.setAreaId(attentionArea.getId());// 小区id
            roomBean.setFlag(attentionArea.getFlag());
        }

    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Checks the rows top to bottom and toasts only the first empty one. For example, with
     * province and city set and community empty, it shows pleaseSelectArea_ and returns false. It
     * returns true only when all five rows have values.
     */
    public boolean checkSelection() {
        boolean flag = false;
        if (StringUtil.isEmpty(provinceView.getValue().toString())) {
            DialogUtil.showToast(getString(R.string.pleaseSelectProvice));
        } else if (StringUtil.isEmpty(cityView.getValue().toString())) {
            DialogUtil.showToast(getString(R.string.pleaseSelectCity));
        } else if (StringUtil.isEmpty(communityView.getValue().toString())) {
            DialogUtil.showToast(getString(R.string.pleaseSelectArea_));
        } else if (StringUtil.isEmpty(buildingView.getValue().toString())) {
            DialogUtil.showToast(getString(R.string.pleaseSelectBuliding));
        } else if (StringUtil.isEmpty(roomView.getValue().toString())) {
            DialogUtil.showToast(getString(R.string.pleaseSelectRoom));
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.provice: {
                Bundle bundle = new Bundle();
                // The province step passes no parent code because it is the top level.
                bundle.putInt(Intent.EXTRA_TEXT, 100);
                ActivityNavigator.startForResult(activity, SelectRoomByStepActivity.class,
                        100, bundle);
            }
                break;
            case R.id.city: {
                // Each lower step is gated on the displayed value of the row above, not on the
                // stored code.
                if (TextUtils.isEmpty(provinceView.getValue().toString())) {
                    DialogUtil.showToast(getString(R.string.pleaseSelectProvice));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Intent.EXTRA_TEXT, 101);
                    bundle.putString(Intent.EXTRA_TITLE, provinceCode);
                    ActivityNavigator.startForResult(activity, SelectRoomByStepActivity.class,
                            101, bundle);
                }
            }
                break;
            case R.id.community: {
                if (TextUtils.isEmpty(cityView.getValue().toString())) {
                    DialogUtil.showToast(getString(R.string.pleaseSelectCity));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Intent.EXTRA_TEXT, 102);
                    bundle.putString(Intent.EXTRA_TITLE, cityCode);
                    ActivityNavigator.startForResult(activity, SelectRoomByStepActivity.class,
                            102, bundle);
                }
            }
                break;
            case R.id.building: {
                if (TextUtils.isEmpty(communityView.getValue().toString())) {
                    DialogUtil.showToast(getString(R.string.pleaseSelectArea_));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Intent.EXTRA_TEXT, 103);
                    bundle.putString(Intent.EXTRA_TITLE, communityId);
                    ActivityNavigator.startForResult(activity, SelectRoomByStepActivity.class,
                            103, bundle);
                }
            }
                break;
            case R.id.room: {
                if (TextUtils.isEmpty(buildingView.getValue().toString())) {
                    DialogUtil.showToast(getString(R.string.pleaseSelectBuliding));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Intent.EXTRA_TEXT, 104);
                    // buildingId is the only place the building code is kept, so the room step
                    // depends on a building pick made through onActivityResult.
                    bundle.putString(Intent.EXTRA_TITLE, buildingId);
                    ActivityNavigator.startForResult(activity, SelectRoomByStepActivity.class,
                            104, bundle);
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes are ignored, so data is read only after a pick. The SortModel holds
        // whichever level was picked, despite its variable name.
        if (resultCode == 1010) {
            SortModel province = (SortModel) data.getSerializableExtra(Intent.EXTRA_TITLE);
            switch (requestCode) {
                case 100:
                    // A different code blanks the displayed values of every lower row, while
                    // picking the same province again keeps them. Only the displayed values are
                    // cleared; the lower code fields keep their old values until those levels are
                    // picked again.
                    if (!provinceCode.equals(province.getCode())) {
                        cityView.setValue("");
                        communityView.setValue("");
                        buildingView.setValue("");
                        roomView.setValue("");
                    }
                    provinceView.setValue(province.getName());
                    provinceCode = province.getCode();
                    break;
                case 101:
                    if (!cityCode.equals(province.getCode())) {
                        communityView.setValue("");
                        buildingView.setValue("");
                        roomView.setValue("");
                    }
                    cityView.setValue(province.getName());
                    cityCode = province.getCode();
                    break;
                case 102:
                    if (!communityId.equals(province.getCode())) {
                        buildingView.setValue("");
                        roomView.setValue("");
                    }
                    communityView.setValue(province.getName());
                    communityId = province.getCode();
                    // The community pick fills the area, company and province fields of the
                    // RoomBean from the item's SpinnerItem, as well as the area name.
                    roomBean.setAreaId(province.getCode());// 小区id
                    roomBean.setFlag(province.getSpinnerItem().getFlag());
                    roomBean.setAgentCode(province.getSpinnerItem().getAgentCode());
                    roomBean.setCompanyId(province.getSpinnerItem().getCid());

                    roomBean.setAreaName(province.getName());
                    roomBean.setProvinceCode(province.getSpinnerItem().getProvinceCode());
                    roomBean.setCompanyName(province.getSpinnerItem().getCname());
                    break;
                case 103:
                    if (!buildingId.equals(province.getCode())) {
                        roomView.setValue("");
                    }
                    buildingView.setValue(province.getName());
                    buildingId = province.getCode();
                    // The building pick stores the name and code as the RoomBean's floor fields.
                    roomBean.setFloorName(province.getName());
                    roomBean.setFloorId(province.getCode());
                    break;
                case 104:
                    // Room is the last level, so there is nothing below it to clear.
                    roomView.setValue(province.getName());
                    roomBean.setRoomId(province.getCode());
                    roomBean.setRoomNo(province.getName());
                    break;
                default:
                    break;
            }

        }
    }

    public void clearSelections() {
        // The null check covers calls made before onViewCreated has assigned the views. The
        // province row, the stored codes and the RoomBean are left unchanged.
        if (cityView != null) {
            cityView.setValue("");
            communityView.setValue("");
            buildingView.setValue("");
            roomView.setValue("");
        }
    }

}
