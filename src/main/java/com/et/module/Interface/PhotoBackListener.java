/*
 * Callback that receives the UserImage result once an image upload finishes.
 */
package com.et.module.Interface;

import com.et.beans.UserImage;

public interface PhotoBackListener {

    /**
     * 图片上传至服务器后返回结果
     */
    void UploadResult(UserImage userImage);
}
