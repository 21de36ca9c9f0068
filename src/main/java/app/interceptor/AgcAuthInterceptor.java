/*
 * Attaches the expiry time and token from the AgcInfoManager singleton to each outgoing request as
 * headers, and registers this interceptor as a listener of that manager on every call to b. The
 * listener list is shared with UcsAuthInterceptor, which clears it and sets it to null under the
 * same manager lock. That is why b re-creates the list when it finds it missing.
 */
package app.interceptor;

import agc.AgcInfoManager;
import agc.AgcTokenInfo;
import gk.c0_2;
import gk.f0_2;
import gk.x_2;
import log.Logger2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * AGC 认证拦截器，实现 x_2 和 AgcInfoManager.AgcInfoListener 接口，在请求头中附加 AGC 令牌信息。
 */
public class AgcAuthInterceptor implements x_2, AgcInfoManager.AgcInfoListener {
    // 保存上一次的请求
    public c0_2 lastRequest;

    @Override
    public f0_2 b(x_2.a_2 chain) throws IOException {
        AgcInfoManager manager = AgcInfoManager.getInstance();
        // The manager itself is the lock because UcsAuthInterceptor clears and nulls the same list
        // under it.
        synchronized (manager) {
            if (manager.listeners == null) {
                manager.listeners = new ArrayList();
            }
            // b runs for every request, so the contains check keeps this interceptor in the list
            // at most once.
            if (!manager.listeners.contains(this)) {
                manager.listeners.add(this);
            }
        }

        c0_2 request = chain.b();
        c0_2 newRequest = attachToken(request);
        return chain.a(newRequest);
    }

    public final c0_2 attachToken(c0_2 request) {
        lastRequest = request;
        AgcInfoManager agcInfoManager = AgcInfoManager.getInstance();
        AgcTokenInfo agcTokenInfo = agcInfoManager.getTokenInfo();

        // With no token info, the request goes on unchanged and gets neither header.
        if (agcTokenInfo == null) {
            return request;
        }
        // 修改请求的头部，添加过期时间和令牌信息
        c0_2.a_2 builder = new c0_2.a_2(request);
        builder.c("expireTime", String.valueOf(agcTokenInfo.getExpireTime()));
        builder.c("token", agcTokenInfo.getToken());
        return builder.b();
    }

    @Override
    public void onAgcInfoChanged() {
        Logger2.info("AGCInterceptor", "onAgcInfoChangeNotify execute");
        attachToken(lastRequest);
    }
}
