/*
 * Holds a list of flash deal objects as one list item.
 */
package shopping.express.sales.ali.ui.datasource

import shopping.express.sales.ali.data.FlashDealObject

class FlashDealWrapper constructor(val valueList: List<FlashDealObject>)
