/*
 * RequestData that forwards every property to the wrapped requestData. variant is stored and
 * switched on, but both arms of each getter make the same delegate call, so results do not depend
 * on it. The ResponseBase argument is accepted but not kept.
 */
package app.http2;

import request.RequestData;

import http.Headers;
import http.HttpMethod;
import http.Url;

import content.Content;

import continuation.ChannelHandler;

import attributes.Attributes;

public final class ResponseDelegate implements RequestData {
    /**
     * Every getter dereferences this without a check, so constructing with a null requestData
     * makes each getter throw NullPointerException.
     */
    public final RequestData delegate;
    public final int variant;

    public ResponseDelegate(ResponseBase responseBase, RequestData requestData, int variant) {
        this.variant = variant;
        this.delegate = requestData;
    }

    @Override
    public final Attributes getAttributes() {
        // Both arms return delegate.getAttributes(): variant 0 and variant 1 give the same object.
        switch (this.variant) {
            case 0:
                return this.delegate.getAttributes();
            default:
                return this.delegate.getAttributes();
        }
    }

    @Override
    public final Content getContent() {
        switch (this.variant) {
            case 0:
                return this.delegate.getContent();
            default:
                return this.delegate.getContent();
        }
    }

    @Override
    public final ChannelHandler getCoroutineContext() {
        switch (this.variant) {
            case 0:
                return this.delegate.getCoroutineContext();
            default:
                return this.delegate.getCoroutineContext();
        }
    }

    @Override
    public final Headers getHeaders() {
        switch (this.variant) {
            case 0:
                return this.delegate.getHeaders();
            default:
                return this.delegate.getHeaders();
        }
    }

    @Override
    public final HttpMethod getMethod() {
        // The method returned here is what ByteArrayResponse passes to verifyRequest during its
        // construction.
        switch (this.variant) {
            case 0:
                return this.delegate.getMethod();
            default:
                return this.delegate.getMethod();
        }
    }

    @Override
    public final Url getUrl() {
        switch (this.variant) {
            case 0:
                return this.delegate.getUrl();
            default:
                return this.delegate.getUrl();
        }
    }
}
