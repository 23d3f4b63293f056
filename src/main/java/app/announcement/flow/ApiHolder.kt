/*
 * Wraps a single ChatApi reference in a public holder object.
 */
package app.announcement.flow

import app.api.ChatApi

public class ApiHolder(
    val api: ChatApi,
)
