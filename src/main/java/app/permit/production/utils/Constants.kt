/*
 * Holds compile-time settings for the app: version and identity values, a base URL, feature
 * switches, permission flags, ad unit ids, WebView options and APK cleanup settings. Each is a
 * const val, so its value is copied into the code that reads it, and that code must be recompiled
 * to see a change.
 */
package app.permit.production.utils

object Constants {
    const val VERSION_CODE = 4
    const val VERSION_NAME = "1.0.3"
    const val APP_URL = "https://app-one.example/"
    /**
     * ApkCleanupManager escapes the dots in this value to build a file-name pattern. It also
     * compares the value with the package name read from APK archives.
     */
    const val PACKAGE_NAME = "ng.com.permit.app"
    const val ENABLE_NFC = false
    const val ENABLE_BARCODE = true
    const val ENABLE_GPS = false
    const val ENABLE_FIREBASE = false
    const val ENABLE_ADMOB = false
    const val FULL_APP_NAME = "Permit - Estate Management"
    const val SHORT_NAME = "Permit"
    const val DOMAIN_RESTRICTED = ""

    const val ACCESS_FINE_LOCATION_PERMISSION = true
    const val ACCESS_COARSE_LOCATION_PERMISSION = true
    const val RECORD_AUDIO_PERMISSION = false
    const val READ_EXTERNAL_STORAGE_PERMISSION = true
    const val WRITE_EXTERNAL_STORAGE_PERMISSION = true
    const val ACCESS_CAMERA_PERMISSION = true
    const val NOTIFICATION_PERMISSION = true

    const val ADMOB_BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    const val ADMOB_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    const val ADMOB_APP_OPEN_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
    const val ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000"

    // WebView settings
    const val SUPPORT_ZOOM = true
    const val PULL_TO_REFRESH = true
    const val FULL_SCREEN = false
    const val SAVE_FORM_DATA = true
    const val CONFIRM_ON_EXIT = true
    const val JAVASCRIPT_APIS_ENABLED = true
    const val SPLASH_DURATION = 3000
    const val USER_AGENT = ""
    const val RESTRICT_TO_DOMAIN = false
    const val HTTPS_ONLY = true
    const val DISABLE_SCREEN_CAPTURE = false
    const val DEEP_LINK_ENABLED = true
    /**
     * This is the same host as in APP_URL, so the two values should be changed together.
     */
    const val DEEP_LINK_DOMAIN = "app-one.example"
    
    // APK installation settings
    const val DELETE_APK_AFTER_INSTALL = true
}
