/*
 * Lists the schools bound to the user and lets each one be edited or unbound. Each row compares
 * its school and member guids with the login info to mark the current binding, which cannot be
 * unbound from here. Unbinding goes through a confirm dialog. deleteSchool then calls the server
 * and, on success, updates App and sends a local broadcast so other screens can react.
 */
package com.lorvenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvenix.activity.other.BindSchoolActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.data.SchoolInfo;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyTextView;
import com.lorvenix.view.MyTipsDialog;

import java.util.List;

public class SchoolAdapter extends MyBaseAdapter<SchoolInfo> {

    /**
     * Created on first use and reused for every unbind prompt.
     */
    MyTipsDialog myTipsDialog;

    public SchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int postion, View arg1, ViewGroup arg2) {
        ViewHoder vh = null;
        if (arg1 == null) {
            vh = new ViewHoder();
            arg1 = mInflater.inflate(R.layout.bindschool_list_item, null);
            vh.uname = (TextView) arg1.findViewById(R.id.uname);
            vh.sname = (TextView) arg1.findViewById(R.id.sname);
            vh.edit = (MyTextView) arg1.findViewById(R.id.edit);
            vh.delete = (MyTextView) arg1.findViewById(R.id.delete);
            arg1.setTag(vh);
        } else {
            vh = (ViewHoder) arg1.getTag();
        }
        final SchoolInfo info = mList.get(postion);
        // A row is current only when both the school guid and the member guid match the login;
        // that row is highlighted and its delete button hidden.
        if (info.getSchoolGuid().equals(App.getInstance().getLoginInfo().getCurrentSchool()) && info.getMemberGuid().equals(App.getInstance().getLoginInfo().getMemberGuid())) {
            vh.sname.setTextColor(Color.parseColor("#ff9900"));
            vh.uname.setTextColor(Color.parseColor("#ff9900"));
            vh.delete.setVisibility(View.GONE);
        } else {
            vh.sname.setTextColor(Color.parseColor("#999999"));
            vh.uname.setTextColor(Color.parseColor("#999999"));
            vh.delete.setVisibility(View.VISIBLE);
        }
        // Edit shows only when StringUtil.GuidIsNull accepts the member guid; it opens
        // BindSchoolActivity with the school's short code.
        if (StringUtil.GuidIsNull(info.getMemberGuid())) {
            vh.edit.setVisibility(View.VISIBLE);
        } else {
            vh.edit.setVisibility(View.GONE);
        }
        vh.uname.setText(info.getMemberName());
        vh.sname.setText(info.getShowName());
        vh.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BindSchoolActivity.class);
                intent.putExtra(BindSchoolActivity.SCHOOLCODE, info.getShortCode());
                mContext.startActivity(intent);
            }
        });
        vh.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The school name fills the prompt, and the user-school guid identifies the
                // binding to remove.
                showDialog(view, info.getSchoolName(), info.getUserSchoolGuid());
            }
        });

        // A keyed tag kept apart from the holder tag, holding the school guid.
        arg1.setTag(R.id.school_id, info.getSchoolGuid());

        return arg1;
    }

    class ViewHoder {
        TextView uname;
        TextView sname;
        MyTextView edit;
        MyTextView delete;
    }

    private void showDialog(View view, String content, final String userSchoolGuid) {
        if (myTipsDialog == null) {
            myTipsDialog = new MyTipsDialog(mContext);
        }
        myTipsDialog.setTitle("解除绑定");
        myTipsDialog.setContent("是否解除“" + content + "”绑定？");
        myTipsDialog.setSure("确定");
        // The guid rides on the dialog and comes back in dialogSure; since the one dialog is
        // shared, its listener and guid are replaced on each call.
        myTipsDialog.setGuid(userSchoolGuid);
        myTipsDialog.setDialogListener(new MyTipsDialog.DialogListener() {

            @Override
            public void dialogSure(String guid) {
                deleteSchool(guid);
            }

            @Override
            public void dialogCancle(String guid) {
            }
        });
        myTipsDialog.show(view);
    }

    private void deleteSchool(final String userSchoolGuid) {
        // A progress dialog is shown here and dismissed first thing in the callback, whatever the
        // outcome.
        DialogUtils.dialogShow(mContext);
        TaskUtils.DeleteSchool(userSchoolGuid, new BaseRequestCallBack() {
            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                if (result != null) {
                    BaseResult baseResult = (BaseResult) result.get(0);
                    // Success shows a toast, removes the binding through App.deleteSchool and
                    // broadcasts the delete action locally; a failed result shows the server's
                    // tips, and a null result or null list gives a generic failure toast.
                    if (baseResult != null && baseResult.IsSuccess()) {
                        App.getInstance().showToast("解除绑定成功");
                        App.getInstance().deleteSchool(mContext, userSchoolGuid);
                        Intent intent = new Intent("com.lorvenix.delete.school");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    } else if (baseResult != null) {
                        App.getInstance().showToast(baseResult.getTips());
                    } else {
                        App.getInstance().showToast("解除绑定失败");
                    }
                } else {
                    App.getInstance().showToast("解除绑定失败");
                }
            }
        });
    }
}
