/*
 * Shows one health type in detail: a chart of its last 30 days of logs and a pager with one page
 * per entry showing value, unit and time, with previous and next arrows. The type's guid, title,
 * unit and colour come as intent extras from HealthActivity. onCreate sets up the title bar and
 * the date window, then getDetail fetches the logs; only when the reply or an error arrives does
 * InitW bind the views, attach the chart and build the pages through addpage. The add button opens
 * HealthDetailAddActivity; when it reports an addition the screen reloads, and hasAdd is set so
 * finish tells HealthActivity to reload too.
 */
package com.lorvenix.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.D_Healthlog;
import com.lorvenix.data.D_Healthlogback;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DensityUtils;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.Curve;
import com.lorvenix.view.MyTextView;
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
public class HealthDetailActivity extends MyBaseActivity implements
        View.OnClickListener {
    private TitleBar titleBar;

    private Calendar calendar;
    private SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");
    private String endd, startd;
    /**
     * Log entries from the last reply, used both to build the pages and to decide which arrows to
     * hide.
     */
    private List<D_Healthlog> list;

    private String guid;
    /**
     * These defaults are overwritten in onCreate; getStringExtra returns null for any extra the
     * caller did not set.
     */
    private String stitle = "type";
    private String unit = "";
    private String color = "#ff9900";

    private LinearLayout llayout;
    private ViewPager pager;
    private MyTextView left;
    private MyTextView right;
    private RelativeLayout rlayout;

    /**
     * Page index shared by the arrow buttons and the page listener; it is kept across reloads, so
     * after an addition the pager reopens at the same index.
     */
    private int currentpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthdetail);
        // Extras set by HealthActivity's click listener; the colour must be a string
        // Color.parseColor accepts, because the pages and the placeholder parse it.
        guid = getIntent().getStringExtra(HealthActivity.HEALTHGUID);
        stitle = getIntent().getStringExtra(HealthActivity.HEALTHTITLE);
        unit = getIntent().getStringExtra(HealthActivity.HEALTHUNIT);
        color = getIntent().getStringExtra(HealthActivity.HEALTHCOLOR);

        // The chart is created here but attached to the layout only in InitW, once data has
        // arrived.
        final Curve cview = new Curve(HealthDetailActivity.this, null);

        initBar();
        // The date window must be set before getDetail, whose request sends startd and endd.
        initDate();
        getDetail(cview);
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(stitle);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // The right button opens the add screen with the guid, title and unit but no colour.
        titleBar.setRightRightBt(R.string.hadd);
        titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(HealthDetailActivity.this,
                        HealthDetailAddActivity.class);

                intent.putExtra(HealthActivity.HEALTHGUID, guid);
                intent.putExtra(HealthActivity.HEALTHTITLE, stitle);
                intent.putExtra(HealthActivity.HEALTHUNIT, unit);

                // Uses the shared request code so onActivityResult can recognise the add screen's
                // reply.
                startActivityForResult(intent, HealthActivity.AddRequest);

            }
        });
    }

    public void initDate() {
        calendar = Calendar.getInstance();
        Date d = calendar.getTime();

        endd = form.format(d);
        // Same 30-day window as the list screen, so the chart here covers the same dates as the
        // matching chart there.
        calendar.add(Calendar.DATE, -30);
        d = calendar.getTime();
        startd = form.format(d);

    }

    /**
     * Runs from both request callbacks; it binds the views each time, attaches the given chart and
     * then builds the pages.
     */
    private void InitW(Curve cview) {

        pager = (ViewPager) findViewById(R.id.hdpage);
        left = (MyTextView) findViewById(R.id.hdlast);
        right = (MyTextView) findViewById(R.id.hdnext);
        llayout = (LinearLayout) findViewById(R.id.hdview);
        rlayout = (RelativeLayout) findViewById(R.id.hdmore);
        findViewById(R.id.hdlast).setOnClickListener(this);
        findViewById(R.id.hdnext).setOnClickListener(this);
        rlayout.setOnClickListener(this);

        // Chart height is half the screen width, as on the list screen.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                DensityUtils.getScreenWidth(HealthDetailActivity.this) / 2);
        cview.setLayoutParams(p);
        cview.setCurW(DensityUtils.getScreenWidth(HealthDetailActivity.this));
        cview.setCurcolor(color);
        cview.setTitle(stitle);

        llayout.addView(cview);

        addpage();
    }

    /**
     * Builds one inflated page per log entry, or a single placeholder page when there are none,
     * and gives them to a new adapter.
     */
    public void addpage() {
        List<View> viewl = new ArrayList<View>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.dhpageview,
                        null);
                TextView tvtop = (TextView) view.findViewById(R.id.hdpagenum);
                TextView tvunit = (TextView) view.findViewById(R.id.hdpageunit);
                TextView tvbot = (TextView) view.findViewById(R.id.hdpagetime);

                tvtop.setText(list.get(i).getFirstValue());
                tvunit.setText(unit);
                // The value and unit take the type's colour; a colour string Color.parseColor
                // cannot read makes it throw IllegalArgumentException.
                tvtop.setTextColor(Color.parseColor(color));
                tvunit.setTextColor(Color.parseColor(color));
                // The "T" between date and time is replaced by a space for display.
                tvbot.setText(list.get(i).getLogTime().replace("T", " "));

                viewl.add(view);
            }
            pager.setAdapter(new MyPagerAdapter(viewl));
            // Reopens the remembered page, which is 0 on the first load.
            pager.setCurrentItem(currentpage);
            // One entry hides both arrows; with several, both are shown until the first page
            // change sets them from the position.
            if (list.size() == 1) {
                left.setVisibility(View.GONE);
                right.setVisibility(View.GONE);
            } else {
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
            }
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentpage = position;
                    // Arrows are hidden at the ends: with 5 entries, position 0 hides left and
                    // position 4 hides right.
                    if (currentpage == 0) {
                        left.setVisibility(View.GONE);
                    } else {
                        left.setVisibility(View.VISIBLE);
                    }

                    if (currentpage == list.size() - 1) {
                        right.setVisibility(View.GONE);
                    } else {
                        right.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // With no entries both arrows are hidden and the pager holds one large centred text
            // view in the type's colour.
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);

            TextView tv = new TextView(HealthDetailActivity.this);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(50);
            tv.setLayoutParams(p);
            tv.setTextColor(Color.parseColor(color));
            tv.setText("暂无数据");

            viewl.add(tv);
            pager.setAdapter(new MyPagerAdapter(viewl));
        }
    }

    /**
     * Does nothing when no guid was passed: no dialog, no request and no views bound.
     */
    public void getDetail(final Curve cview) {
        if (guid != null) {
            // New lists on each call, so a reload after an addition does not add its points to the
            // old ones.
            final List<String> X = new ArrayList<String>();
            final List<Float> Y = new ArrayList<Float>();
            DialogUtils.dialogShow(HealthDetailActivity.this, "");
            TaskUtils.GetHealthLogList(guid, startd, endd, new BaseRequestCallBack() {

                @Override
                public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                    super.onError(httpStatusCode, result, httpResponse);
                    // The error path still calls InitW, so the screen gets its views and an empty
                    // chart.
                    cview.setPoint(X, Y);
                    InitW(cview);
                }

                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    if (result != null) {
                        D_Healthlogback back = (D_Healthlogback) result.get(0);
                        // The reply replaces list, which addpage then reads for the pages.
                        list = back.getData();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                // Same date label and value parsing as the list screen's charts.
                                X.add(list.get(i).getLogTime().substring(0, 10));
                                Y.add(Float.parseFloat(list.get(i)
                                        .getFirstValue()));
                            }
                        }
                    }

                    cview.setPoint(X, Y);
                    InitW(cview);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int key = view.getId();
        switch (key) {
            case R.id.hdlast:
                // setCurrentItem raises onPageSelected, which sets currentpage again and updates
                // the arrows.
                currentpage--;
                pager.setCurrentItem(currentpage);
                break;
            case R.id.hdnext:
                currentpage++;
                pager.setCurrentItem(currentpage);
                break;

            // The more area opens HealthDetailMoreActivity with the guid and unit and does not
            // wait for a result.
            case R.id.hdmore:
                Intent intent = new Intent(HealthDetailActivity.this,
                        HealthDetailMoreActivity.class);
                intent.putExtra(HealthActivity.HEALTHGUID, guid);
                intent.putExtra(HealthActivity.HEALTHUNIT, unit);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Serves a fixed list of prebuilt views; the count is taken at construction and each page's
     * key object is its view.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<View> Dlist;
        int mCount;

        public MyPagerAdapter(List<View> list) {
            Dlist = list;
            mCount = Dlist.size();
        }

        @Override
        public void destroyItem(View collection, int position, Object object) {
            ((ViewPager) collection).removeView(Dlist.get(position));

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object instantiateItem(View collection, int position) {

            try {
                ((ViewPager) collection).addView(Dlist.get(position), 0);
            } catch (Exception e) {
            }

            return Dlist.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, because instantiateItem returns the view itself as
            // the key.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    /**
     * Becomes true once any addition is reported and stays true until this screen finishes.
     */
    boolean hasAdd = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == HealthActivity.AddResult && requestCode == HealthActivity.AddRequest) {
            boolean added = data.getBooleanExtra(HealthActivity.HasAdd, false);
            // A non-null llayout means InitW has already run, so there is a chart to replace.
            if (added && llayout != null) {
                hasAdd = true;
                // Clears the old chart before getDetail's InitW attaches the new one.
                llayout.removeAllViews();
                final Curve cview = new Curve(HealthDetailActivity.this, null);
                getDetail(cview);
            }
        }
    }

    @Override
    public void finish() {
        // Always returns AddResult with the hasAdd flag, so HealthActivity's code check passes
        // whenever this screen closes and it reloads only when hasAdd is true.
        Intent intent = new Intent();
        intent.putExtra(HealthActivity.HasAdd, hasAdd);
        setResult(HealthActivity.AddResult, intent);
        super.finish();
    }
}
