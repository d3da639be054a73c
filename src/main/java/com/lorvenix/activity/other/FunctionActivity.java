/*
 * Main screen: a ViewPager with three tab fragments and a left drawer that shows the logged-in
 * user and their school list. onCreate registers a local broadcast receiver, wires the tab views,
 * builds the pager, prepares a bind dialog, fills the drawer from the school list cached in App,
 * and then fetches a fresh list from the server. Tapping a school sends a select request; on
 * success the choice is stored and a CHANGE_SCHOOL broadcast goes out, and this activity's own
 * receiver answers it by rebuilding the drawer. Back exits only when pressed twice within two
 * seconds, and onDestroy unregisters the receiver.
 */
package com.lorvenix.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvenix.adapter.SchoolListAdapter;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.SchoolInfo;
import com.lorvenix.data.SchoolListResult;
import com.lorvenix.data.SelectSchoolBack;
import com.lorvenix.fragment.CommunityFragment;
import com.lorvenix.fragment.HomeNewFragment;
import com.lorvenix.fragment.MyFragmentPagerAdapter;
import com.lorvenix.fragment.SchoolFragment;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.PicturesUtils;
import com.lorvenix.utils.SharedPreferencesHelper;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class FunctionActivity extends MyHomeFragmentActivity implements View.OnClickListener {

   private ViewPager viewPager;
   /**
    * Each tab has one view from this group and one from the next (school, community, home);
    * onPageSelected recolours both, and also switches these ones between the plain and the _fill
    * string resource.
    */
   private TextView schoolu,communityu,myhomeu;
   private TextView communityd,myhomed,schoold;
   /**
    * Whole tab containers; onClick maps a click on any of them to the same page as the tab's two
    * text views.
    */
   private LinearLayout schooll,homel,coml;
   private MyFragmentPagerAdapter pageadapter;
   /**
    * The order in which fragments are added fixes the page indices: 0 school, 1 community, 2 home,
    * which onClick and onPageSelected both rely on.
    */
   private ArrayList<Fragment> fragmentsList;
   private SchoolFragment schoolf;
   private CommunityFragment communityf;
   private HomeNewFragment myhomef;

   private ListView schoolList;
    private SchoolListAdapter adapter;
    private CircleImageView userIcon;
    private TextView userName,userPhone,reLoadBtn;
    /**
     * Public and static, so other code can reach it without a reference to this activity; each
     * onCreate replaces it with a dialog bound to the newest instance.
     */
    public static MyTipsDialog tipsDialog;
   private DrawerLayout drawerLayout;
    private ImageView imageBg;

    /**
     * Handles the four actions registered in onCreate: a school change or deletion rebuilds the
     * drawer list, exit-to-login finishes this screen, and a user info change refreshes only the
     * drawer header.
     */
    public BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.lorvenix.connect.CHANGE_SCHOOL".equals(intent.getAction())||
                    "com.lorvenix.delete.school".equals(intent.getAction())){
                setSchoolList();
            }else if("com.lorvenix.homeAction.EXITTOLOGIN".equals(intent.getAction())){
                FunctionActivity.this.finish();
            }else if("com.lorvenix.connect.CHANGE_USER_INFO".equals(intent.getAction())) {
                // resetUserInfo reads getLoginInfo without a null check, unlike setSchoolList.
                resetUserInfo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter mIntentFilter = new IntentFilter();
        // The filter must hold every action that onReceive tests, or that branch never runs.
        mIntentFilter.addAction("com.lorvenix.connect.CHANGE_SCHOOL");
        mIntentFilter.addAction("com.lorvenix.connect.CHANGE_USER_INFO");
        mIntentFilter.addAction("com.lorvenix.homeAction.EXITTOLOGIN");
        mIntentFilter.addAction("com.lorvenix.delete.school");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,mIntentFilter);
        setContentView(R.layout.function);
        // Order matters: InitW finds the tab views that the pager listener recolours, and
        // initMenuView must run before setSchoolList, which writes to the list, header and reload
        // views.
        InitW();
        InitFragment();
        initMenuView();
        InitDialog();

        // Shows the cached list right away, then getSchoolList(0) refreshes it from the server
        // without a progress dialog.
        setSchoolList();
        getSchoolList(0);
        // drawerLayout stays null until here; it is read only later, from item clicks and
        // showSchoolList.
        initLeftLayout();
    }
    /**
     * 初始化左侧布局
     */
    private void initLeftLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Window.setStatusBarColor exists only from API level 21.
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_bg));
    }
    private void InitW(){
        viewPager = (ViewPager) findViewById(R.id.funpagetab);
        schoolu = (TextView) findViewById(R.id.schoolu);
        communityu = (TextView) findViewById(R.id.communityu);
        myhomeu = (TextView) findViewById(R.id.myhomeu);
        communityd = (TextView) findViewById(R.id.communityd);
        myhomed = (TextView) findViewById(R.id.myhomed);
        schoold = (TextView) findViewById(R.id.schoold);
        schooll = (LinearLayout) findViewById(R.id.schooll);
        homel = (LinearLayout) findViewById(R.id.homel);
        coml = (LinearLayout) findViewById(R.id.coml);
        schoolu.setOnClickListener(this);
        communityu.setOnClickListener(this);
        myhomeu.setOnClickListener(this);
        communityd.setOnClickListener(this);
        myhomed.setOnClickListener(this);
        schoold.setOnClickListener(this);
        schooll.setOnClickListener(this);
        homel.setOnClickListener(this);
        coml.setOnClickListener(this);
    }
    /**
     * Only builds the dialog; it is shown elsewhere. Confirm opens BindSchoolActivity for the
     * current school, and cancel does nothing.
     */
    private void InitDialog(){
        tipsDialog =new MyTipsDialog(this);
        tipsDialog.setDialogListener(new MyTipsDialog.DialogListener() {
            @Override
            public void dialogSure(String str) {
                Intent mIntent=new Intent(FunctionActivity.this, BindSchoolActivity.class);
                // The school is looked up by the guid saved in preferences, and its short code is
                // what BindSchoolActivity receives.
                mIntent.putExtra(BindSchoolActivity.SCHOOLCODE,App.getInstance().getSchoolById(SharedPreferencesHelper.getCurrentUserSchoolGuid(FunctionActivity.this)).getShortCode());
                startActivity(mIntent);
            }

            @Override
            public void dialogCancle(String str) {

            }
        });
        tipsDialog.setTitle("温馨提示！");
        tipsDialog.setContent("请先绑定学员");
        tipsDialog.setSure("绑定");
    }
    public void InitFragment(){
        fragmentsList = new ArrayList<Fragment>();
        // Same view id as in InitW, so this reassigns the same pager.
        viewPager = (ViewPager) findViewById(R.id.funpagetab);
        schoolf= new SchoolFragment();
        communityf= new CommunityFragment();
        myhomef= new HomeNewFragment();
        fragmentsList.add(schoolf);
        fragmentsList.add(communityf);
        fragmentsList.add(myhomef);
        pageadapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
        viewPager.setAdapter(pageadapter);
        viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int arg0) {
                        // Each case makes the selected tab's two text views yellow, makes the
                        // other four scolor, and gives only the selected tab the _fill text. For
                        // example, page 1 turns communityu and communityd yellow and sets
                        // communityu to communityimg_fill.
                        switch (arg0) {
                            case 0:
                                schoolu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.yellow));
                                myhomeu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                communityu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                schoold.setTextColor(FunctionActivity.this.getResources().getColor(R.color.yellow));
                                myhomed.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                communityd.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                myhomeu.setText(R.string.myhomeimg);
                                schoolu.setText(R.string.schoolimg_fill);
                                communityu.setText(R.string.communityimg);
                                break;
                            case 1:
                                communityu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.yellow));
                                schoolu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                myhomeu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                communityd.setTextColor(FunctionActivity.this.getResources().getColor(R.color.yellow));
                                schoold.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                myhomed.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                myhomeu.setText(R.string.myhomeimg);
                                schoolu.setText(R.string.schoolimg);
                                communityu.setText(R.string.communityimg_fill);
                                break;
                            case 2:
                                myhomeu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.yellow));
                                schoolu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                communityu.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                myhomed.setTextColor(FunctionActivity.this.getResources().getColor(R.color.yellow));
                                schoold.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                communityd.setTextColor(FunctionActivity.this.getResources().getColor(R.color.scolor));
                                myhomeu.setText(R.string.myhomeimg_fill);
                                schoolu.setText(R.string.schoolimg);
                                communityu.setText(R.string.communityimg);
                                break;
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                }
        );
    }
    /**
     * Looks up the drawer views used by setSchoolList and resetUserInfo.
     */
    private void initMenuView(){
        schoolList= (ListView) findViewById(R.id.school_listview);
        userIcon= (CircleImageView) findViewById(R.id.user_image);
        userName=(TextView) findViewById(R.id.user_name);
        userPhone=(TextView) findViewById(R.id.user_phone);
        reLoadBtn=(TextView) findViewById(R.id.reload_list_btn);
        imageBg= (ImageView) findViewById(R.id.image_bg);
        // Setting a click listener makes the header background clickable, so it takes the taps
        // made on it.
        imageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        reLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A nonzero argument makes getSchoolList show a progress dialog while it reloads.
                getSchoolList(1);
            }
        });
    }

    /**
     * Does nothing when no one is logged in. Otherwise it refreshes the header and builds a new
     * adapter over App's current school list each time it is called.
     */
    private void setSchoolList(){
        if(App.getInstance().getLoginInfo()!=null){
            resetUserInfo();
            adapter=new SchoolListAdapter(this);
            adapter.setList(App.getInstance().getSchoolList());
            schoolList.setAdapter(adapter);
            schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes App's list directly because the adapter was given that
                    // same list. With only one school, taps are ignored and no switch request is
                    // sent.
                    if(App.getInstance().getSchoolList()!=null&&App.getInstance().getSchoolList().size()>1)
                    changeSchool(App.getInstance().getSchoolList().get(i));
                }
            });

            // The reload button appears only when the list is null or empty.
            if(App.getInstance().getSchoolList()!=null&&App.getInstance().getSchoolList().size()>0){
                reLoadBtn.setVisibility(View.GONE);
            }else {
                reLoadBtn.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Precondition: App's login info is non-null. The avatar loads through MyHeadLoadingListener,
     * and the blurred header background is set separately below.
     */
    private void resetUserInfo(){
        userName.setText(App.getInstance().getLoginInfo().getUserName());
        userPhone.setText(App.getInstance().getLoginInfo().getMobile());
        ImageLoader.getInstance().displayImage(App.getInstance().getLoginInfo().getUserIcon() , userIcon,new MyHeadLoadingListener(userIcon));

        // If the icon path is null or contains data.png or default.png, the bundled drawable is
        // blurred with radius 10 instead of loading a remote image.
        if(App.getInstance().getLoginInfo().getUserIcon()==null
                ||App.getInstance().getLoginInfo().getUserIcon().contains("data.png")
                ||App.getInstance().getLoginInfo().getUserIcon().contains("default.png")){
            imageBg.setImageBitmap(PicturesUtils.doBlur(BitmapFactory.decodeResource(getResources(),R.drawable.schoollist_user_bg),10,false));
        }else {
            ImageLoader.getInstance().displayImage(App.getInstance().getLoginInfo().getUserIcon() , imageBg,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed load falls back to the same blurred bundled drawable.
                    imageBg.setImageBitmap(PicturesUtils.doBlur(BitmapFactory.decodeResource(getResources(),R.drawable.schoollist_user_bg),10,false));
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // A completed load can still deliver a null bitmap, so that case uses the
                    // fallback too.
                    if(bitmap!=null)
                        imageBg.setImageBitmap(PicturesUtils.doBlur(bitmap,10,false));
                    else {
                        imageBg.setImageBitmap(PicturesUtils.doBlur(BitmapFactory.decodeResource(getResources(),R.drawable.schoollist_user_bg),10,false));
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Closes the drawer first, then starts the switch request for the tapped school's guid.
     */
    private void changeSchool(SchoolInfo storeInfo){
        drawerLayout.closeDrawer(Gravity.LEFT);
        selectSchool(storeInfo.getUserSchoolGuid());

    }
    /**
     * Public, so other code holding this activity can open the school drawer.
     */
    public void showSchoolList(){
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * 选择学校
     */
    private void selectSchool(final String userschoolguid) {
        // The progress dialog is dismissed in onCompleted; onError only calls the base callback.
        DialogUtils.dialogShow(FunctionActivity.this,"");
        TaskUtils.SelectSchool(userschoolguid,new BaseRequestCallBack(){
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse response){
                super.onError(httpStatusCode, result, response);
            }
            @Override
            public<T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                // The first result element is taken as the select response, and code "0" means the
                // switch succeeded.
                SelectSchoolBack r =(SelectSchoolBack)result.get(0);
                if(r.getCode().equals("0")){
                    // On success the new school is set in App, the menu list from the response and
                    // the guid are persisted, and the adapter is refreshed. The broadcast is sent
                    // last so that listeners, this activity's receiver included, see the stored
                    // state.
                    App.getInstance().setSchool(userschoolguid);
                    SharedPreferencesHelper.setMenuList(FunctionActivity.this, r.getDt());
                    SharedPreferencesHelper.setCurrentUserSchoolGuid(FunctionActivity.this, userschoolguid);
                    adapter.notifyDataSetChanged();
                    Intent intent=new Intent("com.lorvenix.connect.CHANGE_SCHOOL");
                    LocalBroadcastManager.getInstance(FunctionActivity.this).sendBroadcast(intent);
                }else{
                    App.getInstance().showToast("切换学校失败");
                }
            }
        });

    }
    /**
     * showProgress 0 runs silently (the call from onCreate); any other value shows a progress
     * dialog (the reload button).
     */
    private void getSchoolList(int showProgress){
        if(showProgress!=0)
            DialogUtils.dialogShow(FunctionActivity.this);
        TaskUtils.GetUserSchoolList(new BaseRequestCallBack() {
            @Override
            public<T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if(result!=null){
                    SchoolListResult alist=(SchoolListResult) result.get(0);
                    if(alist!=null&&alist.IsSuccess()){
                        // The cache is replaced only by a successful, non-empty list, and the
                        // drawer is then rebuilt from it. A failed or empty response leaves both
                        // unchanged.
                        if(alist.getData()!=null&&alist.getData().size()>0) {
                            App.getInstance().setSchoolList(FunctionActivity.this, alist.getData());
                            setSchoolList();
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each tab's container and its two text views all lead to that tab's page.
        int item=v.getId();
        switch(item){
            case R.id.schooll:
            case R.id.schoolu:
            case R.id.schoold:
            viewPager.setCurrentItem(0);
            break;
            case R.id.coml:
            case R.id.communityu:
            case R.id.communityd:
            viewPager.setCurrentItem(1);
            break;
            case R.id.homel:
            case R.id.myhomeu:
            case R.id.myhomed:
            viewPager.setCurrentItem(2);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never goes straight to the default behaviour; exitApp decides whether to finish.
        exitApp();
    }
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime=0l;
    private void exitApp(){
        // Example: a toast at time t, then a press at t+1500 ms, exits; a press at t+2500 ms shows
        // the toast again and resets the time.
        if((System.currentTimeMillis()-exitTime)>2000){
            App.getInstance().showToast("再次点击退出程序");
            exitTime=System.currentTimeMillis();
        }else {
            // Sends the exitapp broadcast for other listeners before finishing; this activity's
            // own receiver does not register that action.
            Intent intent=new Intent("com.lorvenix.connect.exitapp");
            LocalBroadcastManager.getInstance(FunctionActivity.this).sendBroadcast(intent);
            this.finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(FunctionActivity.this).unregisterReceiver(receiver);
    }

}
