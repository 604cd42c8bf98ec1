// Stand-in for XUpdate's com.xuexiang.xupdate.entity.CheckVersionResult (the library is not
// served here): the default update JSON, {"Code":0,"Msg":"","UpdateStatus":1,"VersionCode":2,
// "VersionName":"1.1","ModifyContent":"…","DownloadUrl":"…","ApkSize":1024,"ApkMd5":"…"}.
// UpdateStatus: 0 no update, 1 update, 2 forced update. The fields keep the JSON's names so that
// field-based (Gson) and setter-based (fastjson) readers both fill them.
package com.xuexiang.xupdate.entity;

public class CheckVersionResult {
    private int Code;
    private String Msg;
    private int UpdateStatus;
    private int VersionCode;
    private String VersionName;
    private String ModifyContent;
    private String DownloadUrl;
    private long ApkSize;
    private String ApkMd5;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getUpdateStatus() {
        return UpdateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        UpdateStatus = updateStatus;
    }

    /** Same field as UpdateStatus. */
    public CheckVersionResult setRequireUpgrade(int requireUpgrade) {
        UpdateStatus = requireUpgrade;
        return this;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getModifyContent() {
        return ModifyContent;
    }

    public void setModifyContent(String modifyContent) {
        ModifyContent = modifyContent;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public long getApkSize() {
        return ApkSize;
    }

    public void setApkSize(long apkSize) {
        ApkSize = apkSize;
    }

    public String getApkMd5() {
        return ApkMd5;
    }

    public void setApkMd5(String apkMd5) {
        ApkMd5 = apkMd5;
    }
}
