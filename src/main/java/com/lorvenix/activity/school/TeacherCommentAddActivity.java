/*
 * Lets the user rate a course source on three scores and leave a written comment, then posts both.
 * The guid of what is rated comes from the starting intent; the submit button checks the text,
 * then the three ratings, and only then sends the request behind a blocking dialog. On success it
 * returns RESULT_OK to the caller and closes.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.BaseResult;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.MyRatingbar;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class TeacherCommentAddActivity extends MyBaseActivity {
    private TitleBar titleBar;
    private MyRatingbar one;
    private MyRatingbar two;
    private MyRatingbar three;
    private EditText edit;
    private Button summit;

    private String sourceGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_add_teacher);

        // Read under the key that CourseCommentListActivity defines, so that screen and this one
        // share the same extra name.
        sourceGuid = getIntent().getStringExtra(CourseCommentListActivity.SOURCEGUID);

        initBar();
        initView();
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("添加评价");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initView() {
        one = (MyRatingbar) findViewById(R.id.one);
        two = (MyRatingbar) findViewById(R.id.two);
        three = (MyRatingbar) findViewById(R.id.three);

        edit = (EditText) findViewById(R.id.comcontent);

        summit = (Button) findViewById(R.id.summit);
        summit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Summit();
            }
        });
    }

    private void Summit() {
        // The text is trimmed first, so input of only spaces counts as empty and the request never
        // goes out.
        String content = edit.getEditableText().toString().trim();
        if (content == null || content.length() <= 0) {
            App.getInstance().showToast("麻烦输入评论内容");
            return;
        }

        // All three scores must be above zero; a single unset rating stops the submission with a
        // prompt, even after the text check has passed.
        if (one.getScore() > 0 && two.getScore() > 0 && three.getScore() > 0) {
            DialogUtils.dialogShow(this);
            TaskUtils.AddCommentReply(sourceGuid, content, one.getScore(), two.getScore(), three.getScore(),
                    new BaseRequestCallBack() {
                        @Override
                        public <T> void onCompleted(List<T> result) {
                            DialogUtils.dialogDismiss();
                            if (result != null) {
                                BaseResult br = (BaseResult) result.get(0);
                                // Only the first element of the result is read as the outcome.
                                if (br.IsSuccess()) {
                                    Intent intent = new Intent();
                                    // An empty intent with RESULT_OK signals success to a screen
                                    // that started this one for a result; on failure the screen
                                    // stays open for another try.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    App.getInstance().showToast("评论成功");
                                } else {
                                    App.getInstance().showToast("评论失败");
                                }
                            } else {
                                App.getInstance().showToast("评论失败");
                            }
                        }
                    });
        } else {
            App.getInstance().showToast("麻烦先打分");
            return;
        }

    }

}
