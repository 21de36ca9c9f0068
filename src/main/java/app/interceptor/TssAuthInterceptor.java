package app.interceptor;

import com.huawei.location.lite.common.http.sign.tss.TssCredentialManager;
import gk.c0_2;
import gk.e0_2;
import gk.f0_2;
import gk.v_2;
import gk.w_2;
import gk.x_2;
import app.adapter.c_2;
import sign.SignParams;
import zi.j_2;
import zi.m_2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 使用 TSS 签名处理请求
 */
public class TssAuthInterceptor extends BaseSignInterceptor {
    @Override
    public c0_2 doSign(c0_2 request, SignParams signParams) throws IOException {
        // The signature covers the host, method, body and transId gathered in signRequest.
        String content = TssCredentialManager.getInstance().sign(signParams);
        new LinkedHashMap();
        w_2 url = request.b;
        String method = request.c;
        e0_2 body = request.e;
        Map linkedHashMap = request.f.isEmpty() ? new LinkedHashMap() : m_2.T(request.f);
        v_2.a_2 newHeaders = request.d.h();
        p2.c_2.k(content, "value");
        newHeaders.a("authorization", content);
        // A request without a URL cannot be rebuilt, so it fails with IllegalStateException.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            v_2 headers = newHeaders.c();
            byte[] emptyBytes = c_2.a;
            Map tags;
            if (linkedHashMap.isEmpty()) {
                tags = j_2.a;
            } else {
                // The copy is wrapped unmodifiable, so later changes to linkedHashMap do not reach
                // the new request.
                tags = Collections.unmodifiableMap(new LinkedHashMap(linkedHashMap));
                p2.c_2.h(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }

            return new c0_2(url, method, headers, body, tags);
        }
    }

    // 拦截器的核心方法，在网络请求发起前对请求进行处理和修改。
    @Override
    public f0_2 b(x_2.a_2 chain) throws IOException {
        // The request is signed before it goes down the chain, so each call gets a new transId
        // unless it carries exactly one X-Request-ID.
        return chain.a(signRequest(chain.b()));
    }
}
