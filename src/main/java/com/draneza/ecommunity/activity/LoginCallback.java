/*
 * Result handler for LoginActivity whose success path deletes every record held by LocalCarDao.
 * All other outcomes use ResultHandler's default handling.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

//登录成功
class LoginCallback extends ResultHandler<String> {

    LoginCallback(LoginActivity activity, LocalCarDao dao) {
        this.activity = activity;
        this.dao = dao;
    }

    final LoginActivity activity;
    private final LocalCarDao dao;

    @Override
    protected void handleSuccess(final Response<String> response) {
        //登陆成功后删除本地记录
        dao.deleteAll();
    }
}
