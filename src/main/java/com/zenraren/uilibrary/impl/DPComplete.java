/*
 * Callbacks for the password box: finished entry, or a forgot-password tap.
 */
package com.zenraren.uilibrary.impl;

/**
 * 密码输入框的回调：sucess收到输入完成后的密码摘要，forgetPassword为点击"忘记密码"。
 */
public interface DPComplete {
    void sucess(String password);

    void forgetPassword();
}
