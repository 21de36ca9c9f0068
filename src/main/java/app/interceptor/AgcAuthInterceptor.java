package app.interceptor;

import agc.AgcInfoManager;
import agc.AgcTokenInfo;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import log.Logger2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * AGC 认证拦截器，实现 Interceptor 和 AgcInfoManager.AgcInfoListener 接口，在请求头中附加 AGC 令牌信息。
 */
public class AgcAuthInterceptor implements Interceptor, AgcInfoManager.AgcInfoListener {
    // 保存上一次的请求
    public Request lastRequest;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Registration is repeated on every call because UcsAuthInterceptor may have cleared the
        // listener list. The contains check keeps this instance from being added twice.
        AgcInfoManager manager = AgcInfoManager.getInstance();
        synchronized (manager) {
            if (manager.listeners == null) {
                manager.listeners = new ArrayList();
            }
            if (!manager.listeners.contains(this)) {
                manager.listeners.add(this);
            }
        }

        Request request = chain.request();
        Request newRequest = attachToken(request);
        return chain.proceed(newRequest);
    }

    public final Request attachToken(Request request) {
        // This is stored before the token check so onAgcInfoChanged can rebuild the most recent
        // request.
        lastRequest = request;
        AgcInfoManager agcInfoManager = AgcInfoManager.getInstance();
        AgcTokenInfo agcTokenInfo = agcInfoManager.getTokenInfo();

        // Without token info, the request goes out unchanged.
        if (agcTokenInfo == null) {
            return request;
        }
        // 修改请求的头部，添加过期时间和令牌信息
        Request.Builder builder = new Request.Builder(request);
        builder.header("expireTime", String.valueOf(agcTokenInfo.getExpireTime()));
        builder.header("token", agcTokenInfo.getToken());
        return builder.build();
    }

    @Override
    public void onAgcInfoChanged() {
        Logger2.info("AGCInterceptor", "onAgcInfoChangeNotify execute");
        attachToken(lastRequest);
    }
}
