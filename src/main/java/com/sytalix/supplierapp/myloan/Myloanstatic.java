/*
 * Keeps one radio button id in a static field that is readable and writable from anywhere; it is
 * null until set.
 */
package com.sytalix.supplierapp.myloan;

public class Myloanstatic {
	public static Integer  radioButtonId;//单选按钮

	public static Integer getRadioButtonId() {
		return radioButtonId;
	}

	public static void setRadioButtonId(Integer radioButtonId) {
		Myloanstatic.radioButtonId = radioButtonId;
	}


	

}
