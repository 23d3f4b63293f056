/*
 * Rewrites string request data before the rest of the chain runs. Blank strings are rejected. A
 * string that does not start with "http" is joined onto the base URL from SystemConfigStore, and
 * the new request is passed on. Non-string data, and strings already starting with "http", go on
 * unchanged.
 */
package image.interceptor;

import app.datastore.SystemConfigStore;

import java.util.List;

public final class UrlInterceptor implements n6.h_2 {
    @Override
    public final Object a(n6.j_2 chain, nd.c_2 continuation) {
        v6.g_2 request = chain.d;
        Object data = request.b;
        boolean isString = data instanceof String;
        // Only string data is checked for blank, so an empty or whitespace-only URL fails here
        // rather than further down the chain.
        if (isString && rg.k_2.t0((CharSequence) data)) {
            throw new IllegalArgumentException("coil 加载拦截：图片url不能为空参数");
        }

        if (isString) {
            String originUrl = (String) data;
            if (!rg.r_2.f0(originUrl, "http", false)) {
                v6.d_2 builder = v6.g_2.a(request);
                if (!rg.r_2.f0(originUrl, "http://", false) && !rg.r_2.f0(originUrl, "https://", false)) {
                    String baseUrl = (String) SystemConfigStore.systemConfigFlow.getValue();
                    if (baseUrl != null && baseUrl.length() != 0) {
                        originUrl = f7.q1_2.j(baseUrl,
                            rg.r_2.W(baseUrl, "/", false) || rg.r_2.f0(originUrl, "/", false) ? "" : "/", originUrl);
                    } else {
                        // With no base URL set, the relative path is kept after a notice text
                        // instead of forming a URL.
                        originUrl = "暂未获取到服务器地址，请稍后再试url=".concat(originUrl);
                    }
                }

                builder.c = originUrl;
                v6.g_2 newRequest = builder.a();
                // When this interceptor is not at index zero, chain.a is given the new request and
                // the interceptor one position earlier.
                int index = chain.c;
                if (index > 0) {
                    List interceptors = chain.b;
                    index--;
                    chain.a(newRequest, (n6.h_2) interceptors.get(index));
                }

                // Continues through a copy of the chain that carries the rewritten request.
                return n6.j_2.b(chain, 0, newRequest, 5).c((pd.c_2) continuation);
            }
        }
        return chain.c((pd.c_2) continuation);
    }
}
