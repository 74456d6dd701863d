/*
 * Holds the uploadPath that the upload reply returns inside its data object.
 */
package com.et.beans;

public class UserImage {

    private String uploadPath;

    public String getUploadPath() {
        return uploadPath;
    }
}
