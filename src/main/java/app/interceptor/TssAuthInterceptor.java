/*
 * Signs each request once with TssCredentialManager and sends it on through the chain, with no
 * retry on failure. doSign rebuilds the request from its URL, method, body, headers and tags so
 * that only the authorization header differs.
 */
package app.interceptor;

import com.huawei.location.lite.common.http.sign.tss.TssCredentialManager;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import sign.SignParams;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 使用 TSS 签名处理请求
 */
public class TssAuthInterceptor extends BaseSignInterceptor {
    @Override
    public Request doSign(Request request, SignParams signParams) throws IOException {
        String content = TssCredentialManager.getInstance().sign(signParams);
        new LinkedHashMap();
        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        // Tags are copied so the rebuilt Request keeps the caller's tags.
        Map linkedHashMap = request.getTags$okhttp().isEmpty() ? new LinkedHashMap() : MapsKt.toMutableMap(request.getTags$okhttp());
        Headers.Builder newHeaders = request.headers().newBuilder();
        Intrinsics.checkNotNullParameter(content, "value");
        // Headers.Builder.add appends, so an authorization header already on the request stays
        // alongside the new one.
        newHeaders.add("authorization", content);
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            Headers headers = newHeaders.build();
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            Map tags;
            // With no tags the shared empty map is used; otherwise an unmodifiable ordered copy is
            // passed to the new Request.
            if (linkedHashMap.isEmpty()) {
                tags = MapsKt.emptyMap();
            } else {
                tags = Collections.unmodifiableMap(new LinkedHashMap(linkedHashMap));
                Intrinsics.checkNotNullExpressionValue(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }

            return new Request(url, method, headers, body, tags);
        }
    }

    // 拦截器的核心方法，在网络请求发起前对请求进行处理和修改。
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Exactly one proceed per call; the response is returned whatever its status.
        return chain.proceed(signRequest(chain.request()));
    }
}
