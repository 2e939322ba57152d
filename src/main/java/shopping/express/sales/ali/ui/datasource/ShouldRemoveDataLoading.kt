/*
 * Event from changeFilter and changeQuery, carrying the item count before clearing.
 */
package shopping.express.sales.ali.ui.datasource

data class ShouldRemoveDataLoading(val count: Int): SerializedLoading()
