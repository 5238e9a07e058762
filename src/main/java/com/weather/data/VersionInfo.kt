/*
 * Version details, including the download URL and the update flag, all stored as nullable strings.
 */
package com.weather.data

class VersionInfo {
    var versionId: String? = null
    var downloadUrl: String? = null
    var mustUpdate: String? = null
    var versionBody: String? = null
}
