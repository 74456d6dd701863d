/*
 * Adds image data to the file body: a thumbnail path and URL, a compress flag, and a height and
 * width. The three-argument constructor and obtain set only the thumbnail fields and the flag.
 * Height, width and every inherited file field stay at their defaults of 0 or null until their
 * setters are called.
 */
package com.et.beans.chat;

public class ImageMsgBody extends FileMsgBody {
    private String thumbPath;
    private String thumbUrl;
    private boolean compress;
    private int height;
    private int width;

    public ImageMsgBody() {
    }

    public ImageMsgBody(String thumbPath, String thumbUrl, boolean compress) {
        this.thumbPath = thumbPath;
        this.thumbUrl = thumbUrl;
        this.compress = compress;
    }

    /**
     * Like the constructor, accepts null for thumbPath and thumbUrl.
     */
    public static ImageMsgBody obtain(String thumbPath, String thumbUrl, boolean compress)
    {
        // Only delegates to the constructor, so each call builds a new instance with no extra
        // checks.
        return new ImageMsgBody(thumbPath, thumbUrl, compress);
    }

    public int getHeight() {
        return this.height;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isCompress() {
        return this.compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {

        // Prints only this class's own fields, so inherited file fields such as displayName and
        // remoteUrl do not appear in the text.
        return "ImageMsgBody{thumbPath='" + this.thumbPath + '\'' + ", thumbUrl='" + this.thumbUrl + '\'' + ", compress=" + this.compress + ", height=" + this.height + ", width=" + this.width + '}';
    }
}
