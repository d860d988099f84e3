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
   * serviceInfos must not be null. Only servicecode, groupid, usrid and productid are written, and
   * null fields are left out of each object. An empty list gives an empty array, and a
   * JSONException gives null.
   */
  public static JSONArray toJSONArray(List<ServiceInfo> serviceInfos)
  {
      JSONArray jsonArray;
      try {
          jsonArray = new JSONArray();
          for (ServiceInfo serviceInfo : serviceInfos) {
              JSONObject jsonObject = new JSONObject();

              jsonObject.put("servicecode", serviceInfo.servicecode);
              jsonObject.put("groupid", serviceInfo.groupid);
              jsonObject.put("usrid", serviceInfo.usrid);
              jsonObject.put("productid", serviceInfo.productid);
              jsonArray.put(jsonObject);
          }
      } catch (JSONException e) {
          jsonArray = null;
          e.printStackTrace();
      }
      return jsonArray;
  }
}
