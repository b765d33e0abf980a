/*
 * Wraps a named AppPreferences store with typed save and read pairs for app-wide values: whether
 * the guide was shown, login details, city, a tag flag, payment settings, the service phone and
 * member status. Each pair uses one fixed key, and reads fall back to a default when nothing was
 * saved: "" for strings, false for booleans and 0 for the int.
 */
package com.lc.ss;

import com.zcx.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    public BasePreferences(String name) {
        super(name);
    }
    //存储是否已经展示过引导页
    public void saveIsGuide(boolean isGuide){
        putBoolean("isGuide", isGuide);
    }
    public boolean readIsGuide(){
        // Returns false until saveIsGuide(true) has run, so a fresh store reads as not yet shown.
        return getBoolean("isGuide",false);
    }
    //存储 UID
    public void saveUID(String UID){
        putString("UID", UID);
    }
    public String readUID(){
        return getString("UID","");
    }
    //存储 密码
    public void savePwd(String pwd){
        putString("pwd", pwd);
    }
    public String readPwd(){
        return getString("pwd","");
    }
    //存储 账号
    public void saveUserName(String username){
        putString("username", username);
    }
    public String readUserName(){
        return getString("username","");
    }

    //存储 城市
    public void saveCity(String city){
        // Keys are case-sensitive: "City" and "PayPwd" must match exactly between save and read.
        putString("City", city);
    }
    public String readCity(){
        return getString("City","");
    }
    //存储 tag 标记
    public void saveIsSetTag(boolean isSetTag){
        // Stored under the key "tag", which readTag reads back.
        putBoolean("tag", isSetTag);
    }
    public boolean readTag(){
        return getBoolean("tag", false);
    }
    //存储支付密码
    public void savePayPwd(String payPwd){
        putString("PayPwd", payPwd);
    }
    public String readPayPwd(){
        return getString("PayPwd","");
    }
    //存储open
    public void savePayOpen(String open){
        putString("open", open);
    }
    public String readPayOpen(){
        return getString("open","");
    }
    //存储客服电话
    public void saveServiceTel(String service_tel){
        putString("service_tel", service_tel);
    }
    public String readServiceTel(){
        return getString("service_tel", "");
    }
    //会员状态
    public void saveMemberStatus(int member_status){
        putInt("member_status", member_status);
    }
    public int readMemberStatus(){
        // Reads 0 when nothing was saved, which callers can't tell apart from a saved 0.
        return getInt("member_status", 0);
    }
}
