/*
 * Shows one quality-inspection record and can save a screenshot of it. onCreate binds the views,
 * attaches an adapter to a shared row list, then sends a GET with the "id" extra as qualityId
 * under request flag 1. onSuccess parses the JSON into MyQualityDailsbean on the UI thread, fills
 * the header and footer text views, and appends the body rows to the list the adapter reads. The
 * download button only asks the system for screen-capture consent. onActivityResult then mirrors
 * the display into an ImageReader, takes one frame after 100 ms, turns it into a bitmap saved
 * through BitmapUtil, and releases every capture object.
 */
package com.sytalix.supplierapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.supplierapp.adapter.QualitydailsAdapter;
import com.sytalix.supplierapp.bean.MyQualityDailsbean;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.util.BitmapUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的质检详情
 */
public class MyQualityDailsActivity extends CommonActivity  implements HttpTool.HttpResult {

    LinearLayout ivClose;
    LinearLayout icDownload;
    /**
     * Shows the body rows of the inspection, backed by list through QualitydailsAdapter.
     */
    RecyclerView recyclerView;

    /**
     * Holds the last parsed response; assigned only in onSuccess.
     */
    MyQualityDailsbean myQualityDailsbean;

    TextView tvTitile;//抬头
    TextView tvContent;//内容描述
    TextView tvNo;//编号
    TextView tvCompany;//供应商
    TextView tv1;//品名
    TextView tv2;//取货地点

    TextView tv3;//到厂数量

    TextView tv4;

    TextView tv5;

    TextView tvBot2;//质检员
    TextView tvBot4;//审批人

    /**
     * Taken from the launching intent's "id" extra in getDetail and sent to the server as
     * qualityId.
     */
    private String id;
    private QualitydailsAdapter adapter;
    /**
     * The same instance is handed to the adapter in initRecycleView, so onSuccess must fill it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<MyQualityDailsbean.BodyListBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqualitydetails);
        // initView must run before initRecycleView, because recyclerView is looked up there.
        // initData runs last, because its response writes into those views and into list.
        initView();
        initRecycleView();
        initData();
    }

    private void initView() {
        tvTitile = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);//内容描述

        tvNo = (TextView) findViewById(R.id.tv_no);//编号
        tvCompany = (TextView) findViewById(R.id.tv_company);//供应商

        tv1 = (TextView) findViewById(R.id.tv_mid1_content);//品名
        tv2 = (TextView) findViewById(R.id.tv_mid2_content);//取货地点
        tv3 = (TextView) findViewById(R.id.tv_mid3_content);//到厂数量
        tv4 = (TextView) findViewById(R.id.tv_mid4_content);
        tv5 = (TextView) findViewById(R.id.tv_mid5_content);

        ivClose = (LinearLayout) findViewById(R.id.ic_close);
        icDownload = (LinearLayout) findViewById(R.id.ic_download);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        tvBot2 = (TextView) findViewById(R.id.tv_bot2);//质检员
        tvBot4 = (TextView) findViewById(R.id.tv_bot4);//审批人


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQualityDailsActivity.this.finish();
            }
        });

        icDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the consent request; the capture itself happens in onActivityResult.
                takeScreenShot();
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new QualitydailsAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        getDetail();
    }

    /**
     * 获取质检详情
     */

    private void getDetail() {
        id = getIntent().getStringExtra("id");
        Map<String, Object> map = new HashMap<>();
        map.put("qualityId", id);
        // Flag 1 comes back as the flag argument of onSuccess, which handles only that value; this
        // activity receives the callbacks.
        HttpTool.sendHttpGet(this, CommonServers.getfindQualityDetail(this), 1, map, this);
    }

