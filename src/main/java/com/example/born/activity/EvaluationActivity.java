/*
 * Draws one baby's monthly scores next to the matching averages into an off-screen bitmap, which
 * is then shown in an ImageView. onCreate builds a scrollable row of category tabs, then posts the
 * baby id from MyApp to the server through paint(). The response is parsed into one LineDetail
 * list per category and stored in MyApp. The tabs are then rebuilt, and the category at
 * tabPosition is drawn in the current style. paintChange redraws from those stored lists without a
 * request, so it shows data only after at least one response has filled them.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.common.BaseTools;
import com.example.born.common.ColumnHorizontalScrollView;
import com.example.born.common.Constant;
import com.example.born.common.ExitApplication;
import com.example.born.common.LineDetail;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.common.NewsClassify;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows a baby's evaluation scores month by month as a chart drawn into a 1300x1300
 * bitmap, with one tab per category from Constant.getData(). Tapping the chart switches between
 * line drawing (style 0) and bar drawing (style 1). Every switch and every tab tap sends a new
 * request before the chart is redrawn.
 */
public class EvaluationActivity extends Activity {
    
    /**
     * Each draw creates a new bitmap, canvas and paint in turn. At 1300 by 1300 pixels with
     * ARGB_8888 (4 bytes per pixel), one bitmap is 6,760,000 bytes. The ImageView then holds it
     * until the next draw replaces it.
     */
    private Bitmap baseBitmap;
    private Canvas canvas;
    private Paint paint;

    /** 装载分类的ArrayList */
    private ArrayList<NewsClassify> newsClassify = new ArrayList<>();
    /** 当前选中的栏目 */
    private int columnSelectIndex = 0;
    /** 屏幕宽度 */
    private int mScreenWidth = 0;
    /** Item宽度 */
    private int mItemWidth = 0;

    /**
     * Holds one TextView per category. A tab's child index, its view id and its position in
     * newsClassify are the same number, and the click handler and the toast depend on that.
     */
    LinearLayout mRadioGroup_content;
    /**
     * Set up in initTabColumn with the screen width, the tab row, both shade views and rl_column.
     * It is configured again each time the tabs are rebuilt.
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    RelativeLayout rl_column;

    /**
     * Found in initView and only handed to mColumnHorizontalScrollView.setParam. Nothing else in
     * this class reads them.
     */
    public ImageView shade_left;
    public ImageView shade_right;
    /**
     * Shows baseBitmap after each successful draw. When a baby id is present, a tap on it flips
     * style and sends a new request.
     */
    ImageView chartView;

    /**
     * Replaced with a new HttpUtils on every paint() call, including calls that stop at the
     * network check.
     */
    HttpUtils http;
    int width;
    int height;
    /**
     * Selects the drawing mode: 0 draws connected points, 1 draws paired bars. The chart tap only
     * toggles between these two values, and any other value draws nothing but the white
     * background.
     */
    int style=0;
    /**
     * Position of the last tapped tab. Each response draws the category at this position.
     */
    int tabPosition=0;

    /**
     * Category name the response callback draws. It starts as 健康 and is reassigned from
     * newsClassify at tabPosition after each fully parsed response.
     */
    String title="健康";
    /**
     * Starts empty and is replaced in onCreate when MyApp has an id. paint() posts it as baby_id,
     * and paintChange checks it before drawing.
     */
    String babyId="";
    


