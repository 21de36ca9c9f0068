package app.interceptor;

import agc.AgcInfoManager;
import common.AppContext;
import error.ErrorCodes;
import error.LocationAuthException;
import exception.UcsCryptoException;
import exception.UcsException;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import log.Logger2;
import sign.SignParams;
import ucs.UcsSigner;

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
    public Request doSign(Request request, SignParams signParams) throws IOException {
        try {
            String sign = UcsSigner.Holder.INSTANCE.sign(AppContext.getContext(), signParams);
            // 获取 AGC 信息管理器
            AgcInfoManager agcInfoManager = AgcInfoManager.getInstance();
            // This clears the listener list under the manager's lock, which AgcAuthInterceptor
            // also holds. Its instances stop being notified until their next request registers
            // them again.
            synchronized (agcInfoManager) {
                // 清空并移除 AGC 信息变更监听器列表
                List<AgcInfoManager.AgcInfoListener> agcInfoListeners = agcInfoManager.listeners;
                if (agcInfoListeners != null) {
                    agcInfoListeners.clear();
                    // With the list set to null, the next AgcAuthInterceptor call creates a fresh
                    // list.
                    agcInfoManager.listeners = null;
                }
            }

            new LinkedHashMap();
            HttpUrl url = request.url();
            String method = request.method();
            RequestBody body = request.body();
            // Request tags are copied so the rebuilt request keeps them.
            Map linkedHashMap = request.getTags$okhttp().isEmpty() ? new LinkedHashMap() : MapsKt.toMutableMap(request.getTags$okhttp());
            Headers.Builder h = request.headers().newBuilder();
            Headers.Builder newHeaders = h;

            Intrinsics.checkNotNullParameter(sign, "value");
            newHeaders.add("authorization", sign);
            // The app ID is read after signing and sent in its own appid header next to
            // authorization.
            String appId = AgcInfoManager.getInstance().getAppId();
            Intrinsics.checkNotNullParameter(appId, "value");
            newHeaders.add("appid", appId);

            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            } else {
                Headers headers = newHeaders.build();
                byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                Map tags;
                if (linkedHashMap.isEmpty()) {
                    tags = MapsKt.emptyMap();
                } else {
                    tags = Collections.unmodifiableMap(new LinkedHashMap(linkedHashMap));
                    Intrinsics.checkNotNullExpressionValue(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
                }

                return new Request(url, method, headers, body, tags);
            }
        } catch (UcsException e) {// 处理调用UCS SDK生成签名异常
            Logger2.error("UcsAuthInterceptor", "UcsException:errorCode:" + e.error.code + ",message:" + e.getMessage());
            throw new LocationAuthException(ErrorCodes.create(41));
        } catch (UcsCryptoException e) {// 处理调用UCS SDK生成签名异常
            Logger2.error("UcsAuthInterceptor", "UcsCryptoException:" + e.getMessage());
            throw new LocationAuthException(ErrorCodes.create(41));
        }
    }

    // 拦截器的核心方法，在网络请求发起前对请求进行处理和修改。
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(signRequest(chain.request()));
    }
}
