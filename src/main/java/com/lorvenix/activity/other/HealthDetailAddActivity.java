/*
 * Lets the user record one reading for a health item chosen on the launching screen. The item's
 * title, unit and id come from intent extras, a date-time picker fills the time field, and the
 * title-bar right button sends the value to the server. add() checks the input before any request,
 * and a confirmed save sets hasAdd and closes the screen. Every exit goes through the overridden
 * finish(), which hands hasAdd back to the caller as the activity result.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.AppUtils;
import com.lorvenix.utils.DateUtil;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.MyDateTimePickerDialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;
import com.lorvenix.view.pickerview.TimePickerDialog;
import com.lorvenix.view.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.http.HttpResponse;

public class HealthDetailAddActivity extends MyFragmentActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private String stitle;
    private String sunit;
    private String guid;
    private RelativeLayout timelayout,typelayout;
    private EditText typeet;
    private TextView timetv,typetv,unit;
    private LinearLayout haddlayout;
    /**
     * Set only when the server confirms the save; finish() reads it so the caller learns whether
     * anything was added.
     */
    boolean hasAdd=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthdetailadd);
        // The three extras are read before initBar and initView, because those methods display the
        // title and unit.
        stitle=getIntent().getStringExtra(HealthActivity.HEALTHTITLE);
        sunit=getIntent().getStringExtra(HealthActivity.HEALTHUNIT);
        guid=getIntent().getStringExtra(HealthActivity.HEALTHGUID);
        initBar();
        initView();
    }
    private void initBar(){
        titleBar=(TitleBar)findViewById(R.id.title_bar);
        titleBar.setBarTitle(stitle);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setRightRightBt(R.string.index_teacher);
        titleBar.setOnRightRightClickListener(new TitleBar.OnRightRightClickListener() {
            @Override
            public void onClick() {
                add();
            }
        });
    }
    private void initView(){
        timelayout=(RelativeLayout)findViewById(R.id.hdaddtimelayout);
        typelayout=(RelativeLayout)findViewById(R.id.hdaddtypelayout);
        timetv=(TextView)findViewById(R.id.hdaddtime);
        typeet=(EditText)findViewById(R.id.hdaddtype);
        typetv=(TextView)findViewById(R.id.hdaddtypename);
        unit=(TextView)findViewById(R.id.hdaddtypeunit);
        unit.setText(sunit);
        typetv.setText(stitle);
        haddlayout=(LinearLayout)findViewById(R.id.haddlayout);
        // Tapping the form background hides the soft keyboard that the value field may have
        // opened.
        haddlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) HealthDetailAddActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(haddlayout.getWindowToken(),0);
            }
        });
        timelayout.setOnClickListener(this);
        typelayout.setOnClickListener(this);
        timetv.setOnClickListener(this);
     }

    private void add(){
      final   String t=timetv.getText().toString().trim();
       final   String v=typeet.getText().toString().trim();
        // A time must be picked first; otherwise a prompt is shown and nothing is sent.
        if(t!=null&&t.length()>0){
            // The value must be non-empty and pass the float or integer check, so text such as
            // "abc" is rejected before any network call.
            if(v!=null&&v.length()>0&&(AppUtils.isFloat(v)||AppUtils.isInteger(v))){
            DialogUtils.dialogShow(this,"");
            // The picker writes minutes only, so ":00" is appended to fill the seconds field, e.g.
            // "08:30" at the end becomes "08:30:00". The two "0" arguments are passed as given.
            TaskUtils.AddHealthLog(guid, v, "0", "0", t+":00", new BaseRequestCallBack() {
                @Override
                public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                    DialogUtils.dialogDismiss();
                    // Status 555 and 403 each get their own message; any other code is appended to
                    // a generic failure message.
                    if(httpStatusCode==555){
                        App.getInstance().showToast("连接超时");
                    }else if(httpStatusCode==403){
                        App.getInstance().showToast("会话超时，请重新登录");
                    }else {
                        App.getInstance().showToast("添加失败" + httpStatusCode);
                    }
                }

                @Override
                public <T> void onCompleted(List<T> result) {
                    DialogUtils.dialogDismiss();
                    if(result!=null){
                        // Only the first element is read and cast to BaseResult; a code of "0"
                        // counts as success.
                        BaseResult back=(BaseResult)result.get(0);
                        if(back.getCode().equals("0")){
                            // hasAdd is set before finish() so the result intent carries true; the
                            // server's tips are shown whether or not the code was "0".
                            hasAdd=true;
                            finish();
                        }
                        App.getInstance().showToast(back.getTips());
                    }else {
                        App.getInstance().showToast("返回数据为空");
                    }
                }
            });
          }else {
                App.getInstance().showToast("请输入正确的数值");
            }
        }else {
            App.getInstance().showToast("添加时间");
        }
    }

    @Override
    public void onClick(View v) {
         int id=v.getId();
         switch (id){
         case R.id.hdaddtimelayout:
             showTimeDialog();
             break;
             case R.id.hdaddtime:
                 showTimeDialog();
                 break;
         }
    }

    private void showTimeDialog(){
        MyDateTimePickerDialogUtils.mDialogAllShow(HealthDetailAddActivity.this, getSupportFragmentManager(), new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                // Picker milliseconds are formatted as yyyy-MM-dd HH:mm, and the field is updated
                // only when that yields a non-empty string.
                String time= DateUtil.TimeToString(millseconds,new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                if(time!=null&&time.length()>0){
                    timetv.setText(DateUtil.TimeToString(millseconds, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                }
            }

            @Override
            public void onCancle(TimePickerDialog timePickerView) {

            }
        });
    }

    @Override
    public void finish() {
        // Runs for the back button, the success path and any other finish, so the caller always
        // receives AddResult with the HasAdd flag, which is false unless a save succeeded.
        Intent intent=new Intent();
        intent.putExtra(HealthActivity.HasAdd,hasAdd);
        setResult(HealthActivity.AddResult, intent);
        super.finish();
    }
}
