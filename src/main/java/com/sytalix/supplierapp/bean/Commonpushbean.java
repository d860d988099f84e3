/*
 * Keeps one client id in a static field, shared by every caller.
 */
package com.sytalix.supplierapp.bean;

public class Commonpushbean {
  public static String clientid;

public static String getClientid() {
	return clientid;
}

public static void setClientid(String clientid) {
	Commonpushbean.clientid = clientid;
}
  
}
