/*
 * AutoCloseable handle exposing its file handle, file system, metadata and source.
 */
package app.decode;

import ci.z_2;

public interface FileHandle extends AutoCloseable {
    z_2 getFileHandle();

    ci.q_2 getFileSystem();

    a.a_2 getMetadata();

    ci.l_2 source();
}
