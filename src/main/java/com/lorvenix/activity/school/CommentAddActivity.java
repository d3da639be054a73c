/*
 * Collects a rating and a text comment for the item whose id arrives in the launching Intent under
 * CommentDetailActivity.COMMENTID, and posts them through TaskUtils.AddCommentReply. On a
 * successful reply it returns RESULT_OK to the caller and closes, which lets CommentDetailActivity
 * reload its reply list.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 课程评分、评论
 */

public class CommentAddActivity extends MyBaseActivity
{
    private TitleBar titleBar;
    private MyRatingbar bar;
    private EditText etext;
    /**
     * Id sent with the reply; it is null if the Intent carried no such extra, and is then passed
     * on as it is.
     */
    private String commentGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_add_course);
        commentGuid = getIntent().getStringExtra(CommentDetailActivity.COMMENTID);
        initBar();
        initView();
    }

    private void initBar()
    {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("添加评论");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener()
        {
            @Override
            public void onClick()
            {
                finish();
            }
        });
    }

    private void initView()
    {
        bar = (MyRatingbar) findViewById(R.id.rating);
        etext = (EditText) findViewById(R.id.comcontent);
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Commit();
            }
        });
    }

    /**
     * The rating is checked before the text, so with neither given the user only sees the rating
     * prompt; the text is trimmed first, so whitespace alone counts as empty.
     */
    private void Commit()
    {
        String com = etext.getEditableText().toString().trim();
        if (bar.getScore() > 0)
        {
            int score = bar.getScore();
            if (com != null && com.length() > 0)
            {

                DialogUtils.dialogShow(this, "");
                // The single star score fills all three score arguments of the request, so a
                // rating of 4 is sent as 4, 4, 4.
                TaskUtils.AddCommentReply(
                        commentGuid,
                        com,
                        score,
                        score, score,
                        new BaseRequestCallBack()
                        {
                            @Override
                            public <T> void onCompleted(List<T> result)
                            {
                                DialogUtils.dialogDismiss();
                                if (result != null)
                                {
                                    BaseResult br = (BaseResult) result.get(0);
                                    if (br.IsSuccess())
                                    {
                                        Intent intent = new Intent();
                                        // RESULT_OK is what makes CommentDetailActivity reset to
                                        // page one and reload its replies.
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                    // The server's tip is shown whether or not the post succeeded,
                                    // and in the success case after finish() has been called.
                                    App.getInstance().showToast(br.getTips());
                                }
                                else
                                {
                                    // A null result list gets a fixed failure message instead of a
                                    // server tip.
                                    App.getInstance().showToast("评论失败");
                                }
                            }
                        });
            }
            else
            {
                App.getInstance().showToast("评论内容不能为空");
            }
        }
        else
        {
            App.getInstance().showToast("麻烦给老师打分");
        }

    }
}
