/*
 * Carries the result of a version check: the latest version string at the top level and, two
 * levels down through DataBean and VersionUpdateInfo, the link to the new package. A reader goes
 * getData(), then getVersionUpdateInfo(), then getDownloadLink(), and each step returns null when
 * that level was never set.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 版本检查的返回。version 是服务端的最新版本号，新版安装包地址在 data.versionUpdateInfo.downloadLink。
 */
public class VersionInfoEntity extends BaseEntity {

    private String version;
    private DataBean data;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Middle level of the response; its only content is the update details.
     */
    public static class DataBean {

        private VersionUpdateInfo versionUpdateInfo;

        public VersionUpdateInfo getVersionUpdateInfo() {
            return versionUpdateInfo;
        }

        public void setVersionUpdateInfo(VersionUpdateInfo versionUpdateInfo) {
            this.versionUpdateInfo = versionUpdateInfo;
        }
    }

    /**
     * Innermost level, holding just the package link.
     */
    public static class VersionUpdateInfo {

        private String downloadLink;//安装包下载地址

        public String getDownloadLink() {
            return downloadLink;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }
    }
}
