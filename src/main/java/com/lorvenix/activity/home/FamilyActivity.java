/*
 * Shows the account's linked family members and lets a main account add or remove them.
 * getKinShipList fetches the list, and initLayout inflates one row per Kinship into fslayout,
 * keeping familylist (row views) and kinlist (data) in the same order. The fixed relation tiles
 * open AddRelationActivity, and the add-more tile opens RelationshipActivity. A local receiver
 * registered in onCreate reloads the list when a relation is added. The title button toggles an
 * edit state in which removable rows show a shaking delete control that calls
 * TaskUtils.RelieveBind.
 */
package com.lorvenix.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.KinShipListBack;
import com.lorvenix.data.Kinship;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CircleImageView;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *亲情账号
 */
public class FamilyActivity extends MyBaseActivity {
    /**
     * Shared with AddRelationActivity, which broadcasts this action after a successful bind; the
     * receiver here reacts only to it.
     */
    public static final String ACTION_ADDRELATION = "com.lorvenix.home.ADDRELATION";
    private TitleBar titleBar;
    private LinearLayout fslayout;
    private RelativeLayout firstrl;
    private RelativeLayout secondrl;
    private RelativeLayout thirdrl;
    private RelativeLayout fourrl;
    private RelativeLayout fiverl;
    private RelativeLayout sixrl;
    private RelativeLayout addmore;
    private CircleImageView userimg;
    /**
     * These row view fields are reassigned for every row in initLayout, so after it runs they
     * point at the last row's views.
     */
    private CircleImageView familyimg;
    private TextView name;
    private TextView relation;
    private TextView phone;
    private MyTextView delete;
    private LayoutInflater inflater;
    /**
     * True while in edit state; it decides the title text, the visibility of delete controls and
     * whether a shake continues.
     */
    private boolean state=false;
    /**
     * Row views in kinlist order; deleteState pairs indexes across the two lists, so both must be
     * changed together.
     */
    private List<View> familylist;
    List<Kinship> kinlist;
    LocalBroadcastManager mLocalBroadcastManager;
    public AddReciver addReceiver = new AddReciver();

