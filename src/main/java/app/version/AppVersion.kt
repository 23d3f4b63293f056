package app.version

/**
 * Object for app version
 *
 * @property major
 * @property revision
 */
class AppVersion(private val major: String, private val revision: Int) {
  /**
   * No equals is defined, so AppVersion instances compare by identity.
   */
  companion object { val DEFAULT: AppVersion = AppVersion("1.6.0", 0) }
}
