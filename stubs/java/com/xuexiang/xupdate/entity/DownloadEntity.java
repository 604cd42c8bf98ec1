// Stand-in for XUpdate's com.xuexiang.xupdate.entity.DownloadEntity (the library is not served
// here). The app only names the type (unnamed.ApkInstallListener); nothing is downloaded.
package com.xuexiang.xupdate.entity;

public class DownloadEntity {
}
