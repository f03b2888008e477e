/*
 * A dialog for picking one of three search types, each reported as an int code (505050, 404040 or
 * 606060). The constructor inflates the layout and sends taps on the three rows to onClick. It
 * also shows the check image matching the code passed in. onClick hands the chosen code to the
 * IChangeSearchType callback and dismisses the dialog. The callback has no null check, so
 * setIChangeSearchType must be called before any row can be tapped.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.draneza.ecommunity.R;

@SuppressLint("InflateParams") 
public class ChangeSearchTypeDialog extends Dialog implements View.OnClickListener{
    private IChangeSearchType changeSearchType;
	/**
	 * Check-mark images indexed 0 to 2, in the same order as the codes 505050, 404040 and 606060
	 * in the switch below.
	 */
	private ImageView[] gouImageView;
	
	/**
	 * 
	 * @param searchType 当前查询币种
	 */
	public ChangeSearchTypeDialog(Context context,int searchType) {
		super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.change_search_type_layout, null);
        gouImageView = new ImageView[3];
        gouImageView[0] = (ImageView) view.findViewById(R.id.iv_search_all_gou);
        gouImageView[1] = (ImageView) view.findViewById(R.id.iv_search_usd_gou);
        gouImageView[2] = (ImageView) view.findViewById(R.id.iv_search_tw_gou);
        view.findViewById(R.id.ll_search_all).setOnClickListener(this);
        view.findViewById(R.id.ll_search_rmb).setOnClickListener(this);
        view.findViewById(R.id.ll_search_usd).setOnClickListener(this);
        
		// Marks the current selection; a code other than the three listed makes no image visible.
		switch (searchType) {
		case 505050:
			gouImageView[0].setVisibility(View.VISIBLE);
			break;
		case 404040:
			gouImageView[1].setVisibility(View.VISIBLE);
			break;
		case 606060:
			gouImageView[2].setVisibility(View.VISIBLE);
			break;
		}
        // Android requires window features to be requested before content is set, so this line
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
	}

	@Override
	public void onClick(View v) {
		// Each branch reports the code first and then closes the dialog, so the callback runs
		// while the dialog is still showing.
		switch (v.getId()) {
         case R.id.ll_search_all:
        	 changeSearchType.change(505050);
             this.dismiss();
        	 break;
         case R.id.ll_search_rmb:
        	 changeSearchType.change(404040);
             this.dismiss();
        	 break;
         case R.id.ll_search_usd:
        	 changeSearchType.change(606060);
             this.dismiss();
        	 break;
		}
	}

    public void setIChangeSearchType(IChangeSearchType changeSearchType) {
        this.changeSearchType = changeSearchType;
    }

    public interface IChangeSearchType {
    	void change(int searchType);
    }
}
