/*
 * Shows one text passed in the starting Intent under EXPERIENCE, on a screen whose title bar has a
 * back button that closes it. onCreate reads the extra before initView runs, because initView
 * chooses between that text with its HTML markup stripped and a fixed placeholder.
 */
package com.lorvenix.activity.school;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.TeacherExperience;
import com.lorvenix.home.R;
import com.lorvenix.view.TitleBar;

import java.util.List;

public class TeacherExperienceActivity extends MyBaseActivity
{
    public static final String EXPERIENCE="EXPERIENCE";
    private TextView experience;
    private TitleBar titleBar;
    private String   Texperience;
    private List<TeacherExperience> list;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience);
        // This is null when the caller put no extra; initView treats null and empty the same way.
        Texperience=getIntent().getStringExtra(EXPERIENCE);
        initBar();
        initView();
    }
    private void initBar()
    {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle("个人经历");
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener()
        {
            @Override
            public void onClick()
            {
                TeacherExperienceActivity.this.finish();
            }
        });
    }
    private void initView()
    { 
        experience=(TextView) findViewById(R.id.experience);
        // Html.fromHtml(...).toString() keeps only the text content, so tags in the notes never
        // show on screen.
        if(Texperience!=null&&Texperience.length()>0)
            experience.setText(Html.fromHtml(Texperience).toString());
        else experience.setText("暂无个人信息");
    }
}
