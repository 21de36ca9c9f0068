/*
 * Signs requests with the credential held by TssCredentialManager and writes the result to the
 * authorization header. When the server keeps answering 401, it resends the request. On the third
 * resend it first wipes the cached credential from memory and from preferences, then signs again.
 * retryCount carries the attempt number across the recursive calls to retryRequest and is reset at
 * the start of each b.
 */
package app.interceptor;

import android.content.SharedPreferences;

import com.huawei.location.lite.common.http.sign.tss.CertifiedCredential;
import com.huawei.location.lite.common.http.sign.tss.TssCredentialManager;
import gk.c0_2;
import gk.e0_2;
import gk.f0_2;
import gk.v_2;
import gk.w_2;
import gk.x_2;
import app.adapter.c_2;
import log.Logger2;
import sign.SignParams;
import storage.CredentialStore;
import zi.j_2;
import zi.m_2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 使用 credential 对请求签名，收到 401 时重试，第三次时清除已缓存的 credential 并重新签名。
 */
public class CredentialAuthInterceptor extends BaseSignInterceptor {
    /**
     * Counts the 401 responses seen for the current request; b sets it back to 0 before every
     * request.
     */
    public int retryCount = 0;

    // 签名并覆盖请求头中的 authorization
    @Override
    public c0_2 doSign(c0_2 request, SignParams signParams) throws IOException {
        // The signature is computed over the SignParams built by signRequest, including its body
        // text and transaction id.
        String token = TssCredentialManager.getInstance().sign(signParams);
        new LinkedHashMap();
        w_2 url = request.b;
        String method = request.c;
        e0_2 body = request.e;

        // Tags are copied into a mutable map so the rebuilt request carries the same tags as the
        // original.
        Map linkedHashMap = request.f.isEmpty() ? new LinkedHashMap() : m_2.T(request.f);
        v_2.a_2 newHeaders = request.d.h();

        p2.c_2.k(token, "value");
        v_2.b_2 headerChecker = v_2.b;
        headerChecker.a("authorization");
        headerChecker.b(token, "authorization");
        // The existing authorization entry is cleared through d before b writes the new token
        // under the same name.
        newHeaders.d("authorization");
        newHeaders.b("authorization", token);

        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            v_2 headers = newHeaders.c();

            byte[] emptyBytes = c_2.a;
            Map tags;
            // An empty tag map is replaced by the shared j_2.a instead of wrapping a new empty
            // copy.
            if (linkedHashMap.isEmpty()) {
                tags = j_2.a;
            } else {
                // Wrapping a LinkedHashMap copy keeps the tags in their original order and keeps
                // later changes to linkedHashMap out of the request.
                tags = Collections.unmodifiableMap(new LinkedHashMap(linkedHashMap));
                p2.c_2.h(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }

            return new c0_2(url, method, headers, body, tags);
        }
    }

    public final f0_2 retryRequest(x_2.a_2 chain, c0_2 request) throws IOException {
        f0_2 response = chain.a(request);
        // Trace for repeated 401s: count 1 resends as is, count 2 resends as is, and count 3
        // clears the credential, re-signs and resends. Count 4 exceeds 3, so that fourth 401
        // response is returned. That makes at most four sends per call to b.
        if (response != null && response.d_4 == 401) {
            retryCount += 1;
            if (retryCount <= 3) {
                if (retryCount == 3) {
                    TssCredentialManager credentialManager = TssCredentialManager.getInstance();
                    // 清除内存和本地存储中的 credential
                    synchronized (TssCredentialManager.LOCK) {
                        CertifiedCredential credential = credentialManager.credential;
                        if (credential != null) {
                            credential.clearValues();
                        }
                        SharedPreferences preferences = new CredentialStore("location_credential").preferences;
                        if (preferences != null) {
                            // A failure to remove the stored entry is only logged, and the re-sign
                            // still goes ahead.
                            try {
                                preferences.edit().remove("location_credential").commit();
                            } catch (Exception e) {
                                Logger2.error("LocationPreferences", "remove fail");
                            }
                        }
                    }
                    // The request is signed again with whatever the manager now provides; its
                    // X-Request-ID survives if it had exactly one.
                    return retryRequest(chain, signRequest(request));
                } else {
                    return retryRequest(chain, request);
                }
            }
        }

        // Any non-401 response, a null response, or a 401 after the retries run out is returned as
        // is.
        return response;
    }

    @Override
    public f0_2 b(x_2.a_2 chain) throws IOException {
        retryCount = 0;
        // The first attempt sends the request signed with the current credential. It is signed
        // again on the third retry.
        return retryRequest(chain, signRequest(chain.b()));
    }
}
