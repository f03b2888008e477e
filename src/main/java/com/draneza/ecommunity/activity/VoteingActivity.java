/*
 * Shows one vote and lets a logged-in user cast it. onResume sets the submit label from the login
 * state and reloads the detail each time. showVoteDetail renders the stored voteDetail. A finished
 * vote shows per-option percentages and hides submit. An open vote shows selectable options and,
 * depending on vote type, a list of unmet requirements that disables submit until they are met,
 * plus a picker limited to rooms that have not voted yet. Rooms that have voted are always listed
 * with their chosen options. submitVote sends the selected option ids with selectedRoom.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ItemBean;
import com.draneza.ecommunity.bean.VoteBean;
import com.draneza.ecommunity.bean.VoteBoundBean;
import com.draneza.ecommunity.bean.VoteChooseBean;
import com.draneza.ecommunity.bean.VoteChooseOptionBean;
import com.draneza.ecommunity.bean.VoteDetail;
import com.draneza.ecommunity.bean.VoteOptionBean;
import com.draneza.ecommunity.bean.VotePercent;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StateDrawables;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.ChecxBoxList;
import com.draneza.ecommunity.widget.PercentListView;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投票详情
 */
public class VoteingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private so code outside this class can store the response. Every show* method reads
     * it, so it must be set before showVoteDetail.
     */
    VoteDetail voteDetail;
    private View optionContainer;
    private TextView optionTitle;
    private LinearLayout optionsLayout;
    private TextView titleView2;
    private TextView endTimeView;
    private TextView descView;
    private TextView companyNameView;
    /**
     * Built only by showVoteOptions. checkSelection and submitVote read it, which is safe only
     * when submit is reachable for an open vote.
     */
    private ChecxBoxList optionList;
    private Button submitButton;
    private View areaContainer;
    TitleSpinnerBtn roomSelect;
    private View reasonContainer;
    private View reasonOne;
    private View reasonTwo;
    private View reasonThree;
    private TextView reasonOneIcon;
    private TextView reasonTwoIcon;
    private LinearLayout areaVotesLayout;
    private Button goBoundBankCard;
    private Button contactProperty;
    private Button goBoundHouse;
    private String voteId;
    /**
     * Bound rooms left after removing those already in the choose list. It is rebuilt on each
     * initRoomSelect.
     */
    List<VoteBoundBean> boundList;
    /**
     * Defaults to the first entry of boundList. Its room id and address go into the vote request,
     * and empty strings are sent when it is null.
     */
    VoteBoundBean selectedRoom;
    private TextView reasonThreeIcon;
    private LayoutInflater inflater;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voteing;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        companyNameView = (TextView) findViewById(R.id.company_Name);
        endTimeView = (TextView) findViewById(R.id.end_time);
        titleView2 = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        submitButton = (Button) findViewById(R.id.button);

        optionContainer = findViewById(R.id.option_container);
        optionTitle = (TextView) findViewById(R.id.option_title);
        optionsLayout = (LinearLayout) findViewById(R.id.options);

        areaContainer = findViewById(R.id.area_container);
        roomSelect = (TitleSpinnerBtn) findViewById(R.id.room_select);
        areaVotesLayout = (LinearLayout) findViewById(R.id.area_votes);

        reasonContainer = findViewById(R.id.reason_container);
        reasonOne = findViewById(R.id.reason_one);
        reasonTwo = findViewById(R.id.reason_two);
        reasonThree = findViewById(R.id.reason_three);
        reasonOneIcon = (TextView) findViewById(R.id.reason_one_icon);
        reasonTwoIcon = (TextView) findViewById(R.id.reason_two_icon);
        reasonThreeIcon = (TextView) findViewById(R.id.reason_three_icon);

        goBoundBankCard = (Button) findViewById(R.id.go_bound_bank_card);
        contactProperty = (Button) findViewById(R.id.contact_property);
        goBoundHouse = (Button) findViewById(R.id.go_bound_house);

        // All four buttons share onClick, which routes on the view id.
        submitButton.setOnClickListener(this);
        goBoundBankCard.setOnClickListener(this);
        contactProperty.setOnClickListener(this);
        goBoundHouse.setOnClickListener(this);
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        // The vote id arrives in EXTRA_TEXT, which is where VoteListActivity puts it.
        voteId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        initTitle();
        // Created here because showChooseList uses it. Loading is left to onResume, which runs
        // after this.
        inflater = LayoutInflater.from(this);
    }

    private void initTitle() {
        titleView.setTitle("投票");
        titleView.setRightButton(
                R.drawable.btn_share_menu,
                new ShareClickListener(this));
    }

    final void loadVoteDetail() {
        // The request pairs the vote id with the current attention area id, so the same vote can
        // come back with area-specific fields.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("voteId", voteId);
        params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
        netAction.post("https://community.example/ehome/app/version2-4/getVoteInfo.do",
                VoteDetail.class, params, this, new VoteDetailCallback(this));
    }

    final void showVoteDetail() {
        VoteBean vote = voteDetail.getVoteInfo();
        titleView2.setText(vote.getTitle());
        descView.setText(vote.getVoteDesc());
        companyNameView.setText(vote.getOrgName());
        endTimeView.setText(vote.getEndDate());
        // A vote counts as finished either when the detail flag says so or when its state text is
        // "已结束". Both cases show results only.
        if (voteDetail.getIsDone()
                || "已结束".equals(vote.getState())) {
            showResultOptions(voteDetail.getOptionPsercentList());
            submitButton.setVisibility(View.GONE);
        } else {
            showVoteOptions();
            // Type "1" checks bank card, info correctness and house binding. Type "2" checks only
            // house binding. Type "3" adds no checks and picks no room, so selectedRoom keeps
            // whatever value it had.
            if ("1".equals(vote.getVoteType())) {
                showSingleTypeReasons();
            } else if ("2".equals(vote.getVoteType())) {
                showMultiTypeReasons();
            } else if ("3".equals(vote.getVoteType())) {

            }
        }
        // Runs on both branches, so earlier choices show whether or not voting is still open.
        showChooseList();
    }

    private void showResultOptions(List<VotePercent> optionsList) {
        // A null list leaves the option area as it was.
        if (optionsList != null) {
            optionContainer.setVisibility(View.VISIBLE);
            // Cleared first because onResume reloads and re-renders each time.
            optionsLayout.removeAllViews();
            ArrayList<ItemBean> items = new ArrayList<ItemBean>();
            for (VotePercent option : optionsList) {
                // Each row carries the text label plus a numeric value parsed from the same
                // percent string. For example, count 12 with psercent "37.5" gives "12  (37.5%)"
                // and 37.5. The percent string must parse as a double.
                items.add(new ItemBean(
                        option.getPoId(),
                        option.getOptionDesc(),
                        ((option.getCountNum()) + "  (" + option
                                .getPsercent()) + "%)", Double.parseDouble(option
                        .getPsercent())).setImageUrl(option.getImage1()));
            }
            new PercentListView(
                    this, items, optionsLayout, voteDetail.optionHasImage());
        }
    }

    private void showVoteOptions() {
        optionContainer.setVisibility(View.VISIBLE);
        optionsLayout.removeAllViews();
        List<VoteOptionBean> voteOptions = voteDetail.getOptionsList();
        ArrayList<ItemBean> items = new ArrayList<ItemBean>();
        for (VoteOptionBean option : voteOptions) {
            // Every option starts unchecked.
            items.add(new ItemBean(option.getPoId(), option.getOptionDesc(), false).setImageUrl(option.getImage1()));
        }
        optionList = new ChecxBoxList(this);
        // The vote's optionsCount is the maximum number of selections, and the image flag decides
        // whether rows show pictures.
        optionList.setItems(items, voteDetail.getVoteInfo().getOptionsCount(), voteDetail.optionHasImage());
        optionsLayout.addView(optionList);
        // A count of 1 gets the single-choice title. Any other count shows the limit, so 3 reads
        // "最多可选3项".
        if (voteDetail.getVoteInfo().getOptionsCount() == 1) {
            optionTitle.setText("投票选项（单选）");
        } else {
            optionTitle.setText("投票选项（多选，最多可选" + voteDetail.getVoteInfo().getOptionsCount() + "项）");
        }
    }

    /**
     * Has no effect when logged out. Each of three requirements shows either a success icon or a
     * gray numbered icon with its action button. A value of "0" passes the first two checks; any
     * other value, including null, fails them. The third check fails when no house is bound. Any
     * failure shows the reasons and disables submit; passing all three enables submit and sets up
     * the room picker.
     */
    private void showSingleTypeReasons() {
        AppSession session = AppSession.getInstance();
        if (session.isLoggedIn()) {
            boolean hasReason = false;
            if (!"0".equals(voteDetail.getIsBoundCard())) {
                reasonOneIcon.setBackgroundResource(R.drawable.icon_circle_gray);
                reasonOneIcon.setText("1");
                goBoundBankCard.setVisibility(View.VISIBLE);
                hasReason = true;
            } else {
                reasonOneIcon.setBackgroundResource(R.drawable.icon_success_small);
                reasonOneIcon.setText("");
                goBoundBankCard.setVisibility(View.GONE);
            }

            if (!"0".equals(voteDetail.getInfoIsRight())) {
                reasonTwoIcon.setBackgroundResource(R.drawable.icon_circle_gray);
                reasonTwoIcon.setText("2");
                contactProperty.setVisibility(View.VISIBLE);
                hasReason = true;
            } else {
                reasonTwoIcon.setBackgroundResource(R.drawable.icon_success_small);
                reasonTwoIcon.setText("");
                contactProperty.setVisibility(View.GONE);
            }

            if (voteDetail.getBoundList() == null || voteDetail.getBoundList().size() == 0) {
                reasonThreeIcon.setBackgroundResource(R.drawable.icon_circle_gray);
                reasonThreeIcon.setText("3");
                goBoundHouse.setVisibility(View.VISIBLE);
                hasReason = true;
            } else {
                reasonThreeIcon.setBackgroundResource(R.drawable.icon_success_small);
                reasonThreeIcon.setText("");
                goBoundHouse.setVisibility(View.GONE);
            }

            if (hasReason) {
                reasonContainer.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                submitButton.setBackground(StateDrawables.getDisabledButtonDrawable(this));
            } else {
                reasonContainer.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.btn_square_red);
                initRoomSelect();
            }
        }
    }

    /**
     * Multi-type votes check only house binding. With no bound house, reason three is shown
     * without its numbered icon, reasons one and two are hidden, and submit is disabled.
     */
    private void showMultiTypeReasons() {
        AppSession session = AppSession.getInstance();
        if (session.isLoggedIn()) {
            List<VoteBoundBean> bound = voteDetail.getBoundList();
            if (bound == null || bound.size() == 0) {
                reasonContainer.setVisibility(View.VISIBLE);
                reasonThreeIcon.setVisibility(View.GONE);
                reasonThree.setVisibility(View.VISIBLE);
                submitButton.setEnabled(false);
                submitButton.setBackground(StateDrawables.getDisabledButtonDrawable(this));
                reasonOne.setVisibility(View.GONE);
                reasonTwo.setVisibility(View.GONE);
                return;
            }
            reasonContainer.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.btn_square_red);
            initRoomSelect();
        }
    }

    // 只保留尚未投过票的房屋供选择
    private void initRoomSelect() {
        // A room is dropped when its roomId equals the roomId of any entry in the choose list. For
        // example, with bound rooms A, B and C and a choose list holding B, the picker offers A
        // and C and preselects A.
        List<VoteBoundBean> bound = voteDetail.getBoundList();
        boundList = new ArrayList<VoteBoundBean>();
        if (voteDetail.getChooseList() == null
                || voteDetail.getChooseList().size() == 0) {
            // With nothing voted yet, the bound list is used directly rather than copied.
            boundList = bound;
        } else {
            for (VoteBoundBean b : bound) {
                boolean add = true;
                for (VoteChooseBean choose : voteDetail.getChooseList()) {
                    if (b.getRoomId().equals(
                            choose.getRoomId())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    boundList.add(b);
                }
            }
        }
        areaContainer.setVisibility(View.VISIBLE);
        // Assumes at least one bound room is still left after filtering.
        selectedRoom = boundList.get(0);
        roomSelect.setTitle(selectedRoom.getFullAddress());
        roomSelect.setOnClickListener(new AddressPickClickListener(this));
    }

    /**
     * One inflated block per room that has voted, holding its address and the options it chose.
     * Entries with null options are skipped, and an option image is shown only when its URL is
     * non-empty.
     */
    private void showChooseList() {
        List<VoteChooseBean> chooseList = voteDetail.getChooseList();
        if (chooseList != null) {
            // Cleared so that repeated reloads on resume do not stack blocks.
            areaVotesLayout.removeAllViews();
            for (VoteChooseBean choose : chooseList) {
                if (choose.getOptions() == null) {
                    continue;
                }
                View voteItem = inflater.inflate(R.layout.item_vote_choose, null);
                ((TextView) voteItem.findViewById(R.id.area_name))
                        .setText(choose.getFullAddress());
                LinearLayout optionView = (LinearLayout) voteItem.findViewById(R.id.option_container);
                for (VoteChooseOptionBean option : choose.getOptions()) {
                    View item = inflater.inflate(R.layout.item_vote_choose_option, null);
                    optionView.addView(item);
                    ((TextView) item.findViewById(R.id.name)).setText(option.getPoName());
                    if (!TextUtils.isEmpty(option.getPoImage())) {
                        ImageView optionImage = (ImageView) item.findViewById(R.id.image);
                        optionImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(this, optionImage, option.getPoImage());
                    }
                }
                areaVotesLayout.addView(voteItem);
            }
        }
    }

    private void submitVote() {
        // Nothing is sent unless at least one option is selected.
        if (checkSelection()) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("poId", optionList.getSelectedIds());
            params.put("infoId", voteDetail.getVoteInfo().getVoteId());
            params.put("voteType", voteDetail.getVoteInfo().getVoteType());
            // The server's moduleFlag field is filled from the vote's voteUser value.
            params.put("moduleFlag", voteDetail.getVoteInfo().getVoteUser());
            params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
            // selectedRoom stays null when no room picker was set up, and in that case both room
            // fields go out as empty strings.
            params.put("roomId", (selectedRoom == null ? "" : selectedRoom.getRoomId()));
            params.put("fullAddress", (selectedRoom == null ? "" : selectedRoom.getFullAddress()));
            // RefreshCallback handles the reply. The "投票" string is passed along with the progress
            // request.
            netAction.postWithProgress("https://community.example/ehome/app/version2-4/doVote.do",
                    String.class, params, "投票", new RefreshCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        AppSession session = AppSession.getInstance();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.go_bound_bank_card:
                // The card page gets its query string from TextFormatUtil. The userid field
                // carries the session user name, and the accesstoken field carries the session
                // user id.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("clientid", AppConfig.CLIENT_ID);
                params.put("userid", session.getUserName());
                params.put("accesstoken", AppSession.getInstance().getUserId());
                params.put("devicetype", "1");
                String url = "http://cards.example/wap/cardmange.php" + TextFormatUtil.buildQueryString(params);
                bundle.putString(Intent.EXTRA_TITLE, getString(R.string.myBankCard));
                bundle.putString(Intent.EXTRA_TEXT, url);
                ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
                break;
            case R.id.contact_property:
                // The property contact page receives the current attention area id.
                bundle.putString(Intent.EXTRA_TEXT, session.getAttentionArea().getId());
                ActivityNavigator.startActivity(this, CommunityContentCanalActivity.class, bundle);
                break;
            case R.id.go_bound_house:
                ActivityNavigator.startActivity(this, BindingHouseActivity.class);
                break;
            case R.id.button:
                // A logged-out tap starts login, and ResetFirstPageTask is handed to startLogin.
                if (session.isLoggedIn()) {
                    submitVote();
                } else {
                    requireLogin();
                }
                break;

            default:
                break;
        }
    }

    private void requireLogin() {
        startLogin(new ResetFirstPageTask(this));
    }

    private boolean checkSelection() {
        // Reads optionList, so this must only run after showVoteOptions has built it.
        if (optionList.getSelectedCount() == 0) {
            DialogUtil.showToast("请选择你的投票选项");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label follows the current login state, and the detail reloads on every resume.
        // Returning from login, card binding or house binding therefore re-evaluates the reasons
        // and the room list.
        if (AppSession.getInstance().isLoggedIn()) {
            submitButton.setText("投票");
        } else {
            submitButton.setText("先登录，才能投票");
        }
        loadVoteDetail();
    }

}
