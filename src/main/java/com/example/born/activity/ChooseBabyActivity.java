/*
 * Shows the signed-in user's babies in a list and lets them add one or open the servant screen. On
 * creation it calls returnbaby, which POSTs with the shared cookie store. When the JSON arrives,
 * it turns each "list" entry into a BabyDetail, stores the list in MyApp.myApp and binds it to
 * listView through a new BabyListAdapter. Coming back from the add screen calls returnbaby again,
 * so the list is fetched afresh rather than patched. The back button reports result code 1 to the
 * caller before closing.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.BabyListAdapter;
import com.example.born.common.BabyDetail;
import com.example.born.common.ExitApplication;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.common.Relogin;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择宝贝界面
 */
public class ChooseBabyActivity extends Activity {

	ImageView back;
	Button addBaby;
	TextView chooseServant;
	ListView listView;
	/**
	 * Replaced by a new HttpUtils on every returnbaby call; no callback reads it.
	 */
	HttpUtils http;
	/**
	 * Rebuilt on each successful response, never updated in place.
	 */
	BabyListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addbaby);
		 
		ExitApplication.getInstance().addActivity(this);
		
		// Called before initView: the request is asynchronous, and listView is only touched in
		// onSuccess, which runs on the main thread after onCreate has returned and the views are
		// bound.
		returnbaby();
		initView();
		setListener();
		
		
		
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
	  chooseServant=(TextView) findViewById(R.id.information_tv_title);
	  back=(ImageView) findViewById(R.id.iv_back);
	  addBaby=(Button) findViewById(R.id.add_baby);
	  listView=(ListView) findViewById(R.id.listbaby);
	
	}
	
	/*
	 * 处理控件点击事件
	 */
	private void setListener() {
		addBaby.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ChooseBabyActivity.this,AddBabyListActivity.class);
				// Request code 1 makes onActivityResult reload the list when the add screen
				// closes, whatever that screen returns.
				startActivityForResult(intent, 1);
			}
			
		});
		
		chooseServant.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {			
		   startActivity(new Intent(ChooseBabyActivity.this,ChooseServantActivity.class));	
			}
			
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
			    // Result code 1 and the "second" extra reach the caller only if it started this
			    // screen for a result.
			    intent.putExtra("second", "I am second!");
			    setResult(1,intent);

			    finish();
				
			}
		});
		
	}
	private void returnbaby() {
		Relogin.getConnection();
        http = new HttpUtils();
        // With no network only a toast is shown; nothing is fetched and the list keeps what it
        // had.
        if (!NetworkUtils.isNetworkAvailable(ChooseBabyActivity.this)) {
            ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
        } else {
        	// Reuses the app-wide cookie store so the POST carries the session cookies.
        	http.configCookieStore(MyCookieStore.cookieStore);
             http.send(HttpRequest.HttpMethod.POST,
                     UrlsConstant.RETURN_BABY_URL,null, new RequestCallBack<String>() {
                                   	 
                         @Override
                         public void onSuccess(ResponseInfo<String> responseInfo) {
                             Log.e("bb", responseInfo.result);
                        	
                             try {
                            	 // Expects a top-level object with a "list" array; a missing key
                            	 // or field anywhere throws JSONException, so the whole reply is
                            	 // dropped and the list is left unchanged.
                            	 JSONArray list = new JSONObject(responseInfo.result).getJSONArray("list");
                            	 List<BabyDetail> babyDetail = new ArrayList<BabyDetail>();
                            	 for (int i=0;i<list.length();i++){
                            	
                            		BabyDetail detail = new BabyDetail();
                            		 JSONObject babylist = list.getJSONObject(i);
                            		  // All three fields are read as strings; Baby_Date is kept as
                            		  // the server's text, not parsed as a date.
                            		  String date = babylist.getString("Baby_Date");
                            		  String name = babylist.getString("Baby_Name");
                            		  String babyid = babylist.getString("Baby_ID");
                            		  detail.setBaby_Date(date);
                            		  detail.setBaby_Name(name);
                            		  detail.setBaby_ID(babyid);
                            		  babyDetail.add(detail);
                            	 }
                            	 // The same list object goes to MyApp and to the adapter, so both
                            	 // see the same entries.
                            	 MyApp.myApp.setBabyDetail(babyDetail);
                            	 adapter=new BabyListAdapter(ChooseBabyActivity.this, babyDetail);						
         						 listView.setAdapter(adapter);
         						 adapter.notifyDataSetChanged();
							} catch (JSONException e) {							
								e.printStackTrace();
							}
                        
                         }                       
                         @Override
                         public void onFailure(HttpException error, String msg) {
                             Log.e("HttpException", error.getMessage(), error);
                   
                             Log.e("msg", msg);
                           
                         }
                     });
         }
		
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 both refetch; resultCode and data are ignored, so even a cancelled add
        // screen causes a reload.
        switch(requestCode){
            case 1:
                returnbaby();
                break;
            case 2:             	
            returnbaby();
                break;
            default:
                break;
        }
    }

 
}
