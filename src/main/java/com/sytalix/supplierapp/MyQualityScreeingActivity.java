/*
 * Shows the activity_myqualityscreening layout and nothing more.
 */
package com.sytalix.supplierapp;

import android.os.Bundle;

import com.sytalix.supplierapp.common.CommonActivity;

public class MyQualityScreeingActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqualityscreening);


    }
}
