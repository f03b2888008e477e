/*
 * Hosts a single friends-circle list fragment. The mode is chosen from the TEXT extra: empty
 * selects 5002, otherwise 5003 with the title and text. Results with code 402 are handed to the
 * fragment.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.fragment.FriendRoundListFragment;

public class FriendsCircleListActivity extends BaseActivity {

	private FriendRoundListFragment listFragment;
	private String extraTitle;
	private String extraText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_friend_found_list;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		extraTitle = getIntent().getStringExtra("android.intent.extra.TITLE");
		extraText = getIntent().getStringExtra("android.intent.extra.TEXT");
		 // An empty or missing text extra gives mode 5002, and the title is then not passed.
		 if (TextUtils.isEmpty(extraText)) {
			listFragment=new FriendRoundListFragment(5002);
		 }else {
			listFragment=new FriendRoundListFragment(5003,extraTitle,extraText);
		}
		transaction.add(R.id.container, listFragment);
		transaction.commit();
	}


	@Override
	protected boolean showTitleBar() {
		return false;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only 402 results are forwarded to the fragment; the detail screen sets this code when
		// the post was edited.
		if (resultCode == 402) {
			this.listFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
