/*
 * Shows a personal member's profile. It fills the login name and, when present, the real name and
 * an ID card string from the stored user, loads the avatar, and routes row taps to other screens
 * or to logout. The avatar follows one path: sendImHttp asks under flag 1, onSuccess keeps headUrl
 * and posts message 1, and doSomethings draws it into im_icon. Picking and cropping a new avatar
 * returns through onActivityResult, where the crop is shown and uploaded by sendHttp on a new
 * thread.
 */
package com.sytalix.finance.mine.self;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.AccountActivity;
import com.sytalix.finance.mine.self.more.PersonalMoreActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.CircleImageView;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.HashMap;

public class SelfActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    RelativeLayout ry_im, ry_name, ry_more, ry_sys;
    CircleImageView im_icon;
    TextView nc_txt, user_txt, real_txt, real_card_txt, phone_txt, other_txt;
    Button btn;
    /**
     * Avatar path from the flag 1 reply, prefixed with G.address_im and a slash when drawn.
     */
    String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_self);
        findView();
        // Sent after findView so that im_icon is already looked up when the reply is drawn.
        sendImHttp();
    }

    /**
     * 初始化控件和事件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_self);

        ry_im = (RelativeLayout) findViewById(R.id.ry_im);
        ry_name = (RelativeLayout) findViewById(R.id.ry_name);
        ry_more = (RelativeLayout) findViewById(R.id.ry_more);
        ry_sys = (RelativeLayout) findViewById(R.id.ry_sys);
        im_icon = (CircleImageView) findViewById(R.id.im_icon);
        nc_txt = (TextView) findViewById(R.id.nc_txt);
        btn = (Button) findViewById(R.id.btn);
        user_txt = (TextView) findViewById(R.id.user_txt);
        real_txt = (TextView) findViewById(R.id.real_txt);
        real_card_txt = (TextView) findViewById(R.id.real_card_txt);
        phone_txt = (TextView) findViewById(R.id.phone_txt);
        other_txt = (TextView) findViewById(R.id.other_txt);
        ry_im.setOnClickListener(this);
        ry_name.setOnClickListener(this);
        ry_more.setOnClickListener(this);
        btn.setOnClickListener(this);
        ry_sys.setOnClickListener(this);
        // Called last, once every text view it writes to has been looked up.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        // Each label is written only when its source value is non-empty; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(app.getUserBean().getLoginName())) {
            user_txt.setText(app.getUserBean().getLoginName());
        }
        if (!TextUtils.isEmpty(app.getUserBean().getName())) {
            real_txt.setText(app.getUserBean().getName());
            // The ID card line depends on the name check, not on its own value: it is filled only
            // when a real name is present, by joining the results of BaseTool.getBeforeStr with 3
            // and BaseTool.getLastStr with 4.
            real_card_txt.setText(BaseTool.getBeforeStr(app.getUserBean().getIdCard(), 3) + BaseTool.getLastStr(app.getUserBean().getIdCard(), 4));
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the five wired in findView fall through every branch.
        int i = v.getId();
        if (i == R.id.ry_im) {
            ImageTools.localPhone(this);
        } else if (i == R.id.ry_name) {
            setIntent(SettingMsgActivity.class, null);
        } else if (i == R.id.ry_more) {
            setIntent(PersonalMoreActivity.class, null);
        } else if (i == R.id.ry_sys) {
            setIntent(AccountActivity.class, null);
        } else if (i == R.id.btn) {
            // Logout clears the user and the login flag, passes LoginActivity to setIntent, and
            // finishes this screen so Back does not return to it.
            app.setUserBean(null);
            app.setIS_LOGIN(false);
            setIntent(LoginActivity.class, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act. G.LOCAL_PHONE passes the returned Uri to startPhotoZoom,
        // G.TAKE_PHONE passes ImageTools.tempUri, and G.CRIP_PHONE carries the crop result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == G.LOCAL_PHONE) {
                ImageTools.startPhotoZoom(this, data.getData());
            }
            if (requestCode == G.TAKE_PHONE) {
                ImageTools.startPhotoZoom(this, ImageTools.tempUri);
            }
            if (requestCode == G.CRIP_PHONE) {
                // im_icon is updated only when extras exist, but the upload thread below starts in
                // both cases.
                if (data.getExtras() != null) {
                    ImageTools.setImageToView(data, im_icon);
                }
                // A new thread runs sendHttp, keeping the file write and the upload call off the
                // thread that delivered the result.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        sendHttp();
                    }
                }).start();
            }
        }
    }

    /**
     * 获得头像的地址
     */
    private void sendImHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        HttpTool.sendHttp(this, 1, "获取中", G.address + G.headUrl, fb, this);
    }

    /**
     * 上传头像
     */
    private void sendHttp() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", app.getToken());
        hashMap.put("file", ImageTools.saveBitmapFile());
        hashMap.put("userId", app.getUserBean().getId());
        // Only the token goes in the query string here. For example, token t1 gives G.address +
        // G.headUrlUpload + ?token=t1.
        HttpTool.uploadFile(0, ImageTools.saveBitmapFile(), G.address + G.headUrlUpload + "?" + "token=" + app.getToken(), this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // Only flag 1, the value sendImHttp passes to HttpTool, is handled here.
        if (flag == 1) {
            headUrl = GsonTool.getValue(s, "headUrl");
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // For example, headUrl u/9.png loads G.address_im + /u/9.png into im_icon, with
            // R.mipmap.user_nor passed in the display options.
            ImageLoader.getInstance().displayImage(G.address_im + "/" + headUrl, im_icon, ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
        }
    }
}
