/*
 * Turns the device's last known position into a readable address and reports it through a
 * ResultsCallback. requestLocation checks location permission, picks an enabled provider with
 * judgeProvider, and reads the last fix without requesting a new one. It passes the coordinates to
 * getAddress, which fills an AddressSelectBean through Android's Geocoder. The result is province,
 * city, district and place title joined into one string, reported as success only when that string
 * is non-empty. A single shared instance keeps the chosen provider in a field between calls.
 */
package com.dralevo.finance_loan_lib.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;

import app.share.com.utils.AndroidPermission;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.bean.AddressSelectBean;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.List;

/**
 * 定位管理类的方法
 */
public class LocationManager {

    /**
     * This is overwritten on each requestLocation call; null means no enabled network or GPS
     * provider was found on the last call.
     */
    private String provider;//定位提供者

    private static LocationManager locationManager;

    /**
     * This lazily creates the single instance on the first call and returns it afterwards.
     */
    public static LocationManager getInstance() {
        if (LocationManager.locationManager == null) {
            LocationManager.locationManager = new LocationManager();
        }
        return locationManager;
    }

    /**
     * 获取位置信息
     *
     * @param activity:Activity 传递当前的activity上下文对象
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocation(Activity activity, ResultsCallback callback) {
        //检查位置权限
        if (!AndroidPermission.accessLocationPermission(activity)) {
            callback.callback(false, "");
        } else {
            //1.获取Android 系统提供的LocationManager
            android.location.LocationManager locationManager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            //2.获取可用定位方式
            provider = judgeProvider(locationManager, activity);
            //3.置位提供者不为空时，才开始进行位置的获取
            if (provider != null) {
                //检测是否授予权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        callback.callback(false, "");
                    }
                }
                //4.获取上一次的地址信息
                Location location = locationManager.getLastKnownLocation(provider);
                //5.如果不为空，就解析获取经纬度，然后调用地理编辑的方法
                if (location != null) {
                    // Longitude is passed first because getAddress takes (lng, lat) and swaps them
                    // back for Geocoder.
                    AddressSelectBean bean = getAddress(activity, location.getLongitude(), location.getLatitude());
                    // Each part goes through getNotNullStr before joining, so province A, city B,
                    // district C and title D give "ABCD". When the joined string is empty, the
                    // success flag is false.
                    String addressStr = StringUtils.getNotNullStr(bean.getProvince()) + StringUtils.getNotNullStr(bean.getCity()) + StringUtils.getNotNullStr(bean.getDistrict()) + StringUtils.getNotNullStr(bean.getAddressTitle());
                    callback.callback(StringUtils.isNotEmptyString(addressStr), addressStr);
                } else {
                    callback.callback(false, "");
                }
            } else {
                callback.callback(false, "");
            }
        }

    }

    /**
     * 显示供应点的顺序: network->gps
     * network:网络，通过手机网络获取当期位置
     * gps:获取gps信息
     *
     * @param activity 传递当前的activity上下文对象
     * @return
     */
    private String judgeProvider(android.location.LocationManager locationManager, Activity activity) {
        List<String> prodiverlist = locationManager.getProviders(true);
        // Only enabled providers are listed, and network is chosen over GPS when both are on.
        if (prodiverlist.contains(android.location.LocationManager.NETWORK_PROVIDER)) {
            return android.location.LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(android.location.LocationManager.GPS_PROVIDER)) {
            return android.location.LocationManager.GPS_PROVIDER;
        } else {
            return null;
        }
    }


    /**
     * 经纬度转地址
     *
     * @param context
     * @param lng
     * @param lat
     * @return
     */
    public AddressSelectBean getAddress(Context context, double lng, double lat) {
        Geocoder gc = new Geocoder(context);
        AddressSelectBean bean = new AddressSelectBean();
        try {
            // At most one result is requested, and Geocoder takes latitude before longitude.
            List<Address> addresses = gc.getFromLocation(lat, lng, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                bean.setProvince(address.getAdminArea()); //省
                bean.setCity(address.getLocality());//市
                bean.setDistrict(address.getSubLocality());//区/县
                // The title falls back to the street name when the feature name is empty.
                bean.setAddressTitle(StringUtils.isNotEmptyString(address.getFeatureName()) ? address.getFeatureName() : address.getThoroughfare());
                bean.setLat(lat);
                // The coordinates are stored only when an address was found, so after a failed
                // lookup none of the bean's fields are set here.
                bean.setLng(lng);
            }
        } catch (Exception e) {
            // A Geocoder failure is only logged, and the blank bean is returned the same way as
            // when no address matched.
            e.printStackTrace();
        }
        return bean;
    }



}
