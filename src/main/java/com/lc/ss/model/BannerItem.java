package com.lc.ss.model;

/**
 * A banner page. The constructor takes banner_id, title, content, picurl, jump_id, jump, url;
 * banner_id and content are not kept (nothing reads them).
 */
public class BannerItem {
    private String title;
    private String image;
    private String goodsId;
    private String status;
    private String web;

    public BannerItem(String bannerId, String title, String content, String image, String goodsId,
                      String status, String web) {
        this.title = title;
        this.image = image;
        this.goodsId = goodsId;
        this.status = status;
        this.web = web;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    // jump: what a tap opens ("1" to "4").
    public String getStatus() {
        return status;
    }

    // jump_id
    public String getGoodsId() {
        return goodsId;
    }

    public String getWeb() {
        return web;
    }
}
