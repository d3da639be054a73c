/*
 * Shows the detail of one dish whose id arrives as the FOODGUID string extra. Without that extra
 * it shows a toast and closes. Otherwise it binds the views, requests the detail by id, and fills
 * the text fields and photo pager once a successful response carries data.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.FSFoodMenu;
import com.lorvenix.data.FoodDetailBack;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyPhotoPageView;
import com.lorvenix.view.TitleBar;

import java.util.List;

/**
 * 营养食谱-菜式详情
 */
public class FooddetailActivity extends MyBaseActivity {
	/**
	 * Intent extra key that callers must set to the dish id before starting this screen.
	 */
	public static final String FOODGUID = "FOODGUID";
	private TitleBar titleBar;
	private MyPhotoPageView viewPager;
	private String foodGuid;
	private FSFoodMenu currentFood;
	private TextView foodname , material,step,good ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fooddetail);
		foodGuid = getIntent().getStringExtra(FOODGUID);
		// finish() only schedules closing, so onCreate returns before anything is set up.
		if(foodGuid == null){
			App.getInstance().showToast("无法获取菜式详情");
			finish();
			return;
		}
		// initView must run before getFoodDetail so that the callback's initTextView finds all the
		// views bound.
		initBar();
		initView();
		getFoodDetail();
	}

	private void initBar() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBarTitle("营养食谱");
		titleBar.setLeftBt(R.string.backimg);
		titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});

	}

	private void getFoodDetail(){
		// The dialog is dismissed only in onCompleted.
		DialogUtils.dialogShow(this,"");
		TaskUtils.GetFoodDeTail(foodGuid, new BaseRequestCallBack(){
			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				if(result != null){
					FoodDetailBack detail = (FoodDetailBack)result.get(0);
					// Anything short of a successful response with data leaves the fields at their
					// layout defaults, with no message to the user.
					if(detail != null && detail.IsSuccess() && detail.getData() != null){
						currentFood = detail.getData();
						initTextView();
					}
				}
			}
		});
	}


	private void initView() {
		foodname = (TextView)findViewById(R.id.foodname);
		material = (TextView)findViewById(R.id.material);
		step = (TextView)findViewById(R.id.step);
		good = (TextView)findViewById(R.id.good);
		viewPager = (MyPhotoPageView)findViewById(R.id.viewpager);

	}

	public void  initTextView() {
		foodname.setText(currentFood.getFoodMenuName());
		material.setText(currentFood.getMaterialNames());
		// The note and nutritional value are rendered as HTML markup; the name and materials are
		// set as plain text.
		step.setText(Html.fromHtml(currentFood.getNote()));
		good.setText(Html.fromHtml(currentFood.getNutritionalValue()));
		// Hands both the small and the large picture lists to the pager in one call.
		viewPager.setList(false,currentFood.getSmallPictureList(),
				currentFood.getLargePictureList());
	}
 
}