    /**
     * Five tilt angles in degrees that shakeAnimation picks in turn, so neighbouring delete
     * controls swing differently.
     */
    private static final float DEGREE_0 = 1.8F;
    private static final float DEGREE_1 = -2F;
    private static final float DEGREE_2 = 2F;
    private static final float DEGREE_3 = -1.5F;
    private static final float DEGREE_4 = 1.5F;
    /**
     * Each swing lasts this many milliseconds; ICON_WIDTH and ICON_HEIGHT are dp sizes used only
     * to place the rotation pivot.
     */
    private static final int ANIMATION_DURATION = 80;
    private static final int ICON_WIDTH = 80;
    private static final int ICON_HEIGHT = 94;
    /**
     * Advanced on every shake to choose the next angle.
     */
    private int mCount = 0;
    float mDensity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family);
        // Density converts the dp icon size into pixels for the animation pivot.
        mDensity = getResources().getDisplayMetrics().density;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ADDRELATION);
        // Registered here and unregistered in onDestroy, so reloads happen only while this screen
        // exists.
        mLocalBroadcastManager.registerReceiver(addReceiver, intentFilter);
        initBar();
        initView();
        getKinShipList();
    }

    private void initBar(){
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setBarTitle("亲情账号");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                FamilyActivity.this.finish();
            }
        });
        titleBar.setRightRightTextBt("编辑");
        titleBar.setOnRightRightTextClickListener(new TitleBar.OnRightRightTextClickListener() {
            @Override
            public void onClick() {
                // Toggling needs at least one row; familylist is null until the first successful
                // load.
                if(familylist != null && familylist.size()>0) {
                    if (state) {
                        finishState();
                    } else {
                        deleteState();
                    }
                }else{
                    App.getInstance().showToast("请先添加亲情关系");
                }
            }
        });
    }

    private void initView(){
        inflater = getLayoutInflater();
        userimg = (CircleImageView)findViewById(R.id.userimg);
        fslayout = (LinearLayout)findViewById(R.id.fslayout);
        firstrl = (RelativeLayout)findViewById(R.id.firstrl);
        secondrl = (RelativeLayout)findViewById(R.id.secondrl);
        thirdrl = (RelativeLayout)findViewById(R.id.thirdrl);
        fourrl = (RelativeLayout)findViewById(R.id.fourrl);
        fiverl = (RelativeLayout)findViewById(R.id.fiverl);
        sixrl = (RelativeLayout)findViewById(R.id.sixrl);
        addmore = (RelativeLayout)findViewById(R.id.addmore);

        firstrl.setOnClickListener(listener);
        secondrl.setOnClickListener(listener);
        thirdrl.setOnClickListener(listener);
        fourrl.setOnClickListener(listener);
        fiverl.setOnClickListener(listener);
        sixrl.setOnClickListener(listener);
        addmore.setOnClickListener(listener);

    }

    private void getKinShipList(){
        TaskUtils.GetKinshipList(new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                if(result != null){
                    KinShipListBack ksb = (KinShipListBack)result.get(0);
                    // Only success code "0" rebuilds the rows; any other code or a null result
                    // leaves the screen unchanged.
                    if(ksb.getCode().equals("0")){
                        kinlist = ksb.getKinshiplist();
                        initLayout();
                    }
                }
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 只有主账号可以添加亲情关系
            if(App.getInstance().getLoginInfo().getUserType().equals("0")) {
            // Each tile passes a fixed relation label that AddRelationActivity shows in its title
            // and sends when binding.
            switch (v.getId()){
                case R.id.firstrl:
                    AddRelation("爸爸");
                    break;
                case R.id.secondrl:
                    AddRelation("妈妈");
                    break;
                case R.id.thirdrl:
                    AddRelation("爷爷");
                    break;
                case R.id.fourrl:
                    AddRelation("奶奶");
                    break;
                case R.id.fiverl:
                    AddRelation("外公");
                    break;
                case R.id.sixrl:
                    AddRelation("外婆");
                    break;
                case R.id.addmore:
                    // Edit state is left first so delete controls are hidden when the user
                    // returns.
                    if (state)
                        finishState();
                    Intent intent = new Intent(FamilyActivity.this, RelationshipActivity.class);
                    startActivity(intent);
                    break;
            }
            }else{
                App.getInstance().showToast("只有主账号才能编辑");
            }
        }
    };

    private void initLayout(){
        // A fresh list and cleared layout drop all previous rows, since this runs on every reload,
        // including after the add broadcast.
        familylist = new ArrayList<View>();
        fslayout.removeAllViews();
        familylist.clear();
        if(kinlist != null){
            for(int i=0;i<kinlist.size();i++){
                View familyitem = inflater.inflate(R.layout.familyitem, null);
                delete = (MyTextView)familyitem.findViewById(R.id.delete);
                familyimg = (CircleImageView)familyitem.findViewById(R.id.familyimg);
                name = (TextView)familyitem.findViewById(R.id.username);
                relation = (TextView)familyitem.findViewById(R.id.rship);
                phone = (TextView)familyitem.findViewById(R.id.phone);

                Kinship temp = kinlist.get(i);
                // The row tag holds the user guid; DeleteViewListener reads it for RelieveBind and
                // Remove.
                familyitem.setTag(temp.getUserGuid());
                familyimg.setTag(temp.getUserIcon());
                ImageLoader.getInstance().displayImage(temp.getUserIcon(), familyimg, new MyHeadLoadingListener(familyimg));
                name.setText(StringUtil.getText(temp.getUserName(),"未填写"));
                relation.setText(StringUtil.getText(temp.getUserRelation(),"未设置"));
                phone.setText(StringUtil.HidePhone(temp.getMobile(),"未留联系电话"));
                fslayout.addView(familyitem);
                familylist.add(familyitem);
                // Tapping any row while in edit state leaves edit state.
                familyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(state)
                        finishState();
                    }
                });
            }
        }
    }


    /**
     * Leaves edit state, then opens AddRelationActivity with the label as the "relationship"
     * extra.
     */
    public void AddRelation(String r){
        if (state)
            finishState();

        Intent intent = new Intent(this, AddRelationActivity.class);
        intent.putExtra("relationship", r);
        startActivity(intent);
    }

    /**
     * Drops kinlist entries whose guid matches tag, keeping kinlist index-aligned with familylist
     * after the matching row is removed.
     */
    private void Remove(String tag){
        for (int i=0;i<kinlist.size();i++){
            if(kinlist.get(i).getUserGuid().equals(tag)){
                kinlist.remove(i);
            }
        }
    }

    /**
     * Hides every row's delete control; a running shake stops after its current swing because
     * onAnimationEnd checks state.
     */
    private void finishState(){
        state = false;
        titleBar.setRightRightTextBt("编辑");
        for (int i=0;i<familylist.size();i++){
            TextView tv = (TextView)familylist.get(i).findViewById(R.id.delete);
            tv.setVisibility(View.GONE);
        }
    }

    /**去掉父账号*/
    private void deleteState(){
        state= true;
        titleBar.setRightRightTextBt("完成");
        for (int i=0;i<familylist.size();i++){
            // Rows whose user type is "0" get no delete control; index i is used for both
            // familylist and kinlist.
            if(!kinlist.get(i).getUserType().equals("0")) {
                TextView tv = (TextView) familylist.get(i).findViewById(R.id.delete);
                tv.setVisibility(View.VISIBLE);
                shakeAnimation(tv);
                // Each listener holds its own row view, which supplies the guid and is the view
                // removed on success.
                tv.setOnClickListener(new DeleteViewListener(familylist.get(i)));
            }
        }
    }



    class DeleteViewListener implements View.OnClickListener{
        View v;
        public DeleteViewListener(View v){
            this.v = v;

        }
        @Override
        public void onClick(View view) {
            // Rows are removed only after the server answers with code "0"; otherwise a toast is
            // shown and the row stays.
            TaskUtils.RelieveBind((String) v.getTag(), new BaseRequestCallBack() {
                @Override
                public <T> void onCompleted(List<T> result) {
                    if(result != null){
                        BaseResult r = (BaseResult)result.get(0);
                        if(r.getCode().equals("0")){
                            // The entry leaves kinlist, familylist and fslayout together so
                            // indexes stay paired for a later deleteState.
                            Remove((String) v.getTag());
                            familylist.remove(v);
                            fslayout.removeView(v);
                            fslayout.refreshDrawableState();
                            // When the last row goes, edit state ends, so the title button no
                            // longer offers "done" on an empty list.
                            if(familylist.size()==0) {
                                state = false;
                                titleBar.setRightRightTextBt("编辑");
                            }
                        }else{
                            App.getInstance().showToast("删除失败");
                        }
                    }else{
                        App.getInstance().showToast("返回数据为空");
                    }
                }
            });

        }
    }

    private void shakeAnimation(final View v) {
        final float rotate;
        // Successive calls give c = 0,1,2,3,4,0,…, so the angles run 1.8, -2, 2, -1.5, 1.5 degrees
        // and then repeat.
        int c = mCount++ % 5;
        if (c == 0)
            rotate = DEGREE_0;
        else if (c == 1)
            rotate = DEGREE_1;
        else if (c == 2)
            rotate = DEGREE_2;
        else if (c == 3)
            rotate = DEGREE_3;
        else
            rotate = DEGREE_4;
        // mra swings from rotate to -rotate around the point (density*40, density*47) px, which is
        // (80, 94) at density 2; mrb swings back the other way.
        final RotateAnimation mra = new RotateAnimation(rotate, -rotate,
                (mDensity * ICON_WIDTH / 2), (mDensity * ICON_HEIGHT / 2));
        final RotateAnimation mrb = new RotateAnimation(-rotate, rotate,
                (mDensity * ICON_WIDTH / 2), (mDensity * ICON_HEIGHT / 2));
        mra.setDuration(ANIMATION_DURATION);
        mrb.setDuration(ANIMATION_DURATION);
        mra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of mra starts mrb only while edit state holds; mrb has no listener, so
                // nothing is started after it.
                if(state) {
                    mra.reset();
                    v.startAnimation(mrb);
                }
            }
        });
        v.startAnimation(mra);
    }

    public class AddReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The add action triggers a refetch, after which initLayout rebuilds every row.
            if (intent.getAction().equals(ACTION_ADDRELATION)) {
                getKinShipList();
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops broadcasts from reloading a destroyed screen.
        mLocalBroadcastManager.unregisterReceiver(addReceiver);
    }
}
