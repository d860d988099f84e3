/*
 * One call per batch; a single flag covers the whole URL list.
 */
package com.dralevo.finance_loan_lib.impl;

import java.util.List;

/**
 * 多图上传回调：是否全部成功，以及上传后的图片地址列表
 */
public interface UploadPicturesCallback {
    void callback(boolean success, List<String> urls);
}
