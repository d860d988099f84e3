/*
 * Lets the user add, edit or delete a contact person, with a name, phone, ID number and front and
 * back ID-card photos. The outcome is reported to the caller through a result code. A null _bean
 * means add mode; otherwise the passed bean fills the form and selects edit mode. The header
 * title, delete menu and submit label follow the mode. Tapping either card image opens a
 * camera-or-gallery dialog. The picked image returns through onActivityResult and is uploaded. The
 * returned URL is stored in the front or back field chosen by isFront, and submit sends those
 * fields. Submit checks the fields in order, then POSTs the JSON to add or PUTs it to edit. Delete
 * asks for confirmation and sends the stored id. Each request ends the activity on success.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AddCompanyContractInputBean;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFladdOperatorLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.PictureBusinessManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 新增/编辑处理
 */
public class FLAddOperatorActivity extends BaseActivity<ActivityFladdOperatorLayoutBinding> implements View.OnClickListener {
    /**
     * Bean being edited; null means add mode (see isAddStatus), and in edit mode it supplies the
     * id for edit and delete.
     */
    private ListCompanyContractBean _bean;
    /**
     * Request code for the app-settings screen opened when camera permission is denied;
     * onActivityResult handles only 188, so coming back from settings changes nothing.
     */
    private static final int REQUEST_CODE_SETTING = 11;

