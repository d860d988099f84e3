package com.sytalix.supplierapp;

/**
 * 常量类
 *
 */
public class Const {

    /**
     * 隐私政策地址
     */
    public static final String PRIVACY_POLICY = "http://apprelease.example/app/privacyPolicy.html";
}
