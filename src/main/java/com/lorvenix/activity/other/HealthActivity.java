/*
 * Shows a scrolling column of line charts, one per health type returned by the server, each
 * plotting that type's log values over a window from 30 days ago to today. initData must fill the
 * date bounds and the colour palette before getHealth runs, because addView reads both. getHealth
 * fetches the type list, caches it in list and has addView rebuild the layout; addView then sends
 * one log request per type and fills each chart when its own reply arrives. Tapping a chart opens
 * HealthDetailActivity for that type, and a returned "added" flag makes the charts rebuild from
 * the cached list.
 */
package com.lorvenix.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.D_HealthType;
import com.lorvenix.data.D_HealthTypeBack;
import com.lorvenix.data.D_Healthlog;
import com.lorvenix.data.D_Healthlogback;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.Curve;
import com.lorvenix.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 健康指数
 */
public class HealthActivity extends MyBaseActivity {

    /**
     * Intent extra keys shared with HealthDetailActivity and the add screen, carrying the chosen
     * type's guid, unit, colour and title.
     */
    public static String HEALTHGUID = "healthGuid";
    public static String HEALTHUNIT = "unit";
    public static String HEALTHCOLOR = "color";
    public static String HEALTHTITLE = "title";
    /**
     * Result code that HealthDetailActivity.finish sets, paired with the request code used to
     * launch it; onActivityResult acts only when both match.
     */
    public static int AddResult = 5;
    public static int AddRequest = 3;

    /**
     * Boolean extra key telling the caller whether a new log entry was added.
     */
    public static String HasAdd = "hasadd";

    private TitleBar titleBar;
    private LinearLayout linearlayout;
    private ImageView noneView;
    private PullToRefreshScrollView view;

