/*
 * Generic envelope for a server reply: a string code, a message, and the payload as either one
 * item in data or several in list, with paging info alongside. ObjectResponseCallback treats code
 * "0" as success, and the network callbacks build instances with negative codes for local
 * failures.
 */
package com.draneza.ecommunity.util.net;

import com.draneza.ecommunity.bean.PageInfo;

import java.util.List;

/**
 * 网络请求通用响应数据类
 */
public class Response<T> {

    private String code; // 返回code
    private String message; // 返回说明
    private T data; // 单个返回实体bean
    private PageInfo pageInfo;// 分页信息
    private List<T> list; // 多个返回实体bean集合

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
