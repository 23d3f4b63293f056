/*
 * HttpCall view over another call. It keeps the wrapped call's protocol versions, request time and
 * status, but supplies its own headers, request and body. The coroutine context is read from the
 * wrapped call once, at construction. getResponseBody runs the responseBody callback on the
 * wrapped call at every access, so each read may yield a different channel.
 */
package app.http2;

import io.ktor.utils.io.ByteReadChannel;

import protocol.ProtocolVersion;

import response.HttpCall;

import http.Headers;
import http.RequestTime;
import http.StatusCode;

import continuation.ChannelHandler;

import functions.Callback;

public final class ReceivedResponse extends HttpCall {
    public final HttpCall call;
    public final DelegatingResponse request;
    public final Callback responseBody;
    public final Headers headers;
    /**
     * Fixed at construction, unlike the version, time and status getters, which ask the wrapped
     * call on every access.
     */
    public final ChannelHandler coroutineContext;

    public ReceivedResponse(DelegatingResponse request, HttpCall call, Callback responseBody, 
                         Headers headers) {
        this.request = request;
        this.call = call;
        this.responseBody = responseBody;
        this.headers = headers;
        this.coroutineContext = call.getCoroutineContext();
    }

    @Override
    public final ProtocolVersion getRequestVersion() {
        return this.call.getRequestVersion();
    }

    @Override
    public final ProtocolVersion getResponseVersion() {
        return this.call.getResponseVersion();
    }

    @Override
    public final RequestTime getRequestTime() {
        return this.call.getRequestTime();
    }

    @Override
    public final StatusCode getStatus() {
        return this.call.getStatus();
    }

    @Override
    public final ChannelHandler getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final ResponseBase getRequest() {
        // Returns the DelegatingResponse given to the constructor, not the request of the wrapped
        // call.
        return this.request;
    }

    @Override
    public final ByteReadChannel getResponseBody() {
        // The callback must return a ByteReadChannel, otherwise this cast throws
        // ClassCastException.
        return (ByteReadChannel) this.responseBody.invoke(this.call);
    }
}
