package app.announcement.flow

import app.storage.OssClientProvider

/**
 * Hands the OSS client provider to the upload code.
 */
class OssClientHolder(val ossClientProvider: OssClientProvider)
