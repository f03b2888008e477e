/*
 * Volley request that turns an encrypted JSON body into a BaseResult. On Volley's worker thread
 * parseNetworkResponse decodes the body in the response charset, takes the outer "json" string,
 * decrypts it with the stored key, reads ec and em from "message", then fills data or datas and
 * pageInfo from "data". Any exception becomes a ParseError for the error listener; a successful
 * result goes to the listener through deliverResponse.
 */
package com.draneza.ecommunity.util.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.draneza.ecommunity.util.json.JSONUtil;
import com.draneza.ecommunity.util.crypto.CryptoUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ObjectRequest<T> extends Request<BaseResult<T>> {

  private final Response.Listener<BaseResult<T>> listener;
  private Class<T> clz;
  private final String key ;

  public ObjectRequest(String url,Class<T> clz,String key,
                       Response.Listener<BaseResult<T>> listener, Response.ErrorListener errorListener) {
    // Defaults to a GET request.
    this(Method.GET, url, clz,key, listener, errorListener);
  }

  public ObjectRequest(int method, String url,
                       Class<T> clz,String key,
                       Response.Listener<BaseResult<T>> listener, Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
    this.clz = clz;
    this.key=key;
  }

  @Override
  protected Response<BaseResult<T>> parseNetworkResponse(NetworkResponse response) {
    try {
      BaseResult<T> baseResult=new BaseResult<T>();

      String jsonString = new String(response.data,
          HttpHeaderParser.parseCharset(response.headers));

      JSONObject jsonJSONObject=new JSONObject(jsonString);

      jsonString=jsonJSONObject.optString("json");
      //解密过程
      jsonString= CryptoUtil.decrypt(jsonString,key,"DESede/ECB/PKCS7Padding");

      // From here on jsonString holds the decrypted text, which the String branch below returns
      // whole.
      JSONObject dataJsonObject=new JSONObject(jsonString);

      JSONObject messageJsonObject=dataJsonObject.optJSONObject("message");
      // A missing "message" object or missing ec or em throws here, and the catch turns it into a
      // ParseError.
      baseResult.setEc(messageJsonObject.getString("ec"));
      baseResult.setEm(messageJsonObject.getString("em"));
      // For String the whole decrypted JSON text becomes data, not only the "data" node; the cast
      // holds because clz is String.class.
      if(clz==String.class){
        baseResult.setData((T) jsonString);
      }else {
        dataJsonObject = dataJsonObject.optJSONObject("data");
        if (dataJsonObject != null) {
          // A "pageInfo" key selects list mode: gridData is loaded as the list and pageInfo as its
          // paging state; otherwise the whole data object is loaded as one instance of clz.
          if(dataJsonObject.has("pageInfo")){
            baseResult.setDatas(JSONUtil.loadList(clz, dataJsonObject.optJSONArray("gridData")));

            baseResult.setPageInfo(JSONUtil.load(com.draneza.ecommunity.bean.PageInfo.class, dataJsonObject.optJSONObject("pageInfo")));

            // Keeps datas non-null in list mode even when loading gridData yields null.
            if(baseResult.getDatas()==null)
              baseResult.setDatas(new ArrayList<T>(0));
          } else {
            baseResult.setData(JSONUtil.load(clz,dataJsonObject));
          }
        } else {
          // No "data" object gives an empty list and leaves data null.
          baseResult.setDatas(new ArrayList<T>(0));
        }
      }
      return Response.success(baseResult, HttpHeaderParser.parseCacheHeaders(response));
    } catch (Exception e) {
				// Decryption failures, malformed JSON and loader errors all end here as one
				// ParseError.
				e.printStackTrace();
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected void deliverResponse(BaseResult<T> response) {
    // Runs after a successful parse only; failures go to the errorListener passed to the
    // constructor.
    listener.onResponse(response);
  }
}
