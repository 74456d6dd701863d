/*
 * Holds the details of a file sent in a chat message: a display name, an extension, an extra
 * string, a local path, a remote URL, a size and an md5 string. Every field is read and written
 * through plain accessors that do no checking, so null strings and a zero size are kept exactly as
 * given.
 */
package com.et.beans.chat;

public class FileMsgBody extends MsgBody {
    // 文件名字
    private String displayName;
    // 文件扩展
    private String ext;
    private String extra;
    private String localPath;
    private String remoteUrl;
    /**
     * Stays 0 until setSize is called, so a size of 0 cannot be told apart from a size that was
     * never set.
     */
    private long size;
    private String md5;

    public String getDisplayName() {
        return displayName;
    }

    public String getExt() {
        return ext;
    }

    public String getExtra() {
        return extra;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMd5() {
        return md5;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public long getSize() {
        return size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
