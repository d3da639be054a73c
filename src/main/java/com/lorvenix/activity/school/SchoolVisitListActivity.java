/*
 * Lists school news a page at a time in a pull-to-refresh list and offers a call to the school's
 * phone number. pageIndex is the shared paging state: a pull down resets it to 1, a pull up keeps
 * it, and setList moves it on after each page that brings items. Every load goes through
 * getSchoolList, whose callback passes the page to setList, which clears the shared datalist only
 * for page 1 and appends otherwise. The phone dialog is built once in onCreate from the login's
 * school phone.
 */
package com.lorvenix.activity.school;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.SchoolVisitAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.SchoolListBack;
import com.lorvenix.data.SchoolVisitListData;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTipsDialog;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class SchoolVisitListActivity extends MyBaseActivity {
    private List<SchoolVisitListData> datalist;
    private TitleBar titleBar;
    private PullToRefreshListView schoolvisitListview;
    private ImageView noneView;
    /**
     * Number of the next page to request; it starts at 1 and rises only when a page returns items.
     */
    private int pageIndex = 1;
    private SchoolVisitAdapter adapter;

    private MyTipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolvisit_list);
        initBar();
        initView();
        initPhoneDialog();
        // Passing 1 shows the blocking dialog; both pull gestures pass 0 and rely on the list's
        // own indicator.
        getSchoolList(1);

    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("校园直播");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

         titleBar.setRightRightBt(R.string.callup);
         titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
         @Override
         public void onClick() {
             tipsDialog.show(titleBar);
         }
         });
    }

    private void initView() {
        schoolvisitListview = (PullToRefreshListView) findViewById(R.id.schoolvisit_listview);
        // BOTH turns on pull down to reload from page 1 and pull up to fetch the next page.
        schoolvisitListview.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new SchoolVisitAdapter(this);
        datalist = new ArrayList<SchoolVisitListData>();
        adapter.setList(datalist);
        schoolvisitListview.setAdapter(adapter);
        schoolvisitListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                // pageIndex is reset before the request is built, so the reload asks for page 1
                // and setList clears the old items when it answers.
                getSchoolList(0);
                noneView.setVisibility(View.GONE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getSchoolList(0);
            }
        });

        noneView = (ImageView) findViewById(R.id.noneview);
    }

    /**
     * 学校资讯列表获取
     * @param num
     */
    public void getSchoolList(int num) {
        if (num == 1) {
            DialogUtils.dialogShow(this, "");
        }
        // The page number is sent as a string. An error still calls setList with null, which only
        // updates the placeholder.
        TaskUtils.GetSchoolNewsList(pageIndex + "", new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                schoolvisitListview.onRefreshComplete();
                setList(null);
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                schoolvisitListview.onRefreshComplete();
                if (result != null) {
                    SchoolListBack schoolListBack = (SchoolListBack) result.get(0);
                    if (schoolListBack != null && schoolListBack.IsSuccess()) {
                        setList(schoolListBack.getData());
                    } else {
                        setList(null);
                    }
                } else {
                    setList(null);
                }
            }
        });
    }

    /**
     * Example: after the first load pageIndex is 2; a pull up asks for page 2, appends its items
     * and moves to 3, while an empty page 2 leaves both the list and pageIndex as they were, so
     * the next pull up asks for 2 again.
     */
    private void setList(List<SchoolVisitListData> alist) {
        if (alist != null && alist.size() > 0) {
            if (pageIndex == 1) {
                datalist.clear();
            }
            datalist.addAll(alist);
            adapter.notifyDataSetChanged();
            pageIndex++;
        }

        if (adapter.getCount() > 0) {
            noneView.setVisibility(View.GONE);
        } else {
            noneView.setVisibility(View.VISIBLE);
        }
    }
    
    private void initPhoneDialog() {
		tipsDialog = new MyTipsDialog(this);
		tipsDialog.setTitle("联系中心：");
		// The number is read once here, so the dialog text does not follow later changes to the
		// login info.
		if(App.getInstance().getLoginInfo().getSchoolPhone() != null && App.getInstance().getLoginInfo().getSchoolPhone().length()>0) {
		 tipsDialog.setContent(App.getInstance().getLoginInfo().getSchoolPhone());
		} else {
		 tipsDialog.setContent("该中心暂未留下联系电话");
		}
		tipsDialog.setDialogListener(new MyTipsDialog.DialogListener() {
		@Override
		public void dialogSure(String s) {
		 //打电话
		if(App.getInstance().getLoginInfo().getSchoolPhone() != null && App.getInstance().getLoginInfo().getSchoolPhone().length()>0) {
		Intent intentPhone = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + App.getInstance().getLoginInfo().getSchoolPhone()));
		// The call starts only if CALL_PHONE is already granted; otherwise confirming the dialog
		// does nothing and no permission is requested.
		if (SchoolVisitListActivity.this.checkCallingOrSelfPermission(
		        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
		
		    startActivity(intentPhone);
		}
		 }
		}
		
		@Override
		public void dialogCancle(String s) {
		
		}
		});
	}
}
