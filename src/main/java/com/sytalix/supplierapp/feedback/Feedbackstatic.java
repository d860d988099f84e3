/*
 * Holds three feedback values (content, contact info and a radio button id) in static fields, so
 * any class in the process can read and write them and they outlive a single activity instance.
 */
package com.sytalix.supplierapp.feedback;

public class Feedbackstatic{
    public static String content = null;
    
    public static String contactInfo = null;
    
    public static Integer radioButtonId;

	public static String getContent() {
		return content;
	}

	public static void setContent(String content) {
		Feedbackstatic.content = content;
	}

	public static String getContactInfo() {
		return contactInfo;
	}

	public static void setContactInfo(String contactInfo) {
		Feedbackstatic.contactInfo = contactInfo;
	}

	public static Integer getRadioButtonId() {
		return radioButtonId;
	}

	public static void setRadioButtonId(Integer radioButtonId) {
		Feedbackstatic.radioButtonId = radioButtonId;
	}
	
	
}
