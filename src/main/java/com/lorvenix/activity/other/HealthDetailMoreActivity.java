/*
 * Shows a pull-to-refresh list of logged readings for one health item over the last 30 days. The
 * item id and unit arrive as intent extras. initDate fixes the date range once, InitW wires the
 * list and adapter and starts the first load, and each load replaces the rows through setHdlist.
 * An empty-state image is shown whenever the adapter has no rows.
 */
package com.lorvenix.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.HealthDetailAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.D_Healthlog;
import com.lorvenix.data.D_Healthlogback;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;

public class HealthDetailMoreActivity extends MyBaseActivity {
    private TitleBar titleBar;
    private Calendar calendar;
    /**
     * Both ends of the range are sent to the server as yyyy-MM-dd strings.
     */
    private SimpleDateFormat form=new SimpleDateFormat("yyyy-MM-dd");
    private String startd,endd,Unit,guid;
    private PullToRefreshListView list;
    private HealthDetailAdapter adapter;
    private List<D_Healthlog> hdlist;
    private ImageView noneView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthdetailmore);
        guid=getIntent().getStringExtra(HealthActivity.HEALTHGUID);
        Unit=getIntent().getStringExtra(HealthActivity.HEALTHUNIT);
        initBar();
        initDate();
        InitW();
    }
    private void initBar(){
        titleBar=(TitleBar)findViewById(R.id.title_bar);
        titleBar.setBarTitle("历史数据");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }
    /**
     * Computes the range once per screen: endd is today, then the same calendar moves back 30 days
     * for startd. A pull-to-refresh therefore reuses this window rather than sliding it.
     */
    public void initDate(){
        calendar=Calendar.getInstance();
        Date d=calendar.getTime();
        endd=form.format(d);
        calendar.add(Calendar.DATE, -30);
        d=calendar.getTime();
        startd=form.format(d);
    }
    private void InitW(){
        noneView=(ImageView)findViewById(R.id.noneview);
        // The adapter holds this same list object, so setHdlist edits it in place and then
        // notifies.
        hdlist = new ArrayList<>();
        adapter = new HealthDetailAdapter(this,Unit);
        adapter.setList(hdlist);
        list = (PullToRefreshListView) findViewById(R.id.hdmlist);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Hides the empty image while refreshing; setHdlist decides again when the request
                // ends.
                noneView.setVisibility(View.GONE);
                getData(1);
            }
        });
        list.setAdapter(adapter);
        getData(0);
    }
    /**
     * mode 0 is the first load and shows a blocking dialog; mode 1 comes from a pull gesture,
     * whose own spinner is shown instead.
     */
    private void getData(int mode){
        if(guid!=null){
            if(mode==0){
                DialogUtils.dialogShow(this);
            }
            TaskUtils.GetHealthLogList(guid, startd, endd, new BaseRequestCallBack() {
                @Override
                public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                    super.onError(httpStatusCode, result, httpResponse);
                    // The refresh is ended here as well as in onCompleted, so the pull header
                    // stops spinning after a failure too.
                    list.onRefreshComplete();
                    setHdlist(null);
                }

                @Override
                public <T> void onCompleted(List<T> result) {
                    list.onRefreshComplete();
                    DialogUtils.dialogDismiss();
                    if(result!=null){
                        // Only the first result element is used, and any code other than "0" is
                        // handled the same as no data.
                        D_Healthlogback back = (D_Healthlogback) result.get(0);
                        if(back!=null&&back.getCode().equals("0")){
                            setHdlist(back.getData());
                        }else {
                            setHdlist(null);
                        }
                    }else {
                        setHdlist(null);
                    }
                }
            });
        }else {
            App.getInstance().showToast("获取失败");
        }
    }
    /**
     * A null argument means no new data: the current rows are kept and only the empty image is
     * updated, so a failed refresh leaves an earlier list on screen.
     */
    public void setHdlist(List<D_Healthlog> dlist){
        if(dlist!=null){
            hdlist.clear();
            hdlist.addAll(dlist);
            adapter.notifyDataSetChanged();
        }
        if(adapter.getCount()>0){
            noneView.setVisibility(View.GONE);
        }else {
            noneView.setVisibility(View.VISIBLE);
        }
    }
}
