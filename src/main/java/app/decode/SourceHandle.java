/*
 * FileHandle over a path in a file system; the source is opened on first request and cached.
 * source, getFileHandle and close each run under one lock object, so they do not interleave. close
 * marks the handle closed, closes the cached source if one was opened, then hands the extra
 * resource to a4.c_2.s. After close, source and getFileHandle throw IllegalStateException.
 */
package app.decode;

import ci.c0_2;
import ci.z_2;

public final class SourceHandle implements FileHandle {
    public final z_2 fileSystemPath;
    public final ci.q_2 fileSystem;
    public final String path;
    public final AutoCloseable resource;
    public final Object lock;
    public c0_2 bufferedSource;
    public boolean closed;

    public SourceHandle(z_2 path, ci.q_2 fileSystem, String path2, AutoCloseable resource) {
        this.fileSystemPath = path;
        this.fileSystem = fileSystem;
        this.path = path2;
        this.resource = resource;
        this.lock = new Object();
    }

    @Override
    public ci.q_2 getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public a.a_2 getMetadata() {
        // Returns null; no metadata is attached to this handle.
        return null;
    }

    @Override
    public ci.l_2 source() {
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            c0_2 source = this.bufferedSource;
            if (source == null) {
                // Only the first call opens and buffers the path; later calls return the same
                // object, so all callers share one read position.
                source = ci.b_2.c(this.fileSystem.f0(this.fileSystemPath));
                this.bufferedSource = source;
            }
            return source;
        }
    }

    @Override
    public void close() {
        synchronized (this.lock) {
            // closed is set first, so later calls see the handle as closed even if a close below
            // throws.
            this.closed = true;
            c0_2 source = this.bufferedSource;
            if (source != null) {
                try {
                    source.close();
                } catch (RuntimeException throwable) {
                    // Runtime exceptions leave close at once; checked exceptions are dropped, so
                    // closing moves on to the resource.
                    throw throwable;
                } catch (Exception ignored) {
                }
            }
            AutoCloseable resource = this.resource;
            if (resource != null) {
                try {
                    // The extra resource gets the same exception handling as the source.
                    a4.c_2.s(resource);
                } catch (RuntimeException throwable) {
                    throw throwable;
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public z_2 getFileHandle() {
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            return this.fileSystemPath;
        }
    }
}
