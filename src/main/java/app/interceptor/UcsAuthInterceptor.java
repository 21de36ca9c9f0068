/*
 * Signs requests through UcsSigner with the application context and adds authorization and appid
 * headers to a rebuilt copy of the request. Each sign also empties the AgcInfoManager listener
 * list and sets it to null. This drops every AgcAuthInterceptor registration until that
 * interceptor's next b call adds it back. Signing failures from the signer are logged and rethrown
 * as LocationAuthException.
 */
package app.interceptor;

import agc.AgcInfoManager;
import common.AppContext;
import error.ErrorCodes;
import error.LocationAuthException;
import exception.UcsCryptoException;
import exception.UcsException;
import gk.c0_2;
import gk.e0_2;
import gk.f0_2;
import gk.v_2;
import gk.w_2;
import gk.x_2;
import app.adapter.c_2;
import log.Logger2;
import sign.SignParams;
import ucs.UcsSigner;
import zi.j_2;
import zi.m_2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理UCS请求拦截器
 */
public class UcsAuthInterceptor extends BaseSignInterceptor {
    @Override
    public c0_2 doSign(c0_2 request, SignParams signParams) throws IOException {
        try {
            // If signing throws, no headers are added and the listener list is not touched,
            // because the catch blocks below are reached first.
            String sign = UcsSigner.Holder.INSTANCE.sign(AppContext.getContext(), signParams);
            // 获取 AGC 信息管理器
            AgcInfoManager agcInfoManager = AgcInfoManager.getInstance();
            synchronized (agcInfoManager) {
                // 清空并移除 AGC 信息变更监听器列表
                List<AgcInfoManager.AgcInfoListener> agcInfoListeners = agcInfoManager.listeners;
                // Clearing and setting to null happen under the manager lock, which
                // AgcAuthInterceptor.b also holds while it re-creates the list.
                if (agcInfoListeners != null) {
                    agcInfoListeners.clear();
                    agcInfoManager.listeners = null;
                }
            }

            new LinkedHashMap();
            w_2 url = request.b;
            String method = request.c;
            e0_2 body = request.e;
            Map linkedHashMap = request.f.isEmpty() ? new LinkedHashMap() : m_2.T(request.f);
            v_2.a_2 h = request.d.h();
            v_2.a_2 newHeaders = h;

            p2.c_2.k(sign, "value");
            // The authorization and appid headers are appended after the original request headers
            // through the same builder.
            newHeaders.a("authorization", sign);
            // The appId is read from the manager singleton on every request, so a changed app id
            // applies to the next signed request.
            String appId = AgcInfoManager.getInstance().getAppId();
            p2.c_2.k(appId, "value");
            newHeaders.a("appid", appId);

            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            } else {
                v_2 headers = newHeaders.c();
                byte[] emptyBytes = c_2.a;
                Map tags;
                // Empty tags use the shared j_2.a; otherwise an unmodifiable ordered copy
                // preserves the original tags.
                if (linkedHashMap.isEmpty()) {
                    tags = j_2.a;
                } else {
                    tags = Collections.unmodifiableMap(new LinkedHashMap(linkedHashMap));
                    p2.c_2.h(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
                }

                return new c0_2(url, method, headers, body, tags);
            }
        } catch (UcsException e) {// 处理调用UCS SDK生成签名异常
            // Both signer exception types end in the same LocationAuthException, built with
            // ErrorCodes.create(41), and only the log line tells them apart.
            Logger2.error("UcsAuthInterceptor", "UcsException:errorCode:" + e.error.code + ",message:" + e.getMessage());
            throw new LocationAuthException(ErrorCodes.create(41));
        } catch (UcsCryptoException e) {// 处理调用UCS SDK生成签名异常
            Logger2.error("UcsAuthInterceptor", "UcsCryptoException:" + e.getMessage());
            throw new LocationAuthException(ErrorCodes.create(41));
        }
    }

    // 拦截器的核心方法，在网络请求发起前对请求进行处理和修改。
    @Override
    public f0_2 b(x_2.a_2 chain) throws IOException {
        // The request is signed once and passed to chain.a with no retry.
        return chain.a(signRequest(chain.b()));
    }
}
