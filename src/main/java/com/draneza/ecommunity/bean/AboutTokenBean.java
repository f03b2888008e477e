/*
 * Keeps a refresh token in preferences together with the moment it was saved, and gives the token
 * back only while that save time is recent enough. Otherwise, it gives an empty string.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.util.PrefsUtil;

import java.util.Date;

public class AboutTokenBean{

   public static void saveRefreshToken(String refreshToken){
       PrefsUtil.putString(MyApplication.getInstance(), "refreshToken", refreshToken);
       PrefsUtil.putLong(MyApplication.getInstance(), "beginTime", new Date().getTime());
   }

   public static String getRefreshToken(){
       long t=PrefsUtil.getLong3(MyApplication.getInstance(), "beginTime",0L);
       // A stored save time that reads as 0 means nothing was saved, so no token is returned.
       if(0l==t){
           return "";
       }else {
           // The token expires strictly after 250560000 ms. Saved at t=1000, a read at 250561000
           // still returns the token, but a read at 250561001 returns "".
           if( new Date().getTime()>(t+250560000L) ){
               //超时了
               return "";
           }else{
               return PrefsUtil.getString2(MyApplication.getInstance(),  "refreshToken","");
           }
       }

   }

}
