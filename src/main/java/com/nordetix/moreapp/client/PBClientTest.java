/*
 * Standalone command-line check of the app-list service over protocol buffers. It builds an
 * AppRequest, posts its bytes with SendProtocolBuffer.send, parses the reply as AppRespone and
 * prints each AdInfo. It then builds an AppLogRequest, posts it the same way and prints the
 * BaseResponse. Any IOException, including a failed protobuf parse, propagates out of main.
 */
package com.nordetix.moreapp.client;

import com.nordetix.moreapp.protocol.buffer.MoreAppInfo;
import com.nordetix.moreapp.util.SendProtocolBuffer;

import java.io.IOException;

public class PBClientTest {
    public static void main(String[] args) throws IOException {
        System.out.println("获取应用列表");
        MoreAppInfo.AppRequest.Builder builder = MoreAppInfo.AppRequest.newBuilder();
        builder.setId(100001)
                .setPack("com.nordetix.hk")
                .setLang("cn")
                .setNum(20)
                .setType(0);
        MoreAppInfo.AppRequest appRequest = builder.build();
        System.out.println("appRequest is :");
        System.out.println(appRequest);
        // parseFrom succeeds only if the reply bytes form an AppRespone message; the second call
        // expects a BaseResponse instead.
        byte[] respData = SendProtocolBuffer.send("http://pbtest.example:8085/pbtest/getList.do", appRequest.toByteArray());
        MoreAppInfo.AppRespone appRespone = MoreAppInfo.AppRespone.parseFrom(respData);
        System.out.println("appRespone is :");
        System.out.println(appRespone);
        // Iterates the repeated AdInfo field; an empty list prints nothing here.
        for (MoreAppInfo.AppRespone.AdInfo adInfo : appRespone.getAdInfoesList()) {
            System.out.println("adInfo is :");
            System.out.println(adInfo);
        }
        System.out.println("==============================华丽的分割线======================================");
        System.out.println("上报应用点击");
        MoreAppInfo.AppLogRequest.Builder builderLog = MoreAppInfo.AppLogRequest.newBuilder();
        builderLog.setId(100001)
                .setPack("com.nordetix.hk")
                .setLang("cn")
                .setCid(100001)
                .setMac("aa:bb:cc:dd:ee:ff")
                .setModel("one")
                .setBrand("htc");
        MoreAppInfo.AppLogRequest appLogRequest = builderLog.build();
        System.out.println("appLogRequest is:");
        System.out.println(appLogRequest);
        byte[] logRespData = SendProtocolBuffer.send("http://pbtest.example:8085/pbtest/sendLog.do", appLogRequest.toByteArray());
        MoreAppInfo.BaseResponse baseResponse = MoreAppInfo.BaseResponse.parseFrom(logRespData);
        System.out.println("baseResponse is :");
        System.out.println(baseResponse);
    }
}
