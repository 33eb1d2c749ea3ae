/*
 * Lists the sections of one subject and, when a section is tapped, the questions in it. The
 * subject id and screen title come from the launching Intent's "id" and "title" extras. getContent
 * posts the id to READ_SECTION_URL, builds SubjectList items, stores the list in MyApp.myApp and
 * shows it in listView. Tapping a row stores the section id in sectionId and calls getSectionBuy.
 * getSectionBuy posts that id to SECTION_INFO_URL and fills the yesBuy list with YesBuyList
 * questions. Tapping a question starts TestDetailContentActivity with that question's id.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.DialogUtils;
import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.SubjectListAdapter;
import com.example.born.adapter.YesBuyAdapter;
import com.example.born.common.ExitApplication;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.common.SubjectList;
import com.example.born.common.YesBuyList;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * test list Activity
 * need to use listView
 * */
public class TestDetailActivity extends Activity
{
    TextView txt;
    ImageView back;
    ListView listView;
    ListView yesBuy;
    LinearLayout lie;
    /**
     * title and subjectId are copied from the Intent extras in onCreate; either is null when its
     * extra is absent.
     */
    String title;
    String subjectId;
    /**
     * Replaced by each getContent and getSectionBuy call, so it refers to whichever request was
     * made last.
     */
    HttpUtils http;
    /**
     * Id of the last tapped section. The row handler writes it on the UI thread just before
     * calling getSectionBuy, and getSectionBuy's onSuccess reads it.
     */
    String sectionId;
    private ProgressDialog progressDialog ;
    /**
     * Created here and shown when getSectionBuy starts a request. It is dismissed after a parsed
     * response, a parse error or a failure.
     */
    int time = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test_detail);
		ExitApplication.getInstance().addActivity(TestDetailActivity.this);
        // Created before any request is made, so getSectionBuy's onStart and onDestroy can use it
        // without a null check.
        progressDialog = DialogUtils.getCustomProgressDialog(TestDetailActivity.this, "正在提交...");
        Intent i = getIntent();
        // The extras are read before initView because initView puts title into txt.
        subjectId = i.getStringExtra("id");
        title = i.getStringExtra("title");
		initView();
		setListener();
        getContent(subjectId);
	}

	private void initView(){
        txt = (TextView)findViewById(R.id.information_tv_title);
        txt.setText(title);
        listView = (ListView)findViewById(R.id.subtitle);
        yesBuy = (ListView)findViewById(R.id.yesbuy);
        lie = (LinearLayout)findViewById(R.id.lie);

		back = (ImageView)findViewById(R.id.iv_back);
	}

	private void setListener(){
		back.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v)
            {
				finish();
			}
		});
	}

    private void getContent(String id){
        http = new HttpUtils();
        // With no network, only a long toast is shown. listView then never gets an adapter or a
        // click handler, so no section can be tapped.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
        }
        else
        {
            RequestParams params = new RequestParams();
            // subjectId goes to the server as "id"; if the extra was missing, this value is null.
            params.addBodyParameter("id",id);
            params.addBodyParameter("from","appClient");
            http.configCookieStore(MyCookieStore.cookieStore);
            http.send(HttpRequest.HttpMethod.POST, UrlsConstant.READ_SECTION_URL,params,
                    new RequestCallBack<String>()
                    {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo)
                        {
                            try
                            {
                                // A body that is not a JSON object, or that has no "list" array,
                                // throws JSONException and goes to the catch.
                                JSONObject object = new JSONObject(responseInfo.result);
                                JSONArray list = object.getJSONArray("list");

                                List<SubjectList> subjectList = new ArrayList<SubjectList>();
                                // Every entry needs "sectionid" and "section". One missing key
                                // throws, and the whole list is dropped: no adapter is set,
                                // MyApp.myApp is not updated and a toast tells the user. An empty
                                // array gives an empty list.
                                for(int i = 0;i < list.length(); i ++)
                                {
                                    SubjectList sub = new SubjectList();
                                    JSONObject item = list.getJSONObject(i);
                                    String sectionid = item.getString("sectionid");
                                    String section = item.getString("section");

                                    sub.setSectionid(sectionid);
                                    sub.setSection(section);
                                    subjectList.add(sub);
                                }
                                // The same list object that backs the adapter is shared through
                                // MyApp.myApp, and it is replaced on every successful load.
                                MyApp.myApp.setSubjectList(subjectList);

                                SubjectListAdapter adapter = new SubjectListAdapter(TestDetailActivity.this, subjectList);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // The handler is set only after the list is fully built, so a tap
                                // always indexes a complete list.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
                                    {
                                        // position is the clicked row. It indexes
                                        // subjectList, so it holds only while the adapter shows
                                        // that list in the same order.
                                        sectionId = subjectList.get(position).getSectionid();
                                        // Each tap sends a new request, even when the same section
                                        // is tapped twice in a row.
                                        getSectionBuy(sectionId);
                                    }
                                });
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // This request has no onStart, so no dialog is open here. The failure
                            // is only logged and the user gets no toast.
                            Log.e("HttpException", error.getMessage(), error);
                            Log.e("msg", msg);

                        }
                    });

        }
    }

    /**
     * id is captured by the callback below; it is never reassigned, so onSuccess can compare it
     * with sectionId.
     */
    private void getSectionBuy(String id)
    {
        // Each call replaces http, but earlier requests still deliver their callbacks. A reply for
        // a section other than the last tapped one (sectionId) is dropped.
        http = new HttpUtils();
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
        }
        else
        {
            RequestParams params = new RequestParams();
            params.addBodyParameter("id",id);
            params.addBodyParameter("from","appClient");
            params.addBodyParameter("type","1");
            http.configCookieStore(MyCookieStore.cookieStore);
            http.send(HttpRequest.HttpMethod.POST, UrlsConstant.SECTION_INFO_URL,params,
                    new RequestCallBack<String>()
                    {
                        @Override
                        public void onStart()
                        {
                            // onStart runs on the UI thread before the request goes out, so the
                            // dialog appears for every tap.
                            progressDialog.show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo)
                        {
                            // Example: the user taps section A and then B, so sectionId becomes B.
                            // When A's reply arrives, A does not equal B and the reply is ignored.
                            if (!id.equals(sectionId))
                            {
                                return;
                            }
                            Log.e("yes",responseInfo.result);
                            try
                            {
                                JSONObject object = new JSONObject(responseInfo.result);
                                JSONArray list = object.getJSONArray("list");

                                List<YesBuyList> questionList = new ArrayList<YesBuyList>();
                                // Every entry needs "questionid" and "title". One missing key
                                // throws, and the catch clears the question list. An empty array
                                // gives an empty list.
                                for(int i = 0;i < list.length(); i ++)
                                {
                                    YesBuyList sub = new YesBuyList();
                                    JSONObject item = list.getJSONObject(i);
                                    String questionid = item.getString("questionid");
                                    // This local title shadows the field that holds the screen
                                    // title; the field is not changed.
                                    String title = item.getString("title");

                                    sub.setTitle(title);
                                    sub.setQuestionid(questionid);
                                    questionList.add(sub);
                                }
                                YesBuyAdapter ybAdapter = new YesBuyAdapter(TestDetailActivity.this, questionList);
                                yesBuy.setAdapter(ybAdapter);
                                ybAdapter.notifyDataSetChanged();

                                yesBuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
                                    {
                                        // Same position-to-list rule as the section list: position
                                        // must match the order of questionList.
                                        String id = questionList.get(position).getQuestionid();
                                        // The "id" extra here is a question id.
                                        // TestDetailContentActivity reads it and posts it as
                                        // questionid.
                                        Intent intent = new Intent(TestDetailActivity.this,TestDetailContentActivity.class);
                                        intent.putExtra("id",id);
                                        startActivity(intent);
                                    }
                                });
                                // Reached only after the whole list is parsed and shown. A
                                // JSONException dismisses it in the catch below.
                                progressDialog.dismiss();
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                // Clearing the adapter empties the question list, so rows from an
                                // earlier section don't stay on screen under a section whose reply
                                // failed to parse.
                                yesBuy.setAdapter(null);
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // The dialog is dismissed first so a failed request does not leave it
                            // showing. The failure is then only logged, with no toast.
                            progressDialog.dismiss();
                            Log.e("HttpException", error.getMessage(), error);
                            Log.e("msg", msg);

                        }
                    });

        }
    }

    @Override
    protected void onDestroy()
    {
        // Dismissing here stops a dialog that is still showing from leaking its window when the
        // activity is destroyed.
        progressDialog.dismiss();
        super.onDestroy();
    }

}
