package com.selvivik.compere.api;

import com.selvivik.compere.request.CommentListRequest;

import java.util.Map;

/**
 * 商品评论分页 (getComments, 参数 goodsId, selectFlag, pageIndex, pageSize, userId, deviceId):
 * 与 CommentListRequest 同一个接口, 评论 Fragment 以 getComments 调用; 成功时 obj 为 CommentInfoBean。
 */
public class CommentRequest extends CommentListRequest {

    public void getComments(Map<String, String> params, String tag) {
        getData(params, tag);
    }
}
