/*
 * One call carries both the success flag and the PicturesBean list.
 */
package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.PicturesBean;

import java.util.List;

/**
 * 图片（广告位）列表回调
 */
public interface PicturesCallback {
    void callback(boolean success, List<PicturesBean> list);
}
