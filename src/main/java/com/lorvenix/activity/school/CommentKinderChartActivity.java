/*
 * Shows the per-item scores of one examination, fetched by guid, as an expandable list of groups,
 * each child row holding a CommentPoint score control, and in parent mode lets the user change
 * those scores and submit them. onCreate reads the "type" and "guid" extras, builds the title bar
 * and views, then requests the data. The response fills comItem, which the adapter reads to build
 * rows and which each row's MyBack writes back into when a score is clicked. Upload serialises the
 * whole comItem list as JSON and, on a "0" code, broadcasts the derived rating label on
 * "com.lorvenix.connect.changeComment" before closing. In teacher mode the scores are read-only
 * and the submit button and its divider are hidden.
 */
package com.lorvenix.activity.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.ComListPreItem;
import com.lorvenix.data.ComListPreItemDetail;
import com.lorvenix.data.ComListPreItemHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CommentPoint;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class CommentKinderChartActivity extends MyBaseActivity {
    private TitleBar titleBar;
    private ExpandableListView commentExlistview;
    /**
     * Examination guid from the "guid" extra; it keys both the fetch request and the submit
     * request.
     */
    private String currentGuid;
    /**
     * Overwritten by every getChildView call, so these two fields only refer to the most recently
     * built row.
     */
    private CommentPoint point;
    private TextView itemTextView;
    private Button commit;
    /**
     * Null until GetExmaineDetail succeeds; shared by the adapter, MyBack, Upload and getPoint, so
     * the adapter is only attached after it is set.
     */
    private List<ComListPreItem> comItem;
    private View line;
    /**
     * Any value other than TYPE_TEACHER is treated as parent mode, where scores are editable.
     */
    private String current_type;
    /**
     * Rating labels are indexed by the integer average score minus one. An average of 0 or 1 picks
     * the first entry, and an average of 5 or more picks the last.
     */
    private static final String Point[] = {
            "较差",
            "一般",
            "良好",
            "优秀",
            "极好"
    };

    /**
     * Child rows cycle through these colors by childPosition % 3, so child 4 gets index 1.
     */
    private int colorList[] = {
            Color.argb(0xFF, 0xFF, 0x66, 0x00),//橙色
            Color.argb(0xFF, 0x05, 0xB8, 0xE0),//蓝色
            Color.argb(0xFF, 0x66, 0x99, 0x00)//绿色
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kinderchart);

        Intent intent =getIntent();
        // The extras are read before initBar and InitView because both branch on current_type.
        current_type =intent.getStringExtra("type");
        currentGuid=intent.getStringExtra("guid");
        initBar();
        InitView();
        // The request runs last because InitListView needs commentExlistview to exist when the
        // response arrives.
        GetExmaineDetail();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
        // When no type extra was passed, no title is set.
        if (current_type != null){
            if (current_type.equals(CommentKindergartenActivity.TYPE_TEACHER)){
                titleBar.setBarTitle("老师评分");
            }else{
                titleBar.setBarTitle("家长评分");
            }
        }
    }

    //查询评分
    private void GetExmaineDetail(){
        // The loading dialog is dismissed first thing in the callback, whatever the outcome.
        DialogUtils.dialogShow(this, "");
        TaskUtils.GetExmaineDetail(currentGuid, new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    // Only the first element of the result list is used; a code other than "0"
                    // leaves the list without an adapter and shows no message.
                    ComListPreItemHlr comitem = (ComListPreItemHlr) result.get(0);
                    if (comitem != null && comitem.getCode().equals("0")) {
                        comItem = comitem.getData();
                        InitListView();
                    }
                }
            }
        });
    }

    private void InitListView(){
        commentExlistview.setAdapter(new CommentExAdapter(this));
        // Only the first group is opened on load; the others stay collapsed until tapped.
        commentExlistview.expandGroup(0);
    }


    private void InitView(){
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Upload();
            }
        });
        line = findViewById(R.id.line);
        // Teacher scores are shown read-only, so there is nothing to submit.
        if (current_type.equals(CommentKindergartenActivity.TYPE_TEACHER)){
            commit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        commentExlistview = (ExpandableListView) findViewById(R.id.comment_exlistview);
        commentExlistview.setGroupIndicator(null); //去掉时自带的箭头
    }

    /**
     * 启动窗口
     * @param context
     * @param type
     * @param guid
     */
    public static void StartActivity(Context context, String type,String guid){
        // The extra keys must match those read in onCreate.
        Intent intent = new Intent(context, CommentKinderChartActivity.class);
        intent.putExtra("guid", guid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Binds one row's group and child position so that a click stores the chosen score into that
     * exact detail item of comItem.
     */
    class MyBack implements CommentPoint.ICoallBack {
        int groupPosition;
        int childPosition;
        public MyBack(int groupPosition,int childPosition)
        {
            this.groupPosition=groupPosition;
            this.childPosition=childPosition;
        }

        @Override
        public void onClickButton(int score) {
            // Writing into the shared model keeps the value when rows are rebuilt and puts it into
            // the JSON that Upload sends.
            comItem.get(groupPosition).getFSMEDetailItemList().get(childPosition).setGuardianScoreType(score);
        }
    }

    class headerHolder {
        TextView headRightin;
        TextView head_text;

    }

    /**
     * Reads comItem directly; getChild and getGroup return null and every id is 0, so only the
     * counts and view methods carry data.
     */
    public class CommentExAdapter extends BaseExpandableListAdapter {
        LayoutInflater mInflater;
        Context mContext;

        public CommentExAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // A new row is inflated on each call instead of reusing convertView, so every row gets
            // its own CommentPoint and listener.
            convertView = mInflater.inflate(R.layout.kinderchart_sublist, null);
            itemTextView=(TextView)convertView.findViewById(R.id.comment_sublist_text);
            itemTextView.setText(comItem.get(groupPosition).getFSMEDetailItemList().get(childPosition).getDetail());
            point = (CommentPoint) convertView.findViewById(R.id.my_commentpoint);
            point.setSelectColor(colorList[childPosition % 3]);
            // Teacher mode shows the teacher score and blocks selection; parent mode shows the
            // guardian score, which the user can change.
            if (current_type.equals(CommentKindergartenActivity.TYPE_TEACHER)){
                point.setPoint(comItem.get(groupPosition).getFSMEDetailItemList().get(childPosition).getTeacherScoreType());
                point.setCanSelect(false);
            }else {
                point.setPoint(comItem.get(groupPosition).getFSMEDetailItemList().get(childPosition).getGuardianScoreType());
            }
            // The listener is attached on every build with the row's current positions.
            point.setonClick(new MyBack(groupPosition, childPosition));
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return comItem.get(groupPosition).getFSMEDetailItemList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return comItem.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            headerHolder hh;
            // Group headers reuse convertView, keeping their text views in the view's tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.kinderchart_headlist,
                        null);
                hh = new headerHolder();
                hh.headRightin = (TextView) convertView.findViewById(R.id.head_rightin);
                hh.head_text=(TextView)convertView.findViewById(R.id.head_text);
                convertView.setTag(hh);
            } else {
                hh = (headerHolder) convertView.getTag();
            }
            // The expand state is shown as text because the default group indicator is removed in
            // InitView.
            if (isExpanded) {
                hh.headRightin.setText(R.string.acrightd);
            } else {
                hh.headRightin.setText(R.string.rightin);
            }
            hh.head_text.setText(comItem.get(groupPosition).getExamineName());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are not stable, matching getGroupId and getChildId, which both return 0.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    //提交
    public void Upload(){
        // The whole comItem list is sent, including guardian scores edited through MyBack.
        String commentstring = JSON.toJSONString(comItem);

        DialogUtils.dialogShow(this,"");
        TaskUtils.AddExamine(this.currentGuid, commentstring, new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if(result!=null){
                    BaseResult br = (BaseResult) result.get(0);
                    if(br!=null) {
                        // Only a "0" code broadcasts and closes the screen; the server tip is
                        // shown as a toast on success and failure alike.
                        if (br.getCode().equals("0")) {
                            Intent intent = new Intent("com.lorvenix.connect.changeComment");
                            // The label is derived from the guardian scores that were just
                            // submitted.
                            intent.putExtra("point", getPoint(comItem));
                            LocalBroadcastManager.getInstance(CommentKinderChartActivity.this).sendBroadcast(intent);
                            finish();
                        }
                        App.getInstance().showToast(br.getTips());

                    }
                }
            }
        });
    }

    /**
     * 获取等级
     * @param items
     * @return
     */
    private String getPoint(List<ComListPreItem> items){
        // Sums the guardian score of every non-null detail item in every non-null group and counts
        // them; groups with scores {3, 4} and {4} give point 11 and total 3.
        int point = 0;
        int total = 0;
        if (items != null){
            for (int i=0;i<items.size();i++){
                if (items.get(i) != null){
                    for (int j=0;j<items.get(i).getFSMEDetailItemList().size();j++){
                        if (items.get(i).getFSMEDetailItemList().get(j) != null){
                            point = point + items.get(i).getFSMEDetailItemList().get(j).getGuardianScoreType();
                            total ++;
                        }
                    }
                }
            }
        }
        return getPointText(total, point);
    }


    /**
     * 获取评分文本
     * @param total
     * @param point
     * @return
     */
    private String getPointText(int total,int point){
        String pointText = "";
        // Worked example: scores 3, 4, 4 give 11/3 = 3, which selects Point[2]. An average of 0
        // (items left unscored) counts as 1. With no items, or an average of 5 or more, the last
        // label is used.
        if (total > 0 && point/total < 5){
            pointText = Point[Math.max(point/total, 1) - 1];
        }else {
            pointText = Point[4];
        }
        return pointText;
    }

}
