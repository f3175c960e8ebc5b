/*
 * Sends Umeng counted events through MobclickAgent, each tagged with the same common properties:
 * app version, user id, device id, channel id and channel name. addEvent builds a fresh property
 * map, while addEventWithParam adds those keys to the caller's map.
 */
package com.mg.pandaloan.util;

import com.develop.baselibrary.util.ChannelUtil;
import com.develop.baselibrary.util.PackageUtil;
import com.mg.pandaloan.AppInit;
import com.mg.pandaloan.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatisticsUtil {

    //只有开放者(按次计算)
    public static void addEvent(String eid){
        HashMap<String, String> map = new HashMap<>();
        map.put("_app_version",PackageUtil.getVersionName(AppInit.application));
        // Logged-out users are reported with user id "0", so the property is always present.
        if (!UserManager.ins().isLogin()){
            map.put("_user_id", "0");
        }else{
            map.put("_user_id", UserManager.ins().getUserId());
        }
        map.put("_device_id",PhoneInfoUtil.getUuid(AppInit.application));
        map.put("_channel_id", ChannelUtil.getMetaData(AppInit.application,""));
        map.put("_channel_name",ChannelUtil.getChannelName(AppInit.application));

        MobclickAgent.onEvent(AppInit.application, eid, map);
    }

    //带统计属性(按次计算)
    public static void addEventWithParam(String eid,HashMap<String, String> map ){
        // Writes straight into the caller's map. Caller entries named _app_version, _user_id,
        // _channel_name, _channel_id or _device_id are overwritten, and the map keeps these keys
        // after the call.
        map.put("_app_version",PackageUtil.getVersionName(AppInit.application));
        if (!UserManager.ins().isLogin()){
            map.put("_user_id", "0");
        }else{
            map.put("_user_id", UserManager.ins().getUserId());
        }
        map.put("_channel_name",ChannelUtil.getChannelName(AppInit.application));
        map.put("_channel_id", ChannelUtil.getMetaData(AppInit.application,""));
        map.put("_device_id",PhoneInfoUtil.getUuid(AppInit.application));
        MobclickAgent.onEvent(AppInit.application, eid, map);
    }

}
