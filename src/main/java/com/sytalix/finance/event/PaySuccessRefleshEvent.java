/*
 * Carries one flag telling receivers whether to reload after a successful payment; the constructor
 * sets it and the setter can change it.
 */
package com.sytalix.finance.event;

public class PaySuccessRefleshEvent {
    public boolean isNeedReflesh() {
        return needReflesh;
    }

    public void setNeedReflesh(boolean needReflesh) {
        this.needReflesh = needReflesh;
    }

    private boolean needReflesh;
    public PaySuccessRefleshEvent(boolean needReflesh){
        this.needReflesh = needReflesh;
    }
}