    /**
     * The order matters here. mItemWidth must be set before initView, because initTabColumn sizes
     * every tab with it and a zero width would make the tabs invisible. initView must also run
     * before paint(), because the response callback rebuilds the tabs with the views found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_evaluation);
        // Registers this activity with ExitApplication. exit() is called on the same instance
        // below when no baby id is available.
        ExitApplication.getInstance().addActivity(this);

        mScreenWidth = BaseTools.getWindowsWidth(this);
        // Example: on a 1080-pixel-wide screen each tab is 270 pixels wide. With the 10-pixel
        // margins on both sides, a tab takes 290 pixels, so only about three and a half tabs fit
        // before the row scrolls.
        mItemWidth = mScreenWidth / 4;// 一个Item宽度为屏幕的1/4
        chartView=(ImageView) findViewById(R.id.paint);
        initView();
        setListener();
        // Without a baby id there is nothing to request, so no chart is drawn and no tap handler
        // is set on the chart. The tabs built by initView still show.
        if (MyApp.myApp.getBabyId()!= null) {

            babyId=MyApp.myApp.getBabyId();
            // First request. It uses style 0, so the first chart is always the line form of the
            // category at tabPosition 0.
            paint(style,babyId);
            chartView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between the two styles; any other value would stay unchanged. The new
                    // style is passed into paint(), and that response is drawn with it.
                    if (style == 0){
                        style=1;
                    } else if (style == 1){
                        style=0;
                    }
                    // Each toggle sends a new request instead of calling paintChange. The style
                    // change shows only after the server answers, and it does not show at all when
                    // the network check fails or the request fails.
                    paint(style,babyId);
                }
            });
        }
        else {
            // Reached when MyApp returns a null baby id. The user sees this message briefly before
            // the app is closed.
            Toast.makeText(getApplicationContext(), "内存不足，请重新登录", Toast.LENGTH_SHORT).show();
            // Runs on the Timer's own background thread about one second after scheduling. That
            // delay leaves the toast time to appear before ExitApplication.exit() is called.
            TimerTask task = new TimerTask() {
                public void run() {
                    ExitApplication.getInstance().exit();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 1000);
        }

    }

    /**
     * Wires only the back button, which finishes this activity. The chart tap handler is set in
     * onCreate, and the tab handlers are set in initTabColumn.
     */
    private void setListener() {
        this.findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                EvaluationActivity.this.finish();
            }
        });
        
    }
    
    /** 
     * 初始化ScrollView 
     */
    private void initView() {
        
        // Looks up the tab row's views once. setChangelView reuses these references every time it
        // rebuilds the row after a response.
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        rl_column = (RelativeLayout) findViewById(R.id.rl_column);
        shade_left = (ImageView) findViewById(R.id.shade_left);
        shade_right = (ImageView) findViewById(R.id.shade_right);

        // Builds the first set of tabs right away, so the row shows before any response arrives.
        setChangelView();

    }

    /** 
     * 分类栏目切换 
     */
    private void setChangelView() {
        // Reloads the category list first, so the tabs built next always match the latest
        // Constant.getData() result.
        initColumnData();
        initTabColumn();
    }

    /** 
     * 获取Column栏目 数据 
     */
    private void initColumnData() {

        // Replaces the whole list reference rather than copying items. Later reads of newsClassify
        // by position, such as the title lookup and the toast, see this latest list.
        newsClassify = Constant.getData();

    }

    /** 
     * 初始化Column栏目项 
     */
    private void initTabColumn() {
        // Clears the old tabs first. Rebuilding after every response would otherwise append a
        // second full set, and child indexes would no longer match positions in newsClassify.
        mRadioGroup_content.removeAllViews();
        // With an empty list the loop adds no tabs, and the response callback keeps the previous
        // title because its size check fails.
        int count =  newsClassify.size();
        // Passed again on every rebuild with the same views. rl_column is passed too, and null is
        // given in the sixth position.
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, null, rl_column);

        for (int i = 0; i < count; i++) {
            // Fixed width of a quarter screen, full parent height. Tabs keep the same size however
            // many categories there are, and the scroll view takes care of any overflow.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 10;
            params.rightMargin = 10;
            TextView localTextView = new TextView(this);
            localTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            localTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setPadding(5, 0, 5, 0);
            // Later used by the toast to look up the tab's title. It matches the loop index
            // because each rebuild starts from an empty row.
            localTextView.setId(i);
            localTextView.setText( newsClassify.get(i).getTitle());
            localTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));

            // Keeps the highlight across rebuilds. columnSelectIndex survives because only the
            // views are recreated, so after a response the last tapped tab stays selected.
            if (columnSelectIndex == i) {
                localTextView.setSelected(true);
            }
            // Each tap sends a new request for the tapped category. The chart changes only when
            // that response arrives, and only if it parses.
            localTextView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Compares every child with the tapped view so that exactly one tab ends up
                    // selected. This inner i shadows the loop counter of initTabColumn, and it is
                    // the tapped child's index that is stored below.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else{
                            // Stores the position before the request goes out. The response
                            // callback reads tabPosition when it arrives, so a later tap that
                            // lands before an earlier response changes what that earlier response
                            // draws.
                            tabPosition=columnSelectIndex=i;
                            paint(style,babyId);
                            localView.setSelected(true);
                        }
                    }
                    // Runs for every tap, including a tap on the already selected tab. That tap
                    // still sends a request and redraws the chart.
                    Toast.makeText(EvaluationActivity.this, newsClassify.get(v.getId()).getTitle(), Toast.LENGTH_SHORT).show();
                }
            });
            // Inserts at index i so that the child order matches the list order.
            mRadioGroup_content.addView(localTextView, i, params);
        }
    }

    /**
     * Both parameters shadow the fields of the same name. The callback captures this style
     * parameter, so each response draws in the style in force when its request was sent. It reads
     * the tabPosition and title fields only when the response arrives.
     */
    private void paint(int style,String babyId){
        http = new HttpUtils();
        // With no network only the message is shown. No request is sent, so the chart and the
        // stored lists keep their previous contents.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
        }
        else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("baby_id",babyId);
            // Sent with every request, beside the baby id, as a second form field.
            params.addBodyParameter("from","appClient");
            // Uses the cookie store shared through MyCookieStore, so this request carries whatever
            // session cookies that store already holds.
            http.configCookieStore(MyCookieStore.cookieStore);

            // An asynchronous POST to GET_DATA_URL. Each call sends its own request, and when
            // several are in flight, whichever succeeds last sets the image.
            http.send(HttpRequest.HttpMethod.POST, UrlsConstant.GET_DATA_URL, params, new RequestCallBack<String>() {
                // Intentionally does nothing at start; no progress is shown.
                @Override
                public void onStart() {
                }

                // Does nothing, so a failed request shows no message and leaves the chart and the
                // stored lists as they were.
                @Override
                public void onFailure(HttpException error, String msg) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // The body must be a JSON object with a "list" array. If it is not, the
                        // JSONException is caught, the tabs are not rebuilt, 暂无数据 shows and
                        // no chart is drawn from the lists MyApp already held.
                        JSONObject dataJson=new JSONObject(responseInfo.result);
                        // Writes the whole response body to the log at error level on every
                        // success.
                        Log.e("LOOOOG",responseInfo.result);
                        // getJSONArray throws JSONException when "list" is missing or is not an
                        // array. The handler below then shows 暂无数据 and stops before anything is
                        // stored.
                        JSONArray mesJson=dataJson.getJSONArray("list");

                        // Each entry's TestType_Name picks which MyApp list it replaces. A name
                        // matching none of the seven checks is skipped. A name seen twice keeps
                        // the later entry's months. A category missing from the response leaves
                        // MyApp's earlier list in place.
                        for(int i=0;i<mesJson.length();i++){
                            JSONObject entry=mesJson.getJSONObject(i);
                            // get throws JSONException when the key is missing, and that abandons
                            // the rest of the response.
                            String type=(String) entry.get("TestType_Name");

                            // Builds a new list for this category, then stores it only after every
                            // month has parsed. A bad month throws before the store, so the
                            // earlier list survives. Categories stored by earlier entries in this
                            // same response stay replaced.
                            if(type.equals("健康")){
                                JSONArray healthList=(JSONArray)entry.get("Months");
                                List<LineDetail> healthDetailList=new ArrayList<LineDetail>();
                                for(int j=0;j<healthList.length();j++){
                                    LineDetail healthDetail=new LineDetail();
                                    JSONObject mesJsonC=healthList.getJSONObject(j);
                                    // getString also accepts numbers and gives their text form: a
                                    // score of 85 becomes "85", and 85.5 becomes "85.5". The chart
                                    // later parses these strings back to floats.
                                    String score=mesJsonC.getString("score");
                                    String month=mesJsonC.getString("month");
                                    String average=mesJsonC.getString("average");
                                    // 分数和平均分必须是数字，否则同缺键一样按格式错误处理
                                    mesJsonC.getDouble("score"); mesJsonC.getDouble("average");
                                    // The month value is stored but never used for drawing. A
                                    // point's x position comes only from its index in this list,
                                    // so the server's month order becomes the left-to-right order.
                                    healthDetail.setScore(score);
                                    healthDetail.setMonth(month);
                                    healthDetail.setAverage(average);

                                    healthDetailList.add(healthDetail);
                                }
                                // The list is stored in MyApp, not in a field of this activity.
                                // paintChange and later draws can read it without a new request.
                                MyApp.myApp.setHealthDetailList(healthDetailList);
                            }
                            // Same shape as the 健康 branch; its months replace MyApp's attention
                            // list.
                            if(type.equals("注意力")) {
                                JSONArray attentionList=(JSONArray)entry.get("Months");
                                List<LineDetail> attentionDetailList=new ArrayList<LineDetail>();
                                for(int j=0;j<attentionList.length();j++){
                                    LineDetail attentionDetail=new LineDetail();
                                    JSONObject mesJsonC=attentionList.getJSONObject(j);
                                    String score=mesJsonC.getString("score");
                                    String month=mesJsonC.getString("month");
                                    String average=mesJsonC.getString("average");
                                    // 分数和平均分必须是数字，否则同缺键一样按格式错误处理
                                    mesJsonC.getDouble("score"); mesJsonC.getDouble("average");
                                    attentionDetail.setScore(score);
                                    attentionDetail.setMonth(month);
                                    attentionDetail.setAverage(average);

                                    attentionDetailList.add(attentionDetail);
                                }
                                MyApp.myApp.setAttentionDetailList(attentionDetailList);
                            }
                            // Same parsing as above; its months replace MyApp's feed list.
                            if(type.equals("喂养")) {
                                JSONArray feedList=(JSONArray)entry.get("Months");
                                List<LineDetail> feedDetailList=new ArrayList<LineDetail>();
                                for(int j=0;j<feedList.length();j++){
                                    LineDetail feedDetail=new LineDetail();
                                    JSONObject mesJsonC=feedList.getJSONObject(j);
                                    String score=mesJsonC.getString("score");
                                    String month=mesJsonC.getString("month");
                                    String average=mesJsonC.getString("average");
                                    // 分数和平均分必须是数字，否则同缺键一样按格式错误处理
                                    mesJsonC.getDouble("score"); mesJsonC.getDouble("average");
                                    feedDetail.setScore(score);
                                    feedDetail.setMonth(month);
                                    feedDetail.setAverage(average);

                                    feedDetailList.add(feedDetail);
                                }
                                MyApp.myApp.setFeedDetailList(feedDetailList);
                                // Checks for emptiness before get(0); an empty Months array would
                                // otherwise throw IndexOutOfBoundsException, which is outside the
                                // JSONException handler.
                                if (!feedDetailList.isEmpty()) {
                                    Log.e("wolegedaca",MyApp.myApp.getFeedDetailList().get(0).getAverage());
                                }
                            }
                            // Same parsing; its months replace MyApp's emotion list.
                            if(type.equals("情绪反应")) {
                                JSONArray emotionList=(JSONArray)entry.get("Months");
                                List<LineDetail> emotionDetailList=new ArrayList<LineDetail>();
                                for(int j=0;j<emotionList.length();j++){
                                    LineDetail emotionDetail=new LineDetail();
                                    JSONObject mesJsonC=emotionList.getJSONObject(j);
                                    String score=mesJsonC.getString("score");
                                    String month=mesJsonC.getString("month");
                                    String average=mesJsonC.getString("average");
                                    // 分数和平均分必须是数字，否则同缺键一样按格式错误处理
                                    mesJsonC.getDouble("score"); mesJsonC.getDouble("average");
                                    emotionDetail.setScore(score);
                                    emotionDetail.setMonth(month);
                                    emotionDetail.setAverage(average);

                                    emotionDetailList.add(emotionDetail);
                                }
                                MyApp.myApp.setEmotionDetailList(emotionDetailList);
                            }
                            // Same parsing; its months replace MyApp's action list.
                            if(type.equals("动作反应")) {
                                JSONArray actionList=(JSONArray)entry.get("Months");
                                List<LineDetail> actionDetailList=new ArrayList<LineDetail>();
                                for(int j=0;j<actionList.length();j++){
                                    LineDetail actionDetail=new LineDetail();
                                    JSONObject mesJsonC=actionList.getJSONObject(j);
                                    String score=mesJsonC.getString("score");
                                    String month=mesJsonC.getString("month");
                                    String average=mesJsonC.getString("average");
                                    // 分数和平均分必须是数字，否则同缺键一样按格式错误处理
                                    mesJsonC.getDouble("score"); mesJsonC.getDouble("average");
                                    actionDetail.setScore(score);
                                    actionDetail.setMonth(month);
                                    actionDetail.setAverage(average);

                                    actionDetailList.add(actionDetail);
                                }
                                MyApp.myApp.setActionDetailList(actionDetailList);
                            }
                            // Same parsing; its months replace MyApp's with list.
                            if(type.equals("互动状况")) {
                                JSONArray withList=(JSONArray)entry.get("Months");
                                List<LineDetail> withDetailList=new ArrayList<LineDetail>();
                                for(int j=0;j<withList.length();j++){
                                    LineDetail withDetail=new LineDetail();
                                    JSONObject mesJsonC=withList.getJSONObject(j);
                                    String score=mesJsonC.getString("score");
                                    String month=mesJsonC.getString("month");
                                    String average=mesJsonC.getString("average");
                                    // 分数和平均分必须是数字，否则同缺键一样按格式错误处理
                                    mesJsonC.getDouble("score"); mesJsonC.getDouble("average");
                                    withDetail.setScore(score);
                                    withDetail.setMonth(month);
                                    withDetail.setAverage(average);

                                    withDetailList.add(withDetail);
                                }
                                MyApp.myApp.setWithDetailList(withDetailList);
                            }
                            // Same parsing; its months replace MyApp's all list.
                            if(type.equals("综合")) {
                                JSONArray allList=(JSONArray)entry.get("Months");
                                List<LineDetail> allDetailList=new ArrayList<LineDetail>();
                                for(int j=0;j<allList.length();j++){
                                    LineDetail allDetail=new LineDetail();
                                    JSONObject mesJsonC=allList.getJSONObject(j);
                                    String score=mesJsonC.getString("score");
                                    String month=mesJsonC.getString("month");
                                    String average=mesJsonC.getString("average");
                                    // 分数和平均分必须是数字，否则同缺键一样按格式错误处理
                                    mesJsonC.getDouble("score"); mesJsonC.getDouble("average");
                                    allDetail.setScore(score);
                                    allDetail.setMonth(month);
                                    allDetail.setAverage(average);

                                    allDetailList.add(allDetail);
                                }
                                MyApp.myApp.setAllDetailList(allDetailList);
                            }
                        }
                        // Rebuilds the tabs only after the whole body has parsed. It also reloads
                        // Constant.getData(), so the title lookup below uses the freshly built
                        // category list.
                        setChangelView();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                        // Returns before the bitmap is created, so the ImageView keeps its last
                        // image.
                        return;
                    }
                    // A new bitmap per response. The old image stays on screen until
                    // setImageBitmap swaps it in at the end.
                    baseBitmap = Bitmap.createBitmap(1300, 1300, Bitmap.Config.ARGB_8888);

                    // With too few categories, title keeps its previous value, which is 健康 at first.
                    if (newsClassify.size()>tabPosition){
                        // Example: after a tap on the third tab, tabPosition is 2, and the title
                        // becomes the title at index 2 of the rebuilt list.
                        title = newsClassify.get(tabPosition).getTitle();
                    }

                    // All drawing below goes to this off-screen canvas. Nothing is visible until
                    // the bitmap is set on chartView.
                    canvas = new Canvas(baseBitmap);

                    // Fills a white background that every category branch below draws onto. If title
                    // matches none of the branches, the view shows a plain white image.
                    canvas.drawColor(Color.WHITE);

                    // A new Paint uses the fill style by default, so the circles and rectangles
                    // below are solid. The 2-pixel stroke width affects only the lines.
                    paint = new Paint();

                    // 设置画笔宽度
                    paint.setStrokeWidth(2);
                    // Line form. Each point sits at x = (i + 1) * 100 and y = 1300 - value * 10.
                    // Values from 0 to 130 fit vertically, and indexes 0 to 12 fall within the
                    // 1300-pixel width.
                    if (style==0){
                        // Draws from MyApp's health list, which may come from this response or
                        // from an earlier one if this response had no 健康 entry.
                        if (title=="健康"){

                            List<LineDetail> detailList = MyApp.myApp.getHealthDetailList();

                            if (detailList!= null){
                                // The zeros are placeholders only; i == 0 draws no segment, so the
                                // first real point becomes the starting point for index 1.
                                float setAverX=0;
                                float setAverY=0;
                                float setScoreX=0;
                                float setScoreY=0;
                                // First pass: joins each point to the previous one. Example:
                                // scores 60 then 75 at indexes 0 and 1 give a score segment from
                                // (100, 700) to (200, 550). The average segment is drawn first, so
                                // the score line lies on top where they cross.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    if (i != 0) {
                                        paint.setColor(Color.parseColor("#FFA810"));
                                        // score and average parse as floats: the response
                                        // parsing above refused any other text.
                                        canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                        paint.setColor(Color.parseColor("#7EBF16"));
                                        canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                                    }
                                    // Remembers this point's position as the start of the next
                                    // segment.
                                    setAverX=     (i + 1) * 100 ;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100 ;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }

                                // Second pass, run after every segment is drawn, so the markers
                                // cover the line ends.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    // A full-height guide line through each point's x. It is drawn
                                    // after the segments, so it crosses over them.
                                    canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    // Three circles at the same centre form the marker: radius 20
                                    // in orange, then radius 18 in white leaving a 2-pixel ring,
                                    // then radius 15 in orange leaving a 3-pixel white gap around
                                    // a solid dot.
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    // The score marker is drawn after the average marker. When
                                    // score equals average, only the green marker shows.
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                                    // Updates the same four values as in the first pass; nothing
                                    // below reads them.
                                    setAverX=     (i + 1) * 100;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }
                            }else {
                                // The message shows only when the list is
                                // null. An empty list draws nothing and shows no message.
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Same drawing as the 健康 branch, using MyApp's attention list. Example: an
                        // average of 50 at index 3 is centred at (400, 800).
                        if (title=="注意力"){

                            // Read at response time, so it can be the attention list from this
                            // response or from an earlier one.
                            List<LineDetail> detailList = MyApp.myApp.getAttentionDetailList();

                            if (detailList!= null){
                                float setAverX=0;
                                float setAverY=0;
                                float setScoreX=0;
                                float setScoreY=0;
                                // Example: attention scores 40, 55, 70 give segments (100,
                                // 900)→(200, 750) and (200, 750)→(300, 600). n points produce n -
                                // 1 segments per series.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    if (i != 0) {
                                        paint.setColor(Color.parseColor("#FFA810"));
                                        canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                        paint.setColor(Color.parseColor("#7EBF16"));
                                        canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                                    }
                                    setAverX=     (i + 1) * 100 ;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100 ;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }

                                // Markers and guide lines follow, so they sit over the segments
                                // drawn above.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                                    setAverX=     (i + 1) * 100;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }
                            }else {
                                // Shown when MyApp's attention list is null. An empty list draws
                                // only the white background and shows no message.
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Same drawing using MyApp's feed list, which the 喂养 parsing branch above
                        // replaces.
                        if (title=="喂养"){

                            List<LineDetail> detailList = MyApp.myApp.getFeedDetailList();

                            if (detailList!= null){
                                float setAverX=0;
                                float setAverY=0;
                                float setScoreX=0;
                                float setScoreY=0;
                                // Example: a feed average of 100 at index 0 gives y = 1300 - 1000
                                // = 300, and at index 1 a score of 20 gives y = 1100.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    if (i != 0) {
                                        paint.setColor(Color.parseColor("#FFA810"));
                                        canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                        paint.setColor(Color.parseColor("#7EBF16"));
                                        canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                                    }
                                    setAverX=     (i + 1) * 100 ;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100 ;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }

                                // Guide lines and ring markers for the feed points; the ring radii
                                // match the other branches.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                                    setAverX=     (i + 1) * 100;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }
                            }else {
                                // Null feed list only; an empty one leaves the chart blank.
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Same drawing using MyApp's emotion list.
                        if (title=="情绪反应"){

                            List<LineDetail> detailList = MyApp.myApp.getEmotionDetailList();

                            if (detailList!= null){
                                float setAverX=0;
                                float setAverY=0;
                                float setScoreX=0;
                                float setScoreY=0;
                                // Example: emotion scores 90 and 30 give a score segment that
                                // drops from (100, 400) to (200, 1000).
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    if (i != 0) {
                                        paint.setColor(Color.parseColor("#FFA810"));
                                        canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                        paint.setColor(Color.parseColor("#7EBF16"));
                                        canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                                    }
                                    setAverX=     (i + 1) * 100 ;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100 ;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }

                                // Markers come after every segment for this category, so no later
                                // segment is drawn over a ring.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                                    setAverX=     (i + 1) * 100;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }
                            }else {
                                // Null emotion list only, as in the other branches.
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Same drawing using MyApp's action list.
                        if (title=="动作反应"){

                            List<LineDetail> detailList = MyApp.myApp.getActionDetailList();


                            if (detailList!= null){
                                float setAverX=0;
                                float setAverY=0;
                                float setScoreX=0;
                                float setScoreY=0;
                                // Example: an action score of 130 lands on the top edge at y = 0,
                                // and its radius-20 marker is cut off in half by the bitmap
                                // boundary.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    if (i != 0) {
                                        paint.setColor(Color.parseColor("#FFA810"));
                                        canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                        paint.setColor(Color.parseColor("#7EBF16"));
                                        canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                                    }
                                    setAverX=     (i + 1) * 100 ;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100 ;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }

                                // Guide lines and markers for the action points.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                                    setAverX=     (i + 1) * 100;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }
                            }else {
                                // Null action list only.
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Same drawing using MyApp's with list.
                        if (title=="互动状况"){

                            List<LineDetail> detailList = MyApp.myApp.getWithDetailList();


                            if (detailList!= null){
                                float setAverX=0;
                                float setAverY=0;
                                float setScoreX=0;
                                float setScoreY=0;
                                // Example: a with list of 13 months puts the last point at x =
                                // 1300, on the right edge, where only half its marker shows.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    if (i != 0) {
                                        paint.setColor(Color.parseColor("#FFA810"));
                                        canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                        paint.setColor(Color.parseColor("#7EBF16"));
                                        canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                                    }
                                    setAverX=     (i + 1) * 100 ;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100 ;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }

                                // Markers and guide lines for the with points.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                                    setAverX=     (i + 1) * 100;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }
                            }else {
                                // Null with list only.
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Same drawing using MyApp's all list.
                        if (title=="综合"){

                            List<LineDetail> detailList = MyApp.myApp.getAllDetailList();


                            if (detailList!= null){
                                float setAverX=0;
                                float setAverY=0;
                                float setScoreX=0;
                                float setScoreY=0;
                                // Example: all-list averages of 65 and 65 give a horizontal orange
                                // segment at y = 650 from x = 100 to x = 200.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    if (i != 0) {
                                        paint.setColor(Color.parseColor("#FFA810"));
                                        canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                        paint.setColor(Color.parseColor("#7EBF16"));
                                        canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                                    }
                                    setAverX=     (i + 1) * 100 ;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100 ;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }

                                // Markers and guide lines for the combined points.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                                    paint.setColor(Color.WHITE);
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                                    setAverX=     (i + 1) * 100;
                                    setAverY=   (Float.parseFloat(average) * 10);
                                    setScoreX=      (i + 1) * 100;
                                    setScoreY=   (Float.parseFloat(score) * 10);
                                }
                            }else {
                                // Null all list only.
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    // Bar form, independent of the line form. Each index i gets a 20-pixel green
                    // score bar ending at x = (i + 1) * 100 and a 20-pixel orange average bar
                    // starting there. Both bars rise from the bottom edge to 1300 - value * 10.
                    if (style==1){
                        // Reads MyApp's health list for the bars; the same null message rule
                        // applies as in the line form.
                        if (title=="健康"){

                            List<LineDetail> detailList = MyApp.myApp.getHealthDetailList();

                            if (detailList!= null){
                                // Example: at index 2 with score 80 and average 60, the score bar
                                // covers x 280 to 300 up to y = 500, and the average bar covers x
                                // 300 to 320 up to y = 700.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                                    // Drawn in the green paint still set for the score bar, after
                                    // that bar and before the average bar.
                                    canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    // Drawn last for the index, so it lies over the right half of
                                    // the 2-pixel guide line.
                                    canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                                }
                            }else {
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Bars from MyApp's attention list. A score of 0 gives a bar of zero
                        // height at the bottom edge.
                        if (title=="注意力"){

                            List<LineDetail> detailList = MyApp.myApp.getAttentionDetailList();

                            if (detailList!= null){
                                // Example: an attention score of 45 at index 0 fills x 80 to 100
                                // from y = 1300 up to y = 850.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                                    canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                                }
                            }else {
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Bars from MyApp's feed list.
                        if (title=="喂养"){

                            List<LineDetail> detailList = MyApp.myApp.getFeedDetailList();

                            if (detailList!= null){
                                // Example: a feed average of 90 at index 4 fills x 500 to 520 up
                                // to y = 400.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                                    canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                                }
                            }else {
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Bars from MyApp's emotion list.
                        if (title=="情绪反应"){

                            List<LineDetail> detailList = MyApp.myApp.getEmotionDetailList();

                            if (detailList!= null){
                                // Example: emotion score 25 and average 25 at index 1 give two
                                // bars of equal height, ending at y = 1050 on either side of x =
                                // 200.
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                                    canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                                }
                            }else {
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Bars from MyApp's action list.
                        if (title=="动作反应"){

                            List<LineDetail> detailList = MyApp.myApp.getActionDetailList();


                            // Example: an action score of 120 at index 5 fills x 580 to 600 up to
                            // y = 100, close to the top edge.
                            if (detailList!= null){
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                                    canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                                }
                            }else {
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Bars from MyApp's with list.
                        if (title=="互动状况"){

                            List<LineDetail> detailList = MyApp.myApp.getWithDetailList();


                            // Example: with 12 months, the last pair sits around x = 1200 and its
                            // average bar ends at x = 1220, inside the bitmap.
                            if (detailList!= null){
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                                    canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                                }
                            }else {
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Bars from MyApp's all list.
                        if (title=="综合"){

                            List<LineDetail> detailList = MyApp.myApp.getAllDetailList();


                            // Example: an all-list average of 10 at index 0 fills x 100 to 120
                            // from y = 1300 up to y = 1200.
                            if (detailList!= null){
                                for (int i = 0; i < detailList.size(); i++) {
                                    String score = detailList.get(i).getScore();
                                    String average = detailList.get(i).getAverage();
                                    paint.setColor(Color.parseColor("#7EBF16"));
                                    canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                                    canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                                    paint.setColor(Color.parseColor("#FFA810"));
                                    canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                                }
                            }else {
                                Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    // Reached only after a full parse. Even when no branch matched or the list was
                    // null, the white bitmap replaces the previous chart.
                    chartView.setImageBitmap(baseBitmap);

                }
            });
        }
    }

    /**
     * Redraws from the lists already stored in MyApp, without any request. Here title shadows
     * the field of the same name, as style does. Unlike the response callback, it shows no
     * message when a list is null.
     */
    public void paintChange(String title, int style){
        // Skipped while babyId still holds its initial value from the declaration. Without an id
        // from onCreate, nothing is drawn and the ImageView keeps its image.
        if (babyId!=""){
            // The same 1300-pixel square and the same white fill as the response callback. A call
            // here discards whatever chart the callback drew.
            baseBitmap = Bitmap.createBitmap(1300, 1300, Bitmap.Config.ARGB_8888);

            canvas = new Canvas(baseBitmap);

            canvas.drawColor(Color.WHITE);

            // New default paint, so every shape is filled; only the stroke width carries over into
            // the lines.
            paint = new Paint();

            // 设置画笔宽度
            paint.setStrokeWidth(2);
            // Line form, using the same coordinate rule as the response callback: x = (i + 1) *
            // 100 and y = 1300 - value * 10.
            if (style==0){
                // Matches only the title passed in, not the field.
                if (title=="健康"){

                    // A null list is skipped silently. Score and average text is numeric, as
                    // the response parsing refused any other.
                    List<LineDetail> detailList = MyApp.myApp.getHealthDetailList();

                    if (detailList!= null){
                        float setAverX=0;
                        float setAverY=0;
                        float setScoreX=0;
                        float setScoreY=0;
                        // Example: health averages 70 and 80 give an orange segment from (100,
                        // 600) to (200, 500).
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            if (i != 0) {
                                paint.setColor(Color.parseColor("#FFA810"));
                                canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                paint.setColor(Color.parseColor("#7EBF16"));
                                canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                            }
                            setAverX=     (i + 1) * 100 ;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100 ;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }

                        // Markers are drawn after all segments here too, so ring centres sit over
                        // the line joints.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                            setAverX=     (i + 1) * 100;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }
                    }

                }
                // Attention list, line form, with no message when the list is null.
                if (title=="注意力"){

                    List<LineDetail> detailList = MyApp.myApp.getAttentionDetailList();

                    if (detailList!= null){
                        float setAverX=0;
                        float setAverY=0;
                        float setScoreX=0;
                        float setScoreY=0;
                        // Example: attention scores 10, 10 give a flat green segment at y = 1200.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            if (i != 0) {
                                paint.setColor(Color.parseColor("#FFA810"));
                                canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                paint.setColor(Color.parseColor("#7EBF16"));
                                canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                            }
                            setAverX=     (i + 1) * 100 ;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100 ;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }

                        // Guide lines and rings for attention points.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                            setAverX=     (i + 1) * 100;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }
                    }

                }
                // Feed list, line form.
                if (title=="喂养"){

                    List<LineDetail> detailList = MyApp.myApp.getFeedDetailList();

                    if (detailList!= null){
                        float setAverX=0;
                        float setAverY=0;
                        float setScoreX=0;
                        float setScoreY=0;
                        // Example: feed scores 100 and 50 give a segment from (100, 300) down to
                        // (200, 800).
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            if (i != 0) {
                                paint.setColor(Color.parseColor("#FFA810"));
                                canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                paint.setColor(Color.parseColor("#7EBF16"));
                                canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                            }
                            setAverX=     (i + 1) * 100 ;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100 ;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }

                        // Guide lines and rings for feed points.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                            setAverX=     (i + 1) * 100;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }
                    }

                }
                // Emotion list, line form.
                if (title=="情绪反应"){

                    List<LineDetail> detailList = MyApp.myApp.getEmotionDetailList();

                    if (detailList!= null){
                        float setAverX=0;
                        float setAverY=0;
                        float setScoreX=0;
                        float setScoreY=0;
                        // Example: with only one emotion month the loop draws no segment, and only
                        // that point's marker and guide line appear below.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            if (i != 0) {
                                paint.setColor(Color.parseColor("#FFA810"));
                                canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                paint.setColor(Color.parseColor("#7EBF16"));
                                canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                            }
                            setAverX=     (i + 1) * 100 ;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100 ;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }

                        // Guide lines and rings for emotion points.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                            setAverX=     (i + 1) * 100;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }
                    }

                }
                // Action list, line form.
                if (title=="动作反应"){

                    List<LineDetail> detailList = MyApp.myApp.getActionDetailList();


                    if (detailList!= null){
                        float setAverX=0;
                        float setAverY=0;
                        float setScoreX=0;
                        float setScoreY=0;
                        // Example: action averages 35 then 95 give an orange segment rising from
                        // (100, 950) to (200, 350).
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            if (i != 0) {
                                paint.setColor(Color.parseColor("#FFA810"));
                                canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                paint.setColor(Color.parseColor("#7EBF16"));
                                canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                            }
                            setAverX=     (i + 1) * 100 ;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100 ;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }

                        // Guide lines and rings for action points.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                            setAverX=     (i + 1) * 100;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }
                    }

                }
                // With list, line form.
                if (title=="互动状况"){

                    List<LineDetail> detailList = MyApp.myApp.getWithDetailList();


                    if (detailList!= null){
                        float setAverX=0;
                        float setAverY=0;
                        float setScoreX=0;
                        float setScoreY=0;
                        // Example: a with score of 0 at index 2 puts that point on the bottom edge
                        // at (300, 1300).
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            if (i != 0) {
                                paint.setColor(Color.parseColor("#FFA810"));
                                canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                paint.setColor(Color.parseColor("#7EBF16"));
                                canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                            }
                            setAverX=     (i + 1) * 100 ;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100 ;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }

                        // Guide lines and rings for with points.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                            setAverX=     (i + 1) * 100;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }
                    }

                }
                // All list, line form.
                if (title=="综合"){

                    List<LineDetail> detailList = MyApp.myApp.getAllDetailList();


                    if (detailList!= null){
                        float setAverX=0;
                        float setAverY=0;
                        float setScoreX=0;
                        float setScoreY=0;
                        // Example: all-list scores 55, 60, 65 give two rising green segments,
                        // through (100, 750), (200, 700) and (300, 650).
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            if (i != 0) {
                                paint.setColor(Color.parseColor("#FFA810"));
                                canvas.drawLine(setAverX, 1300 - setAverY, (i + 1) * 100, 1300-(Float.parseFloat(average) * 10), paint);
                                paint.setColor(Color.parseColor("#7EBF16"));
                                canvas.drawLine(setScoreX, 1300 - setScoreY, (i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), paint);
                            }
                            setAverX=     (i + 1) * 100 ;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100 ;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }

                        // Guide lines and rings for the combined points.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 20,paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 18,paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawCircle(      (i + 1) * 100 ,1300 - (Float.parseFloat(average) * 10), 15,paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 20, paint);
                            paint.setColor(Color.WHITE);
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 18, paint);
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawCircle((i + 1) * 100, 1300 - (Float.parseFloat(score) * 10), 15, paint);

                            setAverX=     (i + 1) * 100;
                            setAverY=   (Float.parseFloat(average) * 10);
                            setScoreX=      (i + 1) * 100;
                            setScoreY=   (Float.parseFloat(score) * 10);
                        }
                    }

                }
            }
            // Bar form, using the same bar geometry as in the response callback; a null list is
            // skipped silently.
            if (style==1){
                // Health bars.
                if (title=="健康"){

                    List<LineDetail> detailList = MyApp.myApp.getHealthDetailList();

                    if (detailList!= null){
                        // Example: health score 100 at index 0 fills x 80 to 100 up to y = 300.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                            canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                        }
                    }

                }
                // Attention bars.
                if (title=="注意力"){

                    List<LineDetail> detailList = MyApp.myApp.getAttentionDetailList();

                    if (detailList!= null){
                        // Example: attention average 30 at index 1 fills x 200 to 220 up to y =
                        // 1000.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                            canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                        }
                    }

                }
                // Feed bars.
                if (title=="喂养"){

                    List<LineDetail> detailList = MyApp.myApp.getFeedDetailList();

                    if (detailList!= null){
                        // Example: feed score 70 at index 3 fills x 380 to 400 up to y = 600.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                            canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                        }
                    }

                }
                // Emotion bars.
                if (title=="情绪反应"){

                    List<LineDetail> detailList = MyApp.myApp.getEmotionDetailList();

                    if (detailList!= null){
                        // Example: emotion average 85 at index 6 fills x 700 to 720 up to y = 450.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                            canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                        }
                    }

                }
                // Action bars.
                if (title=="动作反应"){

                    List<LineDetail> detailList = MyApp.myApp.getActionDetailList();


                    if (detailList!= null){
                        // Example: action score 15 at index 2 fills x 280 to 300 up to y = 1150.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                            canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                        }
                    }

                }
                // With bars.
                if (title=="互动状况"){

                    List<LineDetail> detailList = MyApp.myApp.getWithDetailList();


                    if (detailList!= null){
                        // Example: with average 50 at index 9 fills x 1000 to 1020 up to y = 800.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                            canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                        }
                    }

                }
                // Combined bars.
                if (title=="综合"){

                    List<LineDetail> detailList = MyApp.myApp.getAllDetailList();


                    if (detailList!= null){
                        // Example: all-list score 95 at index 11 fills x 1180 to 1200 up to y =
                        // 350.
                        for (int i = 0; i < detailList.size(); i++) {
                            String score = detailList.get(i).getScore();
                            String average = detailList.get(i).getAverage();
                            paint.setColor(Color.parseColor("#7EBF16"));
                            canvas.drawRect( (i + 1) * 100-20 , 1300,   (i + 1) * 100,  1300 - (Float.parseFloat(score) * 10) ,paint);
                            canvas.drawLine( (i + 1) * 100, 0, (i + 1) * 100, 1300, paint);
                            paint.setColor(Color.parseColor("#FFA810"));
                            canvas.drawRect( (i + 1) * 100 , 1300,   (i + 1) * 100+20,  1300 - (Float.parseFloat(average) * 10) ,paint);

                        }
                    }

                }
            }
            // Always replaces the shown image once the id check has passed, even when no title
            // matched and the bitmap is plain white.
            chartView.setImageBitmap(baseBitmap);
        }




    }



}
