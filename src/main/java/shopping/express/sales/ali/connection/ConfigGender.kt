/*
 * Genders with the integer codes that ConfigManager stores in preferences.
 */
package shopping.express.sales.ali.connection

enum class ConfigGender(val value: Int) {
    MALE(1), FEMALE(0)
}
