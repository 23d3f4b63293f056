/*
 * ResponseBase that adds nothing of its own and passes the response call to the base constructor.
 */
package app.http2;

import client.ResponseCall;

public final class DelegatingResponse extends ResponseBase {
    public DelegatingResponse(ResponseCall response) {
        super(response);
    }
}
