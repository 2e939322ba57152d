package shopping.express.sales.ali.ui.datasource

import shopping.express.sales.ali.data.ProductCategories

/**
 * One category card in a data set. A null category is the gifts card.
 */
class CategoryWrapper constructor(val category: ProductCategories?)
