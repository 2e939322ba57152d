/*
 * Holds compile-time constants: a store id, a link domain, the sharing image and app URLs, the
 * support form URL, a bundle id and an OAuth client id.
 */
package shopping.express.sales.ali.utilities

object AppCommunication {
	const val appStoreId = 0
	const val appDomain = "links.example"
	const val  appImageUrl = "https://files.example/icon_sharing.jpg?alt=media&token=YOUR_STORAGE_TOKEN"

	const val appLink = "https://app.example"


	const val appSupportURL = "https://support.example/form"

	const val bundlesApps = "YOUR_BUNDLE_ID"

	//TODO: Paste your own client ID in this field
	const val iOSAppClientId = "YOUR_CLIENT_ID.apps.googleusercontent.com"
}