    /**
     * Failures are ignored: no message is shown and the screen stays empty.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(final int flag, final String s) {
        // The view updates are wrapped in runOnUiThread, so the callback may arrive on any thread.
        MyQualityDailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty body, or any flag other than 1, leaves the screen unchanged.
                if (flag == 1 && !TextUtils.isEmpty(s)) {
                    // fastjson maps the response fields onto the bean's properties.
                    myQualityDailsbean = JSONObject.parseObject(s, MyQualityDailsbean.class);
                    tvCompany.setText("供应商：" + myQualityDailsbean.getSupplierName());
                    tvNo.setText("编号" + myQualityDailsbean.getBillCode());
                    tv1.setText(myQualityDailsbean.getInvname());
                    tv2.setText(myQualityDailsbean.getPickUpPoint());
                    tv3.setText(myQualityDailsbean.getArrivalFactoryNum());
                    tv4.setText(myQualityDailsbean.getAnalysisDate());
                    tv5.setText(myQualityDailsbean.getAnalysisDate());
                    tvBot2.setText(myQualityDailsbean.getInspectPerson());
                    tvBot4.setText(myQualityDailsbean.getReviewPerson());
                    // The list is not cleared first, so each handled response appends its rows
                    // after any already present.
                    list.addAll(myQualityDailsbean.getBodyList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 截图
     */

    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;
    /**
     * Request code that routes the consent result back to onActivityResult.
     */
    public static final int EVENT_SCREENSHOT = 22;
    /**
     * Kept in a field so the finally block can close whichever frame was acquired.
     */
    private Image image;




    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void takeScreenShot() {

        mediaProjectionManager = (MediaProjectionManager) getApplication().getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);

        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        // Opens the system consent dialog; the user's answer arrives in onActivityResult with
        // requestCode 22.
        startActivityForResult(intent, EVENT_SCREENSHOT);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("ScreenCapture", "onActivityResult...requestCode="+requestCode
                +",resultCode="+resultCode);
        // Only the screen-capture request is handled here.
        if(requestCode == EVENT_SCREENSHOT){
            super.onActivityResult(requestCode, resultCode, data);
            Log.e("ScreenCapture", "captureScreen...");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            // The capture size equals the default display's size in pixels, so one frame covers
            // the whole screen.
            final int width = displayMetrics.widthPixels;
            final int height = displayMetrics.heightPixels;
            Log.e("ScreenCapture", "displayMetrics width="+width
                    +", height="+height);
            // RGBA_8888 matches the ARGB_8888 bitmap the frame is copied into; up to 2 frames can
            // be buffered.
            final ImageReader mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            // Returns null when the user declined the request, which leads to the else branch.
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode,data);
            if(mediaProjection!=null){

                // AUTO_MIRROR makes the virtual display copy the default display into the reader's
                // surface.
                final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror", width, height, displayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
                Handler handler = new Handler();
                // The 100 ms delay gives the mirror time to produce a frame. If none is ready,
                // image is null, nothing is saved, and cleanup still runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // acquireLatestImage returns the newest buffered frame and drops older
                            // ones.
                            image = mImageReader.acquireLatestImage();//从ImageReader获取图片
                            if(image!=null){
                                Image.Plane[] planes = image.getPlanes();
                                ByteBuffer buffer = planes[0].getBuffer();
                                int width= image.getWidth();
                                int height= image.getHeight();
                                Log.e("ScreenCapture", "image width="+width
                                        +", height="+height);
                                int pixelStride = planes[0].getPixelStride();
                                int rowStride = planes[0].getRowStride();
                                // Rows can be wider than the visible pixels. Example: width 1080,
                                // pixelStride 4, rowStride 4352 gives rowPadding 32. The bitmap is
                                // then 1080 + 8 = 1088 pixels wide, so copyPixelsFromBuffer reads
                                // each padded row as one bitmap row.
                                int rowPadding = rowStride - pixelStride * width;
                                Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride,
                                        height, Bitmap.Config.ARGB_8888);

                                bitmap.copyPixelsFromBuffer(buffer);
                                // Scales to the bitmap's own size without filtering, so the result
                                // has the same dimensions.
                                bitmap = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth(), bitmap.getHeight(), false);

                                if(bitmap!=null){
                                    // Writes to a fixed path, so each save replaces the previous
                                    // screenshot.
                                    BitmapUtil.saveBitmapToSDCard(MyQualityDailsActivity.this,bitmap,"/sdcard/screenShot.png");
                                }
                                // Frees the pixel memory once the file has been written.
                                bitmap.recycle();//自由选择是否进行回收

                            }
                        }catch (Exception e){
                            Log.e("ScreenCapture", "截图出现异常："+e.toString());
                        }finally {
                            // Cleanup runs whether or not a frame was saved. It stops the
                            // projection, so every later screenshot needs a new consent request.
                            if(image!=null){
                                image.close();
                            }if(mImageReader!=null)
                                mImageReader.close();
                            if(virtualDisplay!=null)
                                virtualDisplay.release();
                            mImageReader.setOnImageAvailableListener(null, null);
                            mediaProjection.stop();
                        }
                    }
                }, 100);
            } else {
                // Without a projection, the reader is closed here because no delayed task will
                // close it.
                mImageReader.close();
            }
        }
    }
}
