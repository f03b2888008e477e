/*
 * Paged list of votes for the user's attention area. It opens on an error page with a select-area
 * button when no area title is set; otherwise it loads the first page. loadData posts the area id,
 * the voteUser filter from the launching intent, and the paging fields. VoteListCallback handles
 * the response together with the append flag. Tapping a row opens VoteingActivity with the vote id
 * and the same voteUser.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.VoteBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投票页
 */
public class VoteListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

    /**
     * Created in initListView before setupPage hands it to the list view.
     */
    BaseListAdapter<VoteBean> voteAdapter;
    /**
     * Read from the launching intent's EXTRA_TEXT. It is sent as a request filter and passed on to
     * the detail page.
     */
    private String voteUser;
    ArrayList<VoteBean> voteList;

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        titleView.setTitle("投票");
        initListView();
        // Blank header row 10dp tall. It acts as top spacing and shifts item positions by one.
        View headerView = new View(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(
                this, 10.0F)));
        listView.addHeaderView(headerView);
        listView.setAdapter(voteAdapter);
        listView.setOnItemClickListener(this);
        // Read before loadData runs, because every request includes it.
        voteUser = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // An empty area title counts as no community chosen. The error page's button then opens
        // area selection instead of loading data.
        if (StringUtil.isEmpty(AppSession.getInstance()
                .getAttentionArea().getTitle())) {
            showError(1003,
                    getString(R.string.noChoiceCommunity));
            getErrorButton().setVisibility(View.VISIBLE);
            getErrorButton().setText(
                    getString(R.string.selectArea));
            getErrorButton()
                    .setOnClickListener(new OpenAttentionCommunityClickListener(this));
        } else {
            loadData(true, false);
        }
    }


    private void initListView() {
        voteAdapter = new VoteListAdapter(this, this, R.layout.item_vote_list);
    }

    @Override
    protected void loadData(boolean showLoading, final boolean appendMode) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
        params.put("voteUser", voteUser);
        // pageInfo supplies the page number and size, so the same method serves both first loads
        // and appended pages.
        params.put("page", pageInfo.getPage());
        params.put("pageSize", pageInfo.getPageSize());
        netAction.postList("https://community.example/ehome/app/version2-4/getVoteInfoList.do",
                VoteBean.class, params, this, showLoading, new VoteListCallback(this, appendMode));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The header makes the list wrap the adapter. Reading the item through parent.getAdapter()
        // keeps positions aligned, and the header row's item is null, which the check below skips.
        Adapter adapter = parent.getAdapter();
        VoteBean vote = (VoteBean) adapter.getItem(position);
        if (vote != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, vote.getVoteId());
            bundle.putString(Intent.EXTRA_TITLE, voteUser);
            ActivityNavigator.startActivity(this, VoteingActivity.class, bundle);
        }
    }

}
