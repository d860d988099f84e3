/*
 * Shows a company member's profile screen: it fills the name label, loads the current avatar from
 * the server, and routes row taps to other screens or to logout. On create, sendImHttp asks for
 * the avatar path under flag 1. onSuccess stores the path in headUrl and posts message 1, and
 * doSomethings then loads it into im_icon. Tapping the avatar row starts a chain that returns
 * through onActivityResult, where the cropped image is shown in im_icon and uploaded by sendHttp
 * on a new thread.
 */
package com.sytalix.finance.mine.self;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.AccountActivity;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.CircleImageView;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.HashMap;

/**
 * 企业会员
 */
public class CompanyActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    RelativeLayout ry_im, com_msg, ry_more;
    TextView net_txt;
    CircleImageView im_icon;
    RelativeLayout ry_sys;
    Button btn;
    /**
     * Server-side avatar path taken from the flag 1 reply; written in onSuccess and read in
     * doSomethings, which prefixes it with G.address_im and a slash.
     */
    String headUrl;// 头像地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_company);
        findView();
        // Sent after findView so that im_icon is already looked up when the reply is drawn into
        // it.
        sendImHttp();
    }

    /**
     * 初始化控件和事件
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_company);

        ry_im = (RelativeLayout) findViewById(R.id.ry_im);
        com_msg = (RelativeLayout) findViewById(R.id.com_msg);
        ry_more = (RelativeLayout) findViewById(R.id.ry_more);
        net_txt = (TextView) findViewById(R.id.net_txt);

        net_txt.setText(app.getUserBean().getUsername());
        im_icon = (CircleImageView) findViewById(R.id.im_icon);
        ry_sys = (RelativeLayout) findViewById(R.id.ry_sys);
        btn = (Button) findViewById(R.id.btn);

        // Overwrites the username set a few lines above, so the label ends up showing the
        // nickname.
        net_txt.setText(app.getUserBean().getNickName());
        ry_im.setOnClickListener(this);
        com_msg.setOnClickListener(this);
        ry_more.setOnClickListener(this);
        btn.setOnClickListener(this);
        ry_sys.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the tapped view; any id other than the five wired in findView
        // falls through every branch and does nothing.
        int i = v.getId();
        if (i == R.id.ry_im) {
            ImageTools.localPhone(this);
        } else if (i == R.id.com_msg) {
            setIntent(CompanyMoreActivity.class, null);
        } else if (i == R.id.ry_more) {
            setIntent(CompanyCertificationActivity.class, null);
        } else if (i == R.id.ry_sys) {
            setIntent(AccountActivity.class, null);
        } else if (i == R.id.btn) {
            // Logout clears the stored user and the login flag before passing LoginActivity to
            // setIntent, and finish removes this profile from the back stack so Back does not
            // return to it.
            app.setUserBean(null);
            app.setIS_LOGIN(false);
            setIntent(LoginActivity.class, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled pick or crop, are ignored. Each request code is
        // tested on its own: a G.LOCAL_PHONE result passes its Uri to startPhotoZoom, G.TAKE_PHONE
        // passes ImageTools.tempUri, and the later G.CRIP_PHONE result is shown and uploaded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == G.LOCAL_PHONE) {
                ImageTools.startPhotoZoom(this, data.getData());
            }
            if (requestCode == G.TAKE_PHONE) {
                ImageTools.startPhotoZoom(this, ImageTools.tempUri);
            }
            if (requestCode == G.CRIP_PHONE) {
                // im_icon is updated only when the crop result has extras, but the upload thread
                // below starts in both cases.
                if (data.getExtras() != null) {
                    ImageTools.setImageToView(data, im_icon);
                }
                // Runs sendHttp on a new thread so saving the bitmap file and starting the upload
                // happen off the thread that delivers this result.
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
        // Flag 1 is the value onSuccess checks to pick out this reply.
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
        // Token and user id go in the query string. For example, token t1 and user id 42 give
        // G.address_up + G.headUrlUpload + ?token=t1&userId=42.
        HttpTool.uploadFile(0, ImageTools.saveBitmapFile(), G.address_up + G.headUrlUpload + "?" + "token=" + app.getToken()
                + "&userId=" + app.getUserBean().getId(), this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        if (flag == 1) {
            headUrl = GsonTool.getValue(s, "headUrl");
            // The image is applied in doSomethings rather than here, reached through handler
            // message 1.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // For example, headUrl avatars/7.jpg loads G.address_im + /avatars/7.jpg into im_icon,
            // with R.mipmap.user_nor passed in the display options.
            ImageLoader.getInstance().displayImage(G.address_im + "/" + headUrl, im_icon, ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
        }
    }
}
