/*
 * Lists promoted goods for the user's default area in a pull-to-refresh list, filtered by three
 * drop-down menus for category, delivery method and sort order. Each menu choice stores its code
 * in sort, shipping or orderby and then reloads. loadData sends those fields with the paging state
 * and either replaces or appends the results. doInit loads once with empty filters before the
 * menus are built, and tapping a row opens the goods detail screen with the item's id.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;
import com.draneza.ecommunity.widget.spinner.DownMenu;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DiscountGoodsActivity extends BaseListActivity implements OnItemClickListener {
	@ViewInject(R.id.pull_lv_goods_list)
	PullToRefreshListView pageListView;
	GoodsAdapter adapter;
	/**
	 * The three filter fields start empty and are sent to the server as they are; only the menu
	 * callback changes them.
	 */
	String sort="";//商品分类
	String shipping="";//配送方式
	String orderby = "";//排序方式
	
    private DoubleDefineDownMenu doubleDownMenu;
    private void initSpinner() {
	     // 初始化
        doubleDownMenu = new DoubleDefineDownMenu(this, null);
        titleBelowContainer.addView(doubleDownMenu);
        
        // LinkedHashMap keeps insertion order, so the items appear in the order listed and the
        // first entry, whose value is empty, is the unfiltered default.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("全部分类", "");
        map.put("酒店会所", "PC1001");
        map.put("休闲娱乐", "PC1002");
        map.put("生活服务", "PC1003");
        map.put("饕餮美食", "PC1004");
        map.put("时尚购物", "PC1005");
        map.put("汽车服务", "PC1006");
        doubleDownMenu.addMenu(map, "全部分类");//String defaultName
        
        LinkedHashMap<String, String> map1 = new LinkedHashMap<String, String>();
		//shipping 配置 Y商家配送 N店内自取 
        map1.put("配送方式", "");
        map1.put("店内自取", "N");
        map1.put("商家配送", "Y");
        doubleDownMenu.addMenu(map1, "配送方式");//String defaultName

		//sort 分类 PC1001酒店会所/PC1002休闲娱乐/PC1003生活服务/PC1004饕餮美食/PC1005时尚购物/PC1006汽车服务
        //orderby 排序 saleNum销量排序/pop热度排序
        LinkedHashMap<String, String> map2 = new LinkedHashMap<String, String>();
        map2.put("智能排序", "");
        // "离我最近" maps to an empty code just like "智能排序", so both send the same empty orderby.
        map2.put("离我最近", "");
        map2.put("人气最高", "pop");
        map2.put("销量最好", "saleNum");
        doubleDownMenu.addMenu(map2, "智能排序");//String defaultName
        
        doubleDownMenu.commit();
        doubleDownMenu.setOnItemSelect(new DoubleDefineDownMenu.IOnItemSelect() {
			
			@Override
			public void onItemClick(String key, String value,String menuName) {
				// The branch is chosen by comparing menuName with the default name each menu was
				// given in addMenu; a name that matches none leaves all filters unchanged but
				// still reloads. The reload passes false, false: no loading layout, and the data
				// is replaced rather than appended.
				if("全部分类".equals(menuName)){
					sort =value;
				}else if("配送方式".equals(menuName)){
					shipping=value;
				}else if("智能排序".equals(menuName)){
					orderby=value;
				}
				loadData(false, false);
			}
		});
        // Maps a category code to its position in the first menu, counting the "全部分类" entry as 0;
        // for example PC1003 selects index 3, "生活服务".
        if("PC1001".equals(sort)){
        	((DownMenu)doubleDownMenu.getListDownMenu().get(0)).setDefaultSelect(1);
        } else if("PC1002".equals(sort)){
        	((DownMenu)doubleDownMenu.getListDownMenu().get(0)).setDefaultSelect(2);
        } else if("PC1003".equals(sort)){
        	((DownMenu)doubleDownMenu.getListDownMenu().get(0)).setDefaultSelect(3);
        } else if("PC1004".equals(sort)){
        	((DownMenu)doubleDownMenu.getListDownMenu().get(0)).setDefaultSelect(4);
        } else if("PC1005".equals(sort)){
        	((DownMenu)doubleDownMenu.getListDownMenu().get(0)).setDefaultSelect(5);
        } else if("PC1006".equals(sort)){
        	((DownMenu)doubleDownMenu.getListDownMenu().get(0)).setDefaultSelect(6);
        }

    }
	@OnClick({R.id.ibtn_discount_goods_shopping_car})
	private void onClick(View v) {
		ActivityUtil.startActivity(this, MyShoppingCartActivity.class);
	}
	@Override
	protected void doInit(Bundle savedInstanceState) {
		// super.doInit runs before the inherited listView and titleView are used below.
		super.doInit(savedInstanceState);
		titleView.setTitle("促销商品");
		adapter=new GoodsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The first load happens before initSpinner, so it uses the empty initial filters.
		loadData(true, false);
		initSpinner();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_discount_goods;
	}

	@Override
	protected void loadData(boolean showLoading,final boolean loadMore) {
		if (showLoading) {
			// showLoading only decides whether the first layout code is applied before the
			// request; it is also passed on to sendRequest.
			switchLayout(101010);
		}
		//isActivity 促销商品 Y促销商品
		HashMap<String, Object> requestParam = new HashMap<String, Object>(7);
		// page and pageSize come from pageInfo, which each successful response replaces, so the
		// next call continues from the server's paging state.
		requestParam.put("page", pageInfo.page);
		requestParam.put("pageSize", pageInfo.pageSize);
		requestParam.put("areaId", UserInfo.getInstance().getDefaultArea().getId());
		requestParam.put("sort", sort);
		requestParam.put("shipping", shipping);
		requestParam.put("orderby", orderby);
		// isActivity is fixed at "Y", so only promoted goods are requested.
		requestParam.put("isActivity", "Y");
		action.sendRequest(
				"http://service.example/ehome/app/version2-2/getProductByArea.do",
				GoodsBean.class, requestParam, this, showLoading,new ActionListener<GoodsBean>() {

					@Override
					protected void onSuccess(BaseResult<GoodsBean> result) {
						List<GoodsBean> list=result.getDatas();
						// The server's page info is stored even when the list comes back empty.
						pageInfo = result.getPageInfo();
						// A non-empty list is appended on load-more and replaces the data
						// otherwise. A null or empty list leaves the adapter as it was and
						// switches to the third layout code.
						if(list!=null&&list.size()>0){
							if(loadMore)
								adapter.addData(list);
							else
								adapter.setData(list);
							switchLayout(202020);
						}else{
							switchLayout(303030);
						}
						// onLoad runs on both branches, after the layout switch.
						onLoad();
					}
                          
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent's adapter because position counts any list header
		// views, which a lookup in the plain adapter would not account for.
		GoodsBean bean=(GoodsBean)parent.getAdapter().getItem(position);
		Bundle bundle=new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, bean.getId());
		ActivityUtil.startActivity(this, GoodsDetailActivity.class,bundle);
	}

}