    @Override
    protected int setViewId() {
        return R.layout.activity_fladd_operator_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData runs before initUI because isAddStatus, which drives the title, delete menu and
        // button label, depends on _bean.
        initData();
        initUI();
        initEvent();
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // When extras exist, the form and both image URLs are filled from this bean, so a
            // later submit keeps the existing photos unless new ones are uploaded.
            _bean = (ListCompanyContractBean) getIntent().getExtras().getSerializable("bean");
            mPageBinding.etName.setText(_bean.getName());
            mPageBinding.etPhone.setText(_bean.getPhone());
            mPageBinding.etIdcard.setText(_bean.getIdcard());
            idcardFrontUrl = _bean.getIdcardFrontUrl();
            idcardBackUrl = _bean.getIdcardBackUrl();
            // Picasso shows each side's placeholder until the stored URL has loaded.
            Picasso.with(this).load(idcardFrontUrl).placeholder(R.drawable.idcard_1).into(mPageBinding.ivLeft);
            Picasso.with(this).load(idcardBackUrl).placeholder(R.drawable.idcard_2).into(mPageBinding.ivRight);
        }
    }

    private void initEvent() {
        mPageBinding.ivLeft.setOnClickListener(this);
        mPageBinding.ivRight.setOnClickListener(this);
        mPageBinding.tvCommit.setOnClickListener(this);
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setOnClickListener(this);
    }

    private void initUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        // One check picks each label, so add and edit text can never mix.
        mParentPageBinding.commonHeaderContainer.getTv_title().setText(isAddStatus() ? "新增经办人" : "修改经办人");

        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setText("删除");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setTextColor(getResources().getColor(R.color.black_333));
        // Delete is offered only in edit mode, because it needs an existing record id.
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setVisibility(isAddStatus() ? View.GONE : View.VISIBLE);
        mPageBinding.tvCommit.setText(isAddStatus() ? "新增并选择该经办人" : "修改并选择该经办人");

    }

    private boolean isAddStatus() {
        return _bean == null;
    }

    /**
     * URLs returned by the upload, or prefilled in edit mode; submit requires both to be
     * non-empty.
     */
    private String idcardFrontUrl = "";
    private String idcardBackUrl = "";
    /**
     * Records which image was tapped, because the picker result arrives later in onActivityResult
     * without saying which side it was for; the last tap wins.
     */
    private boolean isFront = true;
    @Override
    public void onClick(View v) {
        if (v == mPageBinding.ivLeft) {
            //身份证正面照
            isFront = true;
            takePhoto();
        } else if (v == mPageBinding.ivRight) {
            //身份证反面照
            isFront = false;
            takePhoto();
        } else if (v == mPageBinding.tvCommit) {
            //新增/编辑
            AddCompanyContractInputBean bean = new AddCompanyContractInputBean();
            bean.setName(mPageBinding.etName.getText().toString());
            bean.setPhone(mPageBinding.etPhone.getText().toString());
            bean.setIdcard(mPageBinding.etIdcard.getText().toString());
            bean.setIdcardBackUrl(idcardBackUrl);
            bean.setIdcardFrontUrl(idcardFrontUrl);
            // A null id goes with an add request; in edit mode the existing id is sent so the
            // server updates that record.
            bean.setId(_bean == null ? null : _bean.getId());

            // Checks run in order and stop at the first empty value. For example, with a name but
            // no phone, only the phone message is shown. The two card URLs are checked together
            // and share one message.
            if (StringUtils.isEmptyString(bean.getName())) {
                ToastUtil.show(this, "请填写经办人姓名");
            } else if (StringUtils.isEmptyString(bean.getPhone())) {
                ToastUtil.show(this, "请填写经办人手机号码");
            } else if (StringUtils.isEmptyString(bean.getIdcard())) {
                ToastUtil.show(this, "请填写经办人身份证号");
            } else if (StringUtils.isEmptyString(bean.getIdcardFrontUrl()) || StringUtils.isEmptyString(bean.getIdcardBackUrl())) {
                ToastUtil.show(this, "请上传经办人的身份证");
            } else {
                if (isAddStatus()) {
                    //新增
                    addCompanyContract(bean);
                } else {
                    //修改
                    editCompanyContract(bean);
                }
            }
        } else if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_two()) {
            //删除
            UIDialogManager.getInstance().commonConfirmDialog(this, "删除该经办人？", new SingleSelectCallback() {
                @Override
                public void select(int select) {
                    // The selected index is not checked; whenever this callback runs, the delete
                    // request is sent.
                    deleteCompanyContract();
                }
            });
        }
    }

    private void takePhoto() {
        DialogManager.getInstance().takePhotoDialog(this, new com.dralevo.finance_loan_lib.impl.SingleSelectCallback() {
            @Override
            public void select(int select) {
                // Index 0 opens the camera and 1 opens the gallery; any other value does nothing.
                switch (select) {
                    case 0: {
                        //相机
                        AndPermission.with(FLAddOperatorActivity.this)
                                .runtime()
                                .permission("android.permission.CAMERA")
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // The camera opens only after the runtime permission is
                                        // granted; the photo is compressed and returns under
                                        // request code 188, the same code the gallery uses.
                                        PictureSelector.create(FLAddOperatorActivity.this)
                                                .openCamera(PictureMimeType.ofImage())
                                                .compress(true)
                                                .forResult(188);
                                    }
                                }).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(@NonNull List<String> permissions) {
                                // On denial the user is sent to this app's system details page to
                                // grant the permission by hand.
                                ToastUtil.show(FLAddOperatorActivity.this, "请允许相机权限");
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_CODE_SETTING);
                            }
                        }).start();
                    }
                    break;
                    // The gallery picker allows exactly one image (minimum and maximum 1, single
                    // mode) with cropping off and compression on, and also returns under 188.
                    case 1: {
                        //相册
                        PictureSelector.create(FLAddOperatorActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .previewVideo(false)
                                .enablePreviewAudio(false)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .withAspectRatio(1, 1)
                                .hideBottomControls(false)
                                .isGif(false)
                                .freeStyleCropEnabled(true)
                                .circleDimmedLayer(true)
                                .showCropFrame(false)
                                .showCropGrid(false)
                                .openClickSound(false)
                                .isDragFrame(true)
                                .minimumCompressSize(200)
                                .forResult(188);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Runs its work on the UI thread, so it can be called from any thread, such as the upload
     * callback. A non-empty URL is stored and loaded into the matching image. An empty URL clears
     * the stored value and restores the placeholder, so submit then stops at the photo check.
     */
    private void updateIdcardImg(final boolean isFront, final String imageUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFront) {
                    idcardFrontUrl = imageUrl;
                    if (StringUtils.isNotEmptyString(imageUrl)) {
                        Picasso.with(FLAddOperatorActivity.this).load(imageUrl).placeholder(R.drawable.idcard_1).into(mPageBinding.ivLeft);
                    } else {
                        mPageBinding.ivLeft.setImageResource(R.drawable.idcard_1);
                    }
                } else {
                    idcardBackUrl = imageUrl;
                    if (StringUtils.isNotEmptyString(imageUrl)) {
                        Picasso.with(FLAddOperatorActivity.this).load(imageUrl).placeholder(R.drawable.idcard_2).into(mPageBinding.ivRight);
                    } else {
                        mPageBinding.ivRight.setImageResource(R.drawable.idcard_2);
                    }
                }
            }
        });
    }

    private final String addCompanyContract = "http://192.168.13.155:8810/api/user/mobile/companyContract/addCompanyContract";

    /**
     * 新增经办人
     */
    private void addCompanyContract(AddCompanyContractInputBean bean) {
        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        // The bean is sent as a JSON body by POST; edit sends the same body by PUT.
        HttpManager.getInstance().doPost(this, addCompanyContract, JSON.toJSONString(bean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                ToastUtil.show(FLAddOperatorActivity.this, "成功新增经办人");
                // Result code 12 tells the caller a contact was added; edit returns 13 and delete
                // 14.
                setResult(12);
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddOperatorActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // Only hides the dialog; this path shows no toast of its own.
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    private final String editCompanyContract = "http://192.168.13.155:8810/api/user/mobile/companyContract/editCompanyContract";

    /**
     * 编辑经办人
     */
    private void editCompanyContract(AddCompanyContractInputBean bean) {
        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        // The JSON includes the existing id, which tells the server which record to update.
        HttpManager.getInstance().doPutJson(this, editCompanyContract, JSON.toJSONString(bean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                ToastUtil.show(FLAddOperatorActivity.this, "成功修改经办人");
                setResult(13);
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddOperatorActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    private final String deleteCompanyContract = "http://192.168.13.155:8810/api/user/mobile/companyContract/deleteCompanyContract";

    /**
     * 删除经办人
     */
    private void deleteCompanyContract() {

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Reached only in edit mode, where _bean is non-null, because the delete menu is hidden in
        // add mode.
        params.put("id", _bean.getId());
        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        // The id goes as a parameter of a REST-style DELETE rather than in a body.
        HttpManager.getInstance().doRestFulDelete(this, deleteCompanyContract, params, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                ToastUtil.show(FLAddOperatorActivity.this, "成功删除经办人");
                setResult(14);
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddOperatorActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed picks are ignored, and request code 188 is the only one acted on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                //图片
                try {
                    // Only the first item is used, and its compressed path is uploaded. Any
                    // exception thrown here, such as from an empty list, is caught and the current
                    // image stays unchanged.
                    final List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    PictureBusinessManager.getInstance().picUpload(this, localMedia.get(0).getCompressPath(), new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String imageUrl) {
                            // The side comes from the isFront field as it stands when the upload
                            // finishes, not when the picker was opened.
                            updateIdcardImg(isFront, imageUrl);
                        }
                    });
                } catch (Exception e) {
                }
                break;
            }
        }
    }
}
