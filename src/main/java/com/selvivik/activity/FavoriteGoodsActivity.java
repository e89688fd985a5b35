/*
 * Shows favorite goods in a title-less FavoriteGoodsView and reloads that view on a start while
 * the static needRefresh flag is raised.
 */
package com.selvivik.activity;

import android.os.Bundle;
import android.view.Window;

import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.view.FavoriteGoodsView;
import com.selvivik.view.ViewHelper;

@PageDesc(umengDesc = "favorite_goods_page" , baiduStatsDesc = "已收藏商品界面")
public class FavoriteGoodsActivity extends BaseActivity {
	
	private FavoriteGoodsView favoriteView;
	/**
	 * Static, so shared by all instances of this activity.
	 */
	public static boolean needRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewHelper.init(getApplicationContext());
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
    	favoriteView = new FavoriteGoodsView(this);
		this.setContentView(favoriteView);
		
	}
	
	@Override
	protected void onStart()
	{
		if(needRefresh)
		{
			// Cleared first so one raised flag yields one refresh; onCreate has already run, so
			// favoriteView exists here.
			needRefresh = false;
			favoriteView.refresh();
		}
		super.onStart();
	}

}
