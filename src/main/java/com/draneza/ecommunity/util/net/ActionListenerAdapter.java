/*
 * Adapts an ActionListener to the ResultHandler callbacks. Success and failure each copy the
 * Response into a new BaseResult and pass it on, and failure also hands over the message and
 * dialog unchanged.
 */
package com.draneza.ecommunity.util.net;

import android.app.Dialog;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.ResultListener;

import java.util.ArrayList;

/**
 * 旧接口ActionListener接到ResultHandler上：Response转为BaseResult，错误页切换转给状态回调
 */
class ActionListenerAdapter<T> extends ResultHandler<T> {
    private final ActionListener<T> listener;

    ActionListenerAdapter(ActionListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void handleSuccess(Response<T> response) {
        listener.onSuccess(toResult(response));
    }

    @Override
    protected void handleFailure(Response<T> response, final ResultListener statusCallback, String message, Dialog dialog) {
        // Every page switch request is reported to statusCallback as code 1003 with its message,
        // and the switch code is dropped. When there is no statusCallback, the listener gets null.
        IPageSwitch pageSwitch = statusCallback == null ? null : new IPageSwitch() {
            @Override
            public void switchLayout(int code, String msg) {
                statusCallback.onResult(1003, msg);
            }
        };
        listener.onError(toResult(response), pageSwitch, message, dialog);
    }

    private BaseResult<T> toResult(Response<T> response) {
        BaseResult<T> result = new BaseResult<T>();
        result.setEc(response.getCode());
        result.setEm(response.getMessage());
        result.setData(response.getData());
        // An empty list is given only when both list and data are null. When data is set, datas
        // keeps the response list, which may be null.
        result.setDatas(response.getList() == null && response.getData() == null ? new ArrayList<T>(0) : response.getList());
        result.setPageInfo(response.getPageInfo());
        return result;
    }
}