    private Calendar calendar;
    private SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Bounds of the log window as yyyy-MM-dd strings: endd is today and startd is 30 days earlier.
     */
    private String endd, startd;
    /**
     * Type list from the last successful fetch, read by the click listener and by the rebuild
     * after an addition.
     */
    private List<D_HealthType> list;
    /**
     * Four-colour palette; chart i uses clist.get(i % 4), so the fifth chart (index 4) gets the
     * first colour again.
     */
    private List<String> clist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health);
        // Must come before initView, whose first getHealth call reaches addView, which needs
        // startd, endd and clist.
        initData();
        initBar();
        initView();
    }

    public void initData() {
        calendar = Calendar.getInstance();
        Date d = calendar.getTime();

        // Today is formatted before calendar.add moves the same Calendar back in place.
        endd = form.format(d);
        calendar.add(Calendar.DATE, -30);
        d = calendar.getTime();
        startd = form.format(d);
        clist = new ArrayList<String>();
        clist.add("#83c120");
        clist.add("#1E90FF");
        clist.add("#f36d5b");
        clist.add("#f5aa53");
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_health);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        linearlayout = (LinearLayout) findViewById(R.id.health_layout);
        noneView = (ImageView) findViewById(R.id.noneview);
        view = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Mode 1 reloads without the blocking dialog, since the pull header already shows
                // progress.
                getHealth(1);
            }
        });
        // Mode 0 is the first load and shows the loading dialog.
        getHealth(0);

    }

    public void getHealth(final int mode) {

        if (mode == 0) {
            DialogUtils.dialogShow(HealthActivity.this, "");
        }

        TaskUtils.GetHealthTypeList(new BaseRequestCallBack() {

            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                // Ends the pull-to-refresh animation so the header does not stay open after a
                // failed request.
                view.onRefreshComplete();
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                view.onRefreshComplete();
                if (result != null) {
                    D_HealthTypeBack back = (D_HealthTypeBack) result.get(0);
                    if (back != null) {
                        // Code "0" marks success; any other code leaves the current charts
                        // unchanged.
                        if (back.getCode().equals("0")) {
                            list = back.getData();

                            // A null or empty type list keeps whatever charts and placeholder are
                            // already shown.
                            if (list != null && list.size() > 0) {
                                noneView.setVisibility(View.GONE);
                                // Clearing first keeps a refresh from stacking a second set of
                                // charts under the old ones.
                                linearlayout.removeAllViews();
                                addView(list);
                            }

                        }
                    }
                }
            }
        });
    }

    public void addView(final List<D_HealthType> Dlist) {

        for (int i = 0; i < Dlist.size(); i++) {
            final Curve cview = new Curve(HealthActivity.this, null);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            p.leftMargin = 20;
            p.topMargin = 20;
            p.rightMargin = 20;
            // setMargins overrides the three lines above, so the final margins are 20 on the left,
            // top and right and 0 at the bottom.
            p.setMargins(20, 20, 20, 0);
            // Chart height is half the screen width, so a 1080 px wide screen gives charts 540 px
            // tall.
            p.height = DensityUtils.getScreenWidth(HealthActivity.this) / 2;
            D_HealthType temp = list.get(i);
            cview.setLayoutParams(p);
            cview.setCurW(DensityUtils.getScreenWidth(HealthActivity.this));
            cview.setCurcolor(clist.get(i % 4));
            cview.setClickable(true);
            cview.setBackgroundDrawable(getResources().getDrawable(R.drawable.hviewselect));
            cview.setTitle(temp.getHealthTypeName());
            cview.setOnClickListener(new viewlistener(i));
            // Each chart gets its own X (dates) and Y (values) lists, which its request callback
            // captures and fills.
            final List<String> X = new ArrayList<String>();
            final List<Float> Y = new ArrayList<Float>();
            TaskUtils.GetHealthLogList(temp.getHealthTypeGuid(), startd, endd, new BaseRequestCallBack() {

                @Override
                public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                    // On failure the chart still gets the empty lists, so it shows its title with
                    // no points.
                    cview.setPoint(X, Y);
                }

                @Override
                public <T> void onCompleted(List<T> result) {

                    if (result != null) {
                        D_Healthlogback back = (D_Healthlogback) result.get(0);
                        List<D_Healthlog> l = back.getData();
                        if (l != null) {
                            for (int i = 0; i < l.size(); i++) {
                                // Keeps the first 10 characters of the log time as the x label; a
                                // value that is not a number makes Float.parseFloat throw.
                                X.add(l.get(i).getLogTime().substring(0, 10));
                                Y.add(Float.parseFloat(l.get(i).getFirstValue()));
                            }
                        }
                    }
                    cview.setPoint(X, Y);
                    // The points arrive after the chart is laid out, so a redraw is requested.
                    cview.postInvalidate();
                }
            });
            // The chart is added at once, before its data arrives, so the charts keep the order of
            // the type list.
            linearlayout.addView(cview);
        }
    }

    /**
     * Holds the chart's index, which selects both the type in list and its palette colour.
     */
    class viewlistener implements View.OnClickListener {
        private int i;

        public viewlistener(int j) {
            i = j;
        }

        @Override
        public void onClick(View arg0) {

            if (list.get(i) != null) {
                Intent intent = new Intent(HealthActivity.this,
                        HealthDetailActivity.class);

                intent.putExtra(HEALTHGUID, list.get(i).getHealthTypeGuid());
                intent.putExtra(HEALTHTITLE, list.get(i).getHealthTypeName());
                intent.putExtra(HEALTHUNIT, list.get(i).getUnit());
                // Passes the same i % 4 colour as the chart, so the detail screen matches it.
                intent.putExtra(HEALTHCOLOR, clist.get(i % 4));

                startActivityForResult(intent, AddRequest);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == AddResult && requestCode == AddRequest) {
            boolean added = data.getBooleanExtra(HasAdd, false);
            // Rebuilds from the cached type list without fetching types again, while each new
            // chart fetches its logs anew.
            if (added && linearlayout != null && list != null) {
                linearlayout.removeAllViews();
                addView(list);
            }
        }
    }

}
