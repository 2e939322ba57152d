/*
 * Holds a progress value paired with a phrase, both plain integers.
 */
package shopping.express.sales.ali.ui

class PhraseSet(val progress: Int, val phrase: Int)
