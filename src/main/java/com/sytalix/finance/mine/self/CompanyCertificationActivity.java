/*
 * Runs the company certification screen: a seven-cell grid, one cell per required document image,
 * where each cell can be given a cropped photo that is uploaded at once. On create it builds the
 * seven cells, then requests the audit status under flag 0. doSomethings marks each cell whose
 * verify field is 1 and then requests the stored images under flag 2. Tapping a cell records its
 * position in index and starts the image pick. The cropped result is uploaded on a thread, and the
 * returned file URL is filed by saveUrl into one of seven URL fields. Once all seven are set, bn
 * gets this activity as its listener.
 */
package com.sytalix.finance.mine.self;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.CompanyCertificationAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyCertificationBean;
import com.sytalix.finance.bean.VerifyBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 企业会员认证
 */
public class CompanyCertificationActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    GridView gridView;
    CompanyCertificationAdapter adapter;
    /**
     * Seven beans built by initData; positions 0 to 6 match both the switch in saveUrl and the
     * state checks in doSomethings.
     */
    List<CompanyCertificationBean> data;
    Button bn;
    /**
     * Grid position last tapped. It picks the cell whose bitmap is replaced and, through saveUrl,
     * the URL field that gets written.
     */
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_company_certification);
        findView();
        sendHttp();
    }

    /**
     * 初始化控件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_company_certifiction);
        titleView.setRight(R.string.activity_company_certifiction_right, this);

        gridView = (GridView) findViewById(R.id.gridView);
        bn = (Button) findViewById(R.id.bn);
        data = new ArrayList<>();
        // Fills data before the adapter is built, so the grid holds all seven cells from the
        // start.
        initData();
        adapter = new CompanyCertificationAdapter(this, data);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the pick starts, because onActivityResult learns which cell to
                // fill only from this field.
                index = position;
                ImageTools.localPhone(CompanyCertificationActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 添加显示的数据
     */
    private void initData() {
        // The three arrays are read with the same i, so title and state must be at least as long
        // as name. Their order fixes what positions 0 to 6 mean everywhere else.
        String[] title = {"企业法人营业..", "", "法定代表人身份证", "", "代理人身份证", "", "企业委托书扫描件"};
        // Every cell starts unverified; only the audit reply in doSomethings sets a state to true.
        boolean[] state = {false, false, false, false, false, false, false};
        String[] name = {"企业法人营业执照", "组织机构代码证", "身份证正面", "身份证反面", "身份证正面", "身份证反面", "企业委托书扫描件"};
        for (int i = 0; i < name.length; i++) {
            CompanyCertificationBean bean = new CompanyCertificationBean();
            bean.setTitle(title[i]);
            bean.setState(state[i]);
            bean.setName(name[i]);
            data.add(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == G.LOCAL_PHONE) {
                ImageTools.startPhotoZoom(this, data.getData());
            }
            if (requestCode == G.TAKE_PHONE) {
                ImageTools.startPhotoZoom(this, ImageTools.tempUri);
            }
            if (requestCode == G.CRIP_PHONE) {
                if (data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped bitmap is read from the extra named data, stored on the
                        // tapped cell and redrawn before the upload starts.
                        Bitmap photo = extras.getParcelable("data");
                        this.data.get(index).setBitmap(photo);
                        adapter.notifyDataSetChanged();
                        // Copies index now, because a tap on another cell can change index before
                        // the upload reply arrives.
                        final int uploadIndex = index;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply to flag 1 carries file_url. It is saved under index as
                                // index stood when the upload began.
                                HttpTool.uploadFile(1, ImageTools.saveBitmapFile(photo), G.address + G.uploadImg + "?token=" + app.getToken() + "&type=5", new HttpTool.HttpResult() {
                                    @Override
                                    public void onFailure() {
                                        CompanyCertificationActivity.this.onFailure();
                                    }

                                    @Override
                                    public void onSuccess(int flag, String s) {
                                        // Sends message what 1, with arg1 set to the cell, arg2
                                        // set to 1 to mark a thread reply, and obj set to the file
                                        // URL. The onSuccess path uses sendEmptyMessage, which
                                        // leaves arg2 at 0, and that is how doSomethings tells the
                                        // two apart.
                                        handler.sendMessage(handler.obtainMessage(1, uploadIndex, 1, GsonTool.getValue(s, "file_url")));
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        }
    }

    /**
     * Audit reply from flag 0; doSomethings reads it only after onSuccess has found it non-null
     * and posted message 0.
     */
    VerifyBean verifyBean;

    /**
     * 获取审核状态
     */
    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // Flag 0 routes the reply to the verifyBean branch of onSuccess.
        HttpTool.sendHttp(this, 0, "获取中", G.address + G.getSuppAudit, fb, this);
    }

    /**
     * 获得图片
     */
    private void sendGetImHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // Flag 2; sent from doSomethings only after the audit states have been applied to the
        // grid.
        HttpTool.sendHttp(this, 2, "获取中", G.address + G.getSuppAuditPic, fb, this);
    }

    /**
     * 上传图片
     */
    private void sendImHttp(Bitmap photo) {
        HashMap map = new HashMap<>();
        map.put("token", app.getToken());
        map.put("type", "5");
        map.put("file", ImageTools.saveBitmapFile(photo));
        HttpTool.sendHttp(this, 1, G.address + G.uploadImg, map, this);
    }

    // 企业执照
    String businessLicensePicUrl;
    // 组织机构代码证
    String organizationPicUrl;
    // 法定代表人身份证正面
    String lealFrontPicUrl;
    // 法定代表人身份证反面
    String lealBackPicUrl;
    // 代理人身份证正面
    String agentFrontPicUrl;
    // 代理人身份证反面
    String agentBackPicUrl;
    // 企业委托书
    String proxyPicUrl;

    /**
     * 确认提交图片url
     */
    private void sendSureHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("lealFrontPicUrl", lealFrontPicUrl);
        fb.add("lealBackPicUrl", lealBackPicUrl);
        fb.add("agentFrontPicUrl", agentFrontPicUrl);
        fb.add("agentBackPicUrl", agentBackPicUrl);
        fb.add("businessLicensePicUrl", businessLicensePicUrl);
        fb.add("organizationPicUrl", organizationPicUrl);
        fb.add("proxyPicUrl", proxyPicUrl);
        // Posts all seven stored URLs with the token in one form, under flag 3.
        HttpTool.sendHttp(this, 3, "获取中", G.address + G.submitAudit, fb, this);
    }

    /**
     * Latest uploaded file URL, held until saveUrl copies it into the field chosen by index.
     */
    String temp_url;

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        if (flag == 0) {
            verifyBean = GsonTool.getBean(s, VerifyBean.class);
            if (verifyBean != null) {
                handler.sendEmptyMessage(0);
            }
        }
        if (flag == 1) {
            // This path posts message 1 with arg2 0, so doSomethings files temp_url under the
            // current index.
            temp_url = GsonTool.getValue(s, "file_url");
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            // Each verify field equal to 1 marks the cell at the matching position, in initData's
            // order. Any other value leaves that cell's state as it was.
            if (verifyBean.getVerifyBusinessLicensePic().equals("1")) {
                data.get(0).setState(true);
            }
            if (verifyBean.getVerifyOrganizationPic().equals("1")) {
                data.get(1).setState(true);
            }
            if (verifyBean.getVerifyLealFrontPic().equals("1")) {
                data.get(2).setState(true);
            }
            if (verifyBean.getVerifyLealBackPic().equals("1")) {
                data.get(3).setState(true);
            }
            if (verifyBean.getVerifyAgentFrontPic().equals("1")) {
                data.get(4).setState(true);
            }
            if (verifyBean.getVerifyAgentBackPic().equals("1")) {
                data.get(5).setState(true);
            }
            if (verifyBean.getVerifyProxyPic().equals("1")) {
                data.get(6).setState(true);
            }
            adapter.notifyDataSetChanged();
            sendGetImHttp();
        }
        if (msg.what == 1) {
            // Keeps the live tap position so it can be restored after saveUrl has run with the
            // upload's own cell.
            int current = index;
            if (msg.arg2 == 1) {
                temp_url = (String) msg.obj;
                // Example: the user taps cell 2, then taps cell 5 while cell 2 is still uploading.
                // The reply has arg1 2, so saveUrl fills lealFrontPicUrl, and index goes back to
                // 5.
                index = msg.arg1;
            }
            boolean complete = saveUrl();
            index = current;
            // bn gets a listener and the button_bk background only once saveUrl reports that all
            // seven URLs are set; nothing here takes them away again.
            if (complete) {
                bn.setOnClickListener(this);
                bn.setBackgroundResource(R.drawable.button_bk);
            }
        }
        if (msg.what == 2) {

        }
    }

    /**
     * Copies temp_url into the URL field for index, from 0 for the license to 6 for the proxy, in
     * initData's order; any other index stores nothing. Returns true only when all seven fields
     * are non-empty. TextUtils.isEmpty counts both null and the empty string as empty, so a null
     * temp_url leaves its field unset.
     */
    private boolean saveUrl() {
        switch (index) {
            case 0:
                businessLicensePicUrl = temp_url;
                break;
            case 1:
                organizationPicUrl = temp_url;
                break;
            case 2:
                lealFrontPicUrl = temp_url;
                break;
            case 3:
                lealBackPicUrl = temp_url;
                break;
            case 4:
                agentFrontPicUrl = temp_url;
                break;
            case 5:
                agentBackPicUrl = temp_url;
                break;
            case 6:
                proxyPicUrl = temp_url;
                break;
            default:
                break;
        }
        return !TextUtils.isEmpty(businessLicensePicUrl) && !TextUtils.isEmpty(organizationPicUrl) && !TextUtils.isEmpty(lealFrontPicUrl)
                && !TextUtils.isEmpty(lealBackPicUrl) && !TextUtils.isEmpty(agentFrontPicUrl) && !TextUtils.isEmpty(agentBackPicUrl)
                && !TextUtils.isEmpty(proxyPicUrl);
    }
}
