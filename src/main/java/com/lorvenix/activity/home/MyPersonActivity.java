/*
 * Shows one person's profile: a header with avatar, name, gender and a blurred background, above a
 * pull-to-refresh list. One shared PersonAdapter switches that list between an info list, topics
 * and photos. Callers start it through startPersonActivity, which packs guid, name and avatar into
 * the extras that onCreate reads back. The header's tab buttons call ChangeState, which sets
 * currentState, loads a tab's first page on demand and tells the adapter which state to render.
 * Pulling from the list end re-fetches info or requests the next topic or photo page, and each
 * page counter advances only after a successful response.
 */
package com.lorvenix.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvenix.adapter.PersonAdapter;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.data.ClassMate;
import com.lorvenix.data.ClassMateHlr;
import com.lorvenix.data.ComListPreItem;
import com.lorvenix.data.CommunityDetail;
import com.lorvenix.data.CommunityListHlr;
import com.lorvenix.data.D_photoListHlr;
import com.lorvenix.home.R;
import com.lorvenix.network.BaseRequestCallBack;
import com.lorvenix.utils.DialogUtils;
import com.lorvenix.utils.ImageListener.MyHeadLoadingListener;
import com.lorvenix.utils.PicturesUtils;
import com.lorvenix.utils.StringUtil;
import com.lorvenix.utils.TaskUtils;
import com.lorvenix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class MyPersonActivity extends MyBaseActivity implements View.OnClickListener {
	private static final String PERSONGUID = "personGuid";
	private static final String PERSONIMG = "personImg";
	private static final String PERSONNAME = "personName";
	/**
	 * Tab states passed to PersonAdapter.setState; currentState starts on the info tab.
	 */
	public static final  int STATE_INFO = 1;
	public static final int STATE_TOPIC = 2;
	public static final int STATE_PHOTO = 3;
	private int currentState = STATE_INFO;
	private PullToRefreshListView listview;
	private View headView;
	private CircleImageView teacherimg;
	private ImageView imageBg;
	private TextView teachername;
	private TextView personinfo;
	private TextView gender;
	private Button person;
	private Button topic;
	private Button photo;
	/**
	 * 1-based page numbers for the next topic and photo requests, sent as strings.
	 */
	private int topicIndex = 1;
	private int photoIndex = 1;
	private PersonAdapter pAdapter;
	/**
	 * True until a tab's first successful page. While true, a request shows the dialog and
	 * ChangeState triggers a load for that tab.
	 */
	private boolean topicFirst = true;
	private boolean photoFirst = true;
	private List<CommunityDetail> topicList;
	private List<ComListPreItem> comList;
	/**
	 * Small and large picture URLs, appended page by page in parallel; the adapter holds these
	 * same list objects.
	 */
	private List<String> slist;
	private List<String> llist;
	private String personGuid;
	private String personImg;
	private String personName;
	private RelativeLayout titleLayout;
	private TextView name;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_person);
		personGuid = getIntent().getStringExtra(PERSONGUID);
		personImg = getIntent().getStringExtra(PERSONIMG);
		personName = getIntent().getStringExtra(PERSONNAME);
		InitView();
		// Mode 0 marks the first load, which shows the blocking dialog.
		getPersonInfo(0);
	}
	/**
	 * Uses the same extra keys that onCreate reads with getStringExtra.
	 */
	public static void startPersonActivity(Context mcontext,String personId,String name,String memberImg){
		Intent intent = new Intent(mcontext,MyPersonActivity.class);
		intent.putExtra(PERSONGUID,personId);
		intent.putExtra(PERSONNAME,name);
		intent.putExtra(PERSONIMG,memberImg);
		mcontext.startActivity(intent);
	}
	
	
	private void InitView() {
		name = (TextView) findViewById(R.id.person_name);
		findViewById(R.id.back).setOnClickListener(this);
		titleLayout = (RelativeLayout) findViewById(R.id.titlelayout);
		headView = getLayoutInflater().inflate(R.layout.my_person_header, null);
		teacherimg = (CircleImageView) headView.findViewById(R.id.teacherimg);
		teachername = (TextView) headView.findViewById(R.id.teachername);
		gender = (TextView) headView.findViewById(R.id.gender);
		personinfo = (TextView) headView.findViewById(R.id.personinfo);
		imageBg = (ImageView) headView.findViewById(R.id.image_bg);
		// Shows the name and avatar from the intent at once; InitTopInfo later overwrites both
		// with server data.
		ImageLoader.getInstance().displayImage(personImg,teacherimg,new MyHeadLoadingListener(teacherimg));
		teacherimg.setOnClickListener(this);
		teachername.setText(personName);
		person = (Button) headView.findViewById(R.id.mypage);
		topic = (Button) headView.findViewById(R.id.courpage);
		photo = (Button) headView.findViewById(R.id.photopage);
		person.setOnClickListener(this);
		topic.setOnClickListener(this);
		photo.setOnClickListener(this);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
		// The header scrolls as the list's first row, and PULL_FROM_END makes only a pull at the
		// bottom trigger onRefresh.
		listview.getRefreshableView().addHeaderView(headView);
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		topicList = new ArrayList<CommunityDetail>();
		slist = new ArrayList<String>();
		llist = new ArrayList<String>();
		comList = new ArrayList<ComListPreItem>();
		// The adapter gets the list objects themselves, so later addAll calls on slist, llist and
		// topicList only need notifyDataSetChanged.
		pAdapter = new PersonAdapter(this);
		pAdapter.setComList(comList);
		pAdapter.setPictureList(slist, llist);
		pAdapter.setTopicList(topicList);
		pAdapter.setState(currentState);
		listview.setAdapter(pAdapter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Once the first visible index passes 1, the title bar gets a solid colour and
				// shows the name; otherwise it is transparent with empty text.
				if(firstVisibleItem > 1){
					titleLayout.setBackgroundColor(Color.parseColor("#ff9900"));
					name.setText(personName);
				}else{
					titleLayout.setBackgroundColor(Color.parseColor("#00000000"));
					name.setText("");
				}
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull loads the next page for the active tab, or re-fetches info in mode 1
				// without the dialog.
				if (currentState==STATE_TOPIC) {
					getTopic();
				} else if (currentState==STATE_PHOTO) {
					getPicture();
				} else {
					getPersonInfo(1);
				}
			}
		});

	}

	/**
	 * Mode 0 shows the dialog and mode 1 is a pull refresh. Both the error and the completion
	 * paths end the refresh spinner.
	 */
	private void getPersonInfo(int mode) {
		if(mode == 0){
			DialogUtils.dialogShow(MyPersonActivity.this, "");
		}
		TaskUtils.GetCommonChildInfo(personGuid, new BaseRequestCallBack() {

			public void onError(int httpStatusCode, String result,
					HttpResponse httpResponse) {
				super.onError(httpStatusCode, result, httpResponse);
				listview.onRefreshComplete();
			};

			@Override
			public <T> void onCompleted(List<T> result) {
				DialogUtils.dialogDismiss();
				listview.onRefreshComplete();
				// Only the first result element is read, cast to ClassMateHlr; a failed response
				// leaves the header and list unchanged.
				ClassMateHlr r = (ClassMateHlr) result.get(0);
				if(r != null && r.IsSuccess()){
					InitTopInfo(r.getMemberInfo());
					InitMy(r.getExaminedata());
				}
			}

		});
	}



	/**
	 * Fills the header from server data; a null info shows a failure toast instead.
	 */
	public void InitTopInfo(ClassMate info) {
		if(info != null){
			
			// The birthday is converted using input pattern yyyy-MM-dd and output pattern MM月dd日,
			// then followed by the two other fields, separated by spaces.
			personinfo.setText(StringUtil.TimeToTime(
					info.getBirthday(), "yyyy-MM-dd", "MM月dd日") + " "
					+ info.getAtom() +" " + info.getShengXiao());
			
			personName = info.getMemberName();
			teachername.setText(personName);
			// Only the two exact sex values set the text and badge; any other value leaves the
			// gender view as laid out.
			if("女".equals(info.getSex()))
			{
				gender.setText(R.string.female);
				gender.setBackground(getResources().getDrawable(R.drawable.female));
			}else if("男".equals(info.getSex())){
				gender.setText(R.string.male);
				gender.setBackground(getResources().getDrawable(R.drawable.male));
			}
			ImageLoader.getInstance().displayImage(info.getAvatar(),teacherimg,
					new MyHeadLoadingListener(teacherimg));
			// The background is the first picture blurred with argument 10. The bundled
			// self_info_bg, blurred the same way, is used instead when the URL is null or empty,
			// loading fails or no bitmap comes back.
			if(info.getFirstPicture() != null && info.getFirstPicture().length() > 0){
				ImageLoader.getInstance().displayImage(info.getFirstPicture(),
						imageBg,new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
								
							}
							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
								imageBg.setImageBitmap(PicturesUtils.doBlur(BitmapFactory.decodeResource(getResources(),
												R.drawable.self_info_bg), 10, false));
							}
							@Override
							public void onLoadingComplete(String arg0, View arg1,
									Bitmap arg2) {
								if(arg2 != null){
									imageBg.setImageBitmap(PicturesUtils
											.doBlur(arg2, 10, false));
								}else{
									imageBg.setImageBitmap(PicturesUtils.doBlur(BitmapFactory.decodeResource(getResources(),
											R.drawable.self_info_bg), 10, false));
								}
							}
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}
						});
			}else{
				
				imageBg.setImageBitmap(PicturesUtils.doBlur(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.self_info_bg), 10, false));
			}
		}else{
			App.getInstance().showToast("获取孩子信息失败");
		}
		
	}

	/**
	 * Replaces the info list and keeps the adapter in the state of the selected tab.
	 */
	public void InitMy(List<ComListPreItem> comList) {
		// Replaces the field with the caller's list reference rather than copying, so the activity
		// and adapter share it.
		this.comList = comList;
		pAdapter.setState(currentState);
		pAdapter.setComList(comList);
		pAdapter.notifyDataSetChanged();
	}

	/**
	 * While photoFirst is true the dialog shows. photoIndex and photoFirst change only on
	 * IsSuccess, so a failed page is requested again on the next pull.
	 */
	public void getPicture() {
		if(photoFirst){
			DialogUtils.dialogShow(MyPersonActivity.this, "");
		}
		TaskUtils.GetPhotoList(photoIndex+"",personGuid,
				new BaseRequestCallBack() {
					@Override
					public void onError(int httpStatusCode, String result,
							HttpResponse httpResponse) {
						super.onError(httpStatusCode, result, httpResponse);
						listview.onRefreshComplete();
					}
					@Override
					public <T> void onCompleted(List<T> result) {
						DialogUtils.dialogDismiss();
						listview.onRefreshComplete();
						// A null result only ends the refresh, with no page advance.
						if (result != null) {
							D_photoListHlr pb = (D_photoListHlr) result.get(0);
							if (pb.IsSuccess()) {
								photoIndex++;
								photoFirst = false;
								setPhotoList(pb.getSmallPictureList(),
										pb.getLargePictureList());
							}
						}
					}

				});
	}

	private void setPhotoList(List<String> smallPictureList,
			List<String> largePictureList) {
		// Appends only when both lists are non-empty; otherwise nothing on screen changes.
		if (smallPictureList == null || largePictureList == null
				|| smallPictureList.size() <= 0
				|| largePictureList.size() <= 0){
			return;
		}else{
			slist.addAll(smallPictureList);
			llist.addAll(largePictureList);
			pAdapter.setState(currentState);
			pAdapter.setPictureList(slist, llist);
			pAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Appends one page of topics to the shared topicList; null or empty pages are ignored.
	 */
	public void setTopic(List<CommunityDetail> topiclist) {
		if (topiclist != null && topiclist.size() > 0) {
			topicList.addAll(topiclist);
			pAdapter.setState(currentState);
			pAdapter.setTopicList(topicList);
			pAdapter.notifyDataSetChanged();
		}
	}

	public void getTopic() {
		// topicFirst gates both the dialog and the tab's one-time initial load. It clears on the
		// first successful page.
		if(topicFirst){
			DialogUtils.dialogShow(MyPersonActivity.this, "");
		}
		// Requests page topicIndex of this person's notes, with null as the second argument.
		TaskUtils.GetBBSNoteList(topicIndex+"",
				null,personGuid,
				new BaseRequestCallBack() {
					@Override
					public void onError(int httpStatusCode, String result,
							HttpResponse httpResponse) {
						super.onError(httpStatusCode, result, httpResponse);
						listview.onRefreshComplete();
					}
					@Override
					public <T> void onCompleted(List<T> result) {
						DialogUtils.dialogDismiss();
						listview.onRefreshComplete();
						if (result != null) {
							CommunityListHlr pb = (CommunityListHlr) result.get(0);
							if (pb.IsSuccess()) {
								// Clearing topicFirst stops later ChangeState calls from reloading
								// this tab.
								topicFirst = false;
								topicIndex++;
								setTopic(pb.getData());
							}
						}
					}

				});
	}

	/**
	 * Highlights the chosen tab button, dims the others, then re-renders the adapter in the new
	 * state. The topic and photo tabs fetch only while their first-page flag is still true, and
	 * later visits show the pages already loaded. Example: opening topics twice sends one request
	 * if the first one succeeded.
	 */
	public void ChangeState(int state) {
		currentState = state;
		switch (state) {
		case STATE_INFO:
			person.setTextColor(Color.parseColor("#ff9900"));
			topic.setTextColor(Color.parseColor("#999999"));
			photo.setTextColor(Color.parseColor("#999999"));
			break;
		case STATE_TOPIC:
			person.setTextColor(Color.parseColor("#999999"));
			topic.setTextColor(Color.parseColor("#ff9900"));
			photo.setTextColor(Color.parseColor("#999999"));
			if(topicFirst){
				getTopic();
			}
			break;
		case STATE_PHOTO:
			person.setTextColor(Color.parseColor("#999999"));
			topic.setTextColor(Color.parseColor("#999999"));
			photo.setTextColor(Color.parseColor("#ff9900"));
			if(photoFirst){
				getPicture();
			}
			break;
		default:
			break;
		}
		pAdapter.setState(currentState);
		pAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Routes the header tab buttons to ChangeState and both back ids to finish; ids without a
		// case are ignored.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.mypage:
			ChangeState(STATE_INFO);
			break;
		case R.id.courpage:
			ChangeState(STATE_TOPIC);
			break;
		case R.id.photopage:
			ChangeState(STATE_PHOTO);
			break;
		case R.id.topleft:
			finish();
			break;

		default:
			break;

		}
	}

}
