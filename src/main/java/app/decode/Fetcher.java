/*
 * Single-method contract: fetch runs with the given continuation and returns an Object.
 */
package app.decode;

public interface Fetcher {
    Object fetch(nd.c_2 continuation);
}
