package com.sytalix.supplierapp.connect;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInfo
{
  public String groupid = null;
  public String productid = null;
  public String servicecode = null;
  public String usrid = null;
  public String sessiontoken = null;
  public String custid = null;
  public String custbasid56 = null;
  public String custname = null;

  /**
   * paramList must not be null. Only servicecode, groupid, usrid and productid are written, and
   * null fields are left out of each object. An empty list gives an empty array, and a
   * JSONException gives null.
   */
  public static JSONArray toJSONArray(List<ServiceInfo> paramList)
  {
      JSONArray localJSONArray;
      try {
          localJSONArray = new JSONArray();
          for (ServiceInfo localServiceInfo : paramList) {
              JSONObject localJSONObject = new JSONObject();

              localJSONObject.put("servicecode", localServiceInfo.servicecode);
              localJSONObject.put("groupid", localServiceInfo.groupid);
              localJSONObject.put("usrid", localServiceInfo.usrid);
              localJSONObject.put("productid", localServiceInfo.productid);
              localJSONArray.put(localJSONObject);
          }
      } catch (JSONException e) {
          localJSONArray = null;
          e.printStackTrace();
      }
      return localJSONArray;
  }
}
