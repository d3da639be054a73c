/*
 * Loads the questionnaire list into a pull-to-refresh list and opens the tapped questionnaire.
 * initView builds the list, adapter and empty image before initList(0) runs the first request, and
 * a pull calls initList(1). Every callback path ends in setList, which refills the testList
 * instance shared with tAdapter and shows the empty image only when no rows remain.
 */
package com.lorvenix.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvenix.adapter.TestListAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.data.test.TestList;
import com.lorvenix.data.test.TestListBack;
import com.lorvenix.fragment.TextFragment;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 课程评估问题
 */

public class EvaluationActivity extends MyBaseActivity {
    /**
     * This is the same instance given to tAdapter in initView. setList clears and refills it in
     * place, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<TestList> testList;
    private PullToRefreshListView evaluatListView;
    private TestListAdapter tAdapter;
    private TitleBar titleBar;
    private ImageView noneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation);
        initBar();
        initView();
        initList(0);
    }

    private void initBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBarTitle(R.string.fun_test);
        titleBar.setLeftBt(R.string.backimg);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initList(int type) {
        // Only the first load (type 0) shows the loading dialog; a pull relies on the list's own
        // refresh header.
        if (type == 0) {
            DialogUtils.dialogShow(this, "");
        }
        TaskUtils.GetQuestionnaireList(new BaseRequestCallBack() {
            @Override
            public void onError(int httpStatusCode, String result, HttpResponse httpResponse) {
                super.onError(httpStatusCode, result, httpResponse);
                evaluatListView.onRefreshComplete();
                setList(null);
            }

            @Override
            public <T> void onCompleted(List<T> result) {
                DialogUtils.dialogDismiss();
                evaluatListView.onRefreshComplete();
                // Only the first result element is read. An error, a null result or an
                // unsuccessful reply calls setList(null), which keeps any rows already loaded.
                if (result != null) {
                    TestListBack tb = (TestListBack) result.get(0);
                    if (tb != null && tb.IsSuccess()) {
                        setList(tb.getData());
                    } else {
                        setList(null);
                    }
                } else {
                    setList(null);
                }
            }
        });
    }


    private void setList(List<TestList> list) {
        // A null or empty list does not clear the old rows. A failed refresh after three
        // questionnaires were loaded still shows three and leaves the empty image hidden.
        if (list != null && list.size() > 0) {
            testList.clear();
            testList.addAll(list);
            tAdapter.notifyDataSetChanged();
        }
        if (tAdapter.getCount() > 0) {
            noneView.setVisibility(View.GONE);
        } else {
            noneView.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        evaluatListView = (PullToRefreshListView) findViewById(R.id.evaluatlist);
        testList = new ArrayList<>();
        tAdapter = new TestListAdapter(this);
        tAdapter.setList(testList);
        evaluatListView.setAdapter(tAdapter);
        noneView = (ImageView) findViewById(R.id.noneview);

        evaluatListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The empty image is hidden for the duration of the pull; setList decides its
                // visibility again when the request ends.
                noneView.setVisibility(View.GONE);
                initList(1);
            }
        });

        evaluatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one because the pull-to-refresh list counts its header
                // as position 0, so position 1 is testList index 0. The questionnaire GUID, title
                // and tips go into the "testid", "name" and "tips" extras.
                if (testList != null && testList.size() > 0) {
                    Intent intent = new Intent(EvaluationActivity.this, TextFragment.class);
                    intent.putExtra("testid", testList.get(position - 1).getQuestionnaireGuid());
                    intent.putExtra("name", testList.get(position - 1).getTitle());
                    intent.putExtra("tips",testList.get(position - 1).getTips());
                    startActivity(intent);
                }
            }
        });
    }


}
