package app.http2;

/**
 * IllegalStateException whose message names the response that was already received. The text is
 * built once, in the constructor, from the response's string form.
 */
public final class DuplicateResponseException extends IllegalStateException {
    public final String message;

    public DuplicateResponseException(ResponseBase response) {
        this.message = "Response already received: " + response;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
