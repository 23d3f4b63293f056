/*
 * Timeout hook for a socket: when the timeout fires, k closes the socket and logs close failures
 * instead of throwing them, and l builds a SocketTimeoutException, optionally chained to a cause.
 */
package app.net;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import ci.f_2;
import app.net.l_2;

public final class TimeoutSocket extends f_2 {
    public final Socket socket;

    public TimeoutSocket(final Socket socket) {
        this.socket = socket;
    }

    /** Closes the socket once the timeout has fired. */
    @Override
    public final void k() {
        final Socket socket = this.socket;

        try {
            socket.close();
        } catch (Exception e) {
            l_2.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // An AssertionError is logged only if l_2.a accepts it; otherwise it is rethrown
            // unchanged.
            if (l_2.a(e)) {
                l_2.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
            } else {
                throw e;
            }
        }

    }

    public final IOException l(final IOException cause) {
        final SocketTimeoutException timeout = new SocketTimeoutException("timeout");
        // A null cause leaves the exception without one; initCause runs at most once, on this
        // fresh instance.
        if (cause != null) {
            timeout.initCause(cause);
        }

        return timeout;
    }
}
