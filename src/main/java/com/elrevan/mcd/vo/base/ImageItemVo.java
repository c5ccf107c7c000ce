/*
 * Describes one image slot in a picker. imgType marks the kind: 1 for a remote URL, 2 for a local
 * file and 0 for the camera entry. The factories fill only the fields that kind uses and leave the
 * rest null.
 */
package com.elrevan.mcd.vo.base;

//自定义图片类
public class ImageItemVo {
    private int imgType;
    private String picPath, filePath, oriFilePath;

    public ImageItemVo() {
    }

    public ImageItemVo(int imgType, String picPath, String filePath, String oriFilePath) {
        this.imgType = imgType;
        this.picPath = picPath;
        this.filePath = filePath;
        this.oriFilePath = oriFilePath;
    }

    public static ImageItemVo fromUrl(String url) {
        return new ImageItemVo(1, url, null, null);
    }

    public static ImageItemVo fromFile(String path, String oriPath) {
        return new ImageItemVo(2, "file:///" + path, path, oriPath);
    }

    /**
     * The camera entry carries no paths; all three path fields are null.
     */
    public static ImageItemVo fromCamera() {
        return new ImageItemVo(0, null, null, null);
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriFilePath() {
        return oriFilePath;
    }

    public void setOriFilePath(String oriFilePath) {
        this.oriFilePath = oriFilePath;
    }
}
